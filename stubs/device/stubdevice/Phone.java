/*
 * Stand-in for the phone: runs the app in Robolectric from its launcher activity, the way a user
 * does, on a tall screen (360×2000 dp, every row laid out), and reads commands on standard input,
 * one a line. KEY is a view's id name, its text, its hint or a link's text in it; KEY#N takes the
 * Nth such view (from 1). All act on the top window: the activity, a dialog or a popup.
 *   screen               print the top window's texts and view ids, the last toast, what the phone
 *                        itself shows (permission prompt, camera, notifications, SMS)
 *   tap KEY              click it, or its nearest clickable parent (in a list, that item is picked)
 *   type KEY TEXT        type text into a field
 *   key KEY              press the keyboard's action key (search, done …) in that field
 *   touch KEY X,Y [X2,Y2] touch the view at a point (fractions of its size), or drag to a second
 *                        point (rating bars, wheels, swipe menus, scrolling)
 *   item KEY N           pick item N (from 0) of a list
 *   allow | deny         answer the permission prompt
 *   camera [TEXT|#RGB]   point the camera at a QR code of TEXT (or at a scene, of that colour): the scanner sees it,
 *                        or the photo the app asked for is taken, else it goes to the album
 *   push JSON | push open  the push service delivers a notification ({"title","summary", extras…},
 *                        an object extra is sent as its JSON text), or the user opens the last one
 *   net off|wifi|mobile  the network
 *   steps N              walk N steps (the step sensor)
 *   back                 press back
 *   wait MS              let background calls finish for that long (the app's clock runs along)
 *   shot FILE.png        save a screenshot
 *   quit
 * It follows the activities the app starts (pausing and stopping the one below, handing results
 * back), runs the services it starts or binds, plays sounds silently, has its storage mounted,
 * and receives the SMS the server stand-in sends. Not a test: surefire skips it; see the README.
 */
package stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp", shadows = Phone.Lens.class)
public class Phone {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> started = new LinkedList<>(); // holds nulls
    private ShadowActivity.IntentForResult ask; // the permission prompt or camera app the app opened
    private final Map<ComponentName, Service> services = new HashMap<>();
    private final List<JSONObject> tray = new ArrayList<>();
    private final List<SurfaceHolder> surfaces = new ArrayList<>();
    private static volatile boolean offline;
    private int steps;
    private int shots;
    private Application app;
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        for (String p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            // Android grants normal permissions at install and asks for dangerous ones by their
            // protection level. This stub goes by name instead, so a dangerous permission matching
            // none of these words is granted without a prompt.
            if (!p.matches(".*(CAMERA|STORAGE|LOCATION|PHONE|SMS|CONTACTS|CALENDAR|AUDIO|SENSORS|RECOGNITION).*")) {
                shadowOf(app).grantPermissions(p); // granted at install; the others are asked at run time
            }
        }
        ProxySelector.setDefault(new ProxySelector() { // no network: no connection gets through
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(offline ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.setClassName("com.quadevio.guanjiaxiaomei", "com.quadevio.guanjiaxiaomei.ui.home.SplashActivity");
        open(launch, null, false);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "screen": print(); break;
                    case "tap": tap(w.length > 2 ? w[1] + " " + w[2] : w[1]); break;
                    case "type": type((EditText) find(w[1]), w.length > 2 ? w[2] : ""); break;
                    case "key": key((TextView) find(w[1])); break;
                    case "touch": touch(find(w[1]), w[2].split("\\s+")); break;
                    case "item": pick(find(w[1]), Integer.parseInt(w[2])); break;
                    case "allow": case "deny": answer(w[0].equals("allow")); break;
                    case "camera": camera(w.length > 1 ? line.trim().substring(7) : null); break;
                    case "push": push(line.trim().substring(5)); break;
                    case "net": net(w[1]); break;
                    case "steps": walk(Integer.parseInt(w[1])); break;
                    case "back": back(); break;
                    case "wait": settle(Long.parseLong(w[1])); break;
                    case "shot": shot(w[1]); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("? " + line);
                }
                settle(300);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            System.out.println("> " + (stack.isEmpty() ? "(closed)" : current().getClass().getName()));
            if (stack.isEmpty()) {
                return;
            }
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    /** The top window of the current activity: its last dialog or popup still shown, else the activity. */
    private View root() {
        View top = current().getWindow().getDecorView();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context c = w.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == current() && w.getVisibility() == View.VISIBLE) {
                top = w;
            }
        }
        return top;
    }

