/*
 * Runs the full-screen photo editor. It shows the photo chosen on MainActivity in a square area as
 * wide as the screen and lets the user add stickers, a tiled background or a gradient, then save
 * the result. Every button and thumbnail click goes through one onClick switch, which shows one
 * tool panel at a time or swaps the background. Stickers are added to frame through
 * addStickerview, and the static mCurrentView marks the one in edit mode. Saving clears edit mode,
 * then TestAsync draws set_relative into a PNG on external storage and shows an interstitial
 * before opening ShareActivvity.
 */
package com.dalrizo.facemaskediting.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrizo.facemaskediting.ModalClass;
import com.dalrizo.facemaskediting.MultiTouch.MultiTouchListener;
import com.dalrizo.facemaskediting.R;
import com.dalrizo.facemaskediting.StickerView;
import com.dalrizo.facemaskediting.adapter.FrameAdapter;
import com.dalrizo.facemaskediting.adapter.Img2Adapter;
import com.dalrizo.facemaskediting.adapter.Img3Adapter;
import com.dalrizo.facemaskediting.adapter.Img4Adapter;
import com.dalrizo.facemaskediting.adapter.Img5Adapter;
import com.dalrizo.facemaskediting.adapter.Img6Adapter;
import com.dalrizo.facemaskediting.adapter.Img7Adapter;
import com.dalrizo.facemaskediting.adapter.Img8Adapter;
import com.dalrizo.facemaskediting.adapter.Img9Adapter;
import com.dalrizo.facemaskediting.adapter.emojisAdapter;
import com.dalrizo.facemaskediting.array;
import com.dalrizo.facemaskediting.until.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Background layer behind the photo; each background thumbnail replaces its image with a
     * screen-width square from repeatBitmap. Being public static, it and the other static views
     * below point at the views of the most recently created instance.
     */
    public static ImageView bg_img;
    /**
     * Container shown together with emoji_recycle and rcy_close when a sticker set opens, and
     * hidden with them by rcy_close or by switching panels.
     */
    public static LinearLayout ll_view;
    /**
     * Host for the StickerViews; a touch on it takes the current sticker out of edit mode.
     */
    public static FrameLayout frame;
    private LinearLayout buttonbar;
    /**
     * Sticker grid shared by img_1 to img_9; each of those clicks replaces its adapter and layout
     * manager.
     */
    public static RecyclerView emoji_recycle;
    public static ImageView rcy_close;
    /**
     * Horizontal list of array.gradiant, filled once in findview and shown only by btn_bgcolor.
     */
    private RecyclerView frame_recycle;
    /**
     * The view drawn into the saved image, so anything outside it is left out of the PNG.
     */
    private RelativeLayout set_relative;
    private ImageView main_img;
    /**
     * Shown from the save click until TestAsync.onPostExecute.
     */
    private TextView txt_wait;
    /**
     * horizontalview holds the sticker set buttons and imgbg the background thumbnails; only one
     * tool panel is visible at a time.
     */
    private HorizontalScrollView horizontalview,imgbg;


    /**
     * Last image drawn by a save, handed back as the result of TestAsync.doInBackground.
     */
    public static Bitmap bitmap;
    /**
     * File written by the last save, or null when writing failed; onPostExecute checks it to
     * choose between the error toast and the ad.
     */
    public static File file2;
    List<ModalClass> datalist = new ArrayList<>();
    /**
     * The sticker currently in edit mode; setCurrentEdit and the sticker edit callback keep at
     * most one sticker in that state.
     */
    private static StickerView mCurrentView;
    private Uri filepath123top;
    /**
     * Bitmap of set_relative captured by the save runnable.
     */
    private Bitmap finaleditedimage;
    private Bitmap bitmapfinal;
    /**
     * Background thumbnails, numbered 1 to 18 and 25 to 28; the same numbers select drawables bg1
     * to bg28 in onClick.
     */
    private ImageView bgimg1,bgimg2,bgimg3,bgimg4,bgimg5,bgimg6,bgimg7,bgimg8, bgimg9,bgimg10,bgimg11,bgimg12,bgimg13,bgimg14,bgimg15,bgimg16, bgimg17,bgimg18;

    private Bitmap bgbitmap;
    /**
     * Output of the static repeatBitmap, overwritten on each call.
     */
    private static Bitmap bm;

    /**
     * Card wrappers around the thumbnails, each given this activity as its click listener.
     */
    private CardView cardbgimg1,cardbgimg2,cardbgimg3,cardbgimg4,cardbgimg5,cardbgimg6,cardbgimg7,cardbgimg8, cardbgimg9,cardbgimg10,cardbgimg11,cardbgimg12,cardbgimg13,cardbgimg14,cardbgimg15,cardbgimg16, cardbgimg17,cardbgimg18,cardbgimg25,cardbgimg26,cardbgimg27,cardbgimg28;

    private ImageView bgimg25,bgimg26,bgimg27,bgimg28;


    private AdView mAdView;

    /**
     * Banner created in code and placed into adContainerView; onDestroy releases it.
     */
    private AdView adView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The banner is built in code and not inflated so that its adaptive size, which depends on
        // the screen width, can be set before loadBanner requests an ad.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(EditActivity.this);
        adView.setAdUnitId(InterstitialUtils.banner_id);
        adContainerView.addView(adView);
        loadBanner();

        // findview and bgfindview must run before the sizing below, because they assign main_img,
        // bg_img, frame and set_relative.
        findview();
        bgfindview();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The height is also taken from widthPixels, so every layer is a square as wide as the
        // screen: a 1080×2340 display gives 1080×1080, matching the squares from repeatBitmap.
        int height = displayMetrics.widthPixels;

        // The image views get FrameLayout params and frame and set_relative get RelativeLayout
        // params. A params type that does not fit a view's parent layout makes layout fail with a
        // ClassCastException.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
        main_img.setLayoutParams(params);
        bg_img.setLayoutParams(params);
        frame.setLayoutParams(params1);
        set_relative.setLayoutParams(params1);

        // clickflag 1 loads the picked image by URI, and 0 uses the photo bitmap. Any other value
        // leaves main_img with whatever the layout gives it.
        if (MainActivity.clickflag == 1) {
            main_img.setImageURI(MainActivity.selectedImage);
        } else if (MainActivity.clickflag == 0) {
            main_img.setImageBitmap(MainActivity.photo);
        }

        // Touch handling is attached to the photo only, so the stickers in frame and the
        // background are handled apart from it.
        main_img.setOnTouchListener(new MultiTouchListener());

    }

    /**
     * Builds a plain ad request and sizes the banner before loading, since the ad size has to be
     * set before loadAd is called.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Gives an anchored adaptive banner as wide as the screen in the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The adaptive size takes a width in dp, so pixels are divided by density and truncated:
        // 1080 px at density 2.75 gives 392.7, so 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Binds the 22 background thumbnails and their 22 cards and sends all their clicks to onClick;
     * ids 19 to 24 are not bound here. It needs the layout that setContentView sets.
     */
    private void bgfindview() {

        bgimg1 = findViewById(R.id.bgimg1);
        bgimg2 = findViewById(R.id.bgimg2);
        bgimg3 = findViewById(R.id.bgimg3);
        bgimg4 = findViewById(R.id.bgimg4);
        bgimg5 = findViewById(R.id.bgimg5);
        bgimg6 = findViewById(R.id.bgimg6);
        bgimg7 = findViewById(R.id.bgimg7);
        bgimg8 = findViewById(R.id.bgimg8);
        bgimg9 = findViewById(R.id.bgimg9);
        bgimg10 = findViewById(R.id.bgimg10);
        bgimg11 = findViewById(R.id.bgimg11);
        bgimg12 = findViewById(R.id.bgimg12);
        bgimg13 = findViewById(R.id.bgimg13);
        bgimg14 = findViewById(R.id.bgimg14);
        bgimg15 = findViewById(R.id.bgimg15);
        bgimg16 = findViewById(R.id.bgimg16);
        bgimg17 = findViewById(R.id.bgimg17);
        bgimg18 = findViewById(R.id.bgimg18);
        bgimg25 = findViewById(R.id.bgimg25);
        bgimg26 = findViewById(R.id.bgimg26);
        bgimg27 = findViewById(R.id.bgimg27);
        bgimg28 = findViewById(R.id.bgimg28);

        bgimg1.setOnClickListener(EditActivity.this);
        bgimg2.setOnClickListener(EditActivity.this);
        bgimg3.setOnClickListener(EditActivity.this);
        bgimg4.setOnClickListener(EditActivity.this);
        bgimg5.setOnClickListener(EditActivity.this);
        bgimg6.setOnClickListener(EditActivity.this);
        bgimg7.setOnClickListener(EditActivity.this);
        bgimg8.setOnClickListener(EditActivity.this);
        bgimg9.setOnClickListener(EditActivity.this);
        bgimg10.setOnClickListener(EditActivity.this);
        bgimg11.setOnClickListener(EditActivity.this);
        bgimg12.setOnClickListener(EditActivity.this);
        bgimg13.setOnClickListener(EditActivity.this);
        bgimg14.setOnClickListener(EditActivity.this);
        bgimg15.setOnClickListener(EditActivity.this);
        bgimg16.setOnClickListener(EditActivity.this);
        bgimg17.setOnClickListener(EditActivity.this);
        bgimg18.setOnClickListener(EditActivity.this);
        bgimg25.setOnClickListener(EditActivity.this);
        bgimg26.setOnClickListener(EditActivity.this);
        bgimg27.setOnClickListener(EditActivity.this);
        bgimg28.setOnClickListener(EditActivity.this);

        cardbgimg1 = findViewById(R.id.cardbgimg1);
        cardbgimg2 = findViewById(R.id.cardbgimg2);
        cardbgimg3 = findViewById(R.id.cardbgimg3);
        cardbgimg4 = findViewById(R.id.cardbgimg4);
        cardbgimg5 = findViewById(R.id.cardbgimg5);
        cardbgimg6 = findViewById(R.id.cardbgimg6);
        cardbgimg7 = findViewById(R.id.cardbgimg7);
        cardbgimg8 = findViewById(R.id.cardbgimg8);
        cardbgimg9 = findViewById(R.id.cardbgimg9);
        cardbgimg10 = findViewById(R.id.cardbgimg10);
        cardbgimg11 = findViewById(R.id.cardbgimg11);
        cardbgimg12 = findViewById(R.id.cardbgimg12);
        cardbgimg13 = findViewById(R.id.cardbgimg13);
        cardbgimg14 = findViewById(R.id.cardbgimg14);
        cardbgimg15 = findViewById(R.id.cardbgimg15);
        cardbgimg16 = findViewById(R.id.cardbgimg16);
        cardbgimg17 = findViewById(R.id.cardbgimg17);
        cardbgimg18 = findViewById(R.id.cardbgimg18);
        cardbgimg25 = findViewById(R.id.cardbgimg25);
        cardbgimg26 = findViewById(R.id.cardbgimg26);
        cardbgimg27 = findViewById(R.id.cardbgimg27);
        cardbgimg28 = findViewById(R.id.cardbgimg28);

        cardbgimg1.setOnClickListener(EditActivity.this);
        cardbgimg2.setOnClickListener(EditActivity.this);
        cardbgimg3.setOnClickListener(EditActivity.this);
        cardbgimg4.setOnClickListener(EditActivity.this);
        cardbgimg5.setOnClickListener(EditActivity.this);
        cardbgimg6.setOnClickListener(EditActivity.this);
        cardbgimg7.setOnClickListener(EditActivity.this);
        cardbgimg8.setOnClickListener(EditActivity.this);
        cardbgimg9.setOnClickListener(EditActivity.this);
        cardbgimg10.setOnClickListener(EditActivity.this);
        cardbgimg11.setOnClickListener(EditActivity.this);
        cardbgimg12.setOnClickListener(EditActivity.this);
        cardbgimg13.setOnClickListener(EditActivity.this);
        cardbgimg14.setOnClickListener(EditActivity.this);
        cardbgimg15.setOnClickListener(EditActivity.this);
        cardbgimg16.setOnClickListener(EditActivity.this);
        cardbgimg17.setOnClickListener(EditActivity.this);
        cardbgimg18.setOnClickListener(EditActivity.this);
        cardbgimg25.setOnClickListener(EditActivity.this);
        cardbgimg26.setOnClickListener(EditActivity.this);
        cardbgimg27.setOnClickListener(EditActivity.this);
        cardbgimg28.setOnClickListener(EditActivity.this);

    }

    /**
     * Binds the main views, the ten sticker set buttons and the four toolbar buttons to this
     * activity's onClick, and sets up the gradient list.
     */
    private void findview() {
        main_img = findViewById(R.id.main_img);
        bg_img = findViewById(R.id.bg_img);
        findViewById(R.id.img_1).setOnClickListener(this);
        findViewById(R.id.img_2).setOnClickListener(this);
        findViewById(R.id.img_3).setOnClickListener(this);
        findViewById(R.id.img_4).setOnClickListener(this);
        findViewById(R.id.img_5).setOnClickListener(this);
        findViewById(R.id.img_6).setOnClickListener(this);
        findViewById(R.id.img_7).setOnClickListener(this);
        findViewById(R.id.img_8).setOnClickListener(this);
        findViewById(R.id.img_9).setOnClickListener(this);
        findViewById(R.id.img_10).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_facemask).setOnClickListener(this);
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_bgcolor).setOnClickListener(this);

        set_relative = findViewById(R.id.set_relative);
        emoji_recycle = findViewById(R.id.emoji_recycle);
        ll_view = findViewById(R.id.ll_view);
        frame = findViewById(R.id.frame);
        rcy_close = findViewById(R.id.rcy_close);
        txt_wait = findViewById(R.id.txt_wait);
        horizontalview = findViewById(R.id.horizontalview);
        imgbg = findViewById(R.id.imgbg);
        buttonbar = findViewById(R.id.buttonbar);
        frame_recycle = findViewById(R.id.frame_recycle);

        // Any touch on the sticker area takes the current sticker out of edit mode. Returning
        // false leaves the event unconsumed, so the view's own handling still runs.
        frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });

        // Hides the three views that each sticker set button shows together, so the grid and its
        // close button never stay apart.
        rcy_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rcy_close.setVisibility(View.GONE);
                emoji_recycle.setVisibility(View.GONE);
                ll_view.setVisibility(View.GONE);

            }
        });

        // Built once here and kept hidden until btn_bgcolor makes frame_recycle visible.
        FrameAdapter adapter = new FrameAdapter(this, array.gradiant);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        frame_recycle.setAdapter(adapter);
        frame_recycle.setLayoutManager(manager);
    }

    /**
     * Single handler for the toolbar, sticker set and background thumbnail clicks, dispatched by
     * view id. Ids with no case here, such as the cards, fall through the switch with no effect.
     */
    @Override
    public void onClick(View view) {

        GridLayoutManager manager;

        switch (view.getId()) {

            // Edit mode is cleared before the capture, so the saved image is drawn with no sticker
            // in edit mode.
            case R.id.btn_save:
                txt_wait.setVisibility(View.VISIBLE);
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // A new task is made on each save, because an AsyncTask instance can run only
                // once.
                new TestAsync().execute();
                break;

            // Each sticker set button shows the grid panel and fills it with a new adapter over
            // its own array and a new 5-column grid, replacing whatever set was shown before.
            case R.id.img_1:

                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                emojisAdapter adapter = new emojisAdapter(this, array.img1);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter);
                emoji_recycle.setLayoutManager(manager);

                break;

            case R.id.img_2:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img2Adapter adapter2 = new Img2Adapter(this, array.img2);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter2);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_3:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img3Adapter adapter3 = new Img3Adapter(this, array.img3);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter3);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_4:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img4Adapter adapter4 = new Img4Adapter(this, array.img4);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter4);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_5:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img5Adapter adapter5 = new Img5Adapter(this, array.img5);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter5);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_6:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img6Adapter adapter6 = new Img6Adapter(this, array.img6);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter6);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_7:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img7Adapter adapter7 = new Img7Adapter(this, array.img7);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter7);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_8:
                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img8Adapter adapter8 = new Img8Adapter(this, array.img8);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter8);
                emoji_recycle.setLayoutManager(manager);
                break;

            case R.id.img_9:

                rcy_close.setVisibility(View.VISIBLE);
                ll_view.setVisibility(View.VISIBLE);
                emoji_recycle.setVisibility(View.VISIBLE);
                Img9Adapter adapter9 = new Img9Adapter(this, array.img9);
                manager = new GridLayoutManager(this, 5);
                emoji_recycle.setAdapter(adapter9);
                emoji_recycle.setLayoutManager(manager);
                break;

            // img_10 is bound in findview but does nothing.
            case R.id.img_10:
                break;

            // Switches to the sticker set bar; the sticker grid, if open, stays as it is.
            case R.id.btn_facemask:
                imgbg.setVisibility(View.GONE);
                frame_recycle.setVisibility(View.GONE);
                horizontalview.setVisibility(View.VISIBLE);
                break;

            // Each panel button hides the other panels and the sticker grid before showing its
            // own, so only one tool panel is visible.
            case R.id.btn_background:
                horizontalview.setVisibility(View.GONE);
                rcy_close.setVisibility(View.GONE);
                emoji_recycle.setVisibility(View.GONE);
                ll_view.setVisibility(View.GONE);
                frame_recycle.setVisibility(View.GONE);
                imgbg.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_bgcolor:
                horizontalview.setVisibility(View.GONE);
                rcy_close.setVisibility(View.GONE);
                emoji_recycle.setVisibility(View.GONE);
                ll_view.setVisibility(View.GONE);
                imgbg.setVisibility(View.GONE);
                frame_recycle.setVisibility(View.VISIBLE);
                break;

                /*Background img click*/

            case R.id.bgimg1:
                // Each thumbnail decodes its full drawable on every click, with nothing cached,
                // and tiles it into a new screen-width square for bg_img.
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg1), EditActivity.this));
                break;
            case R.id.bgimg2:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg2), EditActivity.this));
                break;
            case R.id.bgimg3:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg3), EditActivity.this));
                break;
            case R.id.bgimg4:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg4), EditActivity.this));
                break;
            case R.id.bgimg5:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg5), EditActivity.this));
                break;
            case R.id.bgimg6:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg6), EditActivity.this));
                break;
            case R.id.bgimg7:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg7), EditActivity.this));
                break;
            case R.id.bgimg8:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg8), EditActivity.this));
                break;
            case R.id.bgimg9:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg9), EditActivity.this));
                break;
            case R.id.bgimg10:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg10), EditActivity.this));
                break;
            case R.id.bgimg11:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg11), EditActivity.this));
                break;
            case R.id.bgimg12:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg12), EditActivity.this));
                break;
            case R.id.bgimg13:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg13), EditActivity.this));
                break;
            case R.id.bgimg14:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg14), EditActivity.this));
                break;
            case R.id.bgimg15:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg15), EditActivity.this));
                break;
            case R.id.bgimg16:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg16), EditActivity.this));
                break;
            case R.id.bgimg17:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg17), EditActivity.this));
                break;
            case R.id.bgimg18:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg18), EditActivity.this));
                break;

            case R.id.bgimg25:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg25), EditActivity.this));
                break;
            case R.id.bgimg26:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg26), EditActivity.this));
                break;
            case R.id.bgimg27:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg27), EditActivity.this));
                break;
            case R.id.bgimg28:
                bg_img.setImageBitmap(repeatBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bg28), EditActivity.this));
                break;
        }

    }

    /**
     * Draws the laid-out layout and its children into an ARGB_8888 bitmap of its current size. A
     * 1080×1080 view takes 1080×1080×4 = 4,665,600 bytes. If the view has not been laid out, its
     * zero width makes createBitmap throw an IllegalArgumentException.
     */
    private Bitmap getMainFrameBitmap(RelativeLayout mainframe) {
        Bitmap bitmap = Bitmap.createBitmap(mainframe.getWidth(), mainframe.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bitmap);
        mainframe.draw(c);
        return bitmap;
    }

    /**
     * Saves the edited image. The drawing and writing are posted back to the UI thread, because
     * views must be drawn there.
     */
    class TestAsync extends AsyncTask<Void, Integer, Bitmap> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Bitmap doInBackground(Void... arg0) {

            // runOnUiThread from this worker thread posts the runnable to the main queue before
            // doInBackground returns. onPostExecute is posted to the same queue afterwards, so the
            // runnable has already set file2 when onPostExecute reads it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    finaleditedimage=getMainFrameBitmap(set_relative);
                    Log.e("image", "save image called");
                    bitmap=finaleditedimage;
                    // Images go to a VS folder at the root of external storage. The mkdirs result
                    // is not checked; if the folder is missing, opening the stream throws
                    // FileNotFoundException and the save counts as failed.
                    String file_path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/VS" ;
                    File dir = new File(file_path);
                    dir.mkdirs();

                    // The name is facemask_ plus an 8-digit date, an underscore and a 6-digit
                    // time. Two saves within the same second get the same name, and the second
                    // overwrites the first.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String fileName = "facemask_" + timeStamp;

                    String newname = fileName + ".png";

                    file2 = new File(dir, newname);

                    Log.e("pathsave", file2 + "");

                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file2);
                        // PNG is lossless, so the quality value 100 is ignored by compress.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        // The written file is handed to the scanner, so it shows in the gallery.
                        MediaScannerConnection.scanFile(EditActivity.this, new String[]{file2.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // A null file2 is the failure signal onPostExecute checks; bitmap still
                        // holds the captured image.
                        file2 = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        file2 = null;
                    }
                }
            });

            return bitmap;
        }

        /**
         * Reads file2 and not result to decide what happens next.
         */
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // The wait text is hidden right away, whether the save failed or the ad is shown.
            txt_wait.setVisibility(View.GONE);
            // A file that could not be written leaves file2 null: the user is told, and stays here.
            if (file2 == null) {
                Toast.makeText(EditActivity.this, "Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // The share screen opens only when the interstitial closes.
            InterstitialUtils.getInterstitialUtils().showInterstitialAd(EditActivity.this, new InterstitialUtils.AdClosedListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(EditActivity.this, ShareActivvity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Adds a sticker showing the given drawable resource to frame, filling it with MATCH_PARENT
     * params, and makes it the sticker in edit mode. mInstance is only used as the view's context.
     */
    public void addStickerview(EditActivity mInstance, int emoticon) {

        final StickerView stickerView = new StickerView(mInstance);
        stickerView.setImageResource(emoticon);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        frame.addView(stickerView, params);
        setCurrentEdit(stickerView);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            public void onTop(StickerView view) {

            }

            // Delete removes the view from frame only; mCurrentView is not changed here.
            public void onDeleteClick() {
                frame.removeView(stickerView);
            }

            // Moves edit mode from the previous sticker to the tapped one. mCurrentView is not
            // null here, since setCurrentEdit set it when this sticker was added, and no shown
            // code clears it.
            public void onEdit(StickerView stickerView) {

                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }
        });
    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is switched off before the new one
     * is stored and switched on.
     */
    private void setCurrentEdit(StickerView stickerView) {

        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }

        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * finish ends this screen before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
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
     * Fills a square as wide as the screen with the source bitmap repeated in both directions by a
     * REPEAT shader. A 200×200 tile on a 1080-pixel width gives five full tiles per row plus an
     * 80-pixel strip, and the same down the columns. The result is also kept in the static bm.
     */
    public static Bitmap repeatBitmap(Bitmap bitmp, Activity act) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        Paint paint = new Paint();
        int w = displayMetrics.widthPixels;
        bm = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        RectF rect = new RectF(0, 0, w, w);
        BitmapShader shader = new BitmapShader(bitmp, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        paint.setShader(shader);
        canvas.drawRect(rect, paint);
        return bm;
    }

}
