package com.weltevik.cameramonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import org.robolectric.RuntimeEnvironment;
import com.weltevik.cameramonitor.databinding.ActivitySplashBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void splashBindingInflatesItsPinnedLayout() {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(LayoutInflater.from(app));
        assertTrue(binding.getRoot() instanceof ConstraintLayout);
        assertEquals(0x7f0d0028, R.layout.activity_splash);
    }
}
