/*
 * Passes a click to onSingleClick only when more than 500 ms have passed since the last click it
 * passed on. Clicks inside that window are dropped, and each listener instance keeps its own
 * timestamp.
 */
package app.util;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    private int intervalMillis = 500;

    @Override
    public void onClick(View v) {
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp - lastClickTime > intervalMillis) {
            lastClickTime = currentTimestamp;
            // The view's own description names its id when it has one.
            LogUtils.d("Click view: ", v);
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
