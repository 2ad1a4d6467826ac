/*
 * Shows a three-column grid of saved pictures read from the "VS" folder at the root of external
 * storage, keeping only files whose names start with "facemask_", newest first. onCreate makes the
 * screen full-screen, attaches an adaptive banner, wires the two header icons, then builds the
 * grid and fills it through getstatusinfo, which must run last because it reads both the
 * RecyclerView and dir. The back icon shows an interstitial before closing, while the system back
 * key opens MainActivity.
 */
package com.dalrizo.facemaskediting.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrizo.facemaskediting.R;
import com.dalrizo.facemaskediting.StatusInfo;
import com.dalrizo.facemaskediting.adapter.savestatusAdapter;
import com.dalrizo.facemaskediting.until.InterstitialUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class SaveImgActivity extends AppCompatActivity {
  /**
   * Items for the grid; getstatusinfo only appends to it and then hands this same list to the
   * adapter.
   */
  List<StatusInfo> statuslist=new ArrayList<>();
  private AdView adView;
  private FrameLayout adContainerView;
    private RecyclerView savestatusimg;
    private final String  TAG=SaveImgActivity.class.getSimpleName();
    /**
     * Set in onCreate before getstatusinfo, which reads it.
     */
    private File dir;
    private ImageView img_back,ad_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_img);
      getSupportActionBar().hide();
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      adContainerView = findViewById(R.id.ad_view_container);
      // The ad unit id has to be set before loadBanner calls loadAd, so the view is configured and
      // placed in its container first.
      adView = new AdView(this);
      adView.setAdUnitId(InterstitialUtils.banner_id);
      adContainerView.addView(adView);
      loadBanner();

      img_back=findViewById(R.id.img_back_beuty);
      ad_btn=findViewById(R.id.ads_beuty);
      // This icon only shows a toast.
      ad_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Toast.makeText(SaveImgActivity.this, "Try Again", Toast.LENGTH_SHORT).show();
        }
      });
      img_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing waits for the interstitial's close callback, so the screen stays until the ad
          // goes away.
          InterstitialUtils.getInterstitialUtils().showInterstitialAd(SaveImgActivity.this,new InterstitialUtils.AdClosedListener(){
            @Override
            public void onAdClosed() {
              finish();
            }
          });
        }
      });
        savestatusimg = findViewById(R.id.savestatusimg);
        savestatusimg.setHasFixedSize(true);

      // Three columns per row.
      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
      savestatusimg.setLayoutManager(gridLayoutManager);
      dir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/VS");
      getstatusinfo();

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
   * Converts the screen width from pixels to density-independent units for the adaptive banner,
   * truncating by the int cast. For example, 1080 px at density 3.0 gives a width of 360.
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



    /**
     * Does nothing at all when dir is missing or is not a directory: no adapter is set and no
     * toast appears.
     */
    private void getstatusinfo() {
        if (dir.isDirectory())
        {
            File listFile[] = dir.listFiles();
            // An unreadable folder lists as null and is shown as an empty album.
            if (listFile == null) {
                listFile = new File[0];
            }
            // Newest files first
            Arrays.sort(listFile, new Comparator() {
                // Returns -1 when o1 is newer, so larger lastModified values sort first.
                // Arrays.sort on objects is stable, so files with equal times keep their listing
                // order.
                public int compare(Object o1, Object o2) {

                    if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                        return -1;
                    } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }

            });
            for (int i = 0; i < listFile.length; i++) {
                // Any entry without the prefix is skipped, including folders.
                if (listFile[i].getName().startsWith("facemask_")) {
                    StatusInfo statusInfo = new StatusInfo(listFile[i].getName(), listFile[i].getAbsolutePath());
                    statuslist.add(statusInfo);
                    Log.e("path status : ", listFile[i].getAbsolutePath());
                }
            }
            // The adapter is still set below, so an empty list shows an empty grid along with this
            // message.
            if (statuslist.size()==0){
                Toast.makeText(this, "!! Please Create Status First !!", Toast.LENGTH_LONG).show();
            }
            savestatusAdapter savestatusAdapter = new savestatusAdapter(SaveImgActivity.this, statuslist);
            savestatusimg.setAdapter(savestatusAdapter);
        }
    }
    @Override
    public void onBackPressed() {
        // Instead of simply returning to the previous screen, this opens MainActivity.
        super.onBackPressed();
        Intent i=new Intent(this,MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released with its screen.
        adView.destroy();
        super.onDestroy();
    }
}
