/*
 * Gson reads the success flag and the data_izin_type list of DataIzinType entries into this reply;
 * when a key is absent its field stays null.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IzinTypeResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_izin_type")
    @Expose
    private List<DataIzinType> dataIzinType;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataIzinType> getDataIzinType() {
        return dataIzinType;
    }
}
