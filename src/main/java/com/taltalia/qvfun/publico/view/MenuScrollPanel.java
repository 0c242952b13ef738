package com.taltalia.qvfun.publico.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * The scrolling row of MyMenuScrollPanel (publico_menu_scroll_panel), without its scroll bar.
 */
public class MenuScrollPanel extends HorizontalScrollView {

    public MenuScrollPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
