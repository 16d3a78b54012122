/*
 * Builds a labelled text field row from XML attributes. The constructor copies the styleable
 * values into fields; init then inflates the item layout, applies those values to its title,
 * field, icon and background, and adds it as a child. Callers reach the inner views through the
 * getters and wire clicks on the field with setEditClickListener. The attribute fields are applied
 * only in init.
 */
package com.weltevik.cameramonitor.widgets;

import app.util.DebouncedClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weltevik.cameramonitor.R;

public class TextEditItemLayout extends QMUIFrameLayout {

    private ConstraintLayout rootLayout;
    private RelativeLayout containerLayout;
    private TextView titleView;
    private EditText editText;
    private ImageView iconView;

    private boolean showIcon;
    private String title;
    private String hint;
    private int titleColor;
    private int titleSize;
    private boolean titleBold;
    private int hintColor;
    private int iconResId;
    private int backgroundResId;
    private boolean editable;
    /**
     * Kept apart from the tag set by setEditClickListener; it is set only through setViewId.
     */
    private int clickId;

    public TextEditItemLayout(Context context) {
        this(context, null);
    }

    public TextEditItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextEditItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every read must happen before recycle. init must run after the reads because it applies
        // these fields.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextEditItemLayout);
        showIcon = ta.getBoolean(R.styleable.TextEditItemLayout_tei_showIcon, false);
        title = ta.getString(R.styleable.TextEditItemLayout_tei_titleName);
        hint = ta.getString(R.styleable.TextEditItemLayout_tei_hint);
        // Defaults are a built-in edit icon, a 15sp title in normal weight and an editable field;
        // an unset background yields 0.
        iconResId = ta.getResourceId(R.styleable.TextEditItemLayout_tei_icon, R.mipmap.ic_edit_item_default);
        titleColor = ta.getColor(R.styleable.TextEditItemLayout_tei_titleColor, ContextCompat.getColor(context, R.color.gps_bar_active));
        titleSize = ta.getDimensionPixelSize(R.styleable.TextEditItemLayout_tei_titleSize, QMUIDisplayHelper.sp2px(context, 15));
        titleBold = ta.getBoolean(R.styleable.TextEditItemLayout_tei_titleBold, false);
        hintColor = ta.getColor(R.styleable.TextEditItemLayout_tei_hintColor, ContextCompat.getColor(context, R.color.edit_item_hint));
        backgroundResId = ta.getResourceId(R.styleable.TextEditItemLayout_tei_background, 0);
        editable = ta.getBoolean(R.styleable.TextEditItemLayout_tei_editable, true);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the layout params from the XML root stay on rootLayout.
        // onMeasure reads them, and the view is added to this frame at the end of init.
        rootLayout = (ConstraintLayout) inflater.inflate(R.layout.layout_name_edit_item, this, false);
        containerLayout = rootLayout.findViewById(R.id.edit_item_container_layout);
        titleView = rootLayout.findViewById(R.id.edit_item_title);
        editText = rootLayout.findViewById(R.id.edit_item_edittext);
        iconView = rootLayout.findViewById(R.id.edit_item_icon);

        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        titleView.setTextColor(titleColor);
        titleView.setTypeface(Typeface.defaultFromStyle(titleBold ? Typeface.BOLD : Typeface.NORMAL));

        editText.setHint(hint);
        editText.setHintTextColor(hintColor);
        // A non-editable field can't take focus, so it can't be typed into, but it can still get
        // clicks once a listener is set.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);

        // With the default of 0 this clears the container's background.
        containerLayout.setBackgroundResource(backgroundResId);

        iconView.setImageResource(iconResId);
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);

        addView(rootLayout);
    }

    /**
     * The id goes on the field as its tag, not into the clickId field, so the listener can tell
     * items apart by the clicked view's tag.
     */
    public void setEditClickListener(DebouncedClickListener clickListener, int clickId) {
        editText.setOnClickListener(clickListener);
        editText.setTag(clickId);
    }

    /**
     * Returns the value from setViewId, or 0 if it was never called.
     */
    public int getClickId() {
        return clickId;
    }

    public EditText getEdit() {
        return editText;
    }

    /**
     * Returns an empty string when the field is empty.
     */
    public String getEditText() {
        return editText.getText().toString();
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return titleView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Width and height come straight from the inflated root's layout params instead of the
        // measure specs. super still measures the children first.
        setMeasuredDimension(layoutParams.width, layoutParams.height);
    }

    public void setEditText(String text) {
        this.editText.setText(text);
    }

    public void setViewId(int clickId) {
        this.clickId = clickId;
    }
}
