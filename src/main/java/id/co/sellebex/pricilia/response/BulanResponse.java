/*
 * Reply that Gson reads from JSON: a success flag and the data_bulan list of DataBulan entries; a
 * key missing from the JSON leaves its field null.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BulanResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_bulan")
    @Expose
    private List<DataBulan> dataBulan;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataBulan> getDataBulan() {
        return dataBulan;
    }
}
