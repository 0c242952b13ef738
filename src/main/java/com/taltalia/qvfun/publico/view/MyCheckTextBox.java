package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text box of the schedule screen's day row (ActivityDeviceAlarmScheduleConfigBinding).
 */
public class MyCheckTextBox extends AppCompatTextView {

    public MyCheckTextBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
