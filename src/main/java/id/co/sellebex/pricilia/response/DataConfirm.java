/*
 * One entry of ConfirmTypeResponse's data_confirm list; confirm_key arrives as a boxed Integer, so
 * a missing key gives null rather than 0, beside the confirm_name string.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataConfirm {

    @SerializedName("confirm_key")
    @Expose
    private Integer confirmKey;

    @SerializedName("confirm_name")
    @Expose
    private String confirmName;

    public Integer getConfirmKey() {
        return confirmKey;
    }

    public String getConfirmName() {
        return confirmName;
    }
}
