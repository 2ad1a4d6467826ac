/*
 * Covers the screens after editing: saving from the editor, the share screen, the album and the
 * single-image viewer, all reached from the launcher through AppDriver. Saved images live in the
 * VS folder under external storage. Tests fill it by hand with writeImage, or block it with a
 * plain file to force a failed save. Share buttons are judged by the intents recorded on the
 * application shadow, and feedback by the latest toast or dialog. Several checks read
 * EditActivity.bitmap and EditActivity.file2, which the tests expect a save to set for the share
 * screen.
 */
package com.dalrizo.facemaskediting;

import static com.dalrizo.facemaskediting.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrizo.facemaskediting.Activity.EditActivity;
import com.dalrizo.facemaskediting.Activity.MainActivity;
import com.dalrizo.facemaskediting.Activity.SaveImgActivity;
import com.dalrizo.facemaskediting.Activity.ShareActivvity;
import com.dalrizo.facemaskediting.Activity.ViewsaveImgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Packages the first three share buttons must target, in the order of SHARE_BUTTONS; the
     * fourth button pins none.
     */
    private static final String[] PINNED = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
    private static final int[] SHARE_BUTTONS = {R.id.img_wtsapp, R.id.img_insta, R.id.img_fb, R.id.img_more_share};
    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.finishAll();
    }

    private static File savedFolder() {
        // Folder the save writes into and the album reads from.
        return new File(Environment.getExternalStorageDirectory(), "VS");
    }

    /** From the start: a camera photo, two stickers, then Save; returns the share screen. */
    private Activity saveFromEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // Dark grey, so the photo can be told apart from sticker pixels in the saved file.
        photo.eraseColor(Color.DKGRAY);
        Activity editor = app.openEditor(photo);
        AppDriver.addSticker(editor, R.id.img_1, 2);
        // Added last, this sticker is the frame's last child and is drawn on top, so its colour is
        // the one expected in the middle.
        AppDriver.addSticker(editor, R.id.img_5, 2);
        return app.save(editor);
    }

    private static File writeImage(String name, int color, long modified) throws Exception {
        File folder = savedFolder();
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the order of these times matters; the album is expected to list newest first.
        file.setLastModified(modified);
        return file;
    }

    /** Each share button sends the image, to the app that it pins (the last one to any app). */
    private static void assertSharesImage(Activity screen) {
        for (String target : PINNED) {
            // Registers an activity for each pinned package, so a send aimed at it can be
            // resolved.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(new ComponentName(target, target + ".Share"));
        }
        for (int i = 0; i < SHARE_BUTTONS.length; i++) {
            tap(screen.findViewById(SHARE_BUTTONS[i]));
            // Read from the application shadow, which records starts from the activity and from
            // the application context alike.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(sent);
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            // The three pinned buttons must set their package; the last must leave it null so any
            // app can take the image.
            assertEquals(i < PINNED.length ? PINNED[i] : null, sent.getPackage());
            assertEquals("image/*", sent.getType());
            Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The image must be passed as a content URI, not a file path.
            assertEquals("content", image.getScheme());
            // The last one starts from the application context, which needs a task of its own.
            assertEquals(i == PINNED.length, (sent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    /** Each share button says that nothing was shared, and starts nothing. */
    private static void assertSharesNothing(Activity screen) {
        for (int button : SHARE_BUTTONS) {
            tap(screen.findViewById(button));
            assertEquals("Not Shared", ShadowToast.getTextOfLatestToast());
            // A refused share must start nothing at all.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    private static Dialog confirmDelete(Activity screen) {
        tap(screen.findViewById(R.id.btn_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void saveWritesWhatTheEditorShowsAndOpensShare() throws Exception {
        Activity share = saveFromEditor();

        assertTrue(share instanceof ShareActivvity);
        File[] saved = savedFolder().listFiles();
        // The folder is empty before the save, so exactly one file must appear.
        assertEquals(1, saved.length);
        // facemask_, eight digits, an underscore, six digits, then .png.
        assertTrue(saved[0].getName().matches("facemask_\\d{8}_\\d{6}\\.png"));
        Bitmap file = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The written file must match, pixel for pixel, the static bitmap the editor kept.
        assertTrue(file.sameAs(EditActivity.bitmap));
        // The two stickers' colours stand in the middle of the picture, over the photo.
        assertEquals(BitmapFactory.decodeResource(share.getResources(), array.img5[2]).getPixel(32, 32),
                file.getPixel(file.getWidth() / 2, file.getHeight() / 2));
        // Two pixels from the left at mid height must still show the photo, uncovered by stickers.
        assertEquals(Color.DKGRAY, file.getPixel(2, file.getHeight() / 2));
        // The sticker in edit state is saved without its handles.
        assertEquals(0, Color.alpha(file.getPixel(80, 72)));
        assertEquals(EditActivity.bitmap,
                ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_view)).getDrawable()).getBitmap());
    }

    @Test
    public void shareScreenZoomsSharesDeletesAndGoesBack() throws Exception {
        Activity share = saveFromEditor();
        share.findViewById(R.id.img_view).performClick();
        // The click must start a scale animation on the image.
        assertTrue(share.findViewById(R.id.img_view).getAnimation() instanceof ScaleAnimation);

        assertSharesImage(share);

        Dialog dialog = confirmDelete(share);
        tap(dialog.findViewById(R.id.dialogButtonCancel));
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps the file.
        assertTrue(EditActivity.file2.exists());
        tap(confirmDelete(share).findViewById(R.id.dialogButtonOK));
        assertFalse(EditActivity.file2.exists());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        // After deleting, the screen is expected to start the home screen.
        assertTrue(app.next(share) instanceof MainActivity);

        tap(share.findViewById(R.id.img_back_beuty));
        // Back finishes the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void shareWithNoAppToTakeItSaysSo() throws Exception {
        Activity share = saveFromEditor();
        // Makes a start with no app to take it fail, as on a device; no pinned package is
        // registered here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(share.findViewById(R.id.img_wtsapp));
        assertEquals("Not any app to handle this action", ShadowToast.getTextOfLatestToast());
        tap(share.findViewById(R.id.img_more_share));
        // The unpinned button must toast too, for two toasts in all.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws Exception {
        File blocker = savedFolder();
        blocker.getParentFile().mkdirs();
        // A plain file named VS takes the folder's place, so the save has nowhere to write.
        assertTrue(blocker.createNewFile());
        Activity editor = app.openEditor(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        tap(editor.findViewById(R.id.btn_save));
        // The test takes the hidden wait text as the end of the save attempt.
        AppDriver.waitFor(() -> editor.findViewById(R.id.txt_wait).getVisibility() == View.GONE);
        assertEquals("Not Saved", ShadowToast.getTextOfLatestToast());
        // A failed save must keep the editor open and start no share screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void shareWithNoPictureToSendSaysSo() throws Exception {
        // An album file that can't be read as an image.
        savedFolder().mkdirs();
        // An empty file with the saved-image naming, so the album lists it but no picture can be
        // read from it.
        assertTrue(new File(savedFolder(), "facemask_20260101_100000.png").createNewFile());
        assertSharesNothing(app.openNewestSaved(app.openAlbum()));
        app.finishAll();
        // The share screen after Android restarted the app's process, which drops the picture.
        Activity share = saveFromEditor();
        EditActivity.bitmap = null;
        assertSharesNothing(share);
    }

    @Test
    public void albumListsSavedImagesNewestFirstAndOpensOne() throws Exception {
        writeImage("facemask_20260101_100000.png", Color.RED, 1_000_000L);
        File newest = writeImage("facemask_20260102_100000.png", Color.GREEN, 2_000_000L);
        // Newest of all, but its name lacks the saved-image pattern, so the album must leave it
        // out.
        writeImage("other.png", Color.BLUE, 3_000_000L);
        Activity album = app.openAlbum();

        RecyclerView list = album.findViewById(R.id.savestatusimg);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Only the two facemask files are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 must be the newest file.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.savedimage));
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(ViewsaveImgActivity.class.getName(), open.getComponent().getClassName());
        // The viewer gets the file's full path and its bare name as extras.
        assertEquals(newest.getAbsolutePath(), open.getStringExtra("pathlink"));
        assertEquals(newest.getName(), open.getStringExtra("pathname"));

        album.onBackPressed();
        // Back from the album is expected to start the home screen.
        assertTrue(app.next(album) instanceof MainActivity);
    }

    @Test
    public void emptyAlbumAsksForAnImageFirst() throws Exception {
        savedFolder().mkdirs();
        writeImage("other.png", Color.BLUE, 1_000_000L);
        Activity album = app.openAlbum();
        // With no matching file, the album toasts and shows an empty list.
        assertEquals("!! Please Create Status First !!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.savestatusimg)).getAdapter().getItemCount());
    }

    @Test
    public void viewerShowsZoomsSharesDeletesAndGoesBack() throws Exception {
        File image = writeImage("facemask_20260101_100000.png", Color.RED, 1_000_000L);
        Activity viewer = app.openNewestSaved(app.openAlbum());

        assertEquals(image.getName(), ((TextView) viewer.findViewById(R.id.txt_videopath)).getText().toString());
        ImageView shown = viewer.findViewById(R.id.img_view);
        // The viewer must show the file's own red pixels.
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));
        shown.performClick();
        assertTrue(shown.getAnimation() instanceof ScaleAnimation);

        assertSharesImage(viewer);

        tap(confirmDelete(viewer).findViewById(R.id.dialogButtonCancel));
        assertTrue(image.exists());
        tap(confirmDelete(viewer).findViewById(R.id.dialogButtonOK));
        assertFalse(image.exists());
        // Cancel keeps the file; OK deletes it and returns to the album.
        assertTrue(app.next(viewer) instanceof SaveImgActivity);

        tap(viewer.findViewById(R.id.img_back_beuty));
        assertTrue(app.next(viewer) instanceof SaveImgActivity);
        // Back starts the album again and finishes the viewer.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void viewerDeleteThatFailsSaysSoAndStays() throws Exception {
        File image = writeImage("facemask_20260101_100000.png", Color.RED, 1_000_000L);
        Activity viewer = app.openNewestSaved(app.openAlbum());
        // The file vanishes behind the viewer's back, so its delete must fail.
        assertTrue(image.delete());
        tap(confirmDelete(viewer).findViewById(R.id.dialogButtonOK));
        assertEquals("Not Delete", ShadowToast.getTextOfLatestToast());
        // A failed delete toasts and starts nothing.
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }
}
