/*
 * One entry of HistoryPresensiResponse's data_history_presensi list. Gson fills each of the nine
 * String fields from the JSON key named in its SerializedName, and the getters hand those strings
 * back untouched, so no time, date or location is parsed or checked here.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHistoryPresensi {

    /**
     * Kept exactly as the server's text; any formatting or comparison of this value is left to the
     * caller.
     */
    @SerializedName("tanggal")
    @Expose
    private String tanggal;

    @SerializedName("jam_masuk")
    @Expose
    private String jamMasuk;

    @SerializedName("interval_masuk")
    @Expose
    private String intervalMasuk;

    @SerializedName("lokasi_masuk")
    @Expose
    private String lokasiMasuk;

    @SerializedName("jam_pulang")
    @Expose
    private String jamPulang;

    @SerializedName("interval_pulang")
    @Expose
    private String intervalPulang;

    @SerializedName("lokasi_pulang")
    @Expose
    private String lokasiPulang;

    /**
     * status_presensi and note_presensi are plain strings as well, null when the server leaves
     * those keys out of an entry.
     */
    @SerializedName("status_presensi")
    @Expose
    private String statusPresensi;

    @SerializedName("note_presensi")
    @Expose
    private String notePresensi;

    public String getTanggal() {
        return tanggal;
    }

    public String getJamMasuk() {
        return jamMasuk;
    }

    public String getIntervalMasuk() {
        return intervalMasuk;
    }

    public String getLokasiMasuk() {
        return lokasiMasuk;
    }

    public String getJamPulang() {
        return jamPulang;
    }

    public String getIntervalPulang() {
        return intervalPulang;
    }

    public String getLokasiPulang() {
        return lokasiPulang;
    }

    public String getStatusPresensi() {
        return statusPresensi;
    }

    public String getNotePresensi() {
        return notePresensi;
    }
}
