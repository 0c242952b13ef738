package com.taltalia.qvfun.publico.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Show and dismiss animations for pop-up panels.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    private static Animation translate(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public static class In {
        /** Slides down into place from above. */
        public static Animation TranslateFromTop() {
            return translate(-1, 0);
        }
    }

    public static class Out {
        /** Slides back up out of sight. */
        public static Animation TranslateFromTop() {
            return translate(0, -1);
        }
    }
}
