/*
 * Geographic helpers for map LatLng points: slicing a polygon with evenly spaced meridians or
 * parallels, converting point lists to and from "[[lon,lat],...]" text, computing a bounding box,
 * and recording map privacy consent. slicePolygon sorts a copy of the vertices along the chosen
 * axis and turns the span into a slice count. It then tests every edge against each cut line
 * through intersectLongitude or intersectLatitude and groups the hits by line coordinate.
 * LatLngComparator gives the ordering for both the vertex sort and the hit sort.
 */
package app.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeoUtils {

    /**
     * @param sliceWidthKm 每份的宽度，单位公里
     * @return map中的key是Latitude 或者是 Longitude  ,key对应切分后的具体经度或者纬度
     * value 切分后的LatLng
     */
    public static Map<Double, ArrayList> slicePolygon(List<LatLng> polygon, int sliceWidthKm, boolean isByLongitude) {

        // Sorting a copy keeps the caller's vertex order, which the edge loop below needs because
        // it treats consecutive vertices of the original list as edges.
        List<LatLng> sortedPolygon = sortLatLngs(polygon, isByLongitude);
        // Start and end are the two vertices farthest apart along the sort axis, so the span
        // covers the whole polygon; it is measured along that axis only.
        LatLng start = sortedPolygon.get(sortedPolygon.size() - 1);

        LatLng end = sortedPolygon.get(0);
        float xDistance = AMapUtils.calculateLineDistance(start, isByLongitude ? new LatLng(start.latitude, end.longitude) : new LatLng(end.latitude, start.longitude));
        // Converts metres to the number of slices: a 5000 m span with sliceWidthKm 2 gives 2.5, so
        // two lines are drawn.
        xDistance = xDistance / sliceWidthKm / 1000;

        int xCount = (int) xDistance;

        double delta;
        if (isByLongitude) {
            // delta is the coordinate step for one slice width: the span in degrees divided by the
            // fractional count. For example, longitudes 120.00 to 120.05 with a count of 2.5 give
            // 0.02, so the lines fall at 120.02 and 120.04.
            delta = (sortedPolygon.get(sortedPolygon.size() - 1).longitude - sortedPolygon.get(0).longitude) / xDistance;
        } else {
            delta = (sortedPolygon.get(sortedPolygon.size() - 1).latitude - sortedPolygon.get(0).latitude) / xDistance;
        }
        LogUtils.e("  count: ", xCount);

        List<LatLng> intersectPoints = new ArrayList<>();
        // Line index+1 sits that many steps above the lowest vertex, so no line passes through the
        // minimum vertex itself.
        for (int index = 0; index < xCount; index++) {
            double x = 0;
            double y = 0;
            // The coordinate that is not being cut stays 0 and is passed to the intersect helpers
            // as their fallback value.
            if (isByLongitude) {
                x = (index + 1) * delta + sortedPolygon.get(0).longitude;
            } else {
                y = (index + 1) * delta + sortedPolygon.get(0).latitude;
            }
            // Walks the edge from vertex innerIndex to the next one, wrapping the last vertex back
            // to the first so the polygon is closed.
            for (int innerIndex = 0; innerIndex < polygon.size(); innerIndex++) {
                LatLng point;
                if (innerIndex == polygon.size() - 1) {
                    point = polygon.get(0);
                } else {
                    point = polygon.get(innerIndex + 1);
                }
                if (isByLongitude) {
                    LatLng latLng = intersectLongitude(polygon.get(innerIndex), point, x, y);
                    // When the edge misses the meridian, the helper returns the latitude passed
                    // in, which is 0, so a nonzero latitude is taken as a hit.
                    if (latLng.latitude != 0) {
                        intersectPoints.add(latLng);
                    }
                } else {
                    LatLng latLng = intersectLatitude(polygon.get(innerIndex), point, x, y);
                    if (latLng.longitude != 0) {
                        intersectPoints.add(latLng);
                    }
                }
            }
        }
        // Sorting by the cut axis puts hits on the same line next to each other. Collections.sort
        // is stable, so hits on one line keep their edge order.
        Collections.sort(intersectPoints, new LatLngComparator(isByLongitude));
        // Keys are the exact double coordinate of each cut line. Every hit on a line carries the
        // same value, because it was copied from x or y.
        Map<Double, ArrayList> pointsByLine = new HashMap<Double, ArrayList>();
        // This first pass creates one empty list per distinct line; a repeated key is simply
        // overwritten with another empty list before any points are added.
        for (int indexin = 0; indexin < intersectPoints.size(); indexin++) {
            if (isByLongitude) {
                pointsByLine.put(intersectPoints.get(indexin).longitude, new ArrayList<>());
            } else {
                pointsByLine.put(intersectPoints.get(indexin).latitude, new ArrayList<>());
            }

        }

        // This second pass appends each hit to its line's list. Lines that crossed no edge get no
        // key at all.
        for (int m = 0; m < intersectPoints.size(); m++) {
            if (isByLongitude) {
                ArrayList coordinateList = pointsByLine.get(intersectPoints.get(m).longitude);
                coordinateList.add(intersectPoints.get(m));
            } else {
                ArrayList coordinateList = pointsByLine.get(intersectPoints.get(m).latitude);
                coordinateList.add(intersectPoints.get(m));
            }

        }

        return pointsByLine;
    }

    // 线段与给定经线的交点；不相交时纬度保持传入值
    private static LatLng intersectLongitude(LatLng latLng1, LatLng latLng2, double longitude, double latitude) {
        // The edge reaches the meridian when its endpoints lie on opposite sides of it or on it,
        // checked in both orders.
        if ((latLng1.longitude >= longitude && latLng2.longitude <= longitude) ||
                (latLng1.longitude <= longitude && latLng2.longitude >= longitude)) {
            // An edge lying along the meridian gives its first endpoint's latitude.
            if (latLng1.longitude == latLng2.longitude) {
                latitude = latLng1.latitude;
            } else if (latLng2.latitude > latLng1.latitude) {
                latitude = Math.abs(latLng2.latitude - latLng1.latitude) * Math.abs(longitude - latLng1.longitude) /
                        Math.abs(latLng2.longitude - latLng1.longitude) + latLng1.latitude;
            } else {
                latitude = latLng1.latitude - Math.abs(latLng2.latitude - latLng1.latitude) * Math.abs(longitude - latLng1.longitude) /
                        Math.abs(latLng2.longitude - latLng1.longitude);
            }
        }

        return new LatLng(latitude, longitude);
    }

    // 线段与给定纬线的交点；不相交时经度保持传入值
    private static LatLng intersectLatitude(LatLng latLng1, LatLng latLng2, double longitude, double latitude) {
        // Mirrors intersectLongitude with the axes swapped. A flat edge along the parallel gives
        // its first endpoint's longitude; otherwise longitude is interpolated from the share of
        // the latitude span.
        if ((latLng1.latitude >= latitude && latLng2.latitude <= latitude) ||
                (latLng1.latitude <= latitude && latLng2.latitude >= latitude)) {
            if (latLng1.latitude == latLng2.latitude) {
                longitude = latLng1.longitude;
            } else if (latLng2.longitude > latLng1.longitude) {
                longitude = Math.abs(latLng2.longitude - latLng1.longitude) * Math.abs(latitude - latLng1.latitude) /
                        Math.abs(latLng2.latitude - latLng1.latitude) + latLng1.longitude;
            } else {
                longitude = latLng1.longitude - Math.abs(latLng2.longitude - latLng1.longitude) * Math.abs(latitude - latLng1.latitude) /
                        Math.abs(latLng2.latitude - latLng1.latitude);
            }
        }

        return new LatLng(latitude, longitude);
    }


    /**
     * Writes "[[lon,lat],[lon,lat]]", longitude first; parseLatLngs reads this form back.
     */
    public static String latLngsToString(List<LatLng> polygon) {
        try {
            // A null or empty list gives an empty string, not "[]".
            if (polygon == null || polygon.size() == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int index = 0; index < polygon.size(); index++) {
                if (index > 0) {
                    sb.append(",");
                }
                // String.valueOf writes each full double, so a single point at latitude 30.5 and
                // longitude 120 becomes "[[120.0,30.5]]".
                double lat = polygon.get(index).latitude;
                double lon = polygon.get(index).longitude;
                String latStr = String.valueOf(lat);
                String lonStr = String.valueOf(lon);
                sb.append("[");
                sb.append(lonStr);
                sb.append(",");
                sb.append(latStr);
                sb.append("]");
            }
            sb.append("]");
            return sb.toString();
        } catch (Exception e) {
            LogUtils.logException(e, " latLngs2String ");
        }
        return "";
    }

    /**
     * @param isByLongitude 是否是按照经度排序：true 按照经度排序，false 按照维度排序
     */
    private static List<LatLng> sortLatLngs(List<LatLng> polygon, boolean isByLongitude) {
        // The sort works on a copy, so the caller's list is not reordered.
        List<LatLng> points = new ArrayList<>();
        points.addAll(polygon);
        Collections.sort(points, new LatLngComparator(isByLongitude));
        return points;
    }

    /**
     * 将LatLng字符串解析为LatLngList
     */
    public static List<LatLng> parseLatLngs(String latlngsStr) {
        List<LatLng> latLngs = new ArrayList<>();
        try {
            // Strips the outer brackets. Splitting "[120.0,30.5],[120.1,30.6]" on "[" then gives
            // "", "120.0,30.5]," and "120.1,30.6]".
            latlngsStr = latlngsStr.substring(1, latlngsStr.length() - 1);
            String[] latLngStrArray = latlngsStr.split("\\[");

            for (int index = 0; index < latLngStrArray.length; index++) {
                String str = latLngStrArray[index];
                if (StringUtils.isBlank(str)) {
                    continue;
                }

                String latLngStr;
                // The last piece ends with "]" only and the others with "],", so one or two
                // trailing characters are cut.
                if (index == latLngStrArray.length - 1) {
                    latLngStr = str.substring(0, str.length() - 1);

                } else {
                    latLngStr = str.substring(0, str.length() - 2);
                }
                String[] latlngs = latLngStr.split(",");
                double x = Double.parseDouble(latlngs[0]);
                double y = Double.parseDouble(latlngs[1]);
                // The text stores longitude first, matching latLngsToString, so the pair is
                // swapped into LatLng's latitude-first order.
                LatLng latLng = new LatLng(y, x);
                latLngs.add(latLng);
            }
        } catch (Exception e) {
            // On any parse error the exception is logged and the points parsed so far are
            // returned.
            LogUtils.logException(e, " str2LatLngs error :");
        }
        return latLngs;
    }


    /**
     * 将LatLng字符串解析为LatLng
     */
    public static LatLng parseLatLng(String latlngStr) {

        // Expects one "[lon,lat]"; a string of two characters or fewer cannot hold a pair.
        if (StringUtils.isBlank(latlngStr) || latlngStr.length() <= 2) {
            return null;
        }
        LatLng latLng = null;
        try {
            latlngStr = latlngStr.substring(1, latlngStr.length() - 1);
            String[] latlngs = latlngStr.split(",");
            double x = Double.parseDouble(latlngs[0]);
            double y = Double.parseDouble(latlngs[1]);
            latLng = new LatLng(y, x);
        } catch (Exception e) {
            // On a parse error the exception is logged and null is returned.
            LogUtils.d(" str2SingleLatLng error :", e.toString());
        }
        return latLng;
    }


    /**
     * Orders points ascending by longitude or by latitude, chosen once in the constructor; equal
     * coordinates compare as 0.
     */
    public static class LatLngComparator implements Comparator<LatLng> {
        private boolean byLongitude;

        public LatLngComparator(boolean isByLongitude) {
            this.byLongitude = isByLongitude;
        }

        @Override
        public int compare(LatLng o1, LatLng o2) {
            if (byLongitude) {
                if (o1.longitude < o2.longitude) {
                    return -1;
                } else if (o1.longitude > o2.longitude) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                if (o1.latitude < o2.latitude) {
                    return -1;
                } else if (o1.latitude > o2.latitude) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    public static void agreeMapPrivacy(Context context) {
        // Reports to the map SDK, with both flags true, that its privacy terms were shown and
        // agreed to.
        MapsInitializer.updatePrivacyShow(context, true, true);
        MapsInitializer.updatePrivacyAgree(context, true);
    }


    public static LatLngBounds boundsOf(List<LatLng> polygonPoints) {
        // Maxima start at 0 and minima at 10000. For example, points (30,120) and (31,121) give
        // southwest (30,120) and northeast (31,121).
        double max = 0;
        double maxLong = 0;
        double leastLat = 10000;
        double leastLong = 10000;
        LatLngBounds bounds = null;
        // A null list, or one with fewer than two points, returns null.
        if (null != polygonPoints && polygonPoints.size() >= 2) {
            for (int i = 0; i < polygonPoints.size(); i++) {
                double lng = polygonPoints.get(i).longitude;
                double lat = polygonPoints.get(i).latitude;
                if (lng > maxLong) {
                    maxLong = lng;
                }
                if (lng < leastLong) {
                    leastLong = lng;
                }
                if (lat > max) {
                    max = lat;
                }
                if (lat < leastLat) {
                    leastLat = lat;
                }
            }
            LogUtils.e(" zoomMap max: ", max, " , maxLng: ", maxLong, " ,leastLat: ", leastLat, " ,leastLng: ", leastLong);
            LatLng southwestLatLon = new LatLng(leastLat, leastLong);
            LatLng northeastLatLon = new LatLng(max, maxLong);
            bounds = new LatLngBounds(southwestLatLon, northeastLatLon);
            return bounds;
        }
        return bounds;
    }

}
