/*
 * A LinearLayoutManager with the default vertical orientation and no behaviour of its own.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The app's vertical list layout. */
public class MyLinearLayoutManager extends LinearLayoutManager {
    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
