package manager;

import android.content.Context;

import com.weltevik.cameramonitor.base.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity stack: BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Stack synchronizes each single call, but not a sequence of calls.
     */
    private final Stack<BaseActivity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(BaseActivity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity created last and not yet destroyed, or null.
     */
    public BaseActivity getTopActivity() {
        // lastElement is the most recently added activity. Removing one from the middle keeps the
        // order of the rest.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every activity on the stack. The process is left running, so a service started
     * just before (RestarAppService) can still bring the app back.
     */
    public void exitApp(Context context) {
        // This loops over a copy, so removeActivity running during the loop cannot change the list
        // being iterated.
        for (BaseActivity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The stack is cleared at once, so getTopActivity returns null even before the activities'
        // onDestroy runs.
        activityStack.clear();
    }
}
