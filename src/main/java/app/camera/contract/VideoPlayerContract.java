/*
 * Model contract for the video player, declaring no members beyond MvpModel.
 */
package app.camera.contract;

import com.weltevik.cameramonitor.base.mvp.MvpModel;

public interface VideoPlayerContract extends MvpModel {

}
