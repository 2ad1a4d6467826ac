/*
 * Shows the picture the editor just saved and lets the user share it or delete it. Both the
 * picture and the file to delete come from static fields on EditActivity, so those fields must be
 * filled before this screen opens. Each share button first inserts that bitmap into the media
 * store to get a content URI. It then sends ACTION_SEND either to one fixed app package or,
 * through shareImage, to any app that accepts images. Deleting asks for confirmation, removes the
 * file, and goes to MainActivity once an interstitial closes. Share text comes from getShareText,
 * which puts a randomly chosen opener before a store link.
 */
package com.dalrizo.facemaskediting.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import com.dalrizo.facemaskediting.R;
import com.dalrizo.facemaskediting.until.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivvity extends AppCompatActivity implements Animation.AnimationListener {
    private Bitmap bmImg, previewBitmap;
    private String imageSaveLocation;
    ImageView share_wtsapp, share_fb, share_insta, share_more;
    private ImageView delete;
    ImageView img_back;
    /**
     * Store link appended to every share text by getShareText.
     */
    public static final String tiny_url = "https://play.google.com/store/apps/details?id=com.dalrizo.facemaskediting";
    private AdView mAdView;
    private AdView adView;
    private FrameLayout adContainerView;

    private Animation animZoomIn;
    private TextView txt_imgpath;
    ImageView img_saved;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activvity);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(InterstitialUtils.banner_id);
        adContainerView.addView(adView);
        loadBanner();
        img_back = findViewById(R.id.img_back_beuty);
        txt_imgpath = findViewById(R.id.txt_videopath);
        img_saved = findViewById(R.id.img_view);
        share_wtsapp = findViewById(R.id.img_wtsapp);
        share_fb = findViewById(R.id.img_fb);
        share_insta = findViewById(R.id.img_insta);
        share_more = findViewById(R.id.img_more_share);
        delete=findViewById(R.id.btn_delete);

        // The preview shows the bitmap held by EditActivity, not a file read from disk.
        img_saved.setImageBitmap(EditActivity.bitmap);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing waits for the interstitial's close callback.
                InterstitialUtils.getInterstitialUtils().showInterstitialAd(ShareActivvity.this, new InterstitialUtils.AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        finish();
                    }
                });
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, using the dialog_exit layout on a
                // transparent window. Its cancel button only dismisses it.
                Dialog confirmdialog=new Dialog(ShareActivvity.this);
                confirmdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                confirmdialog.setContentView(R.layout.dialog_exit);

                Button btn_home=confirmdialog.findViewById(R.id.dialogButtonCancel);
                Button btn_yes=confirmdialog.findViewById(R.id.dialogButtonOK);
                confirmdialog.show();

                btn_home.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmdialog.dismiss();
                    }
                });
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The target is built from the string form of EditActivity.file2. If
                        // deleting fails, the dialog stays open and a toast is shown.
                        File fdelete = new File(String.valueOf(EditActivity.file2));
                        if (fdelete.delete()) {
                                confirmdialog.dismiss();
                                // On success the dialog is dismissed first, and the toast and the
                                // move to MainActivity wait until the interstitial closes.
                                InterstitialUtils.getInterstitialUtils().showInterstitialAd(ShareActivvity.this, new InterstitialUtils.AdClosedListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Toast.makeText(ShareActivvity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(ShareActivvity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                            }
                        else {
                            Toast.makeText(ShareActivvity.this, "Not Delete", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        // This activity is the listener, and its three callbacks are empty, so the animation only
        // plays.
        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        animZoomIn.setAnimationListener(ShareActivvity.this);

        // If the extra is missing, imageSaveLocation stays null. new File(null) then throws inside
        // the try below, the catch swallows it, and previewBitmap stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imageSaveLocation = bundle.getString("imageSaveLocation");
        }
        try {
            previewBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(imageSaveLocation)));

        } catch (Exception e) {
        }
        img_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replays the zoom-in animation on the preview.
                img_saved.startAnimation(animZoomIn);
            }
        });

        share_wtsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // insertImage writes a new media store entry titled "title" on every tap and
                // returns its content URI as a string, or null if nothing was stored.
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.bitmap, "title", null);
                // With no picture, or a media store that refuses it, there is nothing to share.
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Pinning the package limits delivery to one app. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught below.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                // With an empty name, the text reads like: Cool application of "" download from
                // the following link, followed by the store link.
                intent.putExtra(Intent.EXTRA_TEXT, getShareText(getApplicationContext(), ""));
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                // Lets the receiving app read the media store URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the previous button, only aimed at a different fixed package.
        share_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intent.putExtra(Intent.EXTRA_TEXT, getShareText(getApplicationContext(), ""));
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This variant sends the image and subject only; it adds no EXTRA_TEXT.
        share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(pathofBmp);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), EditActivity.bitmap, "title", null);
                if (pathofBmp == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                shareImage(getApplicationContext(), pathofBmp);

            }
        });
    }
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Same width calculation as the banner sizing in the saved-images screen: pixel width divided
     * by density, truncated.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public static void shareImage(Context context, String path) {
        Uri myUri = Uri.parse(path);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, myUri);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, getShareText(context, ""));
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Callers pass the application context, which needs a new task to start an activity.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Not any app to handle this action", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The name goes between the quotes; callers here always pass an empty string.
     */
    public static String getShareText(Context context, String name) {
        return getRandomStartText() + " application of \"" + name + "\" download from the following link: \n" + tiny_url;
    }

    /**
     * Picks one of four openers through random(0, 3). If anything throws, it keeps the default "A
     * beautiful".
     */
    public static String getRandomStartText() {
        String start = "A beautiful";
        try {
            String[] startTextShare = {"A beautiful", "Cool", "An Awesome", "The best"};
            start = startTextShare[random(0, startTextShare.length - 1)];
        } catch (Exception e) {
        }
        return start;
    }

    /**
     * Scales Math.random into from..to inclusive, and the check below caps the result at to. For
     * example, with 0 and 3 a draw of 0.3 gives 1.2, which becomes 1; a draw of 0.8 gives 3.2,
     * which becomes 3, and 3 is returned as to.
     */
    public static int random(int from, int to) {
        int value = (int) (from + ((float) Math.random() * (to - from + 1)));
        if (value < to) {
            return value;

        }
        return to;

    }

    @Override
    public void onBackPressed() {
        // System back closes the screen directly, without the interstitial the back icon shows.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The banner is released with its screen.
        adView.destroy();
        super.onDestroy();
    }

    /**
     * The AnimationListener callbacks do nothing; the zoom animation needs no follow-up.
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
