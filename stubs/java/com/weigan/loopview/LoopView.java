// Stand-in for the LoopView library's wheel picker (com.weigan.loopview.LoopView), which no
// registry serves. The code only inflates it from layouts (ViewBinding fields), so it is a
// android.widget.NumberPicker, the platform's own wheel, with the inflation constructor.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class LoopView extends NumberPicker {
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
