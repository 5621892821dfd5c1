/*
 * Models a JSON reply holding a success flag, two time strings under jam_masuk_kerja and
 * jam_pulang_kerja, and a message, each bound to its key by @SerializedName.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JamKerjaResponse {

    /**
     * A boxed Boolean, so a reply without success leaves it null, and unboxing it in a condition
     * then throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Both time values stay raw strings; any parsing is left to the caller.
     */
    @SerializedName("jam_masuk_kerja")
    @Expose
    private String jamMasukKerja;
    @SerializedName("jam_pulang_kerja")
    @Expose
    private String jamPulangKerja;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getJamMasukKerja() {
        return jamMasukKerja;
    }

    public void setJamMasukKerja(String jamMasukKerja) {
        this.jamMasukKerja = jamMasukKerja;
    }

    public String getJamPulangKerja() {
        return jamPulangKerja;
    }

    public void setJamPulangKerja(String jamPulangKerja) {
        this.jamPulangKerja = jamPulangKerja;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
