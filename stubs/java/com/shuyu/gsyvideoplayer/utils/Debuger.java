// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (gsyvideoplayer-java not
// served here). Writes debug lines to logcat.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        if (log != null) {
            Log.i(TAG, log);
        }
    }
}
