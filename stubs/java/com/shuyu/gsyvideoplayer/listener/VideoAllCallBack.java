// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack. The app only
// passes null to StandardGSYVideoPlayer.setVideoAllCallBack, so no callbacks are declared.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
