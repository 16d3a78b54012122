/*
 * Runs the startup permission and update check through the presenter and answers its callbacks
 * with dialogs or by moving to login or the main screen. The dialogs cover missing permission,
 * installs from unknown sources, an update offer, download progress and download failure. onResume
 * starts the check unless a blocking dialog is showing; it also holds back while a retried
 * download runs, unless the user is returning from settings. Most dialogs are built once and
 * reused, so the arguments of their first build stay fixed. forceUpdate decides whether the user
 * can continue without updating, and retryingDownload lasts from a retry until the download
 * finishes.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.LogUtils;
import app.util.NotificationUtils;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import dialog.CameraImageDialogBuilder;

import com.luck.picture.lib.permissions.PermissionChecker;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivitySplashBinding;
import com.weltevik.cameramonitor.mvp.presenter.SplashPresenter;

import app.camera.contract.SplashView;

public class SplashActivity extends BaseMvpActivity<SplashPresenter, ActivitySplashBinding>
        implements SplashView {

    /**
     * Set when the user is sent to settings from the unknown-source dialog; onResume clears it and
     * runs the check again.
     */
    private boolean needCheckPermission;
    /**
     * Set by the retry button and cleared in onDownloadFinished; while it is set, onResume starts
     * no new check unless needCheckPermission is also set.
     */
    private boolean retryingDownload; // 下载失败后是否正在重新下载

    private QMUIDialog permissionDialog; // 权限不足对话框
    private QMUIDialog unknownSourceDialog; // 没有允许安装未知来源对话框
    private QMUIDialog progressDialog; // 更新进度对话框
    private QMUIProgressBar progressBar; // 进度条
    private QMUIDialog downloadFailDialog; // 下载失败对话框
    private QMUIDialog updateDialog; // 新版本更新对话框
    /**
     * Stored by showUpdateDialog so that onDownloadEmptyFile, which gets no flag, can build a
     * failure dialog of the right kind.
     */
    private boolean forceUpdate; // 当前更新是否强制更新

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }


    @Override
    protected ActivitySplashBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    /**
     * Hands the base class's RxPermissions to the presenter; what happens next depends on which
     * view callback the presenter calls.
     */
    private void startUpdateCheck() {
        presenter.checkPermissions(getRxPermissions());
    }

    @Override
    public void showPermissionDialog() {
        if (permissionDialog == null) {
            // The builder's show() creates and shows the dialog at once, so the check below only
            // re-shows it on later calls. Quit finishes, and OK runs the check again.
            permissionDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.check_permission_title)
                    .setMessage(R.string.check_permission_tips)
                    .addAction(R.string.quit_app, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            startUpdateCheck();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        }
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void showDownloadProgress() {
        if (progressDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.update_apk_layout, null);
            progressBar = view.findViewById(R.id.progress_bar);
            // Shows value as a whole percentage of max by integer division; for example, 37 of 100
            // gives "37%".
            progressBar.setQMUIProgressBarTextGenerator((qmuiProgressBar, value, maxValue) -> (value * 100 / maxValue) + "%");
            progressDialog = new CameraImageDialogBuilder(this).setContentView(view)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Reset to zero on each call so a retried download starts from an empty bar.
        progressBar.setProgress(0);
        progressBar.setMaxValue(100);
        progressDialog.show();
    }

    @Override
    public void onDownloadProgress(int progress) {
        LogUtils.info(logTag, " onProgress ", progress);
        // Needs showDownloadProgress to have created the bar first; progress is read against its
        // maximum of 100.
        progressBar.setProgress(progress, true);
    }

    @Override
    public void onDownloadEmptyFile() {
        LogUtils.debug(logTag, " downloadApkEmptyFile ");
        // Assumes the progress dialog exists; the failure dialog's kind comes from the stored
        // forceUpdate.
        progressDialog.dismiss();
        showToast(getString(R.string.download_apk_failed));
        showDownloadFailDialog(forceUpdate);
    }

    @Override
    public void onDownloadStart() {
        LogUtils.debug(logTag, " downloadApkStart ");
        Intent intent = new Intent();
        intent.setAction("NOTIFICATION_CLICK");
        // A broadcast with the NOTIFICATION_CLICK action, request code 1002; FLAG_UPDATE_CURRENT
        // reuses a matching pending intent and replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1002, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationUtils.showDownloadNotification(this, pendingIntent);
    }

    @Override
    public void onDownloadFinished(boolean success, boolean forceUpdate) {
        LogUtils.info(logTag, " downloadApkEnd isSuccess: ", success, "  isForceUpdate: ", forceUpdate);
        retryingDownload = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The notification is cancelled whether or not the download succeeded.
        NotificationUtils.cancelNotification(1002);

        // Success needs nothing more here; only a failure shows the toast and the failure dialog.
        if (!success) {
            LogUtils.debug("devuser", "downloadApkEnd");
            showToast(getString(R.string.download_apk_failed));
            showDownloadFailDialog(forceUpdate);
        }
    }

    @Override
    public void showUnknownSourceDialog(boolean allowInstall) {
        // OK opens the app's unknown-source settings on Android 8 and later when allowInstall is
        // true, and the app details page otherwise. It then sets needCheckPermission so onResume
        // re-checks. The dialog is built once, so the allowInstall of the first call stays.
        if (unknownSourceDialog == null) {
            unknownSourceDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.check_permission_title)
                    .setMessage(R.string.permission_tips)
                    .addAction(R.string.quit_app, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            if (allowInstall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Uri packageUri = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                startActivity(intent);
                            } else {
                                PermissionChecker.launchAppDetailsSettings(SplashActivity.this);
                            }
                            needCheckPermission = true;
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .show();
        }
        if (!unknownSourceDialog.isShowing()) {
            unknownSourceDialog.show();
        }
    }

    // 显示新版本更新对话框
    @Override
    public void showUpdateDialog(boolean forceUpdate) {
        // Stored before the dialog check; because the dialog is built once, its buttons still
        // follow the first call's value.
        this.forceUpdate = forceUpdate;
        if (updateDialog == null) {
            QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.title_kindly_reminder))
                    .setMessage(getString(R.string.delete_account_message));
            // A forced update has no way past; an optional one may go on without updating.
            if (!forceUpdate) {
                builder.addAction(R.string.btn_title_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Continues startup without updating by loading the user info.
                        presenter.loadUserInfo();
                    }
                });
            }
            builder.addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    presenter.downloadApk();
                }
            })
                    .setCanceledOnTouchOutside(false);
            updateDialog = builder.create();
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    // 显示下载出错对话框
    @Override
    public void showDownloadFailDialog(boolean forceUpdate) {
        // For a forced update, the message differs and there is only a retry button. Otherwise a
        // quit-labelled button continues startup through loadUserInfo. The message and buttons are
        // fixed on the first build.
        if (downloadFailDialog == null) {
            String msg;
            if (forceUpdate) {
                msg = getString(R.string.download_failed_tips_2);
            } else {
                msg = getString(R.string.download_failed_tips);
            }
            QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.dialog_error_title))
                    .setMessage(msg);
            if (!forceUpdate) {
                builder.addAction(R.string.quit_app, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        presenter.loadUserInfo();
                    }
                });
            }
            builder.addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    // Set before downloading so that an onResume during the retry does not start a
                    // new check.
                    retryingDownload = true;
                    presenter.downloadApk();
                }
            })
                    .setCanceledOnTouchOutside(false);
            downloadFailDialog = builder.create();
        }
        if (!downloadFailDialog.isShowing()) {
            downloadFailDialog.show();
        }
    }

    @Override
    public void navigateToLogin() {
        // Finishing removes the splash screen from the back stack.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(this, MonitorMainActivity.class));
        finish();
    }

    @Override
    public void showExitDialog() {
       // Built fresh on each call; its only button closes the screen.
       new QMUIDialog.MessageDialogBuilder(this)
               .setTitle(getString(R.string.exit_title))
               .setMessage(getString(R.string.exit_hint))
               .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                   @Override
                   public void onClick(QMUIDialog dialog, int index) {
                       dialog.dismiss();
                       finish();
                   }
               }).setCanceledOnTouchOutside(false).show();
    }

    @Override
    public void closeActivity() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(logTag, " onDestory ");

    }

    @Override
    protected void onResume() {
        // Returns early while the permission, unknown-source, progress or failure dialog is
        // showing. Otherwise the check runs when coming back from settings, or when no retry is in
        // progress. For example, needCheckPermission false with retryingDownload true does
        // nothing, while needCheckPermission true re-checks and clears the flag.
        super.onResume();
        LogUtils.info(logTag, "onResume isNeedCheckPermission: ", needCheckPermission);
        // 权限对话框未确定
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        // 安装未知来源对话框未确定
        if (unknownSourceDialog != null && unknownSourceDialog.isShowing()) {
            return;
        }
        // 正在下载或下载失败对话框未确定
        if ((progressDialog != null && progressDialog.isShowing())
                || (downloadFailDialog != null && downloadFailDialog.isShowing())) {
            return;
        }
        // 前面进入设置界面回来
        if (needCheckPermission || !retryingDownload) {
            needCheckPermission = false;
            startUpdateCheck();
        }
    }
}
