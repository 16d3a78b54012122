// Stand-in for byc's byc.imagewatcher.ImageWatcher (com.byc:ImageWatcher, not served here, and
// built on android.support). A plain view laid over the activity's content that shows one picked
// image full screen, loaded through the app's Loader. A tap on it closes it.
package byc.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class ImageWatcher extends FrameLayout {

    /** Reported to OnStateChangedListener when the viewer has opened. */
    public static final int STATE_OPENED = 3;
    /** Reported to OnStateChangedListener when the viewer has closed. */
    public static final int STATE_CLOSED = 4;

    /** Loads the image at uri and reports progress to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback loadCallback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnStateChangedListener {
        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);

        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int actionTag);
    }

    private final ImageView imageView;
    private Loader loader;
    private int errorImageRes;
    private OnStateChangedListener onStateChangedListener;

    private boolean opened;
    private ImageView clickedView;
    private List<Uri> uriList = Collections.emptyList();
    private int position = -1;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setVisibility(View.GONE);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> close());
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    /**
     * Opens the viewer on the image of the clicked view: its key in imageGroup is the index into
     * urlList (0 if the view is not in the group).
     */
    public void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urlList) {
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        int index = 0;
        if (imageGroup != null) {
            int at = imageGroup.indexOfValue(clicked);
            if (at >= 0) {
                index = imageGroup.keyAt(at);
            }
        }
        if (index < 0 || index >= urlList.size()) {
            index = 0;
        }
        clickedView = clicked;
        uriList = urlList;
        position = index;
        opened = true;
        imageView.setImageDrawable(null);
        setVisibility(View.VISIBLE);
        bringToFront();
        // Opening is reported once with value 1 and closing once with value 0; the library
        // animates and calls onStateChangeUpdate along the way.
        notifyState(1f, STATE_OPENED);
        load(urlList.get(index));
    }

    /** Closes the viewer; returns false if it was not open. */
    public boolean close() {
        if (!opened) {
            return false;
        }
        opened = false;
        setVisibility(View.GONE);
        imageView.setImageDrawable(null);
        notifyState(0f, STATE_CLOSED);
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public int getCurrentPosition() {
        return position;
    }

    public Uri getCurrentUri() {
        return position >= 0 && position < uriList.size() ? uriList.get(position) : null;
    }

    /** The view that displays the current image. */
    public ImageView getImageView() {
        return imageView;
    }

    private void notifyState(float animatedValue, int state) {
        if (onStateChangedListener != null) {
            Uri uri = getCurrentUri();
            onStateChangedListener.onStateChangeUpdate(this, clickedView, position, uri, animatedValue, state);
            onStateChangedListener.onStateChanged(this, position, uri, state);
        }
    }

    private void load(final Uri uri) {
        if (loader == null) {
            showError(null);
            return;
        }
        loader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                if (isCurrent(uri)) {
                    imageView.setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                if (isCurrent(uri)) {
                    imageView.setImageDrawable(placeholder);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (isCurrent(uri)) {
                    showError(errorDrawable);
                }
            }
        });
    }

    /** A late answer for an image that is no longer shown is dropped. */
    private boolean isCurrent(Uri uri) {
        return opened && uri.equals(getCurrentUri());
    }

    private void showError(Drawable errorDrawable) {
        if (errorDrawable != null) {
            imageView.setImageDrawable(errorDrawable);
        } else if (errorImageRes != 0) {
            imageView.setImageResource(errorImageRes);
        } else {
            imageView.setImageDrawable(null);
        }
    }
}
