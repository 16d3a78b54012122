package download;

/**
 * Hears a download body as it is read.
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param progress percent read, 0..100
     */
    void onProgress(int progress);

    void onFinish();
}
