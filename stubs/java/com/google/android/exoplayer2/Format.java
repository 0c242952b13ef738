// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Format (library not served): the callers
// only name it as the type of a frame listener's parameter.
package com.google.android.exoplayer2;

public final class Format {

    Format() {
    }
}
