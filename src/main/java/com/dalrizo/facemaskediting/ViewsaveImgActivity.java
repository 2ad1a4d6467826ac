/*
 * Shows one saved image, lets the user delete it, and shares it through fixed target apps or any
 * app that accepts an image, with an adaptive banner ad at the bottom. onCreate reads the file
 * path and label from the launching intent and decodes the file once into the bitmap field. It
 * then wires every button, and all four share handlers reuse that same bitmap instead of reading
 * the file again. The on-screen back arrow and a successful delete both start SaveImgActivity and
 * finish this screen, while the system back key goes through ExitHelper. The activity listens to
 * its zoom animation, but its three callbacks do nothing.
 */
package com.dalrizo.facemaskediting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.c.b.b.a.f;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import common.base.app.helper.ExitHelper;

import java.io.File;

public class ViewsaveImgActivity extends AppCompatActivity implements Animation.AnimationListener {
    public ImageView imageView,backButton,whatsappButton,facebookButton,instagramButton,moreShareButton;
    public FrameLayout adContainer;
    public AdView adView;
    public TextView showName;
    /**
     * File path taken from the "pathlink" extra; it is decoded for display and is the file the
     * delete dialog removes.
     */
    public String imagePath;
    public ImageView deleteButton;
    /**
     * Decoded once in onCreate from imagePath and shared as is by every share button; it is null
     * when decodeFile cannot read the file.
     */
    public Bitmap bitmap;
    public Animation zoomInAnimation;
    /**
     * Read from the "imageSaveLocation" extra; it stays null when the launching intent carries no
     * extras.
     */
    public String saveLocation;

