/*
 * Reply with a success flag and one point whose latitude and longitude are strings from the JSON,
 * null when a key is absent; no numeric parsing happens here.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NearResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    public Boolean getSuccess() {
        return success;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
