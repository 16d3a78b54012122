/*
 * Calls a presenter makes on its screen: loading state, toasts, and a lifecycle-bound stream
 * transformer.
 */
package com.weltevik.cameramonitor.base.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MvpView {
    void showLoading();

    void showToast(String msg);

    void showErrorToast(String msg);

    <T> LifecycleTransformer<T> bindToLifecycle();

    void dismissLoading();
}
