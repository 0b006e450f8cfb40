/*
 * Lists device images from the media store, either as a three-column grid of every image or as a
 * list of folders with image counts, and sends a tapped image through a crop screen. onCreate asks
 * for storage permission. Once it is held, fn_imagespath reads every image path newest first into
 * alImageArray and groups the same paths by folder name into the static folderImageArray.
 * setAdapter then shows one list or the other, depending on the all flag. Tapping a grid image
 * starts a UCrop session whose result comes back to onActivityResult and is forwarded to
 * CropActivity; tapping a folder cover opens SubFolderActivity with that folder's position.
 */
package com.ad.rakshabandhanphotoframe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.rakshabandhanphotoframe.ModelClass.mVideo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult; a result with any other code is ignored
     * there.
     */
    static final int REQUEST_PERMISSION_KEY = 101;
    /**
     * Flat list with one model per image path, in query order; it backs the grid mode.
     */
    public ArrayList<mVideo> alImageArray = new ArrayList<>();
    /**
     * Static, so it outlives this instance; it holds one model per folder name with that folder's
     * paths, and its positions are what the folder list passes on. fn_imagespath clears it before
     * refilling, so a reload does not duplicate entries.
     */
    public static ArrayList<mVideo> folderImageArray = new ArrayList<>();
    RecyclerView rv_gallery;
    /**
     * Result of the folder search in fn_imagespath: true when the current row's folder already has
     * an entry, with int_position pointing at it.
     */
    boolean boolean_folder;
    ImageView ivAll;
    LinearLayout llAll;
    /**
     * True shows the all-images grid and false the folder list; the arrow icon flips along with
     * it.
     */
    boolean all = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        rv_gallery = findViewById(R.id.rv_gallery);
        llAll = findViewById(R.id.llAll);
        ivAll = findViewById(R.id.ivAll);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Images load right away only when the permissions are already held; otherwise loading
        // waits for the grant in onRequestPermissionsResult.
        if (!FbAd.hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        } else {
            fn_imagespath();
        }

        // Each tap flips the view mode and rebuilds the adapter over the lists already loaded,
        // without querying the media store again.
        llAll.setOnClickListener(v -> {
            if (all){
                ivAll.setImageResource(R.drawable.ic_up);
                all=false;
                setAdapter();
            }
            else {
                ivAll.setImageResource(R.drawable.ic_down);
                all=true;
                setAdapter();
            }
        });
        LoadAd();
    }
    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        // The banner is built in code, added to the layout's container and then asked to load.
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    public void fn_imagespath() {
        alImageArray.clear();
        folderImageArray.clear();
        int int_position = 0;
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String absolutePathOfImage = null;
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        // Newest by date taken comes first, so each folder's first path, which serves as its
        // cover, is its newest image.
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, orderBy);

        // getColumnIndexOrThrow throws at once if the provider lacks either projected column,
        // rather than returning -1.
        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);

            Log.e("Column", absolutePathOfImage);
            Log.e("Folder", "" + cursor.getString(column_index_folder_name));

            mVideo model = new mVideo();
            model.setImagepath(absolutePathOfImage);
            alImageArray.add(model);
            // Linear search by folder name. TextUtils.equals treats two null names as equal, so
            // images without a bucket name share one entry. Example: rows in folders A, B, A give
            // an entry A with two paths and an entry B with one.
            for (int i = 0; i < folderImageArray.size(); i++) {
                if (TextUtils.equals(folderImageArray.get(i).getStr_folder(), cursor.getString(column_index_folder_name))) {
                    boolean_folder = true;
                    int_position = i;
                    break;
                } else {
                    boolean_folder = false;
                }
            }


            if (boolean_folder) {

                // A new list is built from the old paths plus the current one, then set back on
                // the model.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(folderImageArray.get(int_position).getAl_imagepath());
                al_path.add(absolutePathOfImage);
                folderImageArray.get(int_position).setAl_imagepath(al_path);

            } else {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(absolutePathOfImage);
                mVideo obj_model = new mVideo();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);

                folderImageArray.add(obj_model);

            }
        }
        cursor.close();

        // The adapter is set only after both lists are complete.
        setAdapter();

    }

    public void setAdapter() {
        if (all){
            // Grid mode: three columns over alImageArray.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            rv_gallery.setLayoutManager(gridLayoutManager);
            AllGalleryAdapter adapter = new AllGalleryAdapter(this, alImageArray);
            rv_gallery.setAdapter(adapter);
        }else{
            // Folder mode: one row per folder over folderImageArray.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            rv_gallery.setLayoutManager(mLayoutManager);
            GalleryAdapter adapter = new GalleryAdapter(this, folderImageArray);
            rv_gallery.setAdapter(adapter);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_KEY:
                // Only the first result, the write permission, is checked. On denial nothing is
                // loaded and an alert is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fn_imagespath();
                } else {
                    FbAd.showAlert(GalleryActivity.this, "Permission Alert", getString(R.string.permission));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop with UCrop's request code is forwarded; the cropped file's Uri
        // travels as the intent data of CropActivity.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            Intent mIntent = new Intent(this, CropActivity.class);
            mIntent.setData(resultUri);
            startActivity(mIntent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds one row per folder: the folder name, its image count and a cover loaded from the
     * folder's first path.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyviewHolder> {

        private Context activity;
        ArrayList<mVideo> al_menu = new ArrayList<>();

        public GalleryAdapter(Context a, ArrayList<mVideo> al_menu) {
            this.activity = a;
            this.al_menu = al_menu;

        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_photosfolder, viewGroup, false);
            return new MyviewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyviewHolder myviewHolder, final int i) {

            myviewHolder.tv_folder.setText(al_menu.get(i).getStr_folder());
            myviewHolder.tv_foldersize.setText("" + al_menu.get(i).getAl_imagepath().size());

            // Caching is off both in memory and on disk, so every bind decodes the file again.
            Glide.with(activity).load(new File(al_menu.get(i).getAl_imagepath().get(0)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(myviewHolder.iv_image);

            // The adapter position goes out as the "value" extra; it indexes folderImageArray as
            // built by fn_imagespath.
            myviewHolder.iv_image.setOnClickListener(v -> {
                Intent i1 = new Intent(getApplicationContext(), SubFolderActivity.class);
                i1.putExtra("value", i);
                startActivity(i1);
            });
        }

        @Override
        public int getItemCount() {

            return al_menu.size();
        }

        @Override
        public void onViewDetachedFromWindow(MyviewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Clearing the animation keeps a recycled row from carrying a running animation into
            // its next bind.
            holder.itemView.clearAnimation();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {

            TextView tv_folder, tv_foldersize;
            ImageView iv_image;

            public MyviewHolder(View view) {
                super(view);

                tv_folder = view.findViewById(R.id.tv_folder);
                tv_foldersize = view.findViewById(R.id.tv_folder2);
                iv_image = view.findViewById(R.id.iv_image);

            }
        }
    }

    /**
     * Binds one grid cell per image; a tap sends that image to the cropper.
     */
    public class AllGalleryAdapter extends RecyclerView.Adapter<AllGalleryAdapter.MyviewHolder> {

        private Context activity;
        ArrayList<mVideo> al_menu = new ArrayList<>();

        public AllGalleryAdapter(Context a, ArrayList<mVideo> al_menu) {
            this.activity = a;
            this.al_menu = al_menu;

        }

        @Override
        public MyviewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.adapter_allphotos, viewGroup, false);
            return new MyviewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyviewHolder myviewHolder, final int position) {

            Glide.with(activity).load(new File(al_menu.get(position).getImagepath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .into(myviewHolder.iv_image);

            myviewHolder.iv_image.setOnClickListener(v -> {
                // The stored path is wrapped as a file Uri to serve as UCrop's source.
                File f = new File(al_menu.get(position).getImagepath());
                Uri uriToImage = Uri.fromFile(f);
                startCrop(uriToImage);
            });

        }

        @Override
        public int getItemCount() {

            return al_menu.size();
        }

        @Override
        public void onViewDetachedFromWindow(MyviewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        public class MyviewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;
            public MyviewHolder(View view) {
                super(view);


                iv_image = view.findViewById(R.id.iv_image);

            }
        }

        private void startCrop(@NonNull Uri uri) {
            String destinationFileName = "SampleCropImage";
            // The output always goes to the same file name in the app cache directory, so each
            // crop replaces the previous crop's output.
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
            uCrop = advancedConfig(uCrop);

            // Starting from the activity makes the result arrive in
            // GalleryActivity.onActivityResult.
            uCrop.start(GalleryActivity.this);
        }

        private UCrop advancedConfig(@NonNull UCrop uCrop) {
            UCrop.Options options = new UCrop.Options();
            // Free-style cropping lets the user drag the frame to any aspect ratio, and the grid
            // overlay is hidden.
            options.setFreeStyleCropEnabled(true);
            options.setShowCropGrid(false);
            // Gesture types for the scale, rotate and aspect ratio tabs
            options.setAllowedGestures(UCropActivity.NONE, UCropActivity.ROTATE, UCropActivity.NONE);
            return uCrop.withOptions(options);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
