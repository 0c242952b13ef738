package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * A name input of the device setting screens (room and smart switch names).
 */
public class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
