package com.taltalia.qvfun.publico.entity;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The level bar of the alarm-detail and sound screens (sensitivity, record time, volumes).
 */
public class MotionDetectionSensitivitySeekbar extends AppCompatSeekBar {

    public MotionDetectionSensitivitySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
