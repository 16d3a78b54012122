/*
 * Model contract; BasePresenter.detachView calls onDetach before dropping the model.
 */
package com.weltevik.cameramonitor.base.mvp;

public interface MvpModel {
    void onDetach();
}
