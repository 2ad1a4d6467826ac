/*
 * Checks the launcher screen and its three entries. The camera and gallery buttons must each send
 * a request whose returned image opens the editor, and the albums button must open the album.
 * Results reach the home screen through AppDriver.returnResult, which answers the last request
 * with RESULT_OK before the editor starts.
 */
package com.dalrizo.facemaskediting;

import static com.dalrizo.facemaskediting.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dalrizo.facemaskediting.Activity.EditActivity;
import com.dalrizo.facemaskediting.Activity.MainActivity;
import com.dalrizo.facemaskediting.Activity.SaveImgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver app = new AppDriver();

    @After
    public void tearDown() {
        app.finishAll();
    }

    /** The launcher screen starts and shows its three buttons; a picture of it goes to target/. */
    @Test
    public void launcherShowsHomeScreen() throws Exception {
        Activity home = app.launch();
        assertTrue(home instanceof MainActivity);
        for (int id : new int[]{R.id.home_camera, R.id.home_gallery, R.id.home_albums}) {
            assertTrue(home.findViewById(id).isShown());
        }
        Bitmap screen = AppDriver.draw(home.getWindow().getDecorView());
        // Written relative to the working directory; FileOutputStream throws if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void cameraPhotoOpensInEditor() throws Exception {
        Activity home = app.launch();
        tap(home.findViewById(R.id.home_camera));
        // peek leaves the request in place, so returnResult can still answer it.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(home).peekNextStartedActivity().getAction());
        // A small bitmap handed back in the data extra, as a camera returns its thumbnail.
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.RED);

        Activity editor = app.returnResult(home, new Intent().putExtra("data", thumbnail));

        assertTrue(editor instanceof EditActivity);
        ImageView photo = editor.findViewById(R.id.main_img);
        // The editor must show the returned bitmap itself.
        assertEquals(thumbnail, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void galleryImageOpensInEditor() throws Exception {
        // The gallery's answer is this file's URI, so the editor must read the picture from
        // storage.
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap image = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity home = app.launch();
        tap(home.findViewById(R.id.home_gallery));
        assertEquals(Intent.ACTION_PICK, shadowOf(home).peekNextStartedActivity().getAction());

        Activity editor = app.returnResult(home, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(editor instanceof EditActivity);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.main_img)).getDrawable()).getBitmap();
        assertEquals(50, shown.getWidth());
        // The width and the blue pixel show that the picked file was decoded and shown.
        assertEquals(Color.BLUE, shown.getPixel(10, 10));
    }

    @Test
    public void albumsButtonOpensAlbum() throws Exception {
        assertTrue(app.openAlbum() instanceof SaveImgActivity);
    }
}
