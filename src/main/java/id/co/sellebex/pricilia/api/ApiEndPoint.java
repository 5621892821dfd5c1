/*
 * Declares the Retrofit service for the backend, where every method targets api.php with a fixed
 * api_version, api_key and web_service query. The caller's arguments add either form fields or
 * more query parameters, and every request carries an action string from the caller. Each method
 * returns an unsent Call typed to one of the response classes. The caller must enqueue or execute
 * it, and a Call can run only once.
 */
package id.co.sellebex.pricilia.api;

import id.co.sellebex.pricilia.response.AtasanResponse;
import id.co.sellebex.pricilia.response.BulanResponse;
import id.co.sellebex.pricilia.response.CekMasukResponse;
import id.co.sellebex.pricilia.response.ConfirmDetailResponse;
import id.co.sellebex.pricilia.response.ConfirmTypeResponse;
import id.co.sellebex.pricilia.response.DeleteConfirmResponse;
import id.co.sellebex.pricilia.response.HistoryConfirmResponse;
import id.co.sellebex.pricilia.response.HistoryPresensiResponse;
import id.co.sellebex.pricilia.response.IzinTypeResponse;
import id.co.sellebex.pricilia.response.JamKerjaResponse;
import id.co.sellebex.pricilia.response.LoginResponse;
import id.co.sellebex.pricilia.response.NearResponse;
import id.co.sellebex.pricilia.response.PostConfirmResponse;
import id.co.sellebex.pricilia.response.PresensiResponse;
import id.co.sellebex.pricilia.response.QrcodeResponse;
import id.co.sellebex.pricilia.response.SetStatusResponse;
import id.co.sellebex.pricilia.response.SubConfirmResponse;
import id.co.sellebex.pricilia.response.UserDetailResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiEndPoint {

    @POST("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=login")
    @FormUrlEncoded
    Call<LoginResponse> login(@Field("nik") String nik, @Field("user_pass") String userPass,
                              @Field("device_id") String deviceID, @Field("uuid") String uuid, @Field("playerid_onesignal") String idPlayer);

    /**
     * Coordinates travel as strings, once for the QR code location and once for the user, next to
     * jam_masuk and jam_pulang. Callers format the numbers themselves.
     */
    @POST("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=post_presensi")
    @FormUrlEncoded
    Call<PresensiResponse> sendPresensi(@Field("action") String action, @Field("nik") String nik, @Field("lat_qrcode") String qrcodeLatitude, @Field("long_qrcode") String qrcodeLongitude,
                                        @Field("lat_user") String userLatitude, @Field("long_user") String userLongitude, @Field("jam_masuk") String jamMasuk, @Field("jam_pulang") String jamPulang);

    /**
     * On the wire every value carries a val_ prefix that the Java parameters lack; for example,
     * the id argument is sent as val_id.
     */
    @POST("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=post_confirm")
    @FormUrlEncoded
    Call<PostConfirmResponse> sendConfirm(@Field("action") String action, @Field("val_id") String id, @Field("val_nik") String nik,
                                          @Field("val_confirm_date") String confirmDate, @Field("val_izin_type") String izinType,
                                          @Field("val_confirm_to") String confirmTo, @Field("val_confirm_type") String confirmType,
                                          @Field("val_subconfirm_type") String subconfirmType, @Field("val_note") String note);

    /**
     * GET calls put their arguments into the URL after the fixed query string. For example,
     * getCekMasuk("x", "123") requests api.php?...&web_service=cek_masuk&action=x&nik=123, and a
     * null argument is left out of the URL.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=cek_masuk")
    Call<CekMasukResponse> getCekMasuk(@Query("action") String action, @Query("nik") String nik);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_jam_kerja")
    Call<JamKerjaResponse> getJamKerja(@Query("action") String action, @Query("nik") String nik);

    /**
     * The latitude and longitude pair is sent the same way as in getDataNear, as plain strings in
     * the query.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_location_qrcode")
    Call<QrcodeResponse> getDataQrcode(@Query("action") String action, @Query("latitude") String latitude, @Query("longitude") String longitude);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_atasan")
    Call<AtasanResponse> getDataAtasan(@Query("action") String action, @Query("nik") String nik);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_izin_type")
    Call<IzinTypeResponse> getDataIzinType(@Query("action") String action);

    /**
     * izin_type is a String here while DataIzinType.izinKey is an Integer, so a key taken from
     * that model must be turned into text before it is passed.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_confirm_type")
    Call<ConfirmTypeResponse> getDataConfirmType(@Query("action") String action, @Query("izin_type") String izinType);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_subconfirm_type")
    Call<SubConfirmResponse> getDataSubConfirmType(@Query("action") String action, @Query("confirm_type") String confirmType);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_near_location")
    Call<NearResponse> getDataNear(@Query("action") String action, @Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * tahun and bulan are strings, the same type as DataBulan.tahun and DataBulan.bulanKey, so
     * those values fit here without conversion.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_history_by_bulan")
    Call<HistoryPresensiResponse> getHistoryPresensi(@Query("action") String action, @Query("nik") String nik,
                                                     @Query("tahun") String tahun, @Query("bulan") String bulan);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_bulan_by_tahun")
    Call<BulanResponse> getBulan(@Query("action") String action, @Query("tahun") String tahun);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_history_confirm")
    Call<HistoryConfirmResponse> getHistoryConfirm(@Query("action") String action, @Query("nik") String nik);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_history_confirm_detail")
    Call<ConfirmDetailResponse> getConfirmDetail(@Query("action") String action, @Query("nik") String nik, @Query("id") String id);

    /**
     * set_status_confirm and delete_confirm go out as GET like the reads, so nik, id and
     * confirm_to all appear in the request URL.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=set_status_confirm")
    Call<SetStatusResponse> setStatusConfirm(@Query("action") String action, @Query("nik") String nik,
                                             @Query("id") String id, @Query("confirm_to") String confirmTo);

    /**
     * The id here has the same String type as DataHistoryConfirm.id.
     */
    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=delete_confirm")
    Call<DeleteConfirmResponse> deleteConfirm(@Query("action") String action, @Query("nik") String nik,
                                             @Query("id") String id);

    @GET("api.php?api_version=v201&api_key=YOUR_API_KEY&web_service=get_data_user")
    Call<UserDetailResponse> getDetailUser(@Query("action") String action, @Query("nik") String nik);
}
