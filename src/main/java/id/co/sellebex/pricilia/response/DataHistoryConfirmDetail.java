/*
 * Gson model of the record inside ConfirmDetailResponse: id, confirm_date, izin_type, confirm_to,
 * confirm_type and subconfirm_type, all as strings. It uses the same keys as DataHistoryConfirm
 * but has no from side, note or status. By type its fields line up with the val_ fields of
 * sendConfirm.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHistoryConfirmDetail {

    /**
     * Filled only by Gson or the setters; any key missing from the JSON leaves its field null.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("confirm_date")
    @Expose
    private String confirmDate;
    @SerializedName("izin_type")
    @Expose
    private String izinType;
    @SerializedName("confirm_to")
    @Expose
    private String confirmTo;
    @SerializedName("confirm_type")
    @Expose
    private String confirmType;
    @SerializedName("subconfirm_type")
    @Expose
    private String subConfirmType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getIzinType() {
        return izinType;
    }

    public void setIzinType(String izinType) {
        this.izinType = izinType;
    }

    public String getConfirmTo() {
        return confirmTo;
    }

    public void setConfirmTo(String confirmTo) {
        this.confirmTo = confirmTo;
    }

    public String getConfirmType() {
        return confirmType;
    }

    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    public String getSubConfirmType() {
        return subConfirmType;
    }

    public void setSubConfirmType(String subConfirmType) {
        this.subConfirmType = subConfirmType;
    }

}
