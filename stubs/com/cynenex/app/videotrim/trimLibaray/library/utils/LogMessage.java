// Stand-in for the video trimmer's LogMessage (the a914-gowtham android-video-trimmer is not served): verbose logging under one tag.
package com.cynenex.app.videotrim.trimLibaray.library.utils;

import android.util.Log;

public final class LogMessage {
    private static final String TAG = "VideoTrimmer";

    private LogMessage() {
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
