package com.weltevik.cameramonitor.mvp.presenter;

import com.weltevik.cameramonitor.base.mvp.BasePresenter;
import com.weltevik.cameramonitor.mvp.model.VideoPlayerModel;

import contract.VideoPlayerContract;

public class VideoPlayerPresenter extends BasePresenter<VideoPlayerContract, Object> {


    @Override
    protected VideoPlayerContract createModel() {
        return new VideoPlayerModel();
    }
}
