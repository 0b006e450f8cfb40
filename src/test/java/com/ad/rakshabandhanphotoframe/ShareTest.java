/*
 * Tests ShareActivity and the saved-pictures screens on Robolectric's external storage. Each test
 * sets constant.bmpMain itself, because the screens read the picture from there, and a package
 * named com.whatsapp is installed so the app-specific share has a target. Saving finishes in the
 * background, so waitForStart and waitForToast pump the main looper until its result shows. The
 * tests cover saving a PNG, sharing it through a chooser with a FileProvider Uri, zooming, asking
 * for storage before a share, a failed save, and listing and reopening saved files.
 */
package com.ad.rakshabandhanphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void forgetTheLastTestsStorageAndInstallWhatsApp() {
        // FileProvider keeps each authority's roots for the process; each test has its own external storage.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Installed before every test so a share aimed at that package has a target.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
    }

    /**
     * Where the tests expect saves to land: external storage plus the app name.
     */
    static File saveFolder() {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** Runs the main looper until the activity starts another one, as the save finishes in the background. */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        // At most 500 rounds of about 10 ms, so a save has some five seconds before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity also removes the intent it returns, so each started activity
            // is seen once.
            if (next != null) return next;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing was started");
    }

    /** Runs the main looper until the background save has shown its toast. */
    static String waitForToast() throws InterruptedException {
        // Stops at the first toast; the wait ends as soon as any toast has been shown.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The chooser for one app, holding the file's content Uri. */
    static void assertSharedTo(String app, File file, Intent chooser) {
        // The share intent sits inside the chooser under EXTRA_INTENT, aimed at one package, and
        // carries the file as a content Uri from the app's FileProvider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.ad.rakshabandhanphotoframe.provider", file), uri);
    }

    @Test
    public void downloadSavesThePngAndWhatsAppSharesItAndThePictureZooms() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryTest.STORAGE);
        // A 40 by 30 red picture, so the saved file's middle pixel at (20, 15) must be red.
        constant.bmpMain = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        constant.bmpMain.eraseColor(Color.RED);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        share.findViewById(R.id.ivDownload).performClick();
        assertEquals("Download Complete", waitForToast());
        File[] saved = saveFolder().listFiles();
        assertEquals(1, saved.length);
        // The name is IMG, a space, eight digits, an underscore, six digits and .png.
        assertTrue(saved[0].getName().matches("IMG \\d{8}_\\d{6}\\.png"));
        assertEquals(Color.RED, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(20, 15));

        share.findViewById(R.id.ivWhatsapp).performClick();
        Intent chooser = waitForStart(share);
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri's last segment is taken as the file name inside the save folder, and the
        // expected Uri is rebuilt from it.
        assertSharedTo("com.whatsapp", new File(saveFolder(), uri.getLastPathSegment()), chooser);

        // The zoom screen shows the very same bitmap object, which the assertSame below checks.
        share.findViewById(R.id.ivShow).performClick();
        Intent zoom = shadowOf(share).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), zoom.getComponent().getClassName());
        ZoomImageActivity zoomed = Robolectric.buildActivity(ZoomImageActivity.class, zoom).setup().get();
        assertSame(constant.bmpMain, ((BitmapDrawable) ((ImageView) zoomed.findViewById(R.id.ivBig)).getDrawable()).getBitmap());
        zoomed.findViewById(R.id.ivClose).performClick();
        assertTrue(zoomed.isFinishing());
    }

    @Test
    public void whatsAppWithoutStorageAsksForItAndSharesOnceGranted() throws Exception {
        // Nothing is granted, so the share screen asks for storage as it opens, with request code
        // 101.
        constant.bmpMain = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals(101, shadowOf(share).getLastRequestedPermission().requestCode);

        share.findViewById(R.id.ivWhatsapp).performClick();
        // Tapping a share without permission asks again with 102 instead of saving.
        assertEquals(102, shadowOf(share).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so waitForStart only sees what follows the grant.
        shadowOf(share).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryTest.STORAGE);
        // Granting, then reporting 102 as granted, makes the screen carry on with the share that
        // was tapped.
        share.onRequestPermissionsResult(102, GalleryTest.STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = waitForStart(share);
        // Exactly one file is expected, the one just saved.
        assertSharedTo("com.whatsapp", saveFolder().listFiles()[0], chooser);
    }

    @Test
    public void aSaveThatFailsSaysSoAndSharesNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GalleryTest.STORAGE);
        constant.bmpMain = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A plain file takes the save folder's place, so the folder cannot be made and the write
        // fails.
        saveFolder().getParentFile().mkdirs();
        assertTrue(saveFolder().createNewFile());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        // The other share button goes through the same save, and the failure stops it before any
        // chooser starts.
        share.findViewById(R.id.ivInsta).performClick();
        assertEquals("Image not saved", waitForToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void savedPicturesListThePngsAndOneOpensToBeShared() throws Exception {
        File folder = saveFolder();
        folder.mkdirs();
        // notes.txt holds PNG data too, so only a filter by file name can leave it out of the
        // expected count of two.
        for (String name : new String[]{"IMG 1.png", "IMG 2.png", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                constant.bmpMain = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
                constant.bmpMain.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.rvCreation);
        assertEquals(2, list.getAdapter().getItemCount());

        // The tap passes the path through constant.img2, so the test reads it from there.
        GalleryTest.item(creations, R.id.rvCreation, 1).performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(CreationShareActivity.class.getName(), open.getComponent().getClassName());
        File picture = new File(constant.img2);
        assertTrue(picture.getName().endsWith(".png"));
        assertEquals(folder, picture.getParentFile());

        CreationShareActivity share = Robolectric.buildActivity(CreationShareActivity.class, open).setup().get();
        share.findViewById(R.id.ivWhatsapp).performClick();
        // The file already exists, so the chooser is started at once and no wait is needed.
        assertSharedTo("com.whatsapp", picture, shadowOf(share).getNextStartedActivity());
    }

    @Test
    public void noSaveFolderYetMeansNoSavedPictures() {
        // Fresh storage has no save folder, so the grid is empty.
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) creations.findViewById(R.id.rvCreation)).getAdapter().getItemCount());
    }
}
