package com.weltevik.cameramonitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import com.weltevik.cameramonitor.ui.activity.SplashActivity;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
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

/**
 * Starts the app as the platform would (App.onCreate, then the launcher SplashActivity) under
 * Robolectric, with the backend stand-in on loopback, and lets a person drive it. It is the host's
 * part: it follows started activities, hands results back and shows the top window.
 * -Dapp.session=USERID,RESERVEID,ROLE starts with that session saved, as after a login.
 * Commands (from -Dapp.commands="a;b" and then, with -Dapp.interactive=true, from stdin):
 * tree | click ID-or-TEXT | type ID TEXT | back | wait MS | loc LAT,LNG | shot FILE.png | quit
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppLauncher.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        // prints each request and the SMS codes a user would receive
        System.setProperty("backend.verbose", System.getProperty("backend.verbose", "true"));
        BackendServer server = TestBackend.start();
        System.out.println("backend " + server.baseUrl());
        TestBackend.grantAllPermissions();
        String session = System.getProperty("app.session", "");
        if (!session.isEmpty()) {
            String[] s = session.split(",");
            TestBackend.saveSession(Integer.parseInt(s[0]), Integer.parseInt(s[1]), s[2]);
        }
        try {
            stack.push(Robolectric.buildActivity(SplashActivity.class).setup());
            settle(1500);
            String cmds = System.getProperty("app.commands", "tree");
            for (String c : cmds.split(";")) exec(c.trim());
            if (Boolean.getBoolean("app.interactive")) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                System.out.print("> ");
                System.out.flush();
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

    private View window() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = d == null ? null : d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return d != null && d.isShowing() && c == top() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** Lets the main looper and the app's background requests run, following new activities. */
    private void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            ShadowLooper.idleMainLooper();
            follow();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        follow();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + toast);
        lastToast = toast;
    }

    private void follow() {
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
        if (next != null && next.getComponent() != null) {
            try {
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> current = stack.pop();
                if (a.isFinishing()) current.pause().stop().destroy();
                else stack.push(current.pause().stop());
                stack.push(Robolectric.buildActivity(cls, next).setup());
                System.out.println("started " + cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + next.getComponent());
            }
        }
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
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        if (id == 0) id = top().getResources().getIdentifier(name, "id", "com.qmuiteam.qmui");
        return id != 0 ? window().findViewById(id) : byText(window(), name);
    }

    /** A view showing exactly this text (dialog buttons carry no id). */
    private View byText(View v, String text) {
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
        String[] p = c.split("\\s+", 3);
        switch (p[0]) {
            case "tree":
                System.out.println("[" + top().getClass().getSimpleName() + "]");
                dump(window(), "");
                break;
            case "click": {
                View v = find(p[1]);
                System.out.println(v == null ? "no view " + p[1] : "click " + p[1] + " -> " + v.performClick());
                break;
            }
            case "type": {
                View v = find(p[1]);
                if (v instanceof EditText) ((EditText) v).setText(p.length > 2 ? p[2] : "");
                else System.out.println("no field " + p[1]);
                break;
            }
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(p[1]), TimeUnit.MILLISECONDS);
                break;
            case "loc":
                System.setProperty("amap.location", p[1]);
                break;
            case "shot": {
                View v = window();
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
                System.out.println("commands: tree | click ID-or-TEXT | type ID TEXT | back | wait MS | loc LAT,LNG | shot FILE.png | quit");
        }
        settle(800);
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView && ((TextView) v).length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
