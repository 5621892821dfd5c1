/*
 * Reply holding the success flag and the data_qrcode list, whose DataQrcode entries each give an
 * area name and string coordinates; absent keys leave fields null.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QrcodeResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_qrcode")
    @Expose
    private List<DataQrcode> dataQrcode;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataQrcode> getDataQrcode() {
        return dataQrcode;
    }
}
