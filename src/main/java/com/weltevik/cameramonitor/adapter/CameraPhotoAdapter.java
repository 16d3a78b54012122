package com.weltevik.cameramonitor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.weltevik.cameramonitor.R;
import com.weltevik.cameramonitor.base.adapter.BaseRecyclerViewAdapter;
import com.weltevik.cameramonitor.bean.CameraPhotoBean;

import java.util.List;

import app.image.ImageLoader;

/**
 * 拍摄结果列表：图片显示在item_image，视频的首帧显示在item_video并保存为缩略图
 */
public class CameraPhotoAdapter extends BaseRecyclerViewAdapter<CameraPhotoBean.CameraPhoteDetailInfo> {

    public CameraPhotoAdapter(Context context, List<CameraPhotoBean.CameraPhoteDetailInfo> data, int viewType) {
        super(context, data, viewType);
    }

    /**
     * Judged only by how the url ends, ignoring case. A null url, or one with text after the
     * extension, counts as an image.
     */
    private boolean isVideo(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".avi") || lower.endsWith(".mov");
    }

    @Override
    public void bindItem(CameraPhotoBean.CameraPhoteDetailInfo item, BaseViewHolder holder, int position) {
        ImageView imageView = holder.findView(R.id.item_image);
        ImageView videoView = holder.findView(R.id.item_video);
        String url = item.getUrl();
        boolean video = isVideo(url);
        // Both views are set on every bind, because a recycled holder may last have shown the
        // other kind.
        imageView.setVisibility(video ? View.GONE : View.VISIBLE);
        videoView.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            // asBitmap makes Glide decode the video url into a single frame.
            ImageLoader.with(getContext()).asBitmap().load(url).into(new BitmapImageViewTarget(videoView) {
                @Override
                protected void setResource(Bitmap resource) {
                    super.setResource(resource);
                    // 复制一份作为播放页的缩略图，Glide的位图可能被回收
                    if (resource != null) {
                        // false makes the copy immutable. It belongs to the item, not to Glide.
                        item.setThumbBitmap(resource.copy(Bitmap.Config.ARGB_8888, false));
                    }
                }
            });
        } else {
            ImageLoader.getInstance().loadImage(getContext(), url, imageView);
        }
    }

    @Override
    public int[] getChildClickIds() {
        // Both the image and the video view report clicks, whichever one is visible.
        return new int[]{R.id.item_image, R.id.item_video};
    }
}
