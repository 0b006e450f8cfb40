/*
 * Shows a finished creation, whose file path is read from constant.img2, and offers ways to share
 * it. A path ending in .mp4 is shown as a video thumbnail, and anything else is loaded by Glide.
 * Each share button stores a task code in the task field and then calls share(), either through
 * FbAd's interstitial callback or directly. share() reads that code along with path and imageFile,
 * so the field must be set before the call. The codes are 1 WhatsApp, 2 Instagram, 3 Facebook, 4
 * any app through a chooser, and 5 a download confirmation.
 */
package com.ad.rakshabandhanphotoframe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class CreationShareActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * task holds the pending share code set by onClick, and path is the creation's file path taken
     * in onCreate.
     */
    String task = "", path = "";
    /**
     * When false, a share goes through FbAd.displayInterstitial, which may show an ad first; when
     * true, share() is called directly.
     */
    boolean isAdLoad = false;

    ImageView ivShow ;
    Uri outputFileUri;
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        ivShow = findViewById(R.id.ivShow);
        path = constant.img2;
        // imageFile is built once here and reused by share() for the FileProvider URI.
        imageFile = new File(path);

        if (path.endsWith(".mp4")) {
            // The kind is passed straight to createVideoThumbnail. It can return null when no frame
            // decodes, and setImageBitmap(null) then leaves the view empty.
            Bitmap bitmap = createThumbnailFromPath(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            ivShow.setImageBitmap(bitmap);
        }
        else
         Glide.with(this)
                 .load(path)

                 .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                 .into(ivShow);

        // Back has its own listener. Every other button, including the preview image, goes to
        // onClick, where ivShow matches no case and does nothing.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ivHome).setOnClickListener(this);
        findViewById(R.id.ivWhatsapp).setOnClickListener(this);
        findViewById(R.id.ivInsta).setOnClickListener(this);
        findViewById(R.id.ivFb).setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.ivDownload).setOnClickListener(this);
        findViewById(R.id.ivShow).setOnClickListener(this);

        LoadAd();
    }

    /**
     * Builds a 50dp banner AdView from the fb_banner placement string, adds it to
     * bannerAdContainer, then requests an ad for it.
     */
    private void LoadAd() {
        RelativeLayout bannerAdContainer = findViewById(R.id.bannerAdContainer);
        AdView mAdView = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(mAdView);
        mAdView.loadAd();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Each share case sets task first, because share() may run later from the ad callback
            // and reads the field then. displayInterstitial either shows a loaded ad and runs
            // share() after it is dismissed, or runs share() at once.
            case R.id.ivDownload:
                task = "5";
                if (!isAdLoad)
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            share();
                        }
                    });
                else {
                    share();
                }

                break;
            case R.id.ivFb:
                task = "3";
                if (!isAdLoad)
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            share();
                        }
                    });
                else {
                    share();
                }
                break;
            case R.id.ivHome:

                // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in
                // the task, and finish() also drops this screen, so Back from home does not return
                // here.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.ivInsta:
                task = "2";
                if (!isAdLoad)
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            share();
                        }
                    });
                else {
                    share();
                }
                break;
            case R.id.ivShare:
                task = "4";
                if (!isAdLoad)
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            share();
                        }
                    });
                else {
                    share();
                }
                break;
            case R.id.ivWhatsapp:
                task = "1";
                if (!isAdLoad)
                    FbAd.getInstance().displayInterstitial(this, new FbAd.MyCallback() {
                        @Override
                        public void callbackCall() {
                            share();
                        }
                    });
                else {
                    share();
                }
                break;
        }
    }

    public void share() {

        // The URI is built before the task check, so it is created for every code, including 5. A
        // FileProvider must be registered under the package name plus .provider, and getUriForFile
        // throws IllegalArgumentException when the file lies outside that provider's configured
        // paths.
        outputFileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
        // Codes 1 to 3 take the same steps: they set the MIME type from the .mp4 suffix, attach
        // the URI as EXTRA_STREAM, pin the intent to one app package and grant that app read
        // access to the content URI. The chooser opens only when that package is installed;
        // otherwise a toast names the missing app.
        if (task.equals("1")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            if (path.endsWith(".mp4"))
                sharingIntent.setType("video/mp4");
            else
                sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            sharingIntent.setPackage("com.whatsapp");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isPackageInstalled(sharingIntent.getPackage(), this)) {
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            } else {
                Toast.makeText(getApplicationContext(), "WhatsApp have not been installed.", Toast.LENGTH_LONG).show();
            }

        } else if (task.equals("2")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            if (path.endsWith(".mp4"))
                sharingIntent.setType("video/mp4");
            else
                sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            sharingIntent.setPackage("com.instagram.android");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (isPackageInstalled(sharingIntent.getPackage(), this)) {
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));

            } else {
                Toast.makeText(getApplicationContext(), "Instagram have not been installed.", Toast.LENGTH_LONG).show();
            }
        } else if (task.equals("3")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            if (path.endsWith(".mp4"))
                sharingIntent.setType("video/mp4");
            else
                sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            sharingIntent.setPackage("com.facebook.katana");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (isPackageInstalled(sharingIntent.getPackage(), this)) {
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));

            } else {
                Toast.makeText(getApplicationContext(), "Facebook have not been installed.", Toast.LENGTH_LONG).show();
            }
        } else if (task.equals("4")) {
            // Code 4 sets no package, so the chooser lists every app that accepts the MIME type
            // and no install check is made.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            if (path.endsWith(".mp4"))
                sharingIntent.setType("video/mp4");
            else
                sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, outputFileUri);
            startActivity(Intent.createChooser(sharingIntent, "Share Image"));

        } else if (task.equals("5")) {
            Toast.makeText(this, "Download Complete", Toast.LENGTH_SHORT).show();
 }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * into false; a found package returns true.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * type is one of the MediaStore.Video.Thumbnails kinds, such as FULL_SCREEN_KIND or MINI_KIND,
     * and it sets the size of the returned frame.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }
}
