/*
 * Gson model of one confirm history entry, with every field stored as the String the JSON holds
 * and no parsing or checking done. The from and to sides each come as a pair of keys: confirm_from
 * with confirm_from_nik, and confirm_to with confirm_to_nik. Its id has the same String type as
 * the id parameters of getConfirmDetail, setStatusConfirm and deleteConfirm.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHistoryConfirm {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("confirm_date")
    @Expose
    private String confirmDate;
    @SerializedName("confirm_from")
    @Expose
    private String confirmFrom;
    /**
     * Kept as a separate field from confirmFrom, so either one can be null on its own when its key
     * is missing from the JSON.
     */
    @SerializedName("confirm_from_nik")
    @Expose
    private String confirmFromNik;
    @SerializedName("izin_type")
    @Expose
    private String izinType;
    @SerializedName("confirm_to")
    @Expose
    private String confirmTo;
    /**
     * Pairs with confirmTo the same way confirmFromNik pairs with confirmFrom.
     */
    @SerializedName("confirm_to_nik")
    @Expose
    private String confirmToNik;
    @SerializedName("confirm_type")
    @Expose
    private String confirmType;
    @SerializedName("subconfirm_type")
    @Expose
    private String subConfirmType;
    @SerializedName("note")
    @Expose
    private String note;
    /**
     * A plain String rather than an enum, so any status value the server sends passes through
     * unchanged.
     */
    @SerializedName("status")
    @Expose
    private String status;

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

    public String getConfirmFrom() {
        return confirmFrom;
    }

    public void setConfirmFrom(String confirmFrom) {
        this.confirmFrom = confirmFrom;
    }

    public String getConfirmFromNik() {
        return confirmFromNik;
    }

    public void setConfirmFromNik(String confirmFromNik) {
        this.confirmFromNik = confirmFromNik;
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

    public String getConfirmToNik() {
        return confirmToNik;
    }

    public void setConfirmToNik(String confirmToNik) {
        this.confirmToNik = confirmToNik;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
