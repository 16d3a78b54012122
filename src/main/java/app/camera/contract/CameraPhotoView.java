package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.List;

public interface CameraPhotoView extends MvpView {

    /**
     * showPhotoList replaces the shown list, while showPhotos adds to it.
     */
    void showPhotos(List<CameraPhotoBean.CameraPhoteDetailInfo> photos);

    void showCameraInfo(CameraListBean.CameraInfo cameraInfo);

    void showPhotoList(List<CameraPhotoBean.CameraPhoteDetailInfo> data);

    void onLoadComplete(boolean noData);

    /**
     * Called when a load ends, to close the pull indicators.
     */
    void onRefreshComplete();
}
