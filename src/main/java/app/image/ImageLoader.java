package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 图片加载，Glide的简单封装
 */
public class ImageLoader {

    /**
     * volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Glide的RequestManager，调用方自行 load(...).into(...)
     */
    public static RequestManager with(Context context) {
        // Static and independent of the singleton; callers build the whole request themselves.
        return Glide.with(context);
    }

    public void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Identical to load.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }
}
