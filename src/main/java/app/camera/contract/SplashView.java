package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SplashView extends MvpView {
  void setRecording(boolean recording);

  void refresh();

  void setFullscreen(boolean fullscreen);

  /**
   * Enables or disables the previous and next controls separately.
   */
  void setControls(boolean prev, boolean next);

  void selectTab(int which);

  void onBack();

  void onStart();

  void dismissDialog();

  /**
   * Used alongside hideLoading, with separate network and general error views.
   */
  void showLoading2();

  void hideLoading();

  void showNetworkError();

  void showError();
}