    private void open(Intent intent, ShadowActivity.IntentForResult forResult, boolean cover) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (cover) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        started.push(forResult);
    }

    /** Idles the main looper for a while so background calls can come back, then follows the app. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the app's clock runs too
            Thread.sleep(20);
            View root = stack.isEmpty() ? null : root();
            if (root != null && root.isDirty() && root.getWidth() > 0) { // the display draws the next frame
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        } while (System.currentTimeMillis() < end);
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            startService(s);
        }
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            Service service = services.remove(s.getComponent());
            if (service != null && service != bound(s.getComponent())) {
                service.onDestroy();
            }
        }
        for (ShadowActivity.IntentForResult next; !stack.isEmpty() && (next = shadowOf(current()).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                outside(next);
                continue;
            }
            boolean handover = current().isFinishing();
            if (handover) { // it handed over to the next screen
                stack.pop().pause().stop().destroy();
                started.pop();
            }
            open(next.intent, next.requestCode >= 0 ? next : null, !handover);
            settle(200);
        }
        while (!stack.isEmpty() && current().isFinishing()) {
            closeTop();
        }
    }

    /** An activity outside the app: the permission prompt and the camera wait for the user; others are shown. */
    private void outside(ShadowActivity.IntentForResult next) {
        String action = String.valueOf(next.intent.getAction());
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS) || action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
            ask = next;
            stack.peek().pause();
        } else {
            System.out.println("started outside the app: " + next.intent + " " + next.intent.getExtras());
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

    /** Hands the answer of the permission prompt or the camera back to the activity that asked. */
    private void reply(int resultCode, Intent data) {
        shadowOf(current()).receiveResult(ask.intent, resultCode, data);
        ask = null;
        stack.peek().resume();
    }

    private void answer(boolean allow) {
        if (ask == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.intent.getAction())) {
            throw new IllegalStateException("no permission prompt");
        }
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(names);
        }
        reply(Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** A service the app started: the one already bound, else a new one; it gets the start command. */
    private void startService(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        Service service = services.get(c);
        if (service == null) {
            service = bound(c);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(c.getClassName()).asSubclass(Service.class), intent).create().get();
            }
            services.put(c, service);
        }
        // On Android each start gets a new, rising start id. Here every start gets 1, so a service
        // comparing start ids sees all starts as the same one.
        service.onStartCommand(intent, 0, 1);
    }

    /** The instance Robolectric's real bound services made for a bindService, if any. */
    private Service bound(ComponentName c) throws Exception {
        Object real = field(Shadow.extract(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), ShadowInstrumentation.class, "realBoundServices");
        Object record = ((Map<?, ?>) field(real, real.getClass(), "records")).get(c);
        return record == null ? null : (Service) field(record, record.getClass(), "service");
    }

    private static Object field(Object o, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private void back() {
        View root = root();
        if (ask != null) { // closes the prompt (a denial) or the camera app
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.intent.getAction())) {
                reply(Activity.RESULT_CANCELED, null);
            } else {
                answer(false);
            }
        } else if (root == current().getWindow().getDecorView()) {
            current().onBackPressed();
        } else {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
    }

    private View find(String key) {
        Matcher m = Pattern.compile("(.+)#(\\d+)").matcher(key);
        List<View> found = new ArrayList<>();
        search(root(), m.matches() ? m.group(1) : key, found);
        int n = m.matches() ? Integer.parseInt(m.group(2)) : 1;
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + key);
        }
        return found.get(n - 1);
    }

    private void search(View v, String key, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (key.equals(idName(v)) || v instanceof TextView && (key.equals(String.valueOf(((TextView) v).getText()))
                || key.equals(String.valueOf(((TextView) v).getHint())) || link((TextView) v, key) != null)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                search(((ViewGroup) v).getChildAt(i), key, found);
            }
        }
    }

    private ClickableSpan link(TextView v, String key) {
        if (v.getText() instanceof Spanned) {
            Spanned s = (Spanned) v.getText();
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (key.equals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString())) {
                    return span;
                }
            }
        }
        return null;
    }

    /** Clicks a link, the view or its nearest clickable parent, or the list item it is in (lists take item clicks). */
    private void tap(String key) {
        View v = find(key);
        ClickableSpan span = v instanceof TextView ? link((TextView) v, key.replaceFirst("#\\d+$", "")) : null;
        if (span != null) {
            span.onClick(v);
            return;
        }
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = v;
        }
        for (View child = target; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int n = list.getPositionForView(child);
                list.performItemClick(child, n, list.getAdapter().getItemId(n));
                return;
            }
        }
        target.performClick();
    }

    /** Focuses the field, as the user's tap on it does, then types the text into it. */
    private void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    private void key(TextView field) {
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_DONE : action);
    }

    /** Touches the view through its window: down at the first point, moves to the second, up. */
    private void touch(View v, String[] points) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float[] from = point(v, at, points[0]);
        float[] to = points.length > 1 ? point(v, at, points[1]) : from;
        long down = SystemClock.uptimeMillis();
        View root = v.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    private float[] point(View v, int[] at, String xy) {
        String[] p = xy.split(",");
        return new float[]{at[0] + Float.parseFloat(p[0]) * v.getWidth(), at[1] + Float.parseFloat(p[1]) * v.getHeight()};
    }

    private void pick(View list, int n) throws Exception {
        if (list instanceof ListView) {
            ((ListView) list).setSelection(n); // scrolls it into view
            settle(100);
        }
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(n - a.getFirstVisiblePosition());
            a.performItemClick(child, n, a.getAdapter().getItemId(n));
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(n);
            settle(100);
            r.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else if (list instanceof ViewGroup) {
            ((ViewGroup) list).getChildAt(n).performClick();
        }
    }

    /**
     * The camera sees a QR code of the text (or a plain scene, each shot another colour): it takes the
     * photo the app asked for into its output, else feeds the preview the app runs, else adds a photo
     * to the album.
     */
    private void camera(String text) throws Exception {
        if (ask != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.intent.getAction())) {
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) ask.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                photo(text).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            reply(Activity.RESULT_OK, new Intent());
            return;
        }
        for (View v : all(root(), new ArrayList<View>())) { // the window gives its surface views their surfaces
            SurfaceHolder holder = v instanceof SurfaceView ? ((SurfaceView) v).getHolder() : null;
            if (holder != null && !surfaces.contains(holder)) {
                surfaces.add(holder);
                for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                    cb.surfaceCreated(holder);
                    cb.surfaceChanged(holder, 0, v.getWidth(), v.getHeight());
                }
            }
        }
        if (Lens.last != null && shadowOf(Lens.last).isPreviewing()) {
            Camera.Size size = Lens.last.getParameters().getPreviewSize();
            int[] px = pixels(text, size.width, size.height);
            // A real preview frame carries the scene's colours, but this one is grey. The Y plane
            // takes each pixel's green value, and the chroma bytes stay at the neutral 128. A
            // 640×480 preview gives 307200 Y bytes and 460800 bytes in all.
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            java.util.Arrays.fill(nv21, (byte) 128);
            for (int i = 0; i < px.length; i++) {
                nv21[i] = (byte) Color.green(px[i]);
            }
            shadowOf(Lens.last).invokePreviewCallback(nv21);
            return;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_" + shots + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo(text).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Album.photos.add(0, file.getPath());
        System.out.println("photo saved to the album: " + file);
    }

    private Bitmap photo(String text) throws Exception {
        return Bitmap.createBitmap(pixels(text, 480, 640), 480, 640, Bitmap.Config.ARGB_8888);
    }

    private int[] pixels(String text, int w, int h) throws Exception {
        int[] px = new int[w * h];
        boolean scene = text == null || text.startsWith("#"); // "#rrggbb": a scene of that colour (a face)
        java.util.Arrays.fill(px, text == null ? Color.HSVToColor(new float[]{(shots * 47) % 360, 0.4f, 0.9f})
                : scene ? Color.parseColor(text) : Color.WHITE);
        shots++;
        if (!scene) {
            int s = Math.min(w, h);
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, s, s,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")); // as the app's scanner decodes
            for (int y = 0; y < s; y++) {
                for (int x = 0; x < s; x++) {
                    px[(y + (h - s) / 2) * w + x + (w - s) / 2] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
        }
        return px;
    }

    private List<View> all(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** The push service delivers a notification to the app, or the user opens the last one shown. */
    private void push(String arg) throws Exception {
        CloudPushService push = PushServiceFactory.getCloudPushService();
        if (arg.equals("open")) {
            JSONObject n = tray.remove(tray.size() - 1);
            push.deliverNotificationOpened(n.optString("title"), n.optString("summary"), new JSONObject(extras(n)).toString());
            return;
        }
        JSONObject n = new JSONObject(arg);
        if (push.deliverNotification(n.optString("title"), n.optString("summary"), extras(n))) {
            tray.add(n);
        }
    }

    /** The keys besides title and summary; an object is given as its JSON text. */
    private Map<String, String> extras(JSONObject n) throws Exception {
        Map<String, String> extras = new HashMap<>();
        for (Iterator<String> keys = n.keys(); keys.hasNext(); ) {
            String k = keys.next();
            if (!k.equals("title") && !k.equals("summary")) {
                extras.put(k, String.valueOf(n.get(k)));
            }
        }
        return extras;
    }

    private void net(String kind) {
        offline = kind.equals("off");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(offline ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, kind.equals("wifi")
                ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The step counter reports its count (the steps since the phone started) now, then at each step. */
    private void walk(int n) {
        SensorManager sm = app.getSystemService(SensorManager.class);
        Sensor counter = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        for (int i = 0; i <= n; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{steps + i}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        steps += n;
    }

    private void print() throws Exception {
        View root = root();
        System.out.println("== " + current().getClass().getName() + (root == current().getWindow().getDecorView() ? ""
                : root.getClass().getSimpleName().equals("DecorView") ? " [dialog]" : " [popup]"));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        dump(root, "");
        if (ask != null) {
            System.out.println(MediaStore.ACTION_IMAGE_CAPTURE.equals(ask.intent.getAction()) ? "[camera] (camera)"
                    : "[permission] " + String.join(", ", ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)) + " (allow | deny)");
        }
        for (JSONObject n : tray) {
            System.out.println("[notification] " + n.optString("title") + ": " + n.optString("summary"));
        }
        try (InputStream in = new URL(System.getProperty("app.server") + "sms/outbox").openConnection(Proxy.NO_PROXY).getInputStream()) {
            JSONArray sms = new JSONObject(new String(in.readAllBytes(), "UTF-8")).optJSONArray("data");
            for (int i = 0; sms != null && i < sms.length(); i++) {
                System.out.println("[sms] to " + sms.getJSONObject(i).optString("mobile") + ": 验证码 " + sms.getJSONObject(i).optString("code"));
            }
        } catch (IOException e) {
            // no SMS service
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).replace('\n', ' ') : "";
        if (v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null) {
            text = "(" + ((TextView) v).getHint() + ")";
        }
        if (v instanceof CompoundButton && ((CompoundButton) v).isChecked() || v instanceof RatingBar) {
            text += v instanceof RatingBar ? ((RatingBar) v).getRating() + "★" : " ✓";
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

    /** The phone's camera: remembers the one the app opened, so the phone can show it a picture. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera last;

        @Implementation
        protected static Camera open(int id) {
            return last = ShadowCamera.open(id);
        }

        @Implementation
        protected static Camera open() {
            return last = ShadowCamera.open();
        }
    }

    /** The phone's media store: the photos in its album, newest first. */
    public static class Album extends ContentProvider {
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The media store applies the selection, its arguments and the sort order. This query
            // ignores them all and always lists every photo, newest first.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < photos.size(); i++) {
                List<Object> row = new ArrayList<>();
                for (String column : projection) {
                    // Only DATA, BUCKET_DISPLAY_NAME and _ID get values; every other column is
                    // null. Ids count down from the newest: with 3 photos, the newest has _ID 3
                    // and the oldest 1.
                    row.add(column.equals(MediaStore.Images.Media.DATA) ? photos.get(i)
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                            : column.equals(MediaStore.Images.Media._ID) ? (Object) (photos.size() - i) : null);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The media store gives a type per URI, with a directory type for collections. Here
            // every URI gives image/jpeg.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The media store adds a row on insert and returns its URI, and it deletes and updates
            // rows. Here insert gives null, and delete and update change nothing and return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
