/*
 * Robolectric test of VideoPlayerActivity built directly from an intent with URL and SPECIES
 * extras, with no backend started. It checks that the player takes the URL, uses the species as
 * its title and becomes GSYVideoManager's current player. The fullscreen button then asks for
 * landscape. The first back returns to portrait without finishing, and the second back finishes
 * the activity and clears the current player.
 */
package com.weltevik.cameramonitor.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.TestBackend;
import com.weltevik.cameramonitor.ui.activity.VideoPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playsUrlWithSpeciesTitleAndBackLeavesFullscreenFirst() {
        // No server is started here; the assertions only read what the player was handed, not what
        // it played.
        String url = "http://127.0.0.1/files/video1.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("URL", url).putExtra("SPECIES", "豹猫");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        StandardGSYVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals(url, player.getUrl());
        assertEquals("豹猫", player.getTitleTextView().getText().toString());
        assertEquals(player, GSYVideoManager.getCurrentPlayer());

        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        // Lets the exit from fullscreen and the orientation change run before checking.
        TestBackend.settle(800);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        TestBackend.settle(800);
        assertTrue(activity.isFinishing());
        assertNull(GSYVideoManager.getCurrentPlayer());
    }
}
