/*
 * Settings screen that shows the signed-in user's mobile, username and role, the app version and
 * the cache size, and offers cache clearing, update checks, logout and a chain of dialogs ending
 * in an option choice. Clicks come through one debounced listener keyed by view id, and each
 * dialog is built on first use, kept in a field and shown only when not already showing. The
 * presenter answers through showCacheSize, showUpdateDialog, showUnknownSourcesDialog and
 * onSettingSaved. After the user is sent to the system unknown-sources screen,
 * returnedFromSettings makes onResume run the version check again on return.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;
import app.util.NotificationUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.databinding.ActivitySettingBinding;
import com.weltevik.cameramonitor.mvp.presenter.SettingPresenter;

import app.camera.contract.SettingView;

public class SettingActivity
        extends BaseMvpActivity<SettingPresenter, ActivitySettingBinding> implements SettingView {

    /**
     * Labels for the checkable dialog; onOptionSelected indexes into it with the tapped position,
     * so the label shown and the index saved always match.
     */
    private String[] optionNames;

    private QMUIDialog optionsDialog;
    private QMUIDialog logoutDialog;
    private QMUIDialog confirmChoiceDialog;
    private QMUIDialog unknownSourcesDialog;
    private QMUIDialog updateDialog;
    /**
     * Set only after the unknown-sources settings screen is started; onResume clears it and
     * repeats the version check, so each trip to that screen triggers one extra check.
     */
    private boolean returnedFromSettings;

    @Override
    protected void initViews() {
        // Only a request; the size arrives later through showCacheSize.
        presenter.loadCacheSize();
    }

    @Override
    protected void initData() {
        DebouncedClickListener confirmListener = new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                int viewId = v.getId();
                // Separate if blocks are used, but a view has one id, so at most one branch acts
                // per click.
                if (viewId == R.id.qmui_topbar_item_left_back) {
                    onBackPressed();
                }
                if (viewId == R.id.item_setting_clear_cache) {
                    presenter.clearCache();
                }
                if (viewId == R.id.item_nic_name) {
                    // The same screen is opened here with 1 and below with 2 as its second
                    // argument, so the two rows differ only in that value.
                    Intent intent = UserInfoActivity.createIntent(SettingActivity.this, 1);
                    startActivity(intent);
                }
                if (viewId == R.id.item_user_photo) {
                    Intent intent = UserInfoActivity.createIntent(SettingActivity.this, 2);
                    startActivity(intent);
                }
                if (viewId == R.id.item_setting_check_update) {
                    // The answer arrives through showUpdateDialog, or through
                    // showUnknownSourcesDialog when install permission is needed.
                    presenter.checkLatestVersion();
                }
                if (viewId == R.id.btn_delete_management_info) {
                    showConfirmDialog();
                }
                if (viewId == R.id.bt_logout) {
                    showLogoutDialog();
                }
            }
        };
        binding.topBar.addLeftBackImageButton().setOnClickListener(confirmListener);
        binding.itemSettingClearCache.setOnClickListener(confirmListener);
        binding.itemMobile.setOnClickListener(confirmListener);
        binding.itemUsername.setOnClickListener(confirmListener);
        binding.itemSettingCheckUpdate.setOnClickListener(confirmListener);
        binding.btnDeleteManagementInfo.setOnClickListener(confirmListener);
        binding.btLogout.setOnClickListener(confirmListener);
    }

    @Override
    protected ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void showCacheSize(String cacheSize) {
        binding.tvCacheSize.setText(cacheSize);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setTitle(getString(R.string.title_settings));
        App.getReserveInfo();
        // The version string is filled into the title template, which must hold one string
        // placeholder.
        String versionName = QMUIPackageHelper.getAppVersion(this);
        String versionTitle = getString(R.string.title_app_version);
        binding.tvVersion.setText(String.format(versionTitle, versionName));
        // The button starts hidden; while it stays GONE, the confirm-then-options chain behind it
        // cannot be started by a click.
        binding.btnDeleteManagementInfo.setVisibility(View.GONE);
        binding.layoutContent.setRadius(QMUIDisplayHelper.dp2px(this, 16));
    }

    /**
     * Builds the confirm dialog once and keeps it, then shows it unless it is already showing.
     */
    private void showConfirmDialog() {
        if (confirmChoiceDialog == null) {
            confirmChoiceDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.title_delete_management_info)
                    .setMessage(getString(R.string.msg_delete_management_info))
                    .addAction(R.string.btn_title_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, R.string.btn_title_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Confirming leads straight into the option list, so choosing
                                    // an option takes two steps; cancel ends the chain with
                                    // nothing saved.
                                    showOptionsDialog();
                                }
                            })
                    .create();
        }

        if (!confirmChoiceDialog.isShowing()) {
            confirmChoiceDialog.show();
        }
    }

    private void showOptionsDialog() {
        if (optionsDialog == null) {
            // The first entry starts checked; the dialog is built once and the same instance is
            // shown on later calls.
            optionsDialog = new QMUIDialog.CheckableDialogBuilder(this)
                    .setCheckedIndex(0)
                    .addItems(optionNames, (dialog, which) -> onOptionSelected(dialog, which))
                    .create();
        }
        if (!optionsDialog.isShowing()) {
            optionsDialog.show();
        }
    }

    /**
     * which is the position of the tapped item and is used both for the label and for the saved
     * value; tapping the second entry shows optionNames[1] and saves 1.
     */
    private void onOptionSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        binding.tvSelectedOption.setText(optionNames[which]);
        presenter.saveOption(which);
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.logout_dialog_title)
                    .setMessage(getString(R.string.logout_dialog_content))
                    .addAction(R.string.btn_title_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, R.string.btn_title_confirm, QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Logout is requested only after this confirmation; cancel
                                    // just closes the dialog.
                                    presenter.logout();
                                }
                            })
                    .create();
        }

        if (!logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    @Override
    public void showUnknownSourcesDialog() {
        if (unknownSourcesDialog == null) {
            // Touches outside do not close this dialog, so the user must pick cancel or confirm.
            unknownSourcesDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.app_permission))
                    .setMessage(getString(R.string.install_camera_apk_permission))
                    .addAction(R.string.btn_title_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.btn_title_confirm, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Below Android O (API 26) confirm only closes the dialog; from O on,
                            // the per-app unknown-sources screen opens, with the package URI
                            // selecting this app.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Uri packageURI = Uri.parse("package:" + getPackageName());
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                startActivity(intent);
                                // The flag is set after starting the settings screen so that
                                // onResume, which runs when the user comes back, repeats the
                                // version check.
                                returnedFromSettings = true;
                            }
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        if (!unknownSourcesDialog.isShowing()) {
            unknownSourcesDialog.show();
        }
    }

    @Override
    public void showUpdateDialog(boolean hasNewVersion) {
        // Without a new version, only a toast appears and the dialog is never built.
        if (!hasNewVersion) {
            showToast(getString(R.string.can_not_delete_account_message));
            return;
        }

        // Built on the first report of a new version and reused for later reports; outside touches
        // do not close it.
        if (updateDialog == null) {
            updateDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.title_kindly_reminder))
                    .setMessage(getString(R.string.delete_account_message))
                    .addAction(R.string.btn_title_cancel, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(R.string.btn_title_confirm, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            showToast(getString(R.string.title_update_delete_account));
                            // Confirming starts the new APK download, after a toast shown to the
                            // user.
                            presenter.downloadNewApk();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .create();
        }

        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume rather than once in initView, so the labels follow whatever
        // App.getReserveInfo holds each time the screen returns to the front.
        UserBean.ReserveInfo reserveInfo = App.getReserveInfo();
        binding.tvMobile.setText(reserveInfo.getMobile());
        binding.tvUsername.setText(reserveInfo.getUsername());
        binding.tvRoleName.setText(reserveInfo.getRoleName());
        // Check again once the user comes back from the install-permission settings screen
        if (returnedFromSettings) {
            returnedFromSettings = false;
            presenter.checkLatestVersion();
        }
    }

    @Override
    public void onSettingSaved(boolean success) {
        // The flag only picks which message to toast; both paths then reach the notification
        // cancel below.
        if (success) {
            String message =
                    getString(R.string.msg_setting_changed_success_and_effective_next_restart);
            showToast(message);
        } else {
            String message =
                    getString(R.string.msg_setting_changed_success);
            showToast(message);
        }
        // Notification 1002 is cancelled whether or not the save succeeded.
        NotificationUtils.cancelNotification(1002);
    }
}
