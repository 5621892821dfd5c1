/*
 * Stand-in for the in.galaxyofandroid SpinnerDialog library (not served by any registry here; not
 * the real library): a plain dialog listing the items that hands the picked one back.
 */
package in.galaxyofandroid.spinerdialog;

public interface OnSpinerItemClick {
    void onClick(String item, int position);
}
