package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpView;

public interface SplashView extends MvpView {
  void showPermissionDialog();

  void showDownloadProgress();

  void onDownloadProgress(int progress);

  /**
   * Reports an empty download separately from the download result.
   */
  void onDownloadEmptyFile();

  void onDownloadStart();

  void onDownloadFinished(boolean success, boolean forceUpdate);

  void showUnknownSourceDialog(boolean allowInstall);

  void showUpdateDialog(boolean forceUpdate);

  void showDownloadFailDialog(boolean forceUpdate);

  /**
   * Used alongside navigateToMain, with separate exit and close calls.
   */
  void navigateToLogin();

  void navigateToMain();

  void showExitDialog();

  void closeActivity();

  default void onDownloadComplete() {
  }
}
