/*
 * Gson reply with a success flag and the data_subconfirm list of DataSubconfirm entries; the JSON
 * key comes from SerializedName, so renaming the Java field does not change what is read.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubConfirmResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_subconfirm")
    @Expose
    private List<DataSubconfirm> dataSubconfirm;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataSubconfirm> getDataSubconfirm() {
        return dataSubconfirm;
    }
}
