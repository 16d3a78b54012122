package app.util;

import android.view.View;

/**
 * Drops clicks that come within 500 ms of the last accepted one; the time is kept per listener
 * instance.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    private int intervalMillis = 500;

    @Override
    public void onClick(View v) {
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp - lastClickTime > intervalMillis) {
            lastClickTime = currentTimestamp;
            // getResourceName throws for views without an id.
            LogUtils.d("Click view: ", v.getContext().getResources().getResourceName(v.getId()));
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
