/*
 * Shows ShareActivity's static bitmap in a zoomable PhotoView, with a close button that behaves
 * like Back, and loads a Facebook banner below it. No image arrives by Intent. The picture comes
 * only from that shared field, so it must be set before this activity starts.
 */
package com.ad.rakshabandhanphotoframe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;

public class ZoomImageActivity extends AppCompatActivity {

    PhotoView ivBig;
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        ivBig=findViewById(R.id.ivBig);
        ivClose=findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Reads the shared field once, at creation, so later changes to it are not shown.
        ivBig.setImageBitmap(ShareActivity.bitmap);

        LoadAd();
    }

    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        com.facebook.ads.AdView mAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
