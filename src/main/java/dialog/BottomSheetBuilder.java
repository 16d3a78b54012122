/*
 * Builds a QMUI bottom sheet whose body is a view supplied by the caller. setContentView, or
 * withContentView which forwards to it, stores the view, and onCreateContentView hands that view
 * back when the sheet is built, so it has to be stored before build runs.
 */
package dialog;

import android.content.Context;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetBaseBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheetRootLayout;

/**
 * 自定义内容的底部弹窗
 */
public class BottomSheetBuilder extends QMUIBottomSheetBaseBuilder<BottomSheetBuilder> {
    private View contentView;

    public BottomSheetBuilder(Context context) {
        super(context);
    }

    public BottomSheetBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public BottomSheetBuilder withContentView(View contentView) {
        return setContentView(contentView);
    }

    @Override
    protected View onCreateContentView(QMUIBottomSheet bottomSheet, QMUIBottomSheetRootLayout rootLayout, Context context) {
        return contentView;
    }
}
