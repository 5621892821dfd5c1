/*
 * Holds one month entry read from JSON: bulan_name, bulan_key and tahun, all kept as strings.
 * bulanKey and tahun have the same String type as the bulan and tahun parameters of
 * getHistoryPresensi.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataBulan {

    @SerializedName("bulan_name")
    @Expose
    private String bulanName;
    @SerializedName("bulan_key")
    @Expose
    private String bulanKey;
    @SerializedName("tahun")
    @Expose
    private String tahun;

    public String getBulanName() {
        return bulanName;
    }

    public void setBulanName(String bulanName) {
        this.bulanName = bulanName;
    }

    public String getBulanKey() {
        return bulanKey;
    }

    public void setBulanKey(String bulanKey) {
        this.bulanKey = bulanKey;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

}
