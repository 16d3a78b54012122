/*
 * Plays a single video URL in a GSY player, launched through startWithTransition with the URL, a
 * thumbnail as bytes, a title text and a flag for a shared-element transition. initViews unpacks
 * those extras, sets up the player's title, thumbnail, back and fullscreen buttons and orientation
 * handling, then calls startPlayback. startPlayback either plays at once or waits until the
 * shared-element enter transition ends. onBackPressed first leaves landscape fullscreen; otherwise
 * it releases all GSY players and finishes, either through the normal back animation or after a
 * 500 ms delay with a fade. The player follows onPause and onResume, and onDestroy releases the
 * orientation listener.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.BitmapUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivityVideoPlayerBinding;
import com.weltevik.cameramonitor.mvp.presenter.VideoPlayerPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoPlayerActivity extends BaseMvpActivity<VideoPlayerPresenter, ActivityVideoPlayerBinding> {
    /**
     * Set from the "TRANSITION" extra in both initView and initViews; it decides how playback
     * starts and how back exits.
     */
    private boolean useTransition;
    private String url;
    private String species;
    /**
     * Decoded from the "BITMAP_BYTES" extra; when null, no thumbnail view is given to the player.
     */
    private Bitmap thumbnail;
    /**
     * Created in initViews and used by the fullscreen button and by onBackPressed to tell whether
     * the player is in landscape.
     */
    private OrientationUtils orientationUtils;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementListener() {
        sharedElementTransition = getWindow().getSharedElementEnterTransition();
        if (sharedElementTransition != null) {
            sharedElementTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // 动画结束时开始播放
                    binding.videoPlayer.startPlayLogic();
                    // Removing itself makes startPlayLogic fire only on the first end of this
                    // transition.
                    transition.removeListener(this); // 移除监听器
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        }
    }

    private void startPlayback() {
        if (useTransition) {
            // The enter transition is held while the transition name and listener are set, then
            // released. The name must equal the "IMG_TRANSITION" used in the caller's Pair for the
            // framework to match the two views.
            postponeEnterTransition();
            // 设置共享元素
            ViewCompat.setTransitionName(binding.videoPlayer,"IMG_TRANSITION");

            // 设置转场动画监听器
            setupSharedElementListener();
            startPostponedEnterTransition();

        } else {
            // 直接开始播放
            binding.videoPlayer.startPlayLogic();
        }
    }

    /**
     * Pairs srcView with the player under "IMG_TRANSITION" in a scene-transition bundle, which is
     * passed even when useTransition is false; the flag only changes how the new screen starts
     * playback and exits. The thumbnail travels in the intent as bytes from BitmapUtils.
     */
    public static void startWithTransition(BaseMvpActivity srcActivity, View srcView, String url, Bitmap thumbnail, String species, boolean useTransition) {
        Intent intent = new Intent(srcActivity,VideoPlayerActivity.class);
        intent.putExtra("TRANSITION",useTransition);
        intent.putExtra("URL",url);
        intent.putExtra("BITMAP_BYTES",BitmapUtils.bitmapToBytes(thumbnail));
        intent.putExtra("SPECIES",species);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(srcActivity, new Pair<View, String>(srcView, "IMG_TRANSITION"));
        ContextCompat.startActivity(srcActivity, intent, optionsCompat.toBundle());
    }

    /**
     * Captured by setupSharedElementListener from the window; it can be null.
     */
    private Transition sharedElementTransition;
    @Override
    protected ActivityVideoPlayerBinding createBinding() {
        return ActivityVideoPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Intent intent=getIntent();
        // Without an intent nothing is set up and startPlayback is not reached.
        if (intent==null){
            return;
        }
        useTransition=intent.getBooleanExtra("TRANSITION",false);
        url=intent.getStringExtra("URL");
        thumbnail=BitmapUtils.bytesToBitmap(intent.getByteArrayExtra("BITMAP_BYTES"));
        species=intent.getStringExtra("SPECIES");
        // A blank species shows "--" as the player's title.
        if (StringUtils.isBlank(species)){
            species="--";
        }
        // In GSY's setUp(url, cache, title), false turns off caching while playing, and species
        // becomes the title.
        binding.videoPlayer.setUp(url,false,species);
        if (thumbnail!=null){
            ImageView thumbImageView=new ImageView(this);
            thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbImageView.setImageBitmap(thumbnail);
            binding.videoPlayer.setThumbImageView(thumbImageView);
        }
        binding.videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        // Ties the player to this activity so that resolveByClick can rotate into and out of
        // landscape.
        orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        binding.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationUtils.resolveByClick();
            }
        });
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Turns on the player's touch gestures.
        binding.videoPlayer.setIsTouchWiget(true);
        // Comes last so that the player is fully set up before startPlayLogic can run.
        startPlayback();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // initViews reads the same extra again, so both paths agree.
        useTransition=getIntent().getBooleanExtra("TRANSITION",false);
    }

    @Override
    protected VideoPlayerPresenter createPresenter() {
        return new VideoPlayerPresenter();
    }

    @Override
    public void onBackPressed() {
        LogUtils.d(logTag, " onBackPressed  pressed");
        // In landscape, back only clicks the fullscreen button, which rotates back through
        // resolveByClick; the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        binding.videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        // With a transition on Lollipop or newer, super.onBackPressed runs the reverse
        // shared-element animation. Otherwise finish runs after 500 ms on the main thread, with a
        // fade in place of the default exit animation.
        if (useTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            presenter.addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            finish();
                            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    }));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onDestroy() {
        super.onDestroy();
        // orientationUtils is null when initViews returned early for a missing intent.
        if (orientationUtils!=null){
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.videoPlayer.onVideoResume();
    }
}
