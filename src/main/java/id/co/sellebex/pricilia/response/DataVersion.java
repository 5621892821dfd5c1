/*
 * Holds the version payload found under data_version in LoginResponse: an integer versioncode and
 * the link_update string. Either stays null when its key is missing, so check for null before
 * comparing versioncode.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataVersion {

    @SerializedName("versioncode")
    @Expose
    private Integer versioncode;
    @SerializedName("link_update")
    @Expose
    private String linkUpdate;

    public Integer getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(Integer versioncode) {
        this.versioncode = versioncode;
    }

    public String getLinkUpdate() {
        return linkUpdate;
    }

    public void setLinkUpdate(String linkUpdate) {
        this.linkUpdate = linkUpdate;
    }

}
