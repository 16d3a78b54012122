/*
 * Base activity for MVP screens: subclasses supply a ViewBinding and a presenter. onCreate sets
 * the content view from the binding root and registers with EventBus when enabled. It then calls
 * initView, which styles the status bar and creates and attaches the presenter, followed by
 * initData and initViews. The MvpView methods show toasts and a loading dialog that is built once
 * and reused. bindToLifecycle ends streams at DESTROY, and onDestroy detaches the presenter.
 */
package com.weltevik.cameramonitor.base.mvp;

import app.util.FileUtils;
import app.util.GeoUtils;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import widget.ToastHelper;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.app.App;
import com.weltevik.cameramonitor.base.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用的mvp activity
 */
public abstract class BaseMvpActivity<P extends BasePresenter, T extends ViewBinding> extends BaseActivity implements MvpView {

    /**
     * Created and attached in initView; detached and set to null in onDestroy.
     */
    protected P presenter;

    protected T binding;

    /**
     * Built on the first showLoading call and reused afterwards.
     */
    private QMUITipDialog loadingDialog;
    private ToastHelper toast, longToast;

    /**
     * 是否沉浸式模式
     *
     * @return 是否需要设置成沉浸式模式
     */
    public boolean isImmersive() {
        return false;
    }

    public void showLongToast(String message) {
        longToast = new ToastHelper(App.getAppContext(), message, Toast.LENGTH_SHORT);
        longToast.show();
    }

    @Override
    public void showToast(String message) {
        toast = new ToastHelper(App.getAppContext(), message);
        toast.show();
    }

    @Override
    public void showErrorToast(String message) {
        showToast(message);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Streams composed with this transformer stop when the activity reaches DESTROY.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * create presenter
     *
     * @return P extend BasePresenter
     */
    protected abstract P createPresenter();

    /**
     * create binding
     *
     * @return T ViewBinding
     */
    protected abstract T createBinding();

    protected T getBinding() {
        // Lazy: createBinding runs once, on the first call, which onCreate makes.
        if (binding == null) {
            this.binding = createBinding();
        }
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 在setContentView之前处理地图隐私协议
        if (isImmersive()) {
            // Runs before super.onCreate and setContentView, and only when isImmersive returns
            // true; the default is false.
            GeoUtils.agreeMapPrivacy(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        // initView attaches the presenter before initData and initViews run, so both can use it.
        initView(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView clears the presenter's disposables and releases its model before the
        // reference is dropped.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
        if (toast != null) {
            toast = null;
        }
        if (longToast != null) {
            longToast = null;
        }
        FileUtils.releaseInputMethodViews(this);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(getString(R.string.common_tip_dialog))
                    .create();
        }
        loadingDialog.show();
    }

    protected void initView(Bundle savedInstanceState) {
        // 设置白色背景使用状态栏
        QMUIStatusBarHelper.translucent(this);
        // Light mode gives dark status bar icons that stay readable over the white background.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }
}
