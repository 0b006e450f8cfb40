/*
 * Shows a three-column grid of the image paths in one entry of the static
 * GalleryActivity.folderImageArray, chosen by the "value" intent extra. Tapping a thumbnail opens
 * uCrop on that file, with output going to a fixed file in the cache directory. onActivityResult
 * then passes a successful crop's Uri on to CropActivity, or shows the crop error in a toast. The
 * adapter reads the shared list on every count and bind, so that index must stay valid while this
 * screen is open. A Facebook banner is loaded once, during creation.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ad.rakshabandhanphotoframe.ModelClass.mVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class SubFolderActivity extends AppCompatActivity {

    RecyclerView rv_gallery;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_folder);

        // Index of the folder to show; 0 when the extra is absent.
        position=getIntent().getIntExtra("value",0);

        rv_gallery=findViewById(R.id.rv_gallery);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);

        // Passes the static list by reference, so later changes to it are seen by getItemCount and
        // onBindViewHolder.
        AllGalleryAdapter adapter=new AllGalleryAdapter(this,GalleryActivity.folderImageArray,position);
        rv_gallery.setAdapter(adapter);
        rv_gallery.setLayoutManager(gridLayoutManager);

        LoadAd();

    }

    /**
     * Adds a 50dp-high banner built from the fb_banner string to the container, then starts its
     * load.
     */
    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        com.facebook.ads.AdView mAdView = new com.facebook.ads.AdView(this, getString(R.string.fb_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    /**
     * pos picks the folder within al_menu, while RecyclerView's position picks an image path
     * inside that folder; for example, pos 2 and position 5 show the sixth path of the third
     * folder.
     */
    public class AllGalleryAdapter extends RecyclerView.Adapter<AllGalleryAdapter.MyviewHolder> {

        private Context activity;
        int pos;
        ArrayList<mVideo> al_menu=new ArrayList<>();

        public AllGalleryAdapter(Context activity, ArrayList<mVideo> al_menu,int pos) {
            this.activity =activity;
            this.al_menu=al_menu;
            this.pos=pos;
        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_allphotos, parent, false);

            return new MyviewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyviewHolder holder, final int position) {

            // With disk and memory caching both off, every bind decodes the file again, so a
            // thumbnail always reflects the file's current contents.
            Glide.with(activity)
                    .load(new File(al_menu.get(pos).getAl_imagepath().get(position)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(holder.iv_image);

            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the path from the position captured at bind time and opens the crop
                    // screen on it.
                    File file = new File(al_menu.get(pos).getAl_imagepath().get(position));
                    Uri uri = Uri.fromFile(file);
                    startCrop(uri);
                }
            });

        }

        @Override
        public int getItemCount() {
            // One cell per path in the selected folder, so an empty folder gives an empty grid.
            return al_menu.get(pos).getAl_imagepath().size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull MyviewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any animation still running on a row leaving the screen, so a recycled view
            // does not carry it.
            holder.itemView.clearAnimation();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;

            public MyviewHolder(View view) {
                super(view);

                iv_image=view.findViewById(R.id.iv_image);

            }
        }

        private void startCrop(@NonNull Uri uri) {
            // The fixed name makes every crop overwrite the same cache file, so the previous
            // result is replaced by the next crop.
            String destinationFileName = "SampleCropImage";

            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
            uCrop = advancedConfig(uCrop);
            // Starting uCrop from the activity routes its result to
            // SubFolderActivity.onActivityResult under UCrop.REQUEST_CROP.
            uCrop.start(SubFolderActivity.this);
        }
        private UCrop advancedConfig(@NonNull UCrop uCrop) {
            UCrop.Options options = new UCrop.Options();

            options.setFreeStyleCropEnabled(true);
            options.setShowCropGrid(false);
            // The three arguments set gestures per tab (scale, rotate, aspect ratio); only the
            // rotate tab gets a gesture, rotation.
            options.setAllowedGestures(UCropActivity.NONE, UCropActivity.ROTATE, UCropActivity.NONE);

            return uCrop.withOptions(options);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop forwards the output Uri; a cancelled crop matches neither branch
        // and leaves the user on the grid.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);

            Intent intent = new Intent(SubFolderActivity.this, CropActivity.class);
            intent.setData(resultUri);
            startActivity(intent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reads the Throwable uCrop put into the result Intent so its message can be shown.
            Throwable cropError = UCrop.getError(data);

            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }



}
