package chart;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The two control points of one cubic Bezier piece of a smoothed polyline. Segment i joins point i
 * to point i + 1; the control points follow the Catmull-Rom tangents of the neighbouring points.
 */
public class CurveSegment {

    /**
     * Catmull-Rom tangents turned into Bezier control points.
     */
    private static final float SMOOTHNESS = 1f / 6f;

    private final PointF controlPoint1;
    private final PointF controlPoint2;

    public CurveSegment(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    public PointF controlPoint1() {
        return controlPoint1;
    }

    public PointF controlPoint2() {
        return controlPoint2;
    }

    /**
     * One segment fewer than points (none for 0 or 1 points). The control points' x is kept within
     * [minX, maxX], so the curve does not leave the chart horizontally.
     */
    public static List<CurveSegment> computeSegments(List<PointF> points, float maxX, float minX) {
        List<CurveSegment> segments = new ArrayList<>();
        for (int i = 0; i < points.size() - 1; i++) {
            // At either end the missing neighbour is replaced by the end point itself, so the
            // first and last tangents are one-sided.
            PointF previous = points.get(Math.max(i - 1, 0));
            PointF start = points.get(i);
            PointF end = points.get(i + 1);
            PointF next = points.get(Math.min(i + 2, points.size() - 1));
            // control1 = start + (end - previous) / 6. For example, previous x 0, start x 10 and
            // end x 20 give x = 10 + 20 / 6 ≈ 13.33. Only x is clamped, so y may overshoot the
            // points.
            PointF control1 = new PointF(clamp(start.x + (end.x - previous.x) * SMOOTHNESS, minX, maxX),
                    start.y + (end.y - previous.y) * SMOOTHNESS);
            // control2 = end - (next - start) / 6, the same tangent mirrored at the end point.
            PointF control2 = new PointF(clamp(end.x - (next.x - start.x) * SMOOTHNESS, minX, maxX),
                    end.y - (next.y - start.y) * SMOOTHNESS);
            segments.add(new CurveSegment(control1, control2));
        }
        return segments;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
