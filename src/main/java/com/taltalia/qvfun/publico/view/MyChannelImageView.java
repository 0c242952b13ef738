/*
 * An image view for the icon of a channel switch item that adds nothing to AppCompatImageView
 * beyond the two-argument constructor that layouts inflate it with.
 */
package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The icon of a channel switch item (item_channel_switch).
 */
public class MyChannelImageView extends AppCompatImageView {

    public MyChannelImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
