/*
 * Wraps a login reply. Gson fills success and message and builds nested DataLogin and DataVersion
 * objects from the data_login and data_version keys. Either nested object is null when its key is
 * absent, so check success and null before reading them.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    /**
     * A boxed Boolean that is null if the reply omits success.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data_login")
    @Expose
    private DataLogin dataLogin;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data_version")
    @Expose
    private DataVersion dataVersion;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public DataLogin getDataLogin() {
        return dataLogin;
    }

    public void setDataLogin(DataLogin dataLogin) {
        this.dataLogin = dataLogin;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataVersion getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(DataVersion dataVersion) {
        this.dataVersion = dataVersion;
    }

}
