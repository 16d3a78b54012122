package com.weltevik.cameramonitor.bean;

import response.BaseResponse;

/**
 * Reply of getCameraInfo: one camera.
 */
public class CameraBean extends BaseResponse<CameraListBean.CameraInfo> {
}
