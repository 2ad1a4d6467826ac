/*
 * Runs the photo editing screen. onCreate sizes the photo, the background view and the sticker
 * frame as squares as wide as the display, loads the photo named by MainActivity's static fields,
 * wires the click listeners and requests an adaptive banner ad. A single onClick switch on the
 * view id swaps the visible panels (facemask groups, background tiles, frame list), fills the
 * shared emoji RecyclerView with one of nine mask adapters, or shows a background bitmap.
 * addSticker moves edit mode from the previous current sticker to the new one. Saving runs
 * SaveImageTask, and back press finishes the activity only from an interstitial callback.
 */
package com.dalrizo.facemaskediting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.graphics.util.BackgroundHelper;
import app.editor.core.CloseClickListener;
import app.editor.core.FrameAdapter;
import app.editor.core.FrameTouchListener;
import app.editor.core.MaskAdapter1;
import app.editor.core.MaskAdapter2;
import app.editor.core.MaskAdapter3;
import app.editor.core.MaskAdapter4;
import app.editor.core.MaskAdapter5;
import app.editor.core.MaskAdapter6;
import app.editor.core.MaskAdapter7;
import app.editor.core.MaskAdapter8;
import app.editor.core.MaskAdapter9;
import app.editor.core.ResourceLists;
import app.editor.core.SaveFinishedCallback;
import app.editor.core.SaveImageRunnable;
import app.editor.core.StickerView;
import app.editor.core.ads.AdManager;
import app.editor.core.touch.ImageTouchListener;
import c.c.b.b.a.f;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

/**
 * Serves as its own click listener: every button, mask group image, background image and
 * background card registered in onCreate passes `this`, so onClick's view id switch is the one
 * place where clicks are handled.
 */
