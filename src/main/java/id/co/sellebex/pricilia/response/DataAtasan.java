/*
 * One entry of AtasanResponse's data_atasan list: three strings read from the nik, nama and
 * jabatan keys with no checks, so any of them may be null.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataAtasan {

    @SerializedName("nik")
    @Expose
    private String nik;

    @SerializedName("nama")
    @Expose
    private String nama;

    @SerializedName("jabatan")
    @Expose
    private String jabatan;

    public String getNik() {
        return nik;
    }

    public String getNama() {
        return nama;
    }

    public String getJabatan() {
        return jabatan;
    }
}
