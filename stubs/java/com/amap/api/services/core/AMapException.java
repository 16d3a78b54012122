// Stand-in for the AMap search SDK's AMapException: the checked exception of the search classes, and the
// result codes route searches answer with.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The search succeeded. */
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** No route: start and end are the same, missing, or too far apart for the kind of route. */
    public static final int CODE_AMAP_OVER_DIRECTION_RANGE = 3003;

    public AMapException(String message) {
        super(message);
    }
}
