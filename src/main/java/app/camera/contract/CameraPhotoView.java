package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.List;

public interface CameraPhotoView extends MvpView {

    /**
     * showPhotos replaces the shown list, while appendPhotos adds to it.
     */
    void showPhotos(List<CameraPhotoBean.CameraPhoteDetailInfo> photos);

    void showCamera(CameraListBean.CameraInfo camera);

    void appendPhotos(List<CameraPhotoBean.CameraPhoteDetailInfo> photos);

    void setRefreshing(boolean refreshing);

    /**
     * Called when there are no photos to show.
     */
    void showEmpty();
}
