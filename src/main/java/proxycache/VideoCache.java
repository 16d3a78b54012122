/*
 * Contract for a video cache used alongside an IMediaPlayer. doCacheLogic sets up caching for a
 * URL with headers and a cache path, cachePreview takes a URL and cache directory and reports
 * success, and clearCache and release tidy up. The listener reports the cache file, URL and
 * percentage available.
 */
package proxycache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoCache {

    void setCacheAvailableListener(CacheAvailableListener listener);

    boolean hadCached();

    void  release();

    boolean cachePreview(Context context, File cacheDir, String url);

    void doCacheLogic(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> headers, File cachePath);

    void clearCache(Context context, File file, String s);

    interface CacheAvailableListener {
        /**
         * 返回缓存信息
         *
         * @param cacheFile         返回缓存
         * @param url               url
         * @param percentsAvailable 缓存百分比
         */
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
