/*
 * Wraps the inflated layout_empty placeholder in a FrameLayout and lets callers set its image and
 * text. Every constructor chains to the three-argument one, which inflates once, so the image and
 * text views exist as soon as construction ends.
 */
package com.weltevik.cameramonitor.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltevik.cameramonitor.R;

public class EmptyLayout extends FrameLayout {
    private ConstraintLayout contentView;

    private ImageView emptyImage;
    private TextView emptyText;

    public EmptyLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public EmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with a null parent drops the root's layout_* attributes; addView then uses
        // FrameLayout's default match_parent params.
        contentView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        emptyImage = contentView.findViewById(R.id.empty_image);
        emptyText = contentView.findViewById(R.id.empty_text);
        addView(contentView);
    }

    /**
     * Exposes the inflated root so callers can change it directly.
     */
    public ConstraintLayout getEmptyView(){
        return contentView;
    }

    /**
     * Both setters rely on empty_image and empty_text being found in the layout.
     */
    public void setEmptyImageResource(@DrawableRes int emptyImageResourceId){
        emptyImage.setImageResource(emptyImageResourceId);
    }

    public void setEmptyText(String text){
        emptyText.setText(text);
    }
}
