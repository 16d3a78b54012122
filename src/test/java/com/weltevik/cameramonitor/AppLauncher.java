/*
 * Runs the app under Robolectric as a scriptable session. main runs the single test through JUnit.
 * run starts the backend, grants permissions, optionally saves a session, creates SplashActivity
 * and then executes commands. Activities are kept as a stack of ActivityControllers, with the
 * visible one at the head. Every command that returns normally is followed by settle, whose calls
 * to follow turn started services, started activities and finishing activities into lifecycle
 * transitions. Views are located, dumped and touched in the top activity's window, or in its
 * showing dialog's window when there is one.
 */
package com.weltevik.cameramonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import backend.BackendServer;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import top.defaults.view.DateTimePickerView;

/**
 * Starts the app as the platform would (App.onCreate, then the launcher SplashActivity) under
 * Robolectric, with the backend stand-in on loopback, and lets a person drive it. It is the host's
 * part: it follows started activities (singleTask ones get onNewIntent), hands results back, shows
 * the top window, prints intents to outside the app, and plays the finger, the notification shade and
 * the gallery.
 * -Dapp.session=USERID,RESERVEID,ROLE starts with that session saved, as after a login.
 * Commands (from -Dapp.commands="a;b" and then, with -Dapp.interactive=true, from stdin):
 * tree | click ID-or-TEXT | tap X Y | drag X1 Y1 X2 Y2 | type ID TEXT | select ID N | date ID YYYY-MM-DD |
 * photo FILE | back | wait MS | loc LAT,LNG | notifications | notification ID | shot FILE.png | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /**
     * Going through JUnitCore lets the Robolectric runner build the Android environment. The
     * process exits 0 on success and 1 after printing each failure's trace.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * The head is the resumed activity and deeper entries are stopped. After the splash is pushed
     * the stack is never emptied, which top() relies on.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Remembers the last reported toast text, so settle prints a toast once rather than on every
     * pass.
     */
    private String lastToast;

    @Test
    public void run() throws Exception {
        // prints each request and the SMS codes a user would receive
        System.setProperty("backend.verbose", System.getProperty("backend.verbose", "true"));
        // a spinner pick goes through the real AbsSpinner selection only, so its listener hears it once
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Started before the app so its first requests reach it; the finally block stops it.
        BackendServer server = TestBackend.start();
        System.out.println("backend " + server.baseUrl());
        TestBackend.grantAllPermissions();
        // REQUEST_INSTALL_PACKAGES is granted by the user's "install unknown apps" switch
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // Expects three comma-separated parts with the first two numeric, so "12,4,R" gives
        // saveSession(12, 4, "R"). Otherwise parsing throws before the app starts.
        String session = System.getProperty("app.session", "");
        if (!session.isEmpty()) {
            String[] s = session.split(",");
            TestBackend.saveSession(Integer.parseInt(s[0]), Integer.parseInt(s[1]), s[2]);
        }
        try {
            // setup() drives create, start and resume; settle then lets the first looper work and
            // background requests finish.
            stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
            settle(1500);
            // Commands are split on ';' and trimmed; empty pieces are ignored by exec. An
            // exception here fails the test, though the server is still stopped.
            String cmds = System.getProperty("app.commands", "tree");
            for (String c : cmds.split(";")) exec(c.trim());
            if (Boolean.getBoolean("app.interactive")) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("> ");
                System.out.flush();
                // Reading ends at end of input or at "quit". An error is printed and the prompt
                // returns, so one bad command does not end the session.
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().equals("quit")) break;
                    try {
                        exec(line.trim());
                    } catch (Exception e) {
                        System.out.println("error: " + e);
                    }
                    System.out.print("> ");
                    System.out.flush();
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The top activity's latest showing dialog, or null. */
    private Dialog dialog() {
        // Walks from the newest dialog back and unwraps ContextWrappers until reaching an
        // Activity, so only dialogs owned by the top activity count. Dismissed dialogs stay in the
        // list, hence the isShowing check.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private View window() {
        Dialog d = dialog();
        // While a dialog shows, commands act on its window, as if it covered the activity below.
        return (d != null ? d.getWindow() : top().getWindow()).getDecorView();
    }

    /** Lets the main looper and the app's background requests run, following new activities. */
    private void settle(long ms) throws InterruptedException {
        // Steps of 50 ms: idle the looper, follow navigation, then sleep in real time so
        // background threads can post results. settle(800) runs 16 steps plus a final pass.
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper();
            follow();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        follow();
        // A new toast with the same text as the previous one is not printed again.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
    }

    private void follow() {
        // At most one started service is handled per call. It gets create and startCommand(0, 1),
        // and is not destroyed here.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && service.getComponent() != null) {
            try {
                Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
                System.out.println("service " + cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("no service " + service.getComponent());
            }
        }
        Activity a = top();
        Intent next = shadowOf(a).getNextStartedActivity();
        // An intent without a component is only printed, not resolved.
        if (next != null && next.getComponent() == null) System.out.println("outside the app: " + next.toUri(0));
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> task = null;
                try {
                    // A launch-mode lookup that fails leaves a normal launch. Iteration runs from
                    // the top down, so task ends as the deepest live match.
                    if (a.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                        for (ActivityController<? extends Activity> c : stack) {
                            if (c.get().getClass() == cls && !c.get().isFinishing()) task = c;
                        }
                    }
                } catch (Exception notInManifest) {
                }
                if (task != null) { // singleTask: clear the activities above it and hand it the intent
                    // Only the first popped entry was resumed and needs pause and stop; deeper
                    // ones are only destroyed. If the target is the top itself, the loop does not
                    // run: it is paused rather than restarted, then given onNewIntent and resumed.
                    for (boolean resumed = true; stack.peek() != task; resumed = false) {
                        ActivityController<? extends Activity> above = stack.pop();
                        if (resumed) above.pause().stop();
                        above.destroy();
                    }
                    if (a == task.get()) task.pause();
                    else task.restart();
                    task.newIntent(next).resume();
                    System.out.println("new intent to " + cls.getSimpleName());
                    return;
                }
                // A normal launch keeps the current activity stopped below the new one, or
                // destroys it if it already called finish(). Only one started activity is handled
                // per call; later ones are picked up by the next follow.
                ActivityController<? extends Activity> current = stack.pop();
                if (a.isFinishing()) current.pause().stop().destroy();
                else stack.push(current.pause().stop());
                stack.push(Robolectric.buildActivity(cls, next).setup());
                System.out.println("started " + cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + next.getComponent());
            }
        }
        // The bottom activity is kept even when finishing, so top() stays valid. The result is
        // read before destroy and is delivered only if the previous activity has a pending
        // startActivityForResult intent, which getNextStartedActivityForResult consumes.
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            int code = shadowOf(done.get()).getResultCode();
            Intent data = shadowOf(done.get()).getResultIntent();
            done.pause().stop().destroy();
            Activity prev = top();
            Intent started = shadowOf(prev).peekNextStartedActivityForResult() == null ? null : shadowOf(prev).getNextStartedActivityForResult().intent;
            if (started != null) shadowOf(prev).receiveResult(started, code, data);
            stack.peek().restart().resume();
            System.out.println("back to " + prev.getClass().getSimpleName());
        }
    }

    private View find(String name) {
        // Looks up the name as an id in the app package, then in the library's package. The text
        // search runs only when neither defines the id, so a defined id whose view is absent gives
        // null.
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        if (id == 0) id = top().getResources().getIdentifier(name, "id", "com.qmuiteam.qmui");
        return id != 0 ? window().findViewById(id) : byText(window(), name);
    }

    /** A view showing exactly this text (dialog buttons carry no id). */
    private View byText(View v, String text) {
        // Depth-first in child order with an exact, case-sensitive match, so the first matching
        // view wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void exec(String c) throws Exception {
        if (c.isEmpty()) return;
        // At most three parts, so the TEXT of "type ID TEXT" keeps its spaces; tap and drag split
        // again fully.
        String[] p = c.split("\\s+", 3);
        switch (p[0]) {
            case "tree":
                System.out.println("[" + top().getClass().getSimpleName() + "]");
                dump(window(), "");
                break;
            case "click": {
                View v = find(p[1]);
                System.out.println(v == null ? "no view " + p[1] : !v.isEnabled() ? "disabled " + p[1] : "click " + p[1] + " -> " + v.performClick());
                break;
            }
            case "tap":
            case "drag": {
                // Exactly three tokens make a tap: zero moves at one point. Any other count is a
                // 12-move drag, and missing numbers stay 0. "drag 100 500 100 100" moves up 400
                // px.
                String[] q = c.split("\\s+");
                float[] f = new float[4];
                for (int i = 1; i < q.length && i < 5; i++) f[i - 1] = Float.parseFloat(q[i]);
                if (q.length == 3) gesture(f[0], f[1], f[0], f[1], 0);
                else gesture(f[0], f[1], f[2], f[3], 12);
                break;
            }
            case "select": { // opens the spinner's drop-down and taps item N
                View v = find(p[1]);
                if (!(v instanceof Spinner) || !v.isEnabled() || !v.performClick()) {
                    System.out.println("no enabled spinner " + p[1]);
                    break;
                }
                ShadowLooper.idleMainLooper();
                Object list = null; // the drop-down list popup (AppCompatSpinner's or the platform's)
                // mPopup is searched up the class hierarchy, because either the support spinner or
                // the platform Spinner declares it.
                for (Class<?> k = v.getClass(); list == null && k != View.class; k = k.getSuperclass()) {
                    try {
                        Field f = k.getDeclaredField("mPopup");
                        f.setAccessible(true);
                        list = f.get(v);
                    } catch (NoSuchFieldException ignored) {
                    }
                }
                int n = Integer.parseInt(p[2]);
                // N is zero-based, so "select ID 2" taps the third item; only the upper bound is
                // checked against getCount.
                boolean picked = list != null && n < ((Spinner) v).getCount()
                        && (Boolean) list.getClass().getMethod("performItemClick", int.class).invoke(list, n);
                System.out.println(picked ? "select " + p[1] + " " + ((Spinner) v).getItemAtPosition(n) : "no item " + p[2]);
                break;
            }
            case "date": { // as the picker's wheels set to that day
                View v = find(p[1]);
                String[] d = p.length > 2 ? p[2].split("-") : new String[0];
                if (!(v instanceof DateTimePickerView) || d.length != 3) {
                    System.out.println("no date picker " + p[1] + " or no YYYY-MM-DD");
                    break;
                }
                // Calendar.getInstance keeps the current time of day, and months start at 0, so a
                // month field of 03 becomes 2.
                Calendar day = Calendar.getInstance();
                day.set(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                ((DateTimePickerView) v).setSelectedDate(day);
                // The picker's date is read back with %tF, so the output shows what it actually
                // holds.
                System.out.printf("date %s %tF%n", p[1], ((DateTimePickerView) v).getSelectedDate());
                break;
            }
            case "photo": { // the selector's gallery screen hands back the picked (and compressed) image
                File f = new File(p[1]);
                // The listener is static state set while a selector is open. Clearing it
                // afterwards makes a second photo without reopening the selector print the
                // refusal.
                if (PictureSelectionConfig.listener == null || !f.isFile()) {
                    System.out.println("no picture selector open, or no file " + f);
                    break;
                }
                LocalMedia m = new LocalMedia();
                m.setPath(f.getAbsolutePath());
                m.setCompressPath(f.getAbsolutePath());
                m.setCompressed(true);
                m.setMimeType("image/jpeg");
                PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
                PictureSelectionConfig.listener = null;
                // Finishing the selector's own screen lets the next follow pop back to the caller.
                if (top().getClass().getName().startsWith("com.luck.picture")) top().finish();
                System.out.println("photo " + f);
                break;
            }
            case "notifications":
                // Title and text come from the notification's standard extras keys.
                for (StatusBarNotification n : nm().getActiveNotifications()) {
                    System.out.println("notification " + n.getId() + " " + n.getNotification().extras.getCharSequence("android.title")
                            + ": " + n.getNotification().extras.getCharSequence("android.text"));
                }
                break;
            case "notification": { // a tap on it in the shade
                StatusBarNotification tapped = null;
                // If several notifications share the id, the last wins. send() fires the
                // PendingIntent, and any activity it starts is picked up by the following settle.
                for (StatusBarNotification n : nm().getActiveNotifications()) if (String.valueOf(n.getId()).equals(p[1])) tapped = n;
                if (tapped == null || tapped.getNotification().contentIntent == null) System.out.println("no notification " + p[1] + " to tap");
                else tapped.getNotification().contentIntent.send();
                break;
            }
            case "type": {
                View v = find(p[1]);
                // setText sends no key events, and a missing TEXT clears the field.
                if (v instanceof EditText) ((EditText) v).setText(p.length > 2 ? p[2] : "");
                else System.out.println("no field " + p[1]);
                break;
            }
            case "back":
                // A showing dialog receives back first, as on a device.
                if (dialog() != null) dialog().onBackPressed();
                else top().onBackPressed();
                break;
            case "wait": // looper time and real time (the app's Rx timers run on real threads)
                // Advances looper time and real time in chunks of up to 100 ms, so "wait 250" runs
                // 100, 100, 50. The usual settle(800) still follows.
                for (long left = Long.parseLong(p[1]); left > 0; left -= 100) {
                    ShadowLooper.idleMainLooper(Math.min(left, 100), TimeUnit.MILLISECONDS);
                    follow();
                    Thread.sleep(Math.min(left, 100));
                }
                break;
            case "loc":
                // Only stores LAT,LNG in the system property amap.location for code that reads it.
                System.setProperty("amap.location", p[1]);
                break;
            case "shot": {
                View v = window();
                // The bitmap matches the current window's size. The default path's parent
                // directories are created, and the quality 100 has no effect on lossless PNG.
                Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                v.draw(new Canvas(b));
                File f = new File(p.length > 1 ? p[1] : "target/screenshots/shot.png");
                f.getAbsoluteFile().getParentFile().mkdirs();
                try (FileOutputStream o = new FileOutputStream(f)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                System.out.println("wrote " + f.getAbsolutePath());
                break;
            }
            default:
                System.out.println("commands: tree | click ID-or-TEXT | tap X Y | drag X1 Y1 X2 Y2 | type ID TEXT | select ID N"
                        + " | date ID YYYY-MM-DD | photo FILE | back | wait MS | loc LAT,LNG | notifications | notification ID | shot FILE.png | quit");
        }
        settle(800);
    }

    private NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A finger on the top window: down at (x1, y1), `moves` moves 16 ms apart to (x2, y2), up there. */
    private void gesture(float x1, float y1, float x2, float y2, int moves) {
        View w = window();
        // Every event of one gesture shares this down time, which the platform uses to tie them
        // together.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // k runs from 0 to 1: with 12 moves, event 6 is halfway, and the UP at event 13 uses k
            // = 1. With 0 moves, DOWN and UP both land at the start point.
            float k = moves == 0 ? 0 : Math.min(i, moves) / (float) moves;
            MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x1 + (x2 - x1) * k, y1 + (y2 - y1) * k, 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            w.dispatchTouchEvent(e);
            e.recycle();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // the platform draws a second of frames; what settles after a finger (a pull layout) runs in draw
        Bitmap frame = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a reused offscreen bitmap runs the window's draw pass between 16 ms looper
        // steps, about 60 frames.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            w.draw(new Canvas(frame));
        }
    }

    private void dump(View v, String indent) throws Exception {
        // Invisible or gone views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Ids that are not resource entries make the lookup throw; those views are printed
            // without an id.
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView && ((TextView) v).length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Bounds are printed as [left,top][right,bottom] in window coordinates, so they can be
        // used directly with tap.
        System.out.println(indent + v.getClass().getSimpleName() + id + text + " [" + at[0] + "," + at[1] + "][" + (at[0] + v.getWidth())
                + "," + (at[1] + v.getHeight()) + "]" + (v.isEnabled() ? "" : " disabled"));
        AMap map = v instanceof MapView ? ((MapView) v).getMap() : v instanceof TextureMapView ? ((TextureMapView) v).getMap() : null;
        if (map != null) { // where to tap each marker: the middle of its icon, which sits above its point
            // toScreen is a private static method called through reflection; it turns a position
            // into pixels within the map view for the current camera and view size.
            Method toScreen = AMap.class.getDeclaredMethod("toScreen", LatLng.class, CameraPosition.class, int.class, int.class);
            toScreen.setAccessible(true);
            for (Marker m : map.getMarkers()) {
                if (!m.isVisible() || m.getPosition() == null) continue;
                PointF pt = (PointF) toScreen.invoke(null, m.getPosition(), map.getCameraPosition(), v.getWidth(), v.getHeight());
                // For a 40 px icon whose point maps to y 300, the printed tap is at y 280 plus the
                // map's top offset.
                float up = m.getIcon() != null ? m.getIcon().getHeight() / 2f : 0;
                System.out.println(indent + "  marker " + m.getPosition().latitude + "," + m.getPosition().longitude + " tap "
                        + Math.round(at[0] + pt.x) + " " + Math.round(at[1] + pt.y - up) + (m.isClickable() ? "" : " (not clickable)"));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Each level of depth adds two spaces of indent.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
