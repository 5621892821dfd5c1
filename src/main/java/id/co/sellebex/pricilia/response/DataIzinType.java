/*
 * Gson model of one izin option: izin_name as text and izin_key as a boxed Integer that is null
 * when the key is missing. getDataConfirmType takes izin_type as a String, so the key must be
 * turned into text first.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataIzinType {

    @SerializedName("izin_name")
    @Expose
    private String izinName;
    @SerializedName("izin_key")
    @Expose
    private Integer izinKey;

    public String getIzinName() {
        return izinName;
    }

    public void setIzinName(String izinName) {
        this.izinName = izinName;
    }

    public Integer getIzinKey() {
        return izinKey;
    }

    public void setIzinKey(Integer izinKey) {
        this.izinKey = izinKey;
    }

}
