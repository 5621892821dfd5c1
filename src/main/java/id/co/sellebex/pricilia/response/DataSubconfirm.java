/*
 * Gson model of one subconfirm option: subconfirm_name as text and a boxed Integer subconfirm_key
 * that is null when absent. sendConfirm takes val_subconfirm_type as a String, so the key needs
 * converting before it is sent.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSubconfirm {

    @SerializedName("subconfirm_name")
    @Expose
    private String subconfirmName;
    @SerializedName("subconfirm_key")
    @Expose
    private Integer subconfirmKey;

    public String getSubconfirmName() {
        return subconfirmName;
    }

    public void setSubconfirmName(String subconfirmName) {
        this.subconfirmName = subconfirmName;
    }

    public Integer getSubconfirmKey() {
        return subconfirmKey;
    }

    public void setSubconfirmKey(Integer subconfirmKey) {
        this.subconfirmKey = subconfirmKey;
    }

}
