/*
 * Holds one static ProgressDialog shared by every caller: showLoading dismisses any dialog still
 * showing before it opens the next, dismissDialog closes it only when it is up, and statusShow
 * reports that same check.
 */
package id.co.sellebex.pricilia.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog that the screens open and close.
 */
public class PopupUtil {

    private static ProgressDialog progressDialog;

    public static void showLoading(Context context, String title, String message) {
        dismissDialog();
        progressDialog = ProgressDialog.show(context, title, message);
    }

    public static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static boolean statusShow() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
