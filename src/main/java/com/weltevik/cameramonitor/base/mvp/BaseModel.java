package com.weltevik.cameramonitor.base.mvp;

/**
 * Common base of the models. The models keep no state of their own, so detaching has nothing to
 * release.
 */
public class BaseModel implements MvpModel {

    @Override
    public void onDetach() {
    }
}
