package com.dalrizo.facemaskediting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a person would: from the launcher activity that the manifest names, following
 * each screen that a screen starts, with taps and touches on the views.
 */
public class AppDriver {

    /**
     * Kept in start order, so finishAll can end the newest screen first.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Only activities in this app's package count, so the launcher of another installed
        // package can never be picked.
        ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", info);
        return start(info.activityInfo.name, main);
    }

    /** Starts the screen that the given one asked for last, as the system would. */
    public Activity next(Activity from) throws Exception {
        // This takes the intent off the queue, so each started screen is opened once; a second
        // call with nothing new started fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return start(intent.getComponent().getClassName(), intent);
    }

    private Activity start(String className, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        // setup() runs the whole start-up to a resumed, visible screen; idle() then runs what it
        // posted before the screen is handed back.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Delivers what another app (the camera, the gallery) gives back for the last request. */
    public Activity returnResult(Activity from, Intent data) throws Exception {
        // The request is consumed here, so next(from) finds the screen started in answer to the
        // result, not the request itself. The result is always RESULT_OK.
        Intent request = shadowOf(from).getNextStartedActivity();
        assertNotNull("no request", request);
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, data);
        idle();
        return next(from);
    }

    /** From the start: the camera returns the photo, and the editor opens with it. */
    public Activity openEditor(Bitmap photo) throws Exception {
        Activity home = launch();
        tap(home.findViewById(R.id.home_camera));
        // A camera capture returns its thumbnail in the "data" extra.
        return returnResult(home, new Intent().putExtra("data", photo));
    }

    /** From the start: the albums button opens the album. */
    public Activity openAlbum() throws Exception {
        Activity home = launch();
        tap(home.findViewById(R.id.home_albums));
        return next(home);
    }

    /** Taps the album's newest image and returns the viewer that opens. */
    public Activity openNewestSaved(Activity album) throws Exception {
        // Position 0 must already be laid out, or there is no view holder and this throws.
        tap(((RecyclerView) album.findViewById(R.id.savestatusimg)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.savedimage));
        return next(album);
    }

    /** Opens the mask category in the editor and taps the grid's item at the position. */
    public static void addSticker(Activity editor, int category, int position) {
        tap(editor.findViewById(category));
        tap(((RecyclerView) editor.findViewById(R.id.emoji_recycle)).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps Save in the editor, waits for the image to be written, and returns the next screen. */
    public Activity save(Activity editor) throws Exception {
        tap(editor.findViewById(R.id.btn_save));
        // Peeks rather than takes, so next(editor) can still consume the intent.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return next(editor);
    }

    /** Ends every screen, as leaving the app does. */
    public void finishAll() {
        // Newest first, as the back stack unwinds.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        controllers.clear();
        idle();
    }

    /** Lets background threads and the main looper run until the condition holds (five seconds at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 × 20 ms = 5 s of real time, and each round also moves the looper clock 800
        // ms. On timeout it returns quietly; the caller asserts.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    public static void idle() {
        // Moves the main looper's clock 800 ms and runs what falls due, so delayed posts and short
        // animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    /** A touch gesture on the screen: each step is an action and pointer positions in window pixels. */
    public static void touch(View root, int action, float... xy) {
        // Values come in x, y pairs; an odd last value is dropped. Pointer ids follow argument
        // order, starting at 0.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Each event gets its own down time; meta state, buttons, device, edges, source and flags
        // are all 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        root.dispatchTouchEvent(event);
        // The event goes back to the pool and must not be used after this.
        event.recycle();
    }

    /** Where a point of the view (in its own pixels, before its transform) is in the window. */
    public static float[] inWindow(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Only the view's offset is added, so scale and rotation are not taken into account.
        return new float[]{location[0] + x, location[1] + y};
    }

    public static Bitmap draw(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
