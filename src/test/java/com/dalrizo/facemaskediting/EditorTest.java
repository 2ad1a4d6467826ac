/*
 * Exercises the editor screen through AppDriver. Each test starts from a fresh editor opened with
 * a 64×64 dark grey camera photo, then taps buttons, grid cells and background tiles, or sends
 * touch gestures to the window's decor view. It then checks view properties, panel visibility and
 * rendered pixels. Gesture points are given in the target view's own pixels and mapped to window
 * coordinates, so the expected translations, scales, rotations and handle positions follow from
 * the path deltas. Stickers are taken as the frame's last child, so the helpers rely on each grid
 * tap appending one view.
 */
package com.dalrizo.facemaskediting;

import static com.dalrizo.facemaskediting.AppDriver.idle;
import static com.dalrizo.facemaskediting.AppDriver.inWindow;
import static com.dalrizo.facemaskediting.AppDriver.tap;
import static com.dalrizo.facemaskediting.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own driver and its own list
     * of started screens.
     */
    private final AppDriver app = new AppDriver();
    private Activity editor;
    /**
     * Touches go to the decor view, so they reach whichever child lies under the window point, as
     * a finger would.
     */
    private View root;

    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.DKGRAY);
        editor = app.openEditor(photo);
        root = editor.getWindow().getDecorView();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys every screen the driver started, newest first, so no activity
        // outlives the test.
        app.finishAll();
    }

    private View view(int id) {
        return editor.findViewById(id);
    }

    /**
     * Sends one finger along a path of x,y pairs in the target's own pixels: DOWN at the first
     * pair, MOVE for each later pair, then UP at the last point reached; the tests pass two equal
     * pairs to make a tap.
     */
    private void drag(View target, float... path) {
        float[] p = inWindow(target, path[0], path[1]);
        touch(root, MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int i = 2; i < path.length; i += 2) {
            p = inWindow(target, path[i], path[i + 1]);
            touch(root, MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        touch(root, MotionEvent.ACTION_UP, p[0], p[1]);
        // Lets posted work such as redraws and callbacks run before the caller asserts.
        idle();
    }

    /**
     * Packs pointer index 1 above the action bits so the event says the second finger went down;
     * with the platform values 5 and shift 8 this is 5 | 256 = 261.
     */
    private static final int POINTER_2_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * Same packing for the second finger lifting while the first stays down.
     */
    private static final int POINTER_2_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    /** Opens the mask category, taps the grid's item and returns the sticker it added. */
    private StickerView addSticker(int category, int position) {
        AppDriver.addSticker(editor, category, position);
        ViewGroup frame = (ViewGroup) view(R.id.frame);
        // Correct only if the grid tap appended exactly one child to the frame.
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /** Whether the sticker shows its red delete handle at (x, y) of the frame, as it does in edit state. */
    private static boolean showsDeleteHandleAt(StickerView sticker, int x, int y) {
        // Renders the sticker alone into a bitmap of its own size and reads the pixel 9 above the
        // given point.
        int pixel = AppDriver.draw(sticker).getPixel(x, y - 9);
        // Counts as the red handle only when not fully transparent, red above 150 and green below
        // 90; no grey can pass, since equal channels can't meet both limits.
        return Color.alpha(pixel) > 0 && Color.red(pixel) > 150 && Color.green(pixel) < 90;
    }

    @Test
    public void photoMovesScalesAndRotates() {
        View photo = view(R.id.main_img);
        // A drag of (+30, +20) on the frame must move the photo by the same amount, one to one
        // with the finger.
        drag(view(R.id.frame), 100, 100, 130, 120);
        assertEquals(30, photo.getTranslationX(), 0.5);
        assertEquals(20, photo.getTranslationY(), 0.5);

        View frame = view(R.id.frame);
        // Two fingers 120 pixels apart on one horizontal line.
        float[] a = inWindow(frame, 100, 160), b = inWindow(frame, 220, 160);
        touch(root, MotionEvent.ACTION_DOWN, a[0], a[1]);
        touch(root, POINTER_2_DOWN, a[0], a[1], b[0], b[1]);
        // Spreads them to 180 apart, so the expected scale is 180 / 120 = 1.5.
        touch(root, MotionEvent.ACTION_MOVE, a[0] - 30, a[1], b[0] + 30, b[1]);
        // Both fingers jump onto one vertical line, still 180 apart. The scale stays 1.5 while the
        // line between them turns from horizontal to vertical, the expected 90 degrees.
        touch(root, MotionEvent.ACTION_MOVE, a[0] + 60, a[1] - 90, a[0] + 60, a[1] + 90);
        // The second finger lifts before the first; the assertions read the values the finished
        // gesture leaves.
        touch(root, POINTER_2_UP, a[0] + 60, a[1] - 90, a[0] + 60, a[1] + 90);
        touch(root, MotionEvent.ACTION_UP, a[0] + 60, a[1] - 90);
        assertEquals(1.5, photo.getScaleX(), 0.01);
        assertEquals(1.5, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.5);
    }

    @Test
    public void eachCategoryOpensItsGridAndCloseHidesIt() {
        int[] categories = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7,
                R.id.img_8, R.id.img_9};
        // Paired by index with the category buttons, so the i-th button must fill the grid from
        // the i-th array.
        int[][] sets = {array.img1, array.img2, array.img3, array.img4, array.img5, array.img6, array.img7,
                array.img8, array.img9};
        RecyclerView grid = (RecyclerView) view(R.id.emoji_recycle);
        for (int i = 0; i < categories.length; i++) {
            tap(view(categories[i]));
            assertTrue(grid.isShown() && view(R.id.rcy_close).isShown());
            // The same grid is refilled on each tap. Its item count must match the category's
            // array, and its first cell must match the array's first drawable pixel for pixel.
            assertEquals(sets[i].length, grid.getAdapter().getItemCount());
            assertEquals(5, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            Bitmap first = ((BitmapDrawable) ((ImageView) grid.findViewHolderForAdapterPosition(0).itemView)
                    .getDrawable()).getBitmap();
            assertTrue(first.sameAs(BitmapFactory.decodeResource(editor.getResources(), sets[i][0])));
        }
        tap(view(R.id.rcy_close));
        // Closing hides the close button, the grid and the ll_view container together.
        for (int id : new int[]{R.id.rcy_close, R.id.emoji_recycle, R.id.ll_view}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        // img_10 is not one of the nine grid categories; tapping it must leave ll_view hidden.
        tap(view(R.id.img_10));
        assertEquals(View.GONE, view(R.id.ll_view).getVisibility());
    }

    @Test
    public void gridTapAddsStickerInEditState() {
        StickerView sticker = addSticker(R.id.img_1, 0);
        // The frame starts empty, so this proves the tap added exactly one sticker.
        assertEquals(1, ((ViewGroup) view(R.id.frame)).getChildCount());
        for (int id : new int[]{R.id.rcy_close, R.id.emoji_recycle, R.id.ll_view}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        // A new sticker starts in edit state, seen as its red delete handle.
        assertTrue(showsDeleteHandleAt(sticker, 80, 80));
    }

    @Test
    public void onlyOneStickerIsInEditStateAndFrameTouchClearsIt() {
        StickerView first = addSticker(R.id.img_1, 0);
        StickerView second = addSticker(R.id.img_2, 3);
        assertTrue(showsDeleteHandleAt(second, 80, 80));
        // Adding a second sticker moves edit state to it and takes it from the first.
        assertTrue(!showsDeleteHandleAt(first, 80, 80));

        // Moves the sticker in edit state by -70 in x, so its handle is now read at 80 - 70 = 10.
        drag(view(R.id.frame), 120, 160, 50, 160);
        assertTrue(showsDeleteHandleAt(second, 10, 80));
        // The test expects a tap at this point to select the first sticker, moving edit state off
        // the second.
        drag(view(R.id.frame), 220, 160, 220, 160);
        assertTrue(showsDeleteHandleAt(first, 80, 80));
        assertTrue(!showsDeleteHandleAt(second, 10, 80));

        // A tap where neither sticker is must clear edit state from both.
        drag(view(R.id.frame), 300, 300, 300, 300);
        assertTrue(!showsDeleteHandleAt(first, 80, 80));
        assertTrue(!showsDeleteHandleAt(second, 10, 80));
    }

    @Test
    public void stickerHandlesScaleRotateFlipTopAndDelete() {
        StickerView sticker = addSticker(R.id.img_3, 0);
        ViewGroup frame = (ViewGroup) view(R.id.frame);
        // Moves the sticker by -20 in x, so its handle goes from (80, 80) to (60, 80) and the
        // centre to (140, 160).
        drag(frame, 160, 160, 140, 160);
        assertTrue(showsDeleteHandleAt(sticker, 60, 80));
        // The bottom right handle: away from the centre (140, 160) scales, around it rotates.
        drag(frame, 220, 240, 240, 260);
        // Relative to the centre, the handle went from (80, 80) to (100, 100), a factor of 1.25.
        // The delete handle at (-80, -80) therefore goes to (-100, -100), that is (40, 60).
        assertTrue(showsDeleteHandleAt(sticker, 40, 60));
        // (100, 100) to (-100, 100) is a turn of 90 degrees at equal distance. The delete handle
        // (-100, -100) turns to (100, -100), that is (240, 60).
        drag(frame, 240, 260, 40, 260);
        assertTrue(showsDeleteHandleAt(sticker, 240, 60));

        float[] before = {0, 0}, after = {0, 0};
        sticker.getImageMatrix().mapPoints(before);
        drag(frame, 40, 60, 40, 60);
        sticker.getImageMatrix().mapPoints(after);
        // A tap on the handle now at (40, 60) must move where the bitmap's origin lands vertically
        // by more than a pixel, while the delete handle stays put.
        assertNotEquals(before[1], after[1], 1);
        assertTrue(showsDeleteHandleAt(sticker, 240, 60));

        StickerView second = addSticker(R.id.img_4, 0);
        drag(frame, 60, 160, 60, 160);
        drag(frame, 240, 260, 240, 260);
        // After these two taps the first sticker must be the frame's last child, which is drawn
        // above the second.
        assertEquals(sticker, frame.getChildAt(1));
        drag(frame, 240, 60, 240, 60);
        // The tap on the delete handle removes the first sticker, leaving the second alone at
        // index 0.
        assertEquals(1, frame.getChildCount());
        assertEquals(second, frame.getChildAt(0));
    }

    @Test
    public void eachBackgroundTileFillsTheSquareWithItsDrawable() {
        tap(view(R.id.btn_background));
        ImageView background = (ImageView) view(R.id.bg_img);
        int width = editor.getResources().getDisplayMetrics().widthPixels;
        for (int n = 1; n <= 28; n++) {
            // getIdentifier returns 0 for a name with no resource, so gaps among bgimg1 to bgimg28
            // are skipped.
            int id = editor.getResources().getIdentifier("bgimg" + n, "id", editor.getPackageName());
            if (id == 0) {
                continue;
            }
            tap(view(id));
            Bitmap tile = BitmapFactory.decodeResource(editor.getResources(),
                    editor.getResources().getIdentifier("bg" + n, "drawable", editor.getPackageName()));
            Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
            // The shown bitmap must be a square as wide as the display.
            assertEquals(width, shown.getWidth());
            assertEquals(width, shown.getHeight());
            // Samples every 7th x along a line of slope 2 that wraps at the width, expecting the
            // tile repeated from the top left. E.g. with width 320 and a 100×100 tile, xy 161
            // reads shown (161, 2) against tile (61, 2).
            for (int xy = 0; xy < width; xy += 7) {
                assertEquals("bg" + n, tile.getPixel(xy % tile.getWidth(), (2 * xy) % width % tile.getHeight()),
                        shown.getPixel(xy, (2 * xy) % width));
            }
        }
    }

    @Test
    public void colourStripLoadsTheTappedColourThroughPicasso() throws Exception {
        tap(view(R.id.btn_bgcolor));
        RecyclerView strip = (RecyclerView) view(R.id.frame_recycle);
        assertTrue(strip.isShown());
        assertEquals(array.gradiant.length, strip.getAdapter().getItemCount());
        tap(strip.findViewHolderForAdapterPosition(4).itemView);
        ImageView background = (ImageView) view(R.id.bg_img);
        // The picture arrives asynchronously, so this polls for up to five seconds; if it never
        // comes, assertNotNull reports it.
        AppDriver.waitFor(() -> background.getDrawable() != null);
        assertNotNull(background.getDrawable());
        // The shown bitmap must match the strip's fifth drawable at the sampled pixel.
        int expected = BitmapFactory.decodeResource(editor.getResources(), array.gradiant[4]).getPixel(5, 5);
        assertEquals(expected, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void panelButtonsShowAndHideThePanels() {
        // Order here matches the flags in each assertVisible call.
        int[] panels = {R.id.horizontalview, R.id.imgbg, R.id.frame_recycle, R.id.ll_view};
        tap(view(R.id.img_1));
        tap(view(R.id.btn_facemask));
        // Each panel button shows its own panel and hides the others. Once another button has
        // hidden the mask grid ll_view, btn_facemask does not reopen it.
        assertVisible(panels, true, false, false, true);
        tap(view(R.id.btn_background));
        assertVisible(panels, false, true, false, false);
        tap(view(R.id.img_1));
        tap(view(R.id.btn_bgcolor));
        assertVisible(panels, false, false, true, false);
        tap(view(R.id.btn_facemask));
        assertVisible(panels, true, false, false, false);
    }

    private void assertVisible(int[] ids, boolean... visible) {
        for (int i = 0; i < ids.length; i++) {
            // Fails with the view's resource entry name, so the message names the panel whose
            // visibility was wrong; visible needs at least as many flags as ids.
            assertEquals(editor.getResources().getResourceEntryName(ids[i]), visible[i],
                    view(ids[i]).getVisibility() == View.VISIBLE);
        }
    }
}
