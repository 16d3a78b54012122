/*
 * Supplies request headers to the video cache proxy: every call returns the one shared static map,
 * whatever URL is passed, so its current contents go with each request.
 */
package proxycache;

import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.HashMap;
import java.util.Map;

import com.danikula.videocache.headers.HeaderInjector;

public class HttpHeaderProvider implements HeaderInjector {

    public static final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String s) {
        Debuger.printfLog("****** proxy addHeaders ****** " + headers.size());
        return headers;
    }
}
