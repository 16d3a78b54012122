/*
 * View side of the statistics screen: it receives photo lists grouped under int keys in a
 * SparseArray, and the info of the shown camera.
 */
package app.camera.contract;

import android.util.SparseArray;

import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.bean.CameraListBean;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.List;

public interface CameraStatisticsView extends MvpView {
  void showDayPhotos(SparseArray<List<CameraPhotoBean.CameraPhoteDetailInfo>> dayPhotos);

  void showCameraInfo(CameraListBean.CameraInfo cameraInfo);
}
