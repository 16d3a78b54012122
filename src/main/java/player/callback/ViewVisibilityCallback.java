/*
 * Tells a listener whether a given View became visible or hidden.
 */
package player.callback;

import android.view.View;

public interface ViewVisibilityCallback {

    void onViewVisibilityChanged(final View view, boolean visible);
}
