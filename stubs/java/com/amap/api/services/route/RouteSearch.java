// Stand-in for the AMap search SDK's RouteSearch. No route server: calculateWalkRouteAsyn walks the
// straight line from start to end (one WalkStep, real great-circle length) and answers on the main looper
// with AMapException.CODE_AMAP_SUCCESS (1000). With a missing start or end, start equal to end, or a walk
// longer than 100 km it answers CODE_AMAP_OVER_DIRECTION_RANGE (3003) with a result that has no paths.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private static final double MAX_WALK_METRES = 100_000;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query == null ? null : query.getFromAndTo();
        LatLonPoint from = fromAndTo == null ? null : fromAndTo.getFrom();
        LatLonPoint to = fromAndTo == null ? null : fromAndTo.getTo();
        final WalkRouteResult result;
        final int code;
        double distance = from == null || to == null ? 0 : distance(from, to);
        if (from == null || to == null || from.equals(to) || distance > MAX_WALK_METRES) {
            result = new WalkRouteResult(query, Collections.<WalkPath>emptyList());
            code = AMapException.CODE_AMAP_OVER_DIRECTION_RANGE;
        } else {
            WalkStep step = new WalkStep(new ArrayList<>(Arrays.asList(from, to)), (float) distance);
            List<WalkPath> paths = new ArrayList<>();
            paths.add(new WalkPath(Collections.singletonList(step)));
            result = new WalkRouteResult(query, paths);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        final OnRouteSearchListener target = listener;
        if (target != null) {
            handler.post(() -> target.onWalkRouteSearched(result, code));
        }
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
