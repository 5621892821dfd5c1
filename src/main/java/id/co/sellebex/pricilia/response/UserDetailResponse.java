/*
 * Wraps a user-detail reply: Gson sets success and message and builds a DataUserDetail from
 * data_user_detail. That object stays null when the key is missing, and success is a boxed Boolean
 * that can be null too.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetailResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data_user_detail")
    @Expose
    private DataUserDetail dataUserDetail;
    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataUserDetail getDataUserDetail() {
        return dataUserDetail;
    }

    public void setDataUserDetail(DataUserDetail dataUserDetail) {
        this.dataUserDetail = dataUserDetail;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
