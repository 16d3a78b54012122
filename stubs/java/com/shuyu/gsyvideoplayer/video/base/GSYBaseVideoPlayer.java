// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
// (gsyvideoplayer-java not served here; the real player decodes through native ijkplayer).
// Holds the playback state the app drives; no media is decoded.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_ERROR = 7;

    protected String url;
    protected String title;
    protected boolean cacheWithPlay;
    protected int currentState = STATE_NORMAL;
    protected boolean fullscreen;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Remembers the source; a previously started playback of this view is stopped. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (currentState != STATE_NORMAL) {
            release();
        }
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        onTitleChanged(title);
        return url != null && url.length() > 0;
    }

    /** Starts playback of the url given to setUp; without one the player goes to the error state. */
    public void startPlayLogic() {
        if (url == null || url.length() == 0) {
            setState(STATE_ERROR);
            return;
        }
        GSYVideoManager.onPlayerStarted(this);
        setState(STATE_PLAYING);
    }

    public void onVideoPause() {
        if (currentState == STATE_PLAYING) {
            setState(STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (currentState == STATE_PAUSE) {
            setState(STATE_PLAYING);
        }
    }

    /** Stops playback and returns to the initial state; the url and title are kept. */
    public void release() {
        GSYVideoManager.onPlayerReleased(this);
        setState(STATE_NORMAL);
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCacheWithPlay() {
        return cacheWithPlay;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Set by OrientationUtils when it turns the screen to landscape (true) or back (false). */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    protected void setState(int state) {
        currentState = state;
    }

    protected void onTitleChanged(String title) {
    }
}
