/*
 * Shows the finished picture and lets the user save it as a PNG. After saving, the picture can go
 * to one of three fixed app packages, to any app through a chooser, or simply stay saved. Each
 * button stores a task code, shows an interstitial before the first save on this screen, and then
 * runs AsyncInsertData. That task writes the bitmap to saveFolder on a background thread, then,
 * back on the main thread, builds a FileProvider Uri and acts on the task code. The fields task,
 * imageFile and isAdLoad carry state between the click, the background save and the post-save
 * step.
 */
package com.ad.rakshabandhanphotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static reference taken from constant.bmpMain in onCreate; doInBackground compresses whatever
     * it holds at save time.
     */
    public static Bitmap bitmap = null;
    ImageView ivShow;
    /**
     * task holds the code of the last button pressed, "1" to "5", and decides what onPostExecute
     * does after the save.
     */
    String task = "",fileName = "",file = "";
    /**
     * Set by the background save and read afterwards in onPostExecute to build the share Uri.
     */
    File imageFile;
    Uri outputFileUri;
    String[] PERMISSIONS;
    /**
     * Becomes true after the first interstitial callback, so later presses save straight away
     * without another ad.
     */
    boolean isAdLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!FbAd.hasPermissions(this, PERMISSIONS)) {
            // Request code 101 comes from here and 102 from the first share button.
            // onRequestPermissionsResult saves only for 102.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 101);
        }
        ivShow = findViewById(R.id.ivShow);

        bitmap = constant.bmpMain;
        // The picture is shown as soon as the screen opens, whether or not the storage permission
        // has been granted.
        ivShow.setImageBitmap(bitmap);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ivHome).setOnClickListener(this);
        findViewById(R.id.ivWhatsapp).setOnClickListener(this);
        findViewById(R.id.ivInsta).setOnClickListener(this);
        findViewById(R.id.ivFb).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.ivDownload).setOnClickListener(this);
        findViewById(R.id.ivShow).setOnClickListener(this);
        LoadAd();
    }
    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHome: {
                Intent i = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task's stack, the activities
                // above it are removed instead of a new copy being stacked; this screen is then
                // finished.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;

            }
            case R.id.ivWhatsapp: {
                task = "1";
                // Only this button checks permission first. Without permission, code 102 is
                // requested and the save resumes from onRequestPermissionsResult.
                if (FbAd.hasPermissions(this, PERMISSIONS)) {
                    if (!isAdLoad){
                        // The save runs from the callback, so it starts only after the
                        // interstitial helper reports back.
                        FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                            @Override
                            public void callbackCall() {
                                isAdLoad = true;
                                new AsyncInsertData().execute();
                            }
                        });
                    }else{
                        new AsyncInsertData().execute();
                    }

                } else {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, 102);
                }
                break;

            }
            case R.id.ivInsta: {
                // The remaining share and download buttons follow the same pattern without a
                // permission check: an ad on the first press, then the save.
                task = "2";
                if (!isAdLoad){
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            isAdLoad = true;
                            new AsyncInsertData().execute();
                        }
                    });
                }else{
                    new AsyncInsertData().execute();
                }
                break;
            }
            case R.id.ivFb: {
                task = "3";
                if (!isAdLoad){
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            isAdLoad = true;
                            new AsyncInsertData().execute();
                        }
                    });
                }else{
                    new AsyncInsertData().execute();
                }
                break;
            }
            case R.id.ivShare: {
                task = "4";
                if (!isAdLoad){
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            isAdLoad = true;
                            new AsyncInsertData().execute();
                        }
                    });
                }else{
                    new AsyncInsertData().execute();
                }
                break;
            }
            case R.id.ivDownload: {
                task = "5";
                if (!isAdLoad){
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            isAdLoad = true;
                            new AsyncInsertData().execute();
                        }
                    });
                }else{
                    new AsyncInsertData().execute();
                }
                break;
            }

            case R.id.ivShow: {
                // Opens the zoom screen with no extras.
                Intent intent = new Intent(this, ZoomImageActivity.class);
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // For 101, a denial only shows a toast and nothing is saved.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                return;
            case 102:
                break;
            default:
                return;
        }
        // Request code 102 saves the image once the permission is granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new AsyncInsertData().execute();
        } else {
            Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
        }
    }

    class AsyncInsertData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            MyProgressDialog.show(ShareActivity.this, "Please wait...", "Save Image");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                File root = saveFolder(ShareActivity.this);
                root.mkdirs();
                // The timestamp has a resolution of one second, giving names of the form "IMG
                // yyyyMMdd_HHmmss.png" with the digits filled in. Two saves within the same second
                // get the same name, and FileOutputStream replaces the earlier file.
                @SuppressLint("SimpleDateFormat") final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                imageFile = new File(root, "IMG " + timeStamp + ".png");
                FileOutputStream fOut = new FileOutputStream(imageFile);
                // PNG is lossless, so compress ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                return "Image not saved";
            }

            // A null result tells onPostExecute that the save succeeded.
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            // The dialog is dismissed first, so it closes on both the success path and the failure
            // path.
            MyProgressDialog.dismiss();
            if (error != null) {
                Toast.makeText(ShareActivity.this, error, Toast.LENGTH_LONG).show();
                return;
            }
            // The authority is the package name plus ".provider" and has to match the FileProvider
            // declared for the app. imageFile was set in doInBackground.
            outputFileUri = FileProvider.getUriForFile(
                    getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    imageFile);
            // Codes 1 to 3 each send an ACTION_SEND image intent limited to one package and grant
            // the receiver read access to the content Uri. If that package is not installed, a
            // toast is shown instead.
            if (task.equals("1")) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                sharingIntent.setPackage("com.whatsapp");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isPackageInstalled(sharingIntent.getPackage(), ShareActivity.this)) {
                    startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                } else {
                    Toast.makeText(getApplicationContext(), "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
                }

            } else if (task.equals("2")) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                sharingIntent.setPackage("com.instagram.android");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isPackageInstalled(sharingIntent.getPackage(), ShareActivity.this)) {
                    startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                } else {
                    Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else if (task.equals("3")) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                sharingIntent.setPackage("com.facebook.katana");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (isPackageInstalled(sharingIntent.getPackage(), ShareActivity.this)) {
                    startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                } else {
                    Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
                }
            } else if (task.equals("4")) {

                // Code 4 opens a chooser over every app that accepts images, then also records the
                // rating flag and opens this app's store listing.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
                try {
                    SharedPref.setBoolean(ShareActivity.this,"RATING",true);
                    // The market: scheme is tried first; if no app handles it,
                    // ActivityNotFoundException is caught and the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            } else if (task.equals("5")) {
                // Code 5 only confirms, because the file is already written by this point.
                Toast.makeText(ShareActivity.this, "Download Complete", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Where pictures are saved, and where CreationActivity lists them from.
     */
    static File saveFolder(Context context) {
        // doInBackground calls mkdirs on this folder, so it is created there if missing.
        return new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name) + File.separator);
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception becomes false here.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
