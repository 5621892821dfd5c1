/*
 * Gson model of the getConfirmDetail reply: a success flag, a message, and the object under
 * data_history_confirm_detail parsed into a nested DataHistoryConfirmDetail. When that key is
 * absent or null in the JSON, getDataHistoryConfirmDetail returns null, so it must be checked
 * before its fields are read.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfirmDetailResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data_history_confirm_detail")
    @Expose
    private DataHistoryConfirmDetail dataHistoryConfirmDetail;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataHistoryConfirmDetail getDataHistoryConfirmDetail() {
        return dataHistoryConfirmDetail;
    }

    public void setDataHistoryConfirmDetail(DataHistoryConfirmDetail dataHistoryConfirmDetail) {
        this.dataHistoryConfirmDetail = dataHistoryConfirmDetail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
