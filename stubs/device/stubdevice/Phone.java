/*
 * Stand-in for the phone: runs the app in Robolectric from its launcher activity, the way a user
 * does, and reads commands on standard input, one a line:
 *   screen               print the current activity (or dialog), its texts and view ids, the last toast
 *   tap ID|TEXT          click the view with that id name, or the first one showing that text
 *                        (in a list, that item is picked)
 *   type ID TEXT         type text into a field
 *   item ID N            pick item N (from 0) of a list
 *   back                 press back
 *   wait MS              let background calls finish for that long (the app's clock runs along)
 *   shot FILE.png        save a screenshot
 *   quit
 * It follows the activities the app starts (and hands results back) and the dialogs it shows.
 * Not a test: surefire skips it; the README shows how to run it.
 */
package stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> started = new LinkedList<>(); // holds nulls

    @Test
    public void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setClassName("com.quadevio.guanjiaxiaomei", "com.quadevio.guanjiaxiaomei.ui.home.SplashActivity");
        open(launch, null);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "screen": print(); break;
                    case "tap": click(find(root(), w.length > 2 ? w[1] + " " + w[2] : w[1])); break;
                    case "type": ((EditText) find(root(), w[1])).setText(w.length > 2 ? w[2] : ""); break;
                    case "item": pick(find(root(), w[1]), Integer.parseInt(w[2])); break;
                    case "back": back(); break;
                    case "wait": settle(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("? " + line);
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(300);
            System.out.println("> " + (stack.isEmpty() ? "(closed)" : current().getClass().getName()));
            if (stack.isEmpty()) {
                return;
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    private void open(Intent intent, ShadowActivity.IntentForResult forResult) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        started.push(forResult);
    }

    /** Idles the main looper for a while so background calls can come back, then follows the app. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's clock runs too
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(current()).getNextStartedActivityForResult();
        if (next != null && next.intent.getComponent() != null) {
            if (current().isFinishing()) { // it handed over to the next screen
                stack.pop().pause().stop().destroy();
                started.pop();
            }
            open(next.intent, next.requestCode >= 0 ? next : null);
            settle(200);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            closeTop();
        }
    }

    private void closeTop() {
        ActivityController<? extends Activity> top = stack.pop();
        ShadowActivity.IntentForResult forResult = started.pop();
        ShadowActivity child = shadowOf(top.get());
        top.pause().stop().destroy();
        if (!stack.isEmpty()) {
            if (forResult != null) {
                shadowOf(current()).receiveResult(forResult.intent, child.getResultCode(), child.getResultIntent());
            }
            stack.peek().restart().resume();
        }
    }

    private void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else {
            current().onBackPressed();
        }
    }

    private View find(View v, String key) {
        View found = search(v, key);
        if (found == null) {
            throw new IllegalArgumentException("no view " + key);
        }
        return found;
    }

    private View search(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(idName(v)) || v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))) {
            return v instanceof TextView && !v.isClickable() && v.getParent() instanceof View
                    && ((View) v.getParent()).isClickable() && !key.equals(idName(v)) ? (View) v.getParent() : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = search(((ViewGroup) v).getChildAt(i), key);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the list item it is in (lists take item clicks, not view clicks). */
    private void click(View v) {
        for (View child = v; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int n = list.getPositionForView(child);
                list.performItemClick(child, n, list.getAdapter().getItemId(n));
                return;
            }
        }
        v.performClick();
    }

    private void pick(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(n - a.getFirstVisiblePosition());
            a.performItemClick(child, n, a.getAdapter().getItemId(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else if (list instanceof ViewGroup) {
            ((ViewGroup) list).getChildAt(n).performClick();
        }
    }

    private void print() {
        Dialog d = dialog();
        System.out.println("== " + current().getClass().getName() + (d != null ? " [dialog]" : ""));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        dump(root(), "");
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).replace('\n', ' ') : "";
        if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) {
            text = "(" + ((EditText) v).getHint() + ")";
        }
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
                    + (text.isEmpty() ? "" : " \"" + text + "\""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
