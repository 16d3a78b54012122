// Stand-in for the header hook of the video-cache library (com.danikula:videocache, not on
// Maven Central): com.danikula.videocache.headers.HeaderInjector. proxycache.HttpHeaderProvider
// implements it.
package com.danikula.videocache.headers;

import java.util.Map;

/** Supplies extra HTTP headers for a proxied request to the given url. */
public interface HeaderInjector {

    Map<String, String> addHeaders(String url);
}
