// Stand-in for byc's byc.imagewatcher.ImageWatcherHelper (com.byc:ImageWatcher, not served here).
// Builds an ImageWatcher on first show and lays it over the activity's content view.
package byc.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int statusBarHeight;
    private int errorImageRes;
    private ImageWatcher.OnStateChangedListener onStateChangedListener;
    private ImageWatcher imageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        if (activity == null) {
            throw new NullPointerException("activity is null");
        }
        if (loader == null) {
            throw new NullPointerException("loader is null");
        }
        return new ImageWatcherHelper(activity, loader);
    }

    /** Height in px kept free at the top for a translucent status bar. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
        if (imageWatcher != null) {
            imageWatcher.setPadding(0, statusBarHeight, 0, 0);
        }
        return this;
    }

    public ImageWatcherHelper setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
        if (imageWatcher != null) {
            imageWatcher.setErrorImageRes(errorImageRes);
        }
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
        if (imageWatcher != null) {
            imageWatcher.setOnStateChangedListener(listener);
        }
        return this;
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        ensureWatcher().show(clicked, imageGroup, urlList);
    }

    /** Closes the viewer if it is open and returns true; otherwise returns false. */
    public boolean handleBackPressed() {
        return imageWatcher != null && imageWatcher.close();
    }

    /** The viewer, or null before the first show. */
    public ImageWatcher getImageWatcher() {
        return imageWatcher;
    }

    private ImageWatcher ensureWatcher() {
        if (imageWatcher == null) {
            imageWatcher = new ImageWatcher(activity);
            imageWatcher.setLoader(loader);
            imageWatcher.setErrorImageRes(errorImageRes);
            imageWatcher.setOnStateChangedListener(onStateChangedListener);
            imageWatcher.setPadding(0, statusBarHeight, 0, 0);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(imageWatcher, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return imageWatcher;
    }
}
