/*
 * Turns the home screen's three buttons into navigation: camera and gallery are started for a
 * result, while albums opens SaveImgActivity straight away. onActivityResult stores the returned
 * image in the static fields and sets clickflag to say which of them holds it. Only then does it
 * start EditActivity, so the fields are filled before the editor opens. A cancelled or empty
 * result starts nothing.
 */
package com.dalrizo.facemaskediting.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalrizo.facemaskediting.R;

/**
 * The home screen: a photo from the camera or the gallery opens the editor, and the albums button
 * opens the saved images.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The request codes let onActivityResult tell the camera result from the gallery one; any
     * other code is ignored.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;

    // The editor reads these: clickflag 0 shows photo, 1 shows selectedImage.
    public static int clickflag;
    /**
     * Static, so each value outlives this activity and keeps the last pick until the next result
     * overwrites it.
     */
    public static Uri selectedImage;
    public static Bitmap photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.home_camera).setOnClickListener(this);
        findViewById(R.id.home_gallery).setOnClickListener(this);
        findViewById(R.id.home_albums).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_camera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                break;
            case R.id.home_gallery:
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY_REQUEST);
                break;
            case R.id.home_albums:
                startActivity(new Intent(this, SaveImgActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CAMERA_REQUEST) {
            // The camera app returns a thumbnail of the photo in the "data" extra.
            photo = (Bitmap) data.getExtras().get("data");
            clickflag = 0;
        } else if (requestCode == GALLERY_REQUEST) {
            selectedImage = data.getData();
            // The gallery gives a content Uri rather than a bitmap, hence the separate field and
            // flag value.
            clickflag = 1;
        } else {
            return;
        }
        startActivity(new Intent(this, EditActivity.class));
    }
}
