package constant;

import android.Manifest;

/**
 * Runtime permissions asked at startup. The last entry exists only from Android Q on, so
 * SplashPresenter drops it on P and below.
 */
public class PermissionConstants {

    /**
     * Keep ACCESS_BACKGROUND_LOCATION as the last element. Add new entries above it, since the
     * last element is the one dropped.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };
}
