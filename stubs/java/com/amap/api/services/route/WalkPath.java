// Stand-in for the AMap search SDK's WalkPath: one walking route from start to end, made of steps.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final List<WalkStep> steps;

    public WalkPath(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    /** Metres, the sum of the steps. */
    public float getDistance() {
        float distance = 0;
        for (WalkStep step : steps) {
            distance += step.getDistance();
        }
        return distance;
    }
}
