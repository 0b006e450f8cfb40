/*
 * Keeps at most one dialog in a static field: show closes any earlier one first. The dialog is
 * indeterminate and not cancelable, so dismiss must be called when the save ends.
 */
package com.ad.rakshabandhanphotoframe;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a picture is saved.
 */
public class MyProgressDialog {
    private static ProgressDialog progressDialog;

    public static void show(Context context, String title, String message) {
        dismiss();
        progressDialog = ProgressDialog.show(context, title, message, true, false);
    }

    public static void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
