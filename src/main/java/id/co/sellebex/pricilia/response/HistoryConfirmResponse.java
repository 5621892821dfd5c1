/*
 * Reply with a success flag, the data_history_confirm list of DataHistoryConfirm entries and a
 * message; Gson sets each field from its named key, so a reply carrying only success and message
 * leaves the list null.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HistoryConfirmResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data_history_confirm")
    @Expose
    private List<DataHistoryConfirm> dataHistoryConfirm;

    @SerializedName("message")
    @Expose
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public List<DataHistoryConfirm> getDataHistoryConfirm() {
        return dataHistoryConfirm;
    }

    public String getMessage() {
        return message;
    }
}
