// Stand-in for the AppLifecycle library's class annotation
// (com.hm.iou.lifecycle.annotation.AppLifecycle), which no registry serves. It marks the classes
// whose callbacks run with the Application's; ApplicationLifecycleManager lists them.
package com.hm.iou.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AppLifecycle {
}
