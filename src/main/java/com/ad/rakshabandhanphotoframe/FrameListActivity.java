/*
 * Lists 30 built-in frame drawables in a two-column grid and leads to GalleryActivity once one is
 * picked. recycle_view_code fills the static change_frame_list and hands it to
 * select_frame_adepter with a click listener. A click checks connectivity through FbAd and shows
 * FbAd's offline dialog when needed. Otherwise it goes through FbAd.displayInterstitial, and only
 * after that callback runs is the chosen frame stored in constant.img and the gallery opened. The
 * banner ad is requested last in onCreate.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.rakshabandhanphotoframe.ModelClass.select_frame_list;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class FrameListActivity extends AppCompatActivity {
    /**
     * Public and static so other screens can read the list. It is replaced with a new list each
     * time recycle_view_code runs, so the order of entries sets the index each click refers to.
     */
    public static ArrayList<select_frame_list> change_frame_list;
    private static select_frame_adepter frame_adapter;
    ImageView ivBack;
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);

        recyclerview = findViewById(R.id.recyclerview);
        ivBack = findViewById(R.id.ivBack);

        recycle_view_code();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        LoadAd();

    }

    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    private void recycle_view_code() {

        // Indices follow the add order, so index 0 is frame_1 and index 29 is frame_30, and the
        // click handler reads by this index.
        change_frame_list = new ArrayList<>();
        change_frame_list.add(new select_frame_list(R.drawable.frame_1));
        change_frame_list.add(new select_frame_list(R.drawable.frame_2));
        change_frame_list.add(new select_frame_list(R.drawable.frame_3));
        change_frame_list.add(new select_frame_list(R.drawable.frame_4));
        change_frame_list.add(new select_frame_list(R.drawable.frame_5));
        change_frame_list.add(new select_frame_list(R.drawable.frame_6));
        change_frame_list.add(new select_frame_list(R.drawable.frame_7));
        change_frame_list.add(new select_frame_list(R.drawable.frame_8));
        change_frame_list.add(new select_frame_list(R.drawable.frame_9));
        change_frame_list.add(new select_frame_list(R.drawable.frame_10));
        change_frame_list.add(new select_frame_list(R.drawable.frame_11));
        change_frame_list.add(new select_frame_list(R.drawable.frame_12));
        change_frame_list.add(new select_frame_list(R.drawable.frame_13));
        change_frame_list.add(new select_frame_list(R.drawable.frame_14));
        change_frame_list.add(new select_frame_list(R.drawable.frame_15));
        change_frame_list.add(new select_frame_list(R.drawable.frame_16));
        change_frame_list.add(new select_frame_list(R.drawable.frame_17));
        change_frame_list.add(new select_frame_list(R.drawable.frame_18));
        change_frame_list.add(new select_frame_list(R.drawable.frame_19));
        change_frame_list.add(new select_frame_list(R.drawable.frame_20));
        change_frame_list.add(new select_frame_list(R.drawable.frame_21));
        change_frame_list.add(new select_frame_list(R.drawable.frame_22));
        change_frame_list.add(new select_frame_list(R.drawable.frame_23));
        change_frame_list.add(new select_frame_list(R.drawable.frame_24));
        change_frame_list.add(new select_frame_list(R.drawable.frame_25));
        change_frame_list.add(new select_frame_list(R.drawable.frame_26));
        change_frame_list.add(new select_frame_list(R.drawable.frame_27));
        change_frame_list.add(new select_frame_list(R.drawable.frame_28));
        change_frame_list.add(new select_frame_list(R.drawable.frame_29));
        change_frame_list.add(new select_frame_list(R.drawable.frame_30));

        frame_adapter = new select_frame_adepter(FrameListActivity.this, change_frame_list, new select_frame_adepter.OnItemListener() {
            @Override
            public void onItemListener(final int i) {

                if (!FbAd.getInstance().isInternetOn(FrameListActivity.this))
                    FbAd.getInstance().alert(FrameListActivity.this);
                else {
                    FbAd.getInstance().displayInterstitial(FrameListActivity.this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            // constant.img is set inside the callback, so it changes only once the
                            // ad step is done. The zero check skips the gallery for a 0 value,
                            // which is never a valid resource id.
                            constant.img = change_frame_list.get(i).getBitmap_mask();
                            if (constant.img != 0) {
                                Intent ii = new Intent(FrameListActivity.this, GalleryActivity.class);
                                startActivity(ii);
                            }
                        }
                    });

                }
            }
        });

        // The layout manager is set before the adapter, because a RecyclerView with no layout
        // manager lays out no items.
        recyclerview.setLayoutManager(new GridLayoutManager(FrameListActivity.this, 2));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(frame_adapter);

    }
}
