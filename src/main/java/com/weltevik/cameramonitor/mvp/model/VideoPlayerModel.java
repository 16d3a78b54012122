/*
 * Declares no members of its own; it only joins BaseModel with VideoPlayerContract.
 */
package com.weltevik.cameramonitor.mvp.model;

import com.weltevik.cameramonitor.base.mvp.BaseModel;

import app.camera.contract.VideoPlayerContract;

public class VideoPlayerModel extends BaseModel implements VideoPlayerContract {
}
