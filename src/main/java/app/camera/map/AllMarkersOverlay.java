package app.camera.map;

import com.amap.api.maps.model.LatLng;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivityMonitorMainBinding;
import com.weltevik.cameramonitor.mvp.presenter.MonitorMainPresenter;

import java.util.List;

/**
 * 所有Marker
 */
public class AllMarkersOverlay extends CameraMarkerOverlay {

    public AllMarkersOverlay(BaseMvpActivity activity, ActivityMonitorMainBinding binding, MonitorMainPresenter presenter) {
        super(activity, binding, presenter);
    }

    /**
     * Cameras use type 1 and recovery tasks type 3; each index counts within its own list, so the
     * type is needed to tell markers apart.
     */
    @Override
    protected void drawMarkers() {
        // 显示设备
        List<LatLng> cameraLatlngs = presenter.getCameraLatlngs();
        // Cameras come first, so the camera at index i is also markers[i]; the camera lookup in
        // routeToCamera depends on this order.
        for (int i = 0; i < cameraLatlngs.size(); i++) {
           addMarker(cameraLatlngs.get(i), 1, i);
        }

        List<LatLng> recoveryTaskLatlngs = presenter.getRecoveryTaskLatlngs();
        for (int i = 0; i < recoveryTaskLatlngs.size(); i++) {
            addMarker(recoveryTaskLatlngs.get(i), 3, i);
        }
    }
}
