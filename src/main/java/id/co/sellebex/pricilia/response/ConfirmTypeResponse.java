/*
 * Gson maps the reply's success key and its data_confirm list of DataConfirm entries into these
 * fields; an absent key leaves null there, not an empty list.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfirmTypeResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_confirm")
    @Expose
    private List<DataConfirm> dataConfirm;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataConfirm> getDataConfirm() {
        return dataConfirm;
    }
}
