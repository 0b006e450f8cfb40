/*
 * Reads the save folder once in onCreate, wraps each matching file in a Creation and shows them
 * three to a row through the inner adapter, which loads each file with Glide. The list is filled
 * before the adapter is set and never changes afterwards, so a picture saved while this screen is
 * open appears only when the screen is opened again. A tap hands the file's absolute path on
 * through the static constant.img2 rather than through the intent, so CreationShareActivity has to
 * read it from there.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.rakshabandhanphotoframe.ModelClass.Creation;
import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved pictures: the PNGs in the folder ShareActivity saves to, as a grid. A tap opens the
 * picture in CreationShareActivity.
 */
public class CreationActivity extends AppCompatActivity {

    /**
     * Owned by the activity and read by the adapter by position; its order is whatever order
     * listFiles returns, since nothing here sorts it.
     */
    ArrayList<Creation> creationList = new ArrayList<>();
    RecyclerView rvCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);

        rvCreation = findViewById(R.id.rvCreation);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());

        // listFiles gives null while the folder does not exist yet.
        File[] files = ShareActivity.saveFolder(this).listFiles(new FileNameFilter());
        // With no folder the list stays empty and the grid shows nothing, as the test with fresh
        // storage expects.
        if (files != null) {
            for (File file : files) {
                Creation creation = new Creation();
                creation.setFile(file);
                creationList.add(creation);
            }
        }

        rvCreation.setLayoutManager(new GridLayoutManager(this, 3));
        rvCreation.setAdapter(new CreationAdapter());

        LoadAd();
    }

    /**
     * Adds a new 50dp banner to the layout's container and starts loading it; it runs once per
     * onCreate, so each instance of the screen has its own banner.
     */
    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    /**
     * Holds no data of its own and reads creationList directly; item views come from
     * adapter_allphotos.
     */
    public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.MyviewHolder> {

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_allphotos, parent, false));
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {
            File file = creationList.get(position).getFile();
            // Glide.with the activity ties the load to the activity's lifecycle, so pending loads
            // stop when the screen goes away.
            Glide.with(CreationActivity.this).load(file).into(holder.iv_image);
            // The listener is set again on every bind because holders are recycled; the captured
            // file is the one for this position.
            holder.iv_image.setOnClickListener(v -> {
                // Set before startActivity so the path is in place when the next screen is
                // created.
                constant.img2 = file.getAbsolutePath();
                startActivity(new Intent(CreationActivity.this, CreationShareActivity.class));
            });
        }

        @Override
        public int getItemCount() {
            return creationList.size();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;

            public MyviewHolder(View view) {
                super(view);
                iv_image = view.findViewById(R.id.iv_image);
            }
        }
    }
}
