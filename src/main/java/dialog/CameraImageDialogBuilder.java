/*
 * Builds a QMUI dialog whose content area is a view supplied by the caller. setContentView, or
 * setCustomView which forwards to it, stores the view, and onCreateContent returns it while the
 * dialog is created, so the view must be set before building.
 */
package dialog;

import android.content.Context;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

/**
 * 自定义内容的对话框
 */
public class CameraImageDialogBuilder extends QMUIDialogBuilder<CameraImageDialogBuilder> {
    private View contentView;

    public CameraImageDialogBuilder(Context context) {
        super(context);
    }

    public CameraImageDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public CameraImageDialogBuilder setCustomView(View customView) {
        return setContentView(customView);
    }

    @Override
    protected View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
        return contentView;
    }
}
