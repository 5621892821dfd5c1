/*
 * Reply for one month of history: the success flag, the bulan_tahun string and the
 * data_history_presensi list of DataHistoryPresensi entries; a missing key leaves its field null,
 * so callers see null, not an empty list.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryPresensiResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("bulan_tahun")
    @Expose
    private String bulanTahun;

    @SerializedName("data_history_presensi")
    @Expose
    private List<DataHistoryPresensi> dataHistoryPresensi;

    public Boolean getSuccess() {
        return success;
    }

    public String getBulanTahun() {
        return bulanTahun;
    }

    public List<DataHistoryPresensi> getDataHistoryPresensi() {
        return dataHistoryPresensi;
    }
}
