/* Stand-in for the ExoPlayer factory that 2.14.2 no longer has: hands on to SimpleExoPlayer.Builder. */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
