/*
 * Stand-in for the in.galaxyofandroid SpinnerDialog library (not served by any registry here; not
 * the real library): a plain dialog listing the items that hands the picked one back.
 */
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;

public class SpinnerDialog {

    private final Activity context;
    private final ArrayList<String> items;
    private final String title;
    private OnSpinerItemClick onSpinerItemClick;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title) {
        this.context = activity;
        this.items = items;
        this.title = title;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    /** Lists the items as they are now; the caller may have filled the list after construction. */
    public void showSpinerDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, position) -> {
                    if (onSpinerItemClick != null) {
                        onSpinerItemClick.onClick(items.get(position), position);
                    }
                })
                .show();
    }
}
