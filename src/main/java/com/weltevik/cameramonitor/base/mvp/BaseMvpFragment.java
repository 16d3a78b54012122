/*
 * Fragment counterpart of the MVP base. onViewCreated creates the binding, calls initData and
 * initListeners, and only then creates and attaches the presenter, so presenter is still null
 * during those two calls. onDestroyView detaches and drops the presenter. The loading methods do
 * nothing here.
 */
package com.weltevik.cameramonitor.base.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import widget.ToastHelper;

import com.weltevik.cameramonitor.base.ui.BaseLazyFragment;

/**
 * 通用的mvp fragment
 */
public abstract class BaseMvpFragment<P extends MvpPresenter, T extends ViewBinding> extends BaseLazyFragment implements MvpView {

    protected P presenter;

    protected T binding;

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String message) {
        new ToastHelper(getActivity(), message).show();
    }

    @Override
    public void dismissLoading() {

    }

    protected abstract P createPresenter();

    protected abstract T createBinding();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = createBinding();
        initData();
        initListeners();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

}
