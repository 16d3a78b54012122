/*
 * Shows a Toast whose view is inflated from toast_custom, with the message written into that
 * layout's TextView.
 */
package widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.weltevik.cameramonitor.R;

/**
 * A toast with the custom layout toast_custom; the message goes into its TextView
 * android:id/message.
 */
public class ToastHelper {

    private final Toast toast;

    public ToastHelper(Context context, String message) {
        this(context, message, Toast.LENGTH_SHORT);
    }

    public ToastHelper(Context context, String message, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        // toast_custom must contain a TextView with this id, or setText throws.
        TextView textView = view.findViewById(android.R.id.message);
        textView.setText(message);
        // makeText supplies the duration; its default view is replaced by setView. Inflating with
        // a null parent ignores the root's layout_ attributes.
        toast = Toast.makeText(context, message, duration);
        toast.setView(view);
    }

    public void show() {
        toast.show();
    }
}
