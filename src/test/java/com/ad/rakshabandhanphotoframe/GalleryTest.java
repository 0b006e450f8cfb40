/*
 * Tests the gallery flow against a fake media store: a ContentProvider registered under
 * MediaStore.AUTHORITY answers every query with five fixed rows, and storage permission is granted
 * first so the gallery reads them. The tests cover the grid of all images, the switch to a
 * by-folder list and back, opening a folder, handing a tapped image to UCrop with a cache file as
 * output, passing a crop result to CropActivity, showing a crop error as a toast, and the alert
 * after storage is denied. item and texts are reused by the other test classes.
 */
package com.ad.rakshabandhanphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Both storage permissions, in the order the denied-result test reports them; other tests
     * reuse this array to grant access.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The device's media store, newest first: a.jpg (Camera), b.jpg (Download), c.jpg (Camera), root.jpg (no folder name), s.jpg (Screenshots). */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor takes the caller's projection as its columns, and each row has two
            // values, path first and folder name second; a projection of another width would make
            // addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Download/b.jpg", "Download"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/c.jpg", "Camera"});
            // A row with no folder name; the four folder entries expected below match the four
            // distinct folder values here, null included.
            cursor.addRow(new Object[]{"/sdcard/root.jpg", null});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/s.jpg", "Screenshots"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Permission must be granted and the provider registered before the activity is built, because
     * the gallery already shows the images right after setup.
     */
    private GalleryActivity galleryWithImages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    /**
     * Runs pending main-looper work first so the list has laid out and bound its holders; a
     * position that is not bound gives null here, and the itemView call then throws.
     */
    static View item(Activity activity, int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void showsAllImagesInAGridThenByFolderAndOpensAFolder() {
        GalleryActivity gallery = galleryWithImages();
        RecyclerView list = gallery.findViewById(R.id.rv_gallery);
        // All five rows, three to a row.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // llAll switches between the flat grid and the folder list, and the arrow icon shows which
        // one is on.
        gallery.findViewById(R.id.llAll).performClick();
        ImageView ivAll = gallery.findViewById(R.id.ivAll);
        assertEquals(R.drawable.ic_up, shadowOf(ivAll.getDrawable()).getCreatedFromResId());
        // Four folders from five images: Camera holds a.jpg and c.jpg, so its count reads 2.
        assertEquals(4, list.getAdapter().getItemCount());
        View camera = item(gallery, R.id.rv_gallery, 0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_folder)).getText().toString());
        assertEquals("2", ((TextView) camera.findViewById(R.id.tv_folder2)).getText().toString());

        // The second folder holds one image, and SubFolderActivity lists it from the intent it is
        // started with.
        item(gallery, R.id.rv_gallery, 1).findViewById(R.id.iv_image).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SubFolderActivity.class.getName(), open.getComponent().getClassName());
        SubFolderActivity folder = Robolectric.buildActivity(SubFolderActivity.class, open).setup().get();
        assertEquals(1, ((RecyclerView) folder.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());

        // A second tap brings back the five-item grid and the down arrow.
        gallery.findViewById(R.id.llAll).performClick();
        assertEquals(R.drawable.ic_down, shadowOf(ivAll.getDrawable()).getCreatedFromResId());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aTappedImageGoesToUCropAndItsResultToTheEditor() {
        GalleryActivity gallery = galleryWithImages();
        // Position 1 in the newest-first grid is b.jpg.
        item(gallery, R.id.rv_gallery, 1).performClick();

        // Started for a result, so the crop comes back through the activity's result callback.
        Intent crop = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File("/sdcard/Download/b.jpg")), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The output is always the same file in the cache dir, so every crop overwrites the last
        // one.
        assertEquals(new File(gallery.getCacheDir(), "SampleCropImage").getPath(), output.getPath());

        // RESULT_OK with the output Uri makes the gallery start CropActivity with that Uri as the
        // intent data.
        shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(output, editor.getData());

        // UCrop.RESULT_ERROR carries a Throwable, and its message is the toast text.
        shadowOf(gallery).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new IllegalStateException("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFolderImageGoesToUCropToo() {
        galleryWithImages();
        // The extra "value" is the folder's index: 0 is Camera, whose second image is c.jpg.
        SubFolderActivity folder = Robolectric.buildActivity(SubFolderActivity.class, new Intent().putExtra("value", 0)).setup().get();
        item(folder, R.id.rv_gallery, 1).performClick();

        Intent crop = shadowOf(folder).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/c.jpg")), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        shadowOf(folder).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.parse("file:///cache/out")));
        assertEquals(CropActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());

        // Clearing the gallery's static list shows that SubFolderActivity reads that list itself,
        // and that an empty folder gives an empty grid rather than an error.
        GalleryActivity.folderImageArray.get(0).getAl_imagepath().clear();
        SubFolderActivity empty = Robolectric.buildActivity(SubFolderActivity.class, new Intent().putExtra("value", 0)).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
    }

    @Test
    public void aDeniedStorageRequestShowsTheAlert() {
        // Nothing is granted here, so the gallery asks for storage as it starts, with its own
        // request code.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertEquals(GalleryActivity.REQUEST_PERMISSION_KEY, shadowOf(gallery).getLastRequestedPermission().requestCode);

        // Both permissions reported as denied should bring up the alert, which is then found by
        // its text.
        gallery.onRequestPermissionsResult(GalleryActivity.REQUEST_PERMISSION_KEY, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(texts(gallery.getWindow().getDecorView()).contains(gallery.getString(R.string.permission)));
    }

    /**
     * Collects the text of every TextView under a view, depth first, one per line, so a test can
     * look for a string anywhere below that root.
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
