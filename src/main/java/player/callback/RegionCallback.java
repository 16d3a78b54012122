/*
 * Reports a changed region as its x, y, mWidth and mHeight values.
 */
package player.callback;

public interface RegionCallback {
    void onRegionChanged(int x, int y, int mWidth, int mHeight);
}
