// Stand-in for the AMap location SDK's AMapLocationClient. There is no device positioning here: the
// "device position" is the system property amap.location = "lat,lng" (read at every delivery), or when
// that is unset the first line of the file named by the system property amap.location.file. With neither,
// each fix carries a non-zero error code and says so in its error info. startLocation delivers a fix on the
// main looper right away and then every option interval until stopLocation. setMockLocation moves the device.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AMapLocationClient {

    public static final String LOCATION_PROPERTY = "amap.location";
    public static final String LOCATION_FILE_PROPERTY = "amap.location.file";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable delivery = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readLocation());
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }

    /** Sets the device position that every later fix reports. */
    public static void setMockLocation(double latitude, double longitude) {
        System.setProperty(LOCATION_PROPERTY, latitude + "," + longitude);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(delivery);
        started = true;
        handler.post(delivery);
    }

    public void stopLocation() {
        handler.removeCallbacks(delivery);
        started = false;
    }

    /** Stops the fixes and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public boolean isStarted() {
        return started;
    }

    static AMapLocation readLocation() {
        String text = System.getProperty(LOCATION_PROPERTY);
        if (text == null || text.trim().isEmpty()) {
            String file = System.getProperty(LOCATION_FILE_PROPERTY);
            if (file == null || file.trim().isEmpty()) {
                return failure("no location source set (system property " + LOCATION_PROPERTY + " or "
                        + LOCATION_FILE_PROPERTY + ")");
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                text = reader.readLine();
            } catch (IOException e) {
                return failure("cannot read location file " + file + ": " + e.getMessage());
            }
            if (text == null) {
                return failure("location file " + file + " is empty");
            }
        }
        String[] parts = text.trim().split("\\s*,\\s*");
        try {
            if (parts.length == 2) {
                return new AMapLocation(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                        AMapLocation.LOCATION_SUCCESS, "success");
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        return failure("bad location \"" + text.trim() + "\", expected \"lat,lng\"");
    }

    private static AMapLocation failure(String info) {
        return new AMapLocation(0, 0, AMapLocation.ERROR_CODE_FAILURE_LOCATION, info);
    }
}
