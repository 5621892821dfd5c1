/*
 * Holds one user's account and employee record as Gson reads it from JSON. @SerializedName binds
 * each field to a snake_case key, and @Expose keeps the field included when Gson is set to skip
 * unexposed fields. A key missing from the JSON leaves its field null. The getters and setters
 * only read and write the fields, with no checks or conversion.
 */
package id.co.sellebex.pricilia.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataUserDetail {

    @SerializedName("nik")
    @Expose
    private String nik;
    /**
     * Stored and returned exactly as received from the JSON; nothing in this class transforms it.
     */
    @SerializedName("user_pass")
    @Expose
    private String userPass;
    @SerializedName("user_lvl")
    @Expose
    private String userLvl;
    @SerializedName("user_stt")
    @Expose
    private String userStt;
    /**
     * Kept as a String like every other field, so a numeric limit has to be parsed by the caller,
     * who must also handle null.
     */
    @SerializedName("user_limit")
    @Expose
    private String userLimit;
    @SerializedName("foto")
    @Expose
    private String foto;
    @SerializedName("emp_fullname")
    @Expose
    private String empFullname;
    @SerializedName("emp_sex")
    @Expose
    private String empSex;
    /**
     * The date of birth stays a raw string; its format is whatever the JSON sends.
     */
    @SerializedName("emp_dob")
    @Expose
    private String empDob;
    @SerializedName("emp_religi")
    @Expose
    private String empReligi;

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getUserLvl() {
        return userLvl;
    }

    public void setUserLvl(String userLvl) {
        this.userLvl = userLvl;
    }

    public String getUserStt() {
        return userStt;
    }

    public void setUserStt(String userStt) {
        this.userStt = userStt;
    }

    public String getUserLimit() {
        return userLimit;
    }

    public void setUserLimit(String userLimit) {
        this.userLimit = userLimit;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getEmpFullname() {
        return empFullname;
    }

    public void setEmpFullname(String empFullname) {
        this.empFullname = empFullname;
    }

    public String getEmpSex() {
        return empSex;
    }

    public void setEmpSex(String empSex) {
        this.empSex = empSex;
    }

    public String getEmpDob() {
        return empDob;
    }

    public void setEmpDob(String empDob) {
        this.empDob = empDob;
    }

    public String getEmpReligi() {
        return empReligi;
    }

    public void setEmpReligi(String empReligi) {
        this.empReligi = empReligi;
    }
}
