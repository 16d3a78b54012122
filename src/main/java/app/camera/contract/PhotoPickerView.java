/*
 * Picker callbacks: a status title, jumping to a photo index, and selecting one.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface PhotoPickerView extends MvpView {

  void showTitle(String status);

  void showPhotoAt(int index);

  void selectPhoto(int position);
}