public class EditActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * These views are static, so other classes can reach them without holding the activity
     * instance. They are reassigned in each onCreate, so they always point at the views of the
     * most recently created EditActivity.
     */
    public static ImageView backgroundView;
    public static RecyclerView emojiRecycler;
    /**
     * The one sticker that addSticker last put in edit mode. It stays null until the first sticker
     * is added, which is why addSticker and the save case both check it before use.
     */
    public static StickerView currentSticker;
    public static LinearLayout toolLayout;
    public static FrameLayout editFrame;
    public static ImageView closeButton;

    /**
     * The three option panels: backgroundScroll holds the background tiles, facemaskScroll holds
     * the mask group images, and frameRecycler (below) holds the frames. The toolbar cases in
     * onClick show one of them and hide the others.
     */
    public HorizontalScrollView backgroundScroll, facemaskScroll;
    public LinearLayout buttonBar;
    public Bitmap previewBitmap;
    public RecyclerView frameRecycler;
    public RelativeLayout settingsLayout;
    /**
     * Background image numbers run 1 to 18 and then 25 to 28, matching the bgimgN ids and the bgN
     * drawables used in onClick.
     */
    public ImageView mainImage, backgroundImage1, backgroundImage2, backgroundImage3, backgroundImage4, backgroundImage5, backgroundImage6, backgroundImage7, backgroundImage8, backgroundImage9, backgroundImage10, backgroundImage11, backgroundImage12, backgroundImage13, backgroundImage14, backgroundImage15, backgroundImage16, backgroundImage17, backgroundImage18, backgroundImage25, backgroundImage27, backgroundImage26, backgroundImage28;
    public CardView backgroundCard1, backgroundCard2, backgroundCard3, backgroundCard4, backgroundCard5, backgroundCard6, backgroundCard7, backgroundCard8, backgroundCard9, backgroundCard10, backgroundCard11, backgroundCard12, backgroundCard13, backgroundCard14, backgroundCard15, backgroundCard16, backgroundCard17, backgroundCard18, backgroundCard25, backgroundCard27, backgroundCard26, backgroundCard28;
    public FrameLayout adContainer;
    public AdView adView;
    public TextView waitText;
    public static File tempFile;
    /**
     * resultBitmap is the static that tileBitmap overwrites on every call, and it is what each
     * background case in onClick puts into backgroundView. sourceBitmap is what
     * SaveImageTask.doInBackground returns.
     */
    public static Bitmap sourceBitmap, resultBitmap;

    /**
     * Adds a new sticker that fills the edit frame.
     * Only one sticker is in edit mode at a time: the previous current sticker is taken out of
     * edit mode before the new one becomes current.
     */
    public void addSticker(EditActivity editActivity, int i) {
        // The passed editActivity is used as the view's context, not `this`, so the sticker is
        // built for the activity the caller names. Parameter i is a drawable resource id.
        StickerView sticker = new StickerView(editActivity);
        sticker.setImageResource(i);
        // MATCH_PARENT in both directions makes the sticker as large as editFrame, which onCreate
        // sizes to a deviceWidth square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        editFrame.addView(sticker, layoutParams);
        // The old sticker stays in editFrame and keeps its image. Only its edit flag is cleared,
        // so the frame can hold many stickers with just the newest in edit mode.
        StickerView previous = currentSticker;
        if (previous != null) {
            previous.setInEdit(false);
        }
        // currentSticker is assigned before setInEdit(true), so the static already names the new
        // sticker while it is in edit mode. The save case relies on it to clear edit mode.
        currentSticker = sticker;
        sticker.setInEdit(true);
        sticker.setOperationListener(new StickerView.OperationListener() {
        });
    }

    /**
     * Every case ends with return, so only one branch runs per click. Any id not listed, including
     * registered views whose id has no case, reaches default and changes nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the mask group strip and hides the background strip and the frame list. The
            // emoji grid, close button and tool layout keep whatever visibility they had.
            case R.id.btn_facemask:
                backgroundScroll.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                facemaskScroll.setVisibility(View.VISIBLE);
                return;

            // Each mask group case shows the close button, the tool layout and the emoji grid,
            // then swaps in a fresh adapter over its own ResourceLists set. A new five-column
            // GridLayoutManager is also set each time, so picking group 3 after group 1 replaces
            // both the adapter and the layout manager.
            case R.id.img_1:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter1 adapter1 = new MaskAdapter1(this, ResourceLists.maskSet1);
                emojiRecycler.setAdapter(adapter1);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_2:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter2 adapter2 = new MaskAdapter2(this, ResourceLists.maskSet2);
                emojiRecycler.setAdapter(adapter2);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_3:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter3 adapter3 = new MaskAdapter3(this, ResourceLists.maskSet3);
                emojiRecycler.setAdapter(adapter3);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_4:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter4 adapter4 = new MaskAdapter4(this, ResourceLists.maskSet4);
                emojiRecycler.setAdapter(adapter4);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_5:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter5 adapter5 = new MaskAdapter5(this, ResourceLists.maskSet5);
                emojiRecycler.setAdapter(adapter5);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_6:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter6 adapter6 = new MaskAdapter6(this, ResourceLists.maskSet6);
                emojiRecycler.setAdapter(adapter6);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_7:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter7 adapter7 = new MaskAdapter7(this, ResourceLists.maskSet7);
                emojiRecycler.setAdapter(adapter7);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_8:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter8 adapter8 = new MaskAdapter8(this, ResourceLists.maskSet8);
                emojiRecycler.setAdapter(adapter8);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;
            case R.id.img_9:
                closeButton.setVisibility(View.VISIBLE);
                toolLayout.setVisibility(View.VISIBLE);
                emojiRecycler.setVisibility(View.VISIBLE);
                MaskAdapter9 adapter9 = new MaskAdapter9(this, ResourceLists.maskSet9);
                emojiRecycler.setAdapter(adapter9);
                emojiRecycler.setLayoutManager(new GridLayoutManager(this, 5));
                return;

            // Each background case calls BackgroundHelper.applyBackground with its drawable, then
            // displays whatever resultBitmap holds once that call returns. tileBitmap is the shown
            // code that writes resultBitmap. If nothing has set it yet, setImageBitmap gets null.
            case R.id.bgimg1:
                BackgroundHelper.applyBackground(this, R.drawable.bg1,this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg2:
                BackgroundHelper.applyBackground(this,R.drawable.bg2, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg3:
                BackgroundHelper.applyBackground(this,R.drawable.bg3, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg4:
                BackgroundHelper.applyBackground(this,R.drawable.bg4, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg5:
                BackgroundHelper.applyBackground(this,R.drawable.bg5, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg6:
                BackgroundHelper.applyBackground(this,R.drawable.bg6, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg7:
                BackgroundHelper.applyBackground(this,R.drawable.bg7, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;


            case R.id.bgimg8:
                BackgroundHelper.applyBackground(this,R.drawable.bg8, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg9:
                BackgroundHelper.applyBackground(this,R.drawable.bg9, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg10:
                BackgroundHelper.applyBackground(this, R.drawable.bg10, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg11:
                BackgroundHelper.applyBackground(this, R.drawable.bg11, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg12:
                BackgroundHelper.applyBackground(this, R.drawable.bg12, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg13:
                BackgroundHelper.applyBackground(this, R.drawable.bg13, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg14:
                BackgroundHelper.applyBackground(this, R.drawable.bg14, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg15:
                BackgroundHelper.applyBackground(this, R.drawable.bg15, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg16:
                BackgroundHelper.applyBackground(this, R.drawable.bg16, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg17:
                BackgroundHelper.applyBackground(this, R.drawable.bg17, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            case R.id.bgimg18:
                BackgroundHelper.applyBackground(this, R.drawable.bg18, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;
            case R.id.bgimg25:
                BackgroundHelper.applyBackground(this, R.drawable.bg25, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;
            case R.id.bgimg26:
                BackgroundHelper.applyBackground(this, R.drawable.bg26, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;
            case R.id.bgimg27:
                BackgroundHelper.applyBackground(this, R.drawable.bg27, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;
            case R.id.bgimg28:
                BackgroundHelper.applyBackground(this, R.drawable.bg28, this);
                backgroundView.setImageBitmap(resultBitmap);
                return;

            // Switches to the background strip. It also hides the close button, the tool layout
            // and the emoji grid, so a mask grid left open is closed.
            case R.id.btn_background:
                facemaskScroll.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                emojiRecycler.setVisibility(View.GONE);
                toolLayout.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.GONE);
                backgroundScroll.setVisibility(View.VISIBLE);
                return;
            // Despite the button's id, this shows the horizontal frame list built in onCreate and
            // hides the background strip, the mask groups and the emoji grid.
            case R.id.btn_bgcolor:
                facemaskScroll.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                emojiRecycler.setVisibility(View.GONE);
                toolLayout.setVisibility(View.GONE);
                backgroundScroll.setVisibility(View.GONE);
                frameRecycler.setVisibility(View.VISIBLE);
                return;

            // waitText is shown here and hidden again in SaveImageTask.onPostExecute. The current
            // sticker leaves edit mode before the task starts, so no sticker is in edit mode while
            // the save work runs.
            case R.id.btn_save:
                waitText.setVisibility(View.VISIBLE);
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                // A new task object is created on every tap, because an AsyncTask instance can run
                // execute only once.
                new SaveImageTask().execute();
                return;
            default:
                break;
        }
    }

    /**
     * Must run before any click, since onClick and addSticker use the views that are looked up
     * here. The order is: layout, ad banner, view lookups and listeners, frame list, background
     * tiles and cards, square sizing, then the photo.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().hide();
        // FLAG_FULLSCREEN is passed as both value and mask, so only the fullscreen bit changes and
        // the other window flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adContainer.addView(adView);
        // Initiate a generic request to load it with an ad.
        AdRequest adRequest = new AdRequest.Builder().build();


        // The adaptive banner width is given in dp, so the pixel width is divided by density. A
        // 1080 px wide display at density 2.625 gives 411.43, and the int cast truncates it to
        // 411.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // The ad size must be set before loadAd. The request built above is sent only after the
        // size is known.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        mainImage = findViewById(R.id.main_img);
        backgroundView = findViewById(R.id.bg_img);
        findViewById(R.id.img_1).setOnClickListener(this);
        findViewById(R.id.img_2).setOnClickListener(this);
        findViewById(R.id.img_3).setOnClickListener(this);
        findViewById(R.id.img_4).setOnClickListener(this);
        findViewById(R.id.img_5).setOnClickListener(this);
        findViewById(R.id.img_6).setOnClickListener(this);
        findViewById(R.id.img_7).setOnClickListener(this);
        findViewById(R.id.img_8).setOnClickListener(this);
        findViewById(R.id.img_9).setOnClickListener(this);
        // img_10 gets this listener, but onClick has no case for its id, so its clicks fall
        // through to default.
        findViewById(R.id.img_10).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_facemask).setOnClickListener(this);
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_bgcolor).setOnClickListener(this);
        settingsLayout = findViewById(R.id.set_relative);
        emojiRecycler = findViewById(R.id.emoji_recycle);
        toolLayout = findViewById(R.id.ll_view);
        editFrame = findViewById(R.id.frame);
        closeButton = findViewById(R.id.rcy_close);
        waitText = findViewById(R.id.txt_wait);
        facemaskScroll = findViewById(R.id.horizontalview);
        backgroundScroll = findViewById(R.id.imgbg);
        buttonBar = findViewById(R.id.buttonbar);
        frameRecycler = findViewById(R.id.frame_recycle);
        // Touches on the sticker frame and on the close button go to helper classes built with
        // this activity. Both rely on the static views assigned just above, so these lines must
        // stay after those lookups.
        editFrame.setOnTouchListener(new FrameTouchListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));

        //this is a frame adapter
        FrameAdapter frameAdapter = new FrameAdapter(this, ResourceLists.frames);
        // Frames scroll sideways in their original order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.setLayoutManager(linearLayoutManager);


        //this is from bg
        backgroundImage1 = findViewById(R.id.bgimg1);
        backgroundImage2 = findViewById(R.id.bgimg2);
        backgroundImage3 = findViewById(R.id.bgimg3);
        backgroundImage4 = findViewById(R.id.bgimg4);
        backgroundImage5 = findViewById(R.id.bgimg5);
        backgroundImage6 = findViewById(R.id.bgimg6);
        backgroundImage7 = findViewById(R.id.bgimg7);
        backgroundImage8 = findViewById(R.id.bgimg8);
        backgroundImage9 = findViewById(R.id.bgimg9);
        backgroundImage10 = findViewById(R.id.bgimg10);
        backgroundImage11 = findViewById(R.id.bgimg11);
        backgroundImage12 = findViewById(R.id.bgimg12);
        backgroundImage13 = findViewById(R.id.bgimg13);
        backgroundImage14 = findViewById(R.id.bgimg14);
        backgroundImage15 = findViewById(R.id.bgimg15);
        backgroundImage16 = findViewById(R.id.bgimg16);
        backgroundImage17 = findViewById(R.id.bgimg17);
        backgroundImage18 = findViewById(R.id.bgimg18);
        backgroundImage25 = findViewById(R.id.bgimg25);
        backgroundImage26 = findViewById(R.id.bgimg26);
        backgroundImage27 = findViewById(R.id.bgimg27);
        backgroundImage28 = findViewById(R.id.bgimg28);
        backgroundImage1.setOnClickListener(this);
        backgroundImage2.setOnClickListener(this);
        backgroundImage3.setOnClickListener(this);
        backgroundImage4.setOnClickListener(this);
        backgroundImage5.setOnClickListener(this);
        backgroundImage6.setOnClickListener(this);
        backgroundImage7.setOnClickListener(this);
        backgroundImage8.setOnClickListener(this);
        backgroundImage9.setOnClickListener(this);
        backgroundImage10.setOnClickListener(this);
        backgroundImage11.setOnClickListener(this);
        backgroundImage12.setOnClickListener(this);
        backgroundImage13.setOnClickListener(this);
        backgroundImage14.setOnClickListener(this);
        backgroundImage15.setOnClickListener(this);
        backgroundImage16.setOnClickListener(this);
        backgroundImage17.setOnClickListener(this);
        backgroundImage18.setOnClickListener(this);
        backgroundImage25.setOnClickListener(this);
        backgroundImage26.setOnClickListener(this);
        backgroundImage27.setOnClickListener(this);
        backgroundImage28.setOnClickListener(this);

        // The cards get the same listener as the images. The cardbgimgN ids have no case in
        // onClick, so a click on a card outside its image reaches default.
        backgroundCard1 = findViewById(R.id.cardbgimg1);
        backgroundCard2 = findViewById(R.id.cardbgimg2);
        backgroundCard3 = findViewById(R.id.cardbgimg3);
        backgroundCard4 = findViewById(R.id.cardbgimg4);
        backgroundCard5 = findViewById(R.id.cardbgimg5);
        backgroundCard6 = findViewById(R.id.cardbgimg6);
        backgroundCard7 = findViewById(R.id.cardbgimg7);
        backgroundCard8 = findViewById(R.id.cardbgimg8);
        backgroundCard9 = findViewById(R.id.cardbgimg9);
        backgroundCard10 = findViewById(R.id.cardbgimg10);
        backgroundCard11 = findViewById(R.id.cardbgimg11);
        backgroundCard12 = findViewById(R.id.cardbgimg12);
        backgroundCard13 = findViewById(R.id.cardbgimg13);
        backgroundCard14 = findViewById(R.id.cardbgimg14);
        backgroundCard15 = findViewById(R.id.cardbgimg15);
        backgroundCard16 = findViewById(R.id.cardbgimg16);
        backgroundCard17 = findViewById(R.id.cardbgimg17);
        backgroundCard18 = findViewById(R.id.cardbgimg18);
        backgroundCard25 = findViewById(R.id.cardbgimg25);
        backgroundCard26 = findViewById(R.id.cardbgimg26);
        backgroundCard27 = findViewById(R.id.cardbgimg27);
        backgroundCard28 = findViewById(R.id.cardbgimg28);

        backgroundCard1.setOnClickListener(this);
        backgroundCard2.setOnClickListener(this);
        backgroundCard3.setOnClickListener(this);
        backgroundCard4.setOnClickListener(this);
        backgroundCard5.setOnClickListener(this);
        backgroundCard6.setOnClickListener(this);
        backgroundCard7.setOnClickListener(this);
        backgroundCard8.setOnClickListener(this);
        backgroundCard9.setOnClickListener(this);
        backgroundCard10.setOnClickListener(this);
        backgroundCard11.setOnClickListener(this);
        backgroundCard12.setOnClickListener(this);
        backgroundCard13.setOnClickListener(this);
        backgroundCard14.setOnClickListener(this);
        backgroundCard15.setOnClickListener(this);
        backgroundCard16.setOnClickListener(this);
        backgroundCard17.setOnClickListener(this);
        backgroundCard18.setOnClickListener(this);
        backgroundCard25.setOnClickListener(this);
        backgroundCard26.setOnClickListener(this);
        backgroundCard27.setOnClickListener(this);
        backgroundCard28.setOnClickListener(this);


        //set layout of image according to different views of different device
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The displayed photo, the background view, the edit frame and the settings layout all
        // become deviceWidth by deviceWidth squares, for example 1080 by 1080 on a display 1080 px
        // wide. The photo and background use FrameLayout params, and the frame and settings layout
        // use RelativeLayout params, to match each view's parent type.
        int deviceWidth = displayMetrics.widthPixels;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deviceWidth, deviceWidth);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(deviceWidth, deviceWidth);
        mainImage.setLayoutParams(params);
        backgroundView.setLayoutParams(params);
        editFrame.setLayoutParams(params2);
        settingsLayout.setLayoutParams(params2);
        // pickSource 1 loads the photo from the selected Uri and 0 from the captured bitmap. Any
        // other value leaves mainImage without a picture.
        if (MainActivity.pickSource == 1) {
            mainImage.setImageURI(MainActivity.selectedImageUri);
        } else if (MainActivity.pickSource == 0) {
            mainImage.setImageBitmap(MainActivity.capturedBitmap);
        }
        // The touch listener is attached after the image is set, and it is attached either way,
        // even when no picture was loaded.
        mainImage.setOnTouchListener(new ImageTouchListener());
    }

    /**
     * Inner (non-static) class, so its callbacks can use the activity's views and
     * EditActivity.this.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // the work is posted to the UI thread; the stored bitmap is returned
            runOnUiThread(new SaveImageRunnable(this));
            // Returns the static sourceBitmap as it is when this method returns. The result is
            // handed to onPostExecute, which passes it only to super.
            return sourceBitmap;
        }

        @Override
        @SuppressLint("WrongThread")
        public void onPostExecute(Bitmap saveResult) {
            super.onPostExecute(saveResult);
            AdManager.getInstance().showInterstitial(EditActivity.this, new SaveFinishedCallback(this));
            waitText.setVisibility(View.GONE);
        }

    }

    /**
     * Fills a square as wide as the display by repeating source in both directions. For a 200x150
     * source on a 1080 px display, the result is 1080x1080 with 5.4 tiles across and 7.2 down, and
     * the partial tiles at the right and bottom edges are cut off. At ARGB_8888's 4 bytes per
     * pixel that square takes 1080*1080*4 = 4,665,600 bytes.
     */
    public static Bitmap tileBitmap(Bitmap source, Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        Paint paint = new Paint();
        // A new bitmap is assigned to the static resultBitmap on every call, so the returned value
        // and resultBitmap are the same object until the next call.
        resultBitmap = Bitmap.createBitmap(outMetrics.widthPixels, outMetrics.widthPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // The REPEAT shader tiles from the canvas origin (0,0), so the top-left corner of the
        // result always starts with the top-left corner of source.
        BitmapShader shader = new BitmapShader (source,
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        RectF rec = new RectF(0, 0, outMetrics.widthPixels, outMetrics.widthPixels);
        canvas.drawRect(rec, paint);
        return resultBitmap;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back press does not close the screen directly.
        // finish runs only when AdManager calls onComplete on the callback.
        AdManager.getInstance().showInterstitial(EditActivity.this, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        });
        f.a();
    }

}
