/*
 * The phone that the start command runs the app on: a stand-in for the device's screen, touch and
 * clock, built on Robolectric (the app's host here). Not a test and not part of the app.
 *
 * It starts the manifest's Application and launcher activity on a 1280x720 landscape screen, then
 * reads one user action a line from standard input:
 *   wait MS          MS milliseconds pass (the main looper and the app's Timer threads run)
 *   tap ID [N]       tap the N-th shown view with that id, in the showing dialog or the top screen
 *   back             the back key
 *   grant | deny     answer the permission prompt
 *   pick FILE        pick that image in the picker the app opened
 *   install PACKAGE  the phone gets an app of that package that takes text shares
 *   text ID [N]      print that view's text
 *   swipe ID up|down a finger drags across that view, so a list scrolls up or down
 * After each line it prints the top screen, the showing dialog, new toasts and intents that leave
 * the app, and writes a picture of the screen to target/screens/NNN.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    private static final int WIDTH = 1280, HEIGHT = 720;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int screens, toasts;
    private ShadowActivity.PermissionsRequest answered;
    private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    private final Canvas canvas = new Canvas(screen);

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the app stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            String invalid = act(words);
            if (invalid != null) {
                System.out.println("  invalid line, skipped: " + invalid);
                continue;
            }
            settle();
            report();
        }
    }

    /** Carries out one line; returns why it is invalid, or null. */
    private String act(String[] words) throws Exception {
        String arg = words.length > 1 ? words[1] : null;
        int nth = words.length > 2 && words[2].matches("\\d+") ? Integer.parseInt(words[2]) : 1;
        switch (words[0]) {
            case "wait":
                if (arg == null || !arg.matches("\\d+")) return "wait needs milliseconds";
                pass(Long.parseLong(arg));
                return null;
            case "tap":
                if (arg == null) return "tap needs a view id";
                View view = find(arg, nth, true);
                if (view == null) return null;
                if (!view.isEnabled()) {
                    System.out.println("  " + arg + " is disabled: the tap does nothing");
                    return null;
                }
                tap(view);
                return null;
            case "text":
                if (arg == null) return "text needs a view id";
                View textView = find(arg, nth, false);
                if (textView != null) {
                    System.out.println("  " + arg + ": " + (textView instanceof TextView
                            ? "\"" + ((TextView) textView).getText() + "\"" : "(no text: " + textView.getClass().getSimpleName() + ")"));
                }
                return null;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                return null;
            case "grant":
            case "deny":
                answer(words[0].equals("grant"));
                return null;
            case "swipe":
                if (arg == null || words.length < 3 || !words[2].matches("up|down")) return "swipe needs a view id and up or down";
                View list = find(arg, 1, true);
                if (list != null) swipe(list, words[2].equals("up"));
                return null;
            case "pick":
                if (arg == null) return "pick needs a file";
                pick(new File(line(words)));
                return null;
            case "install":
                if (arg == null) return "install needs a package";
                install(arg);
                return null;
            default:
                return "unknown action " + words[0];
        }
    }

    private static String line(String[] words) {
        return String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length));
    }

    /** Lets ms pass in steps, with real time for the app's Timer threads. */
    private void pass(long ms) throws Exception {
        for (long done = 0; done < ms; ) {
            long step = Math.min(50, ms - done);
            Thread.sleep(step);
            frame(step);
            done += step;
            settle();
        }
    }

    /** ms pass on the main looper, then the screen draws a frame, which moves view animations on. */
    private void frame(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        draw();
    }

    private void draw() {
        screen.eraseColor(0);
        drawWindow(top().getWindow().getDecorView(), canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View root = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((WIDTH - root.getWidth()) / 2f, (HEIGHT - root.getHeight()) / 2f);
            drawWindow(root, canvas);
            canvas.restore();
        }
    }

    private static void drawWindow(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attachInfo != null && root.getWidth() > 0) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && activityOf(shown.get(i).getContext()) == top()) return shown.get(i);
        }
        return null;
    }

    /** The activity a dialog was built on, under the theme wrappers of its context. */
    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private View screenRoot() {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        if (root.isLayoutRequested() || root.getWidth() == 0) {
            // A window that just opened is laid out by its first frame.
            frame(20);
        }
        return root;
    }

    /** The nth view with that id name, among the shown ones for a tap; says why when there is none. */
    private View find(String name, int nth, boolean shownOnly) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> all = new ArrayList<>();
        collect(screenRoot(), id, all);
        List<View> views = new ArrayList<>();
        for (View view : all) {
            if (!shownOnly || view.isShown()) views.add(view);
        }
        if (views.size() >= nth && nth > 0) return views.get(nth - 1);
        System.out.println("  " + name + (all.size() >= nth ? " is hidden: nothing to tap" : " is not on the screen"));
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (id != 0 && view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** A finger down and up at the view's centre, given to the window as the screen would; it takes 120 ms. */
    private void tap(View view) {
        // The finger lands after the next frame, once a screen that just opened is laid out.
        frame(20);
        View root = view.getRootView();
        float[] point = uncoveredPoint(view);
        float x = point[0], y = point[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        frame(50);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The click runs after the next frame, as the view tree waits for it.
        frame(50);
    }

    /** A finger dragged along the middle of the view, up or down by most of its height, in eight moves. */
    private void swipe(View view, boolean up) {
        frame(20);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, span = view.getHeight() * 0.8f;
        float from = at[1] + (up ? view.getHeight() * 0.9f : view.getHeight() * 0.1f);
        long start = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0);
        root.dispatchTouchEvent(down);
        down.recycle();
        float y = from;
        for (int i = 1; i <= 8; i++) {
            frame(20);
            y = from + (up ? -span : span) * i / 8;
            MotionEvent move = MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0);
            root.dispatchTouchEvent(move);
            move.recycle();
        }
        MotionEvent lift = MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(lift);
        lift.recycle();
        frame(50);
    }

    /** The point nearest the view's centre that no later sibling covers, as in a fanned hand of cards. */
    private static float[] uncoveredPoint(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float centre = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        List<Rect> over = new ArrayList<>();
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int[] origin = new int[2];
            parent.getLocationInWindow(origin);
            for (int i = parent.indexOfChild(view) + 1; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).getVisibility() == View.VISIBLE) {
                    Rect rect = new Rect();
                    parent.getChildAt(i).getHitRect(rect);
                    rect.offset(origin[0], origin[1]);
                    over.add(rect);
                }
            }
        }
        for (int dx = 0; dx <= view.getWidth() / 2; dx += 4) {
            for (float x : new float[]{centre - dx, centre + dx}) {
                boolean covered = false;
                for (Rect rect : over) covered |= rect.contains((int) x, (int) y);
                if (!covered) return new float[]{x, y};
            }
        }
        return new float[]{centre, y};
    }

    private void answer(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answered) {
            System.out.println("  no permission prompt is open");
            return;
        }
        answered = request;
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            if (grant) shadowOf(app).grantPermissions(asked[i]);
            else shadowOf(app).denyPermissions(asked[i]);
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    private void pick(File file) {
        Activity activity = top();
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (!ownPackage(request.intent)) {
                shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
                return;
            }
        }
        System.out.println("  no picker is open");
    }

    private void install(String packageName) {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    private boolean ownPackage(Intent intent) {
        return intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName());
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
    }

    /** Starts what the app started, removes what finished, until nothing more happens now. */
    private void settle() throws ClassNotFoundException {
        for (boolean changed = true; changed; ) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                if (ownPackage(intent)) open(intent);
                else System.out.println("  leaves the app: " + describe(intent));
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    if (wasTop) controller.pause();
                    if (!controller.get().isDestroyed()) controller.stop().destroy();
                    stack.remove(i);
                    changed = true;
                    if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                }
            }
            if (stack.isEmpty()) {
                System.out.println("  the app has closed");
                System.exit(0);
            }
        }
    }

    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = "action=" + intent.getAction() + " data=" + intent.getData() + " package=" + intent.getPackage()
                + " text=" + intent.getStringExtra(Intent.EXTRA_TEXT);
        return inner == null ? text : text + " [" + describe(inner) + "]";
    }

    private void report() throws Exception {
        System.out.println("  screen: " + top().getClass().getSimpleName());
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + idNames(dialog.getWindow().getDecorView(), new StringBuilder()).toString().trim());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenRoot();
        draw();
        File file = new File(String.format("target/screens/%03d.png", screens++));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + file.getPath());
    }

    private StringBuilder idNames(View view, StringBuilder names) {
        if (view.getId() > 0 && view.isShown() && (view.getId() >>> 24) == 0x7f) {
            names.append(' ').append(app.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) idNames(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }
}
