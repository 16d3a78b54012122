/*
 * Reports progress as a second and a duration, then a final success flag with the video file.
 */
package player.callback;

import java.io.File;

/**
 * 进度回调接口
 */
public interface ProgressCallback {


    void onProgress(int second, int duration);

    void result(boolean success, File videoFile);
}