    /**
     * Builds the share message from a randomly picked opening phrase, the given name in double
     * quotes, and a fixed store link on its own line. Every caller here passes an empty string, so
     * the name shows as an empty pair of quotes, e.g. Cool application of "" download from the
     * following link: followed by the link.
     */
    public static String buildShareText(String string) {
        StringBuilder sb = new StringBuilder();
        String[] stringArray = new String[]{"A beautiful", "Cool", "An Awesome", "The best"};
        // The cast takes [0,4) down to 0..3, each equally likely.
        int random = (int) (Math.random() * stringArray.length);
        if (random >= stringArray.length) {
            random = stringArray.length - 1;
        }
        try {
            sb.append(stringArray[random]);
        } catch (Exception e) {
            sb.append("A beautiful");
        }
        // The newline puts the link on its own line below the sentence.
        sb.append(" application of \"").append(string).append("\" download from the following link: \n");
        sb.append("https://play.google.com/store/apps/details?id=com.example.photoapp");
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        ExitHelper.getInstance().handle(this, new ExitHelper.Callback() {
            @Override
            public void onComplete() {
                ViewsaveImgActivity.this.finish();
            }
        });
        // Runs right after handle returns, whether or not the exit callback has run yet.
        f.a();

    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewsave_img);
        getSupportActionBar().hide();
        // Set as both value and mask, so only the fullscreen bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // banner
        adContainer=findViewById(R.id.ad_view_container);
        // The banner is built in code and placed in the container first; its size and unit id must
        // both be set before loadAd is called below.
        adView = new AdView(ViewsaveImgActivity.this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        final Display display = getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Converts the screen width to dp, e.g. 1080 px at density 2.75 gives 392.7, cast down to
        // 392 dp, so the anchored adaptive banner spans the full width.
        final float density  = outMetrics.density;
        float adWidthPixels  = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        adView.setAdSize(adSize);
        adView.loadAd(adRequest);


        // The caller passes the image path under "pathlink" and the label shown above the image
        // under "pathname".
        Intent home=getIntent();
        imagePath=home.getStringExtra("pathlink");
        String imagename=home.getStringExtra("pathname");
        home.getStringExtra("numberpath");
        backButton=findViewById(R.id.img_back_beuty);
        showName = findViewById(R.id.txt_videopath);
        imageView=findViewById(R.id.img_view);
        whatsappButton=findViewById(R.id.img_wtsapp);
        facebookButton=findViewById(R.id.img_fb);
        instagramButton=findViewById(R.id.img_insta);
        moreShareButton=findViewById(R.id.img_more_share);

        deleteButton=findViewById(R.id.btn_delete);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow opens the saved-images list as a new activity instead of
                // returning through the back stack, then finishes this one.
                Intent intent=new Intent(ViewsaveImgActivity.this,SaveImgActivity.class);
                startActivity(intent);
                finish();
            }
        });

        showName.setText(imagename);
        // decodeFile returns null for a missing or undecodable file; the image view then stays
        // empty and the share buttons get a null bitmap.
        bitmap= BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(bitmap);


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation reuses the exit dialog layout; a transparent window background
                // lets the layout's own shape show instead of the default dialog frame.
                final Dialog dialog = new Dialog(ViewsaveImgActivity.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_exit);
                // Both buttons are looked up in the dialog's view tree, not the activity's,
                // because they belong to the dialog layout.
                final Button dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);
                final Button dialogButtonOk= dialog.findViewById(R.id.dialogButtonOK);
                dialog.show();
                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // On success the list screen is opened and this activity and the dialog
                        // close; on failure only a toast is shown and the file is left as is.
                        File filedel= new File(imagePath);
                        if (filedel.delete()){
                            Toast.makeText(ViewsaveImgActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            Intent intent=new Intent(ViewsaveImgActivity.this,SaveImgActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                            finish();
                        }else{
                            Toast.makeText(ViewsaveImgActivity.this, "Not Delete", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
        });

        // Loaded once here and replayed on every tap of the image.
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        zoomInAnimation.setAnimationListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            saveLocation = extras.getString("imageSaveLocation");
        }
        try {
            MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(saveLocation)));

        } catch (Exception e) {

        }

        // Each tap restarts the zoom animation from its beginning.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startAnimation(zoomInAnimation);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share click inserts a new copy of the bitmap into the media store under the
                // title "title", so repeated shares create repeated entries. insertImage returns
                // null for a null bitmap or a refused insert, and then nothing is shared.
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The string from insertImage is a content URI into the media store, so the
                // receiving app reads the copy, not the original file.
                Uri bmpUri = Uri.parse(pathofBmp);

                Intent whatsappIntent = new Intent();
                whatsappIntent.setAction(Intent.ACTION_SEND);

                // Fixing the package skips the app picker. If that app is not installed,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, ViewsaveImgActivity.buildShareText(""));
                // The subject is the app's own name from string resources.
                whatsappIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                whatsappIntent.setType("image/*");
                // Grants the receiving app read access to the media-store URI it is handed.
                whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(whatsappIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same steps as the handler above, with a different fixed target package.
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);

                Intent instaIntent = new Intent();
                instaIntent.setAction(Intent.ACTION_SEND);

                instaIntent.setPackage("com.instagram.android");
                instaIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                instaIntent.putExtra(Intent.EXTRA_TEXT, ViewsaveImgActivity.buildShareText(""));
                instaIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                instaIntent.setType("image/*");
                instaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(instaIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow again, but this intent carries only the image and subject, with no share text.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);

                Intent facebookIntent = new Intent();
                facebookIntent.setAction(Intent.ACTION_SEND);

                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                facebookIntent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                facebookIntent.setType("image/*");
                facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(facebookIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The application context is used both to start the intent and to show the toast,
                // which is why the new-task flag is added below.
                Context mContext=getApplicationContext();

                Uri imageUri = Uri.parse(pathofBmp);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, buildShareText(""));
                share.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // started from the application context, so it needs its own task
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(share);
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(mContext, "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * All three listener callbacks are empty, so the zoom animation triggers no further action on
     * start, end or repeat.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
