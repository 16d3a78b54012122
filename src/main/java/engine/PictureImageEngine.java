/*
 * Implements PictureSelector's ImageEngine on top of Glide through one shared instance from
 * createInstance. Plain loads go straight into the given ImageView. The preview load decodes a
 * Bitmap, reports loading start and end to an optional callback, and always shows the result in
 * the ordinary ImageView. Folder and grid thumbnails are resized to fixed squares and
 * center-cropped.
 */
package engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector的图片加载引擎，通过Glide加载
 */
public class PictureImageEngine implements ImageEngine {

    /**
     * volatile so the double-checked locking in createInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PictureImageEngine instance;

    private PictureImageEngine() {
    }

    public static PictureImageEngine createInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an engine.
        if (instance == null) {
            synchronized (PictureImageEngine.class) {
                if (instance == null) {
                    instance = new PictureImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图，长图显示不做区分，加载中/结束通知回调
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Loads as a Bitmap so setResource receives something setImageBitmap can show.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // Calling super first lets ImageViewTarget apply the placeholder before the
                // callback shows its loading state.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load hides the loading state just as a success does, so the indicator
                // does not stay up.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // A null bitmap only hides loading; both views keep their current visibility and
                // image.
                if (resource != null) {
                    if (longImageView != null) {
                        // The long-image view is hidden and the plain view shown, so tall images
                        // also appear in the ordinary ImageView.
                        longImageView.setVisibility(View.GONE);
                    }
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded at 180 by 180 pixels and cropped to fill the square.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells use 200 by 200 pixels with the same crop.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
