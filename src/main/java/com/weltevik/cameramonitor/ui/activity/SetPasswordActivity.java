/*
 * Resets a password from a phone number, a verification code and a new password, all sent through
 * the presenter. One debounced listener routes the confirm, send-code and return clicks by view
 * id; confirm and send-code check their fields before calling the presenter. The presenter reports
 * back through showNetworkError, onPasswordReset, which closes the screen, and updateCountdown,
 * which locks the send-code text while a countdown is running. The input views are cached in
 * initView, so initView must run before initData and updateCountdown use them.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;
import app.util.StringUtils;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivitySetPasswordBinding;
import com.weltevik.cameramonitor.mvp.presenter.SetPasswordPresenter;

import app.camera.contract.SetPasswordView;

public class SetPasswordActivity
        extends BaseMvpActivity<SetPasswordPresenter, ActivitySetPasswordBinding> implements
        SetPasswordView {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPasswordInput;
    private TextView sendCodeButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // These fields are read by the click listener and by updateCountdown, so a null here would
        // fail at the first click or countdown tick.
        phoneInput = binding.phoneInput;
        codeInput = binding.codeInput;
        newPasswordInput = binding.newPasswordInput;
        sendCodeButton = binding.tvCountdown;
        binding.layoutContent.setRadius(QMUIDisplayHelper.dp2px(this, 16));
        binding.btnReturn.setRadius(QMUIDisplayHelper.dp2px(this, 18));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        DebouncedClickListener confirmListener = new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Separate if blocks are used, but a view has one id, so at most one branch acts
                // per click.
                int viewId = v.getId();
                if (viewId == R.id.bt_confirm) {
                    String phone = phoneInput.getText().toString();
                    // Fields are checked in order phone, code, new password; the first blank one
                    // shows its prompt and stops the submit.
                    if (StringUtils.isBlank(phone)) {
                        showToast(getString(R.string.title_old_password));
                        return;
                    }
                    String code = codeInput.getText().toString();
                    if (StringUtils.isBlank(code)) {
                        showToast(getString(R.string.hint_new_password));
                        return;
                    }
                    String newPassword = newPasswordInput.getText().toString();
                    if (StringUtils.isBlank(newPassword)) {
                        showToast(getString(R.string.hint_confirm_password));
                        return;
                    }
                    // Arguments go in the order phone, new password, code, which differs from the
                    // order of the checks above.
                    presenter.resetPassword(phone, newPassword, code);
                }
                if (viewId == R.id.tv_countdown) {
                    String phone = phoneInput.getText().toString();
                    if (StringUtils.isBlank(phone)) {
                        showToast(getString(R.string.title_old_password));
                        return;
                    }
                    // A code request needs the phone number only.
                    presenter.requestVerificationCode(phone);
                }
                if (viewId == R.id.btn_return) {
                    onBackPressed();
                }
            }
        };
        binding.btConfirm.setOnClickListener(confirmListener);
        sendCodeButton.setOnClickListener(confirmListener);
        binding.btnReturn.setOnClickListener(confirmListener);
    }

    @Override
    protected ActivitySetPasswordBinding createBinding() {
        return ActivitySetPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    protected SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    public void showNetworkError() {
        String message = getString(R.string.body_connection_failed_retry);
        showToast(message);
    }

    @Override
    public void onPasswordReset() {
        showToast(getString(R.string.user_info_update_success));
        finish();
    }

    @Override
    public void updateCountdown(int seconds) {
        // Zero ends the countdown: the text becomes clickable again with its original label in
        // bold blue. Any other value, for example 42, keeps it disabled in light blue and shows
        // the template filled with 42.
        if (seconds == 0) {
            sendCodeButton.setEnabled(true);
            // Both enabled and clickable are set, so the state is consistent whichever one the
            // view checks.
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(R.string.btn_title_get_verify_code);
            sendCodeButton.setTextColor(getColor(R.color.blue_500));
            sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            sendCodeButton.setEnabled(false);
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(getColor(R.color.blue_100));
            sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // The template must hold one integer placeholder for the seconds.
            String format = getString(R.string.template_countdown);
            sendCodeButton.setText(String.format(format, seconds));
        }
    }
}
