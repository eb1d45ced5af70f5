/*
 * Stand-in for the YouTube player view, which no registry serves; the app only declares a field of
 * this type.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context) {
        super(context);
    }
}
