/*
 * Drives the login screen as the view half of an MVP pair: the user enters an account plus either
 * a password or a verification code, and the activity checks the input before handing it to
 * LoginPresenter. The presenter answers through the LoginView callbacks, which run the code
 * countdown, move on after login, show errors, or swap the login form for a reserve picker. The
 * view fields are filled from the binding in initView, and the click and spinner listeners plus
 * every callback depend on them. passwordLogin and the reserve selection fields are shared between
 * the listeners and those callbacks.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;
import app.util.LogUtils;
import app.util.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.bean.UserBean;
import com.weltevik.cameramonitor.databinding.ActivityLoginBinding;
import com.weltevik.cameramonitor.mvp.presenter.LoginPresenter;

import java.util.List;

import app.camera.contract.LoginView;

/**
 * 登录页
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter, ActivityLoginBinding> implements LoginView {

    /**
     * Starts false, so the screen opens in verification-code mode; the secondary button flips it,
     * and it picks both the presenter login call and the empty-field message.
     */
    private boolean passwordLogin;
    /**
     * Only one of these two layouts is visible at a time; showFormLayout switches between them.
     */
    private ConstraintLayout contentLayout, formLayout;
    private EditText accountInput, passwordInput;
    private TextView sendCodeButton, hintView, forgotPasswordView;
    private QMUIRoundButton secondaryButton, primaryButton;
    private Spinner spinner;

    @Override
    protected ActivityLoginBinding createBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    /**
     * 开启/关闭 获取验证码倒计时
     */
    @Override
    public void updateCountdown(int sec) {
        // Zero restores the clickable "get code" state; any other value, negative included, shows
        // the countdown, e.g. sec 30 is formatted into the countdown string while the button stays
        // disabled and grey.
        if (sec == 0) { // 可以重新获取
            sendCodeButton.setEnabled(true);
            sendCodeButton.setClickable(true);
            sendCodeButton.setText(R.string.get_verification_code);
            sendCodeButton.setTextColor(getColor(R.color.primary_color));
            sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else { // 获取秒数
            sendCodeButton.setEnabled(false);
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(getColor(R.color.gray_color));
            sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            sendCodeButton.setText(String.format(getString(R.string.get_verification_code_countdown), sec));
        }
    }

    /**
     * Clears the entered password before leaving, and finish() takes this screen off the back
     * stack so Back does not return to it.
     */
    @Override
    public void onLoginSuccess() {
        // 清空密码输入
        binding.passwordInput.setText("");
        // 跳转到主页面
        startActivity(new Intent(this, MonitorMainActivity.class));
        finish();
    }

    @Override
    public void showNoUserDialog() {
        LogUtils.d(logTag, "showNoUserDialog");
        // The dialog's only action also finishes the activity, and outside touches are ignored, so
        // the user must confirm to close it.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.dialog_description_account_disable)
                .addAction(R.string.confirm, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .show();
    }

    @Override
    public void showErrorMessage(String msg) {
        showLongToast(msg);
    }

    /**
     * Titles are stored in list order, so a spinner position equals the index into the reserve
     * list the presenter supplied.
     */
    private String[] mReserveTitles;
    private ArrayAdapter<String> mReserveAdapter;
    /**
     * Set on the first onItemSelected call, which the spinner makes by itself once an adapter is
     * attached; that call is ignored, so mSelectedReserveIndex keeps its default 0.
     */
    private boolean mSpinnerInitialized;
    private int mSelectedReserveIndex;

    @Override
    public void showReserveList(List<UserBean.ReserveInfo> reserveList) {
        // A null list means the request failed: a toast is shown and the login form stays. An
        // empty list still switches layouts, but with an empty spinner.
        if (reserveList == null) {
            showToast(getString(R.string.get_reserve_failure));
        } else {
            mReserveTitles = new String[reserveList.size()];
            for (int i = 0; i < reserveList.size(); i++)
                mReserveTitles[i] = reserveList.get(i).getReserveTitle();

            mReserveAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, mReserveTitles);
            spinner.setAdapter(mReserveAdapter); // 设置适配器
            // Passing false hides the login content and shows the form holding the reserve
            // spinner.
            showFormLayout(false);
        }
    }

    @Override
    protected void initViews() {
        presenter.start();
    }

    @Override
    protected void initData() {
        // One debounced listener serves every clickable view and dispatches on the view id; each
        // id matches at most one of the branches below.
        DebouncedClickListener mOnClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.button_login) {
                    // Values are trimmed, so whitespace-only input counts as blank, and the
                    // trimmed text is what reaches the presenter.
                    String account = accountInput.getText().toString().trim();
                    String password = passwordInput.getText().toString().trim();

                    // 检查账号和密码是否为空
                    if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
                        // 检查账号是否为空
                        String msg;
                        // The account is checked first, so when both fields are blank only the
                        // username message appears.
                        if (StringUtils.isBlank(account)) {
                            msg = getString(R.string.empty_username);
                        } else {
                            // 检查是密码输入框还是验证码输入框为空
                            if (passwordLogin)
                                msg = getString(R.string.empty_password);
                            else
                                msg = getString(R.string.empty_verification_code);
                        }
                        showToast(msg);
                        return;
                    }

                    // 根据当前模式执行相应的登录逻辑
                    if (passwordLogin) {
                        // 后台检测
                        presenter.loginByPassword(account, password);
                    } else {
                        // 后台检测
                        presenter.loginByVerificationCode(account, password);
                    }
                }
                // Requesting a code only needs the account; sendCodeButton is disabled during the
                // countdown, so this branch cannot fire again until updateCountdown(0) re-enables
                // it.
                if (viewId == R.id.title_view) {
                    // Only the account is needed to request a code.
                    String account = accountInput.getText().toString().trim();
                    // 检查账号是否为空
                    if (StringUtils.isBlank(account)) {
                        showToast(getString(R.string.empty_username));
                        return;
                    }
                    // 后台检测
                    presenter.requestVerificationCode(account);
                }
                if (viewId == R.id.label_view) { //忘记密码
                    startActivity(new Intent(LoginActivity.this, SetPasswordActivity.class));
                }
                if (viewId == R.id.secondary_button) { //密码登录切换
                    // The mode is flipped before updateModeViews, which redraws for the new mode
                    // and clears the second field.
                    passwordLogin = !passwordLogin;
                    updateModeViews();
                }
                if (viewId == R.id.primary_button) {
                    // Sends the spinner position of the chosen reserve, or 0 if the user never
                    // changed the selection.
                    presenter.chooseReserve(mSelectedReserveIndex);
                }
            }
        };

        secondaryButton.setOnClickListener(mOnClickListener);
        sendCodeButton.setOnClickListener(mOnClickListener);
        forgotPasswordView.setOnClickListener(mOnClickListener);
        primaryButton.setOnClickListener(mOnClickListener);
        binding.buttonLogin.setOnClickListener(mOnClickListener);

        // Each selection restyles the shown item to 14sp white text and records its position.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 设置字体大小和颜色
                // The item view can be null, e.g. after the adapter is replaced.
                if (view != null) {
                    // The cast relies on each item_spinner row being a TextView.
                    TextView textView = (TextView) view;
                    textView.setTextSize(14.0F);
                    textView.setTextColor(Color.WHITE);
                }
                if (!mSpinnerInitialized) {
                    mSpinnerInitialized = true;
                    return;
                }
                // 记录选中的项
                mSelectedReserveIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        contentLayout = binding.contentLayout;
        accountInput = binding.usernameInput;
        hintView = binding.hintView;
        forgotPasswordView = binding.forgotPasswordView;
        passwordInput = binding.passwordInput;
        sendCodeButton = binding.sendCodeButton;
        secondaryButton = binding.secondaryButton;
        primaryButton = binding.primaryButton;
        formLayout = binding.formLayout;
        spinner = binding.spinner;
        // Starts on the login content; the reserve form only appears once showReserveList receives
        // a list.
        showFormLayout(true);
        // Sets up the views for the starting mode, verification code because passwordLogin is
        // false.
        updateModeViews();
        // The 16dp corner radius is converted to pixels for the current screen density.
        binding.topFrame.setRadius(QMUIDisplayHelper.dp2px(this, 16));
        binding.bottomFrame.setRadius(QMUIDisplayHelper.dp2px(this, 16));
    }

    /**
     * true shows the login content, false shows the reserve form.
     */
    private void showFormLayout(boolean isContent) {
        if (isContent) {
            contentLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws both modes from passwordLogin: the send-code button shows only in code mode, and the
     * hint and forgot-password views only in password mode.
     */
    private void updateModeViews() {
        if (passwordLogin) {
            primaryButton.setText(R.string.password_login);
            sendCodeButton.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            forgotPasswordView.setVisibility(View.VISIBLE);
            passwordInput.setHint(R.string.input_password);
            // TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the typed
            // characters; code mode uses plain text.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setText("");
        } else {
            primaryButton.setText(R.string.verification_code_login);
            sendCodeButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            forgotPasswordView.setVisibility(View.GONE);
            passwordInput.setHint(R.string.input_verification_code);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // Clearing the field on every switch stops text typed in one mode being submitted as
            // the other mode's credential.
            passwordInput.setText("");
        }
    }


}
