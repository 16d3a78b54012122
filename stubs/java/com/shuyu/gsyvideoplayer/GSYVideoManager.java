// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (gsyvideoplayer-java not
// served here). Tracks the one player that is currently playing, as the real manager keeps a single
// media player for the app.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer currentPlayer;

    /** Stops whatever player is playing and forgets it. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = currentPlayer;
        currentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    public static GSYBaseVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** Called by a player that starts; another player that was playing is released first. */
    public static void onPlayerStarted(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = currentPlayer;
        currentPlayer = player;
        if (previous != null && previous != player) {
            previous.release();
        }
    }

    public static void onPlayerReleased(GSYBaseVideoPlayer player) {
        if (currentPlayer == player) {
            currentPlayer = null;
        }
    }
}
