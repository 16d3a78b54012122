/*
 * Only supplies a VideoPlayerModel through createModel, with the base MvpView as its view type.
 */
package com.weltevik.cameramonitor.mvp.presenter;

import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.base.mvp.MvpView;
import com.weltevik.cameramonitor.mvp.model.VideoPlayerModel;

import app.camera.contract.VideoPlayerContract;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract, MvpView> {


    @Override
    protected VideoPlayerContract createModel() {
        return new VideoPlayerModel();
    }
}
