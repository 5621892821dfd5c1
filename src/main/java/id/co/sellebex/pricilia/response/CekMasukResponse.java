/*
 * Gson model of the cek_masuk reply returned by getCekMasuk, holding a success flag, a sudah_masuk
 * flag and a message. Both flags are boxed Booleans, so a key missing from the JSON leaves them
 * null and unboxing them would throw.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CekMasukResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("sudah_masuk")
    @Expose
    private Boolean sudahMasuk;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Boolean getSudahMasuk() {
        return sudahMasuk;
    }

    public void setSudahMasuk(Boolean sudahMasuk) {
        this.sudahMasuk = sudahMasuk;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
