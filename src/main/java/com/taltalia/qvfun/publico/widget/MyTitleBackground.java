package com.taltalia.qvfun.publico.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltalia.qvfun.core.R;

/**
 * The coloured band behind a screen's title, in the primary colour unless the layout gives it a
 * background.
 */
public class MyTitleBackground extends View {

    public MyTitleBackground(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.colorPrimary);
        }
    }
}
