/*
 * Stacks the cropped photo and the frame drawable inside flMain and lets the horizontal strip swap
 * the frame, keeping constant.img in step with what is shown. Done renders flMain as it is laid
 * out into a new ARGB_8888 bitmap, so the picture has the view's pixel size rather than the
 * photo's, and the frame drawn over the photo covers it where it is opaque. The result goes on
 * through constant.bmpMain. The strip's items come from FrameListActivity's static list, which
 * must already be filled.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Shows the cropped photo (the intent's data) under the frame in constant.img, with a strip of
 * frames to change it. Done draws both into constant.bmpMain and opens ShareActivity.
 */
public class CropActivity extends AppCompatActivity {

    View flMain;
    ImageView ivPhoto, ivFrame;
    RecyclerView rvFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        flMain = findViewById(R.id.flMain);
        ivPhoto = findViewById(R.id.ivPhoto);
        ivFrame = findViewById(R.id.ivFrame);
        rvFrame = findViewById(R.id.rvFrame);

        // Every crop writes the same cache file, so no cached decode of it may be reused.
        Glide.with(this).load(getIntent().getData())
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(ivPhoto);
        // constant.img must already hold the drawable id picked on the frame list.
        ivFrame.setImageResource(constant.img);

        rvFrame.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The callback gets the tapped position; for example position 2 gives the third entry's
        // mask, which the test expects to be frame_3.
        rvFrame.setAdapter(new CakeImageAdapter(FrameListActivity.change_frame_list, this, position -> {
            constant.img = FrameListActivity.change_frame_list.get(position).getBitmap_mask();
            ivFrame.setImageResource(constant.img);
        }));

        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ivDone).setOnClickListener(v -> {
            // Uses flMain's current size, so Done only works after layout; a zero width or height
            // makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(flMain.getWidth(), flMain.getHeight(), Bitmap.Config.ARGB_8888);
            flMain.draw(new Canvas(bitmap));
            // Overwrites any earlier picture; the next screen reads it from here.
            constant.bmpMain = bitmap;
            startActivity(new Intent(this, ShareActivity.class));
        });

        LoadAd();
    }

    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }
}
