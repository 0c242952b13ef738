package com.taltalia.qvfun.publico.entity.eventBus;

/** EventBus message: the user's cloud storage package information was updated. */
public class MessageAccountPackageEvent {
}
