// Stand-in for uCrop's crop view (com.yalantis.ucrop.view.UCropView), which no registry serves.
// The code only inflates it from a layout (a ViewBinding field), so it is a plain container with
// the inflation constructor.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
