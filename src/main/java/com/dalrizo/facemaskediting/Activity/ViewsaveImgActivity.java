/*
 * Shows one saved image, named by a file path in the launching intent, and lets the user delete it
 * or share it. onCreate reads the extras, decodes the file into bmImg and wires every button; each
 * share handler inserts bmImg into the media store and sends the returned content URI through an
 * ACTION_SEND intent, either to a fixed app package or to any app through shareImage. Share text
 * comes from getShareText, which picks its opening words through getRandomStartText and random. A
 * banner ad is built, sized to the screen width and loaded first, then released in onDestroy.
 */
package com.dalrizo.facemaskediting.Activity;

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

import com.dalrizo.facemaskediting.R;
import com.dalrizo.facemaskediting.until.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ViewsaveImgActivity extends AppCompatActivity implements Animation.AnimationListener {
    /**
     * Store link placed at the end of every share text built by getShareText.
     */
    public static final String tiny_url = "https://play.google.com/store/apps/details?id=com.dalrizo.facemaskediting";
    ImageView img_saved, share_wtsapp, share_fb, share_insta, share_more;
    private ImageView delete;
    private TextView txt_imgpath;
    ImageView img_back;
    private String imgpath;
    private String numberpath;
    /**
     * Decoded from imgpath in onCreate and reused by all four share handlers, so each share sends
     * the same pixels.
     */
    private Bitmap bmImg;
    private FrameLayout adContainerView;
    private AdView adView;
    private AdView mAdView;
    /**
     * Read from the optional imageSaveLocation extra; when it is absent the preview load below
     * fails inside its try and previewBitmap stays null.
     */
    private String imageSaveLocation;
    private Bitmap previewBitmap;
    private Animation animZoomIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewsave_img);
        getSupportActionBar().hide();
        // Full-screen mode is set on the window after the content view, so the layout is shown
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adContainerView = findViewById(R.id.ad_view_container);
        // The AdView is made in code and added to its container before loadBanner runs, because
        // loadBanner only sets its size and requests the ad.
        adView = new AdView(this);
        adView.setAdUnitId(InterstitialUtils.banner_id);
        adContainerView.addView(adView);
        loadBanner();

        Intent intent = getIntent();
        // The path extra drives both the displayed image and the delete action, so a missing extra
        // leaves both with a null path.
        imgpath = intent.getStringExtra("pathlink");
        String imgname = intent.getStringExtra("pathname");
        numberpath = intent.getStringExtra("numberpath");

        img_back = findViewById(R.id.img_back_beuty);
        txt_imgpath = findViewById(R.id.txt_videopath);
        img_saved = findViewById(R.id.img_view);
        share_wtsapp = findViewById(R.id.img_wtsapp);
        share_fb = findViewById(R.id.img_fb);
        share_insta = findViewById(R.id.img_insta);
        share_more = findViewById(R.id.img_more_share);
        delete = findViewById(R.id.btn_delete);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back starts a fresh SaveImgActivity and finishes this one rather than
                // returning through the back stack.
                Intent i = new Intent(ViewsaveImgActivity.this, SaveImgActivity.class);
                startActivity(i);
                finish();
            }
        });
        txt_imgpath.setText(imgname);
        // BitmapFactory.decodeFile returns null for a file it cannot read, leaving the view empty
        // and bmImg null for the share handlers.
        bmImg = BitmapFactory.decodeFile(imgpath);
        img_saved.setImageBitmap(bmImg);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is rebuilt on each tap of delete; its window background
                // is made transparent so the layout's own shape shows.
                final Dialog confirmdialog = new Dialog(ViewsaveImgActivity.this);
                confirmdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                confirmdialog.setContentView(R.layout.dialog_exit);
                Button no = confirmdialog.findViewById(R.id.dialogButtonCancel);
                Button yes = confirmdialog.findViewById(R.id.dialogButtonOK);
                confirmdialog.show();
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmdialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        File fdelete = new File(imgpath);

                        // File.delete reports failure with false rather than an exception, so a
                        // missing or locked file takes the else branch and the dialog stays open.
                        if (fdelete.delete()) {
                            Toast.makeText(ViewsaveImgActivity.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(ViewsaveImgActivity.this, SaveImgActivity.class);
                            startActivity(i);
                            // The dialog is dismissed before finish so its window does not outlive
                            // the activity that owns it.
                            confirmdialog.dismiss();
                            finish();
                        } else {
                            Toast.makeText(ViewsaveImgActivity.this, "Not Delete", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        animZoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        animZoomIn.setAnimationListener(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageSaveLocation = extras.getString("imageSaveLocation");
        }
        try {
            // Any failure here, including a null location passed to File, is swallowed and leaves
            // previewBitmap null.
            previewBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(new File(imageSaveLocation)));
        } catch (Exception e) {
        }
        img_saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom animation is replayed on every tap; this activity is its listener, but
                // the listener methods do nothing.
                img_saved.startAnimation(animZoomIn);
            }
        });
        share_wtsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap inserts a new copy of bmImg into the media store titled "title"; the
                // returned string is the content URI of that copy.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmImg, "title", null);
                // With an image that can't be read, or a media store that refuses it, there is
                // nothing to share.
                if (bitmapPath == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri imageUri = Uri.parse(bitmapPath);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Restricting the intent to one package means an absent app raises
                // ActivityNotFoundException, which the catch below turns into a toast.
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Passing an empty name gives text such as: Cool application of "" download from
                // the following link:, followed by the store link.
                intent.putExtra(Intent.EXTRA_TEXT, getShareText(getApplicationContext(), ""));
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share_insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the other fixed-package share, differing only in the target
                // package.
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmImg, "title", null);
                if (bitmapPath == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri imageUri = Uri.parse(bitmapPath);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_TEXT, getShareText(getApplicationContext(), ""));
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmImg, "title", null);
                if (bitmapPath == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }

                Uri imageUri = Uri.parse(bitmapPath);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // This share sends only the image and subject, with no EXTRA_TEXT.
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getString(R.string.app_name));
                intent.setType("image/*");
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not any app to handle this action", Toast.LENGTH_SHORT).show();
                }
            }
        });
        share_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bitmapPath = MediaStore.Images.Media.insertImage(getContentResolver(), bmImg, "title", null);
                if (bitmapPath == null) {
                    Toast.makeText(getApplicationContext(), "Not Shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The application context is passed, which is why shareImage adds
                // FLAG_ACTIVITY_NEW_TASK.
                shareImage(getApplicationContext(), bitmapPath);
            }
        });
    }

    /**
     * Builds an ACTION_SEND for an image URI string with no target package, so the system lets the
     * user choose among matching apps; path must be a parseable URI, such as the one insertImage
     * returns.
     */
    public static void shareImage(final Context context, String path) {
        Uri uriPath = Uri.parse(path);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriPath);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(context, ""));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Grants the receiving app write access to the shared content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Callers pass the application context, which needs a new task to start an activity.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Not any app to handle this action", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Size must be set on the AdView before loadAd, so getAdSize runs first.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to density-independent units for an adaptive banner;
     * for example 1080 px at density 2.625 gives 411.43, truncated by the int cast to 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Joins a random opening phrase, the quoted name and the store link; an empty name leaves an
     * empty pair of quotes in the text.
     */
    public static String getShareText(Context context, String name) {
        return getRandomStartText() + " application of \"" + name + "\" download from the following link: \n" + ViewsaveImgActivity.tiny_url;
    }

    public static String getRandomStartText() {
        String[] startTextShare = new String[]{"A beautiful", "Cool", "An Awesome", "The best"};
        // Default kept if the random pick throws, so the method always returns one of the array's
        // phrases.
        String result = "A beautiful";
        try {
            // With four phrases this asks random for an index from 0 to 3.
            int nextPosition = random(0, startTextShare.length - 1);
            result = startTextShare[nextPosition];
        } catch (Exception e) {
        }
        return result;
    }

    // Random int in [from, to], clamped to the upper bound
    public static int random(int from, int to) {
        // Math.random is below 1, so the product stays below to - from + 1 and the int cast
        // truncates; for random(0, 3), 0.6 gives 2.4 then 2, and 0.99 gives 3.96 then 3, which the
        // check returns as to.
        int result = (int) (from + Math.random() * (to - from + 1));
        if (result >= to) {
            return to;
        } else {
            return result;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, so this activity closes without
        // starting SaveImgActivity, unlike the on-screen back arrow.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The banner is released with its screen.
        adView.destroy();
        super.onDestroy();
    }
}
