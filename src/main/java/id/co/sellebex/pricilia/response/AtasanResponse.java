/*
 * Gson fills this reply from JSON: the success flag and the data_atasan list of DataAtasan
 * entries, each left null when its key is absent from the reply.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtasanResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_atasan")
    @Expose
    private List<DataAtasan> dataAtasan;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataAtasan> getDataAtasan() {
        return dataAtasan;
    }
}
