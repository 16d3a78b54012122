/*
 * Runs the screen for changing either the account's mobile number or its username, chosen by an
 * int mode read from the launch intent in initView. initView fills in the current values from
 * App.getReserveInfo() and switches the title, label, hint and code-section visibility. The labels
 * treat any mode other than 1 as the username case, while submit and showNewValue act only on 1 or
 * 2. initData attaches one debounced listener that forwards input to UserInfoPresenter. The
 * presenter answers through the UserInfoView callbacks: a countdown on the send-code button, the
 * updated label, and toast messages.
 */
package com.weltevik.cameramonitor.ui.activity;

import app.util.DebouncedClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.mvp.BaseMvpActivity;
import com.weltevik.cameramonitor.databinding.ActivityUserInfoBinding;
import com.weltevik.cameramonitor.mvp.presenter.UserInfoPresenter;

import app.camera.contract.UserInfoView;

public class UserInfoActivity extends BaseMvpActivity<UserInfoPresenter, ActivityUserInfoBinding> implements UserInfoView {
    /**
     * Puts type into the "UPDATE_TYPE" extra, which initView reads back with 1 as the default; 1
     * selects the mobile flow and 2 the username flow.
     */
    public static Intent createIntent(Context context,int type){
        Intent intent=new Intent(context,UserInfoActivity.class);
        intent.putExtra("UPDATE_TYPE",type);
        return intent;
    }
    /**
     * Stays 0 only when getIntent() returns null; in that case no branch in showNewValue or in
     * submit acts.
     */
    private int updateType;
    @Override
    protected ActivityUserInfoBinding createBinding() {
        return ActivityUserInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void setCodeButtonState(int seconds) {
        if (seconds==0){
            binding.sendCodeButton.setEnabled(true);
            binding.sendCodeButton.setClickable(true);
            binding.sendCodeButton.setText(R.string.user_info_get_code);
            binding.sendCodeButton.setTextColor(getColor(R.color.code_button_enabled));
            binding.sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            binding.sendCodeButton.setEnabled(false);
            binding.sendCodeButton.setClickable(false);
            binding.sendCodeButton.setTextColor(getColor(R.color.code_button_disabled));
            binding.sendCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.sendCodeButton.setText(String.format(getString(R.string.user_info_countdown),seconds));
        }
    }

    @Override
    public void showNewValue(String newValue) {
        if (updateType==1){
            binding.mobileText.setText(getString(R.string.user_info_mobile_label,newValue));
        }
        if (updateType==2){
            binding.usernameText.setText(getString(R.string.user_info_username_label,newValue));
        }
        showToast(getString(R.string.user_info_update_success));
    }

    @Override
    public void showMessage(int textId) {
        showLongToast(getString(textId));
    }

    @Override
    protected void initData() {
        // One debounced listener serves all three views and dispatches on the clicked view's id,
        // so a new button needs both a branch here and a setOnClickListener call below.
        DebouncedClickListener listener=new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                int id=v.getId();
                // Goes through onBackPressed so that normal back handling runs.
                if (id==R.id.qmui_topbar_item_left_back){
                    UserInfoActivity.this.onBackPressed();
                }
                // Reads the new-value field at click time and passes it as the number to send a
                // code to; no check is made here.
                if (id==R.id.first_text){
                    String mobile=binding.newValueInput.getText().toString();
                    presenter.sendVerificationCode(mobile);
                }
                // Both fields are read at click time and passed on without checks, so empty text
                // reaches the presenter as "".
                if (id==R.id.button){
                    String code=binding.codeInput.getText().toString();
                    String newValue=binding.newValueInput.getText().toString();
                    // For a mobile change the first field holds the code and the second the new
                    // number, passed in the presenter's (code, mobile) order; for a username
                    // change the second field's text is passed on its own.
                    if (updateType==1){
                        presenter.changeMobile(code,newValue);
                    }
                    if (updateType==2){
                        presenter.changeUsername(newValue);
                    }
                }
            }
        };
        // addLeftBackImageButton adds the back button to the top bar and returns it, so the
        // listener is attached to that new view.
        binding.topBar.addLeftBackImageButton().setOnClickListener(listener);
        binding.sendCodeButton.setOnClickListener(listener);
        binding.button.setOnClickListener(listener);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The intent is read before any text is set, because every label below depends on
        // updateType.
        Intent intent=getIntent();
        if (intent!=null){
            // A missing extra falls back to 1, the mobile flow.
            updateType=intent.getIntExtra("UPDATE_TYPE",1);
        }
        // The current username and mobile come from the app-wide reserve info and are formatted
        // into the label strings.
        String username= App.getReserveInfo().getUsername();
        String mobile=App.getReserveInfo().getMobile();
        binding.usernameText.setText(String.format(getString(R.string.user_info_username_label),username));
        binding.mobileText.setText(String.format(getString(R.string.user_info_mobile_label),mobile));
        // Any updateType other than 1 gets the username title, label and hint.
        binding.topBar.setTitle(updateType==1?"修改手机号":"修改用户名");
        binding.newValueLabel.setText(updateType==1?"新手机号":"新用户名");
        binding.newValueInput.setHint(updateType==1? getString(R.string.hint_input_new_mobile):"请输入新用户名");
        // The code section is shown only for mobile changes; for username changes it is gone, and
        // submit ignores the code field.
        binding.contentLayout.setVisibility(updateType==1? View.VISIBLE:View.GONE);
    }
}
