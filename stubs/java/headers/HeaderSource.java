// Stand-in for the header-source hook of the video-cache library (com.danikula:videocache, not on
// Maven Central). proxycache.HttpHeaderProvider implements it.
package headers;

import java.util.Map;

/** Supplies extra HTTP headers for a proxied request to the given url. */
public interface HeaderSource {

    Map<String, String> getHeaders(String url);
}
