/*
 * One entry of QrcodeResponse's data_qrcode list: an area_name and a point whose latitude and
 * longitude arrive as strings, so a caller needing numbers parses them itself.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataQrcode {

    @SerializedName("area_name")
    @Expose
    private String areaName;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public String getAreaName() {
        return areaName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
