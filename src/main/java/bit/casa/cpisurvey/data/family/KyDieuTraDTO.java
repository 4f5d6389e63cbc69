/*
 * Plain mutable bean that Gson maps to JSON through the SerializedName keys nam, ky, maTinh and
 * status; every accessor only reads or writes its own field.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

public class KyDieuTraDTO {

    /**
     * Unannotated primitive, so it is 0 until set. The boxed nam, ky and status stay null when
     * their keys are absent and throw NullPointerException if unboxed.
     */
    private int idd;

    @SerializedName("nam")
    private Integer nam;

    @SerializedName("ky")
    private Integer ky;

    @SerializedName("maTinh")
    private String maTinh;

    @SerializedName("status")
    private Integer status;

    public Integer getNam() {
        return nam;
    }

    public void setNam(Integer nam) {
        this.nam = nam;
    }

    public Integer getKy() {
        return ky;
    }

    public void setKy(Integer ky) {
        this.ky = ky;
    }

    public String getMaTinh() {
        return maTinh;
    }

    public void setMaTinh(String maTinh) {
        this.maTinh = maTinh;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getIdd() {
        return idd;
    }

    public void setIdd(int idd) {
        this.idd = idd;
    }
}
