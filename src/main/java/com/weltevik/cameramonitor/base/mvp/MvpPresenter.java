package com.weltevik.cameramonitor.base.mvp;

/**
 * Contract pairing one view attach with one detach.
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);     // 绑定View

    void detachView();              // 和 {@link #attachView(MvpView)}对应
}
