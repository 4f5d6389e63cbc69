/*
 * Plain mutable bean that Gson maps to JSON through the keys in its SerializedName annotations;
 * idd has none and defaults to 0.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

public class KhuVucDTO {

    private int idd;

    @SerializedName("maKhuVuc")
    private String maKhuVuc;

    @SerializedName("tenKhuVuc")
    private String tenKhuVuc;

    /**
     * The JSON key is exactly "tT" and is case-sensitive, so a payload that uses "tt", as
     * DiemDieuTraDTO does, leaves this field null.
     */
    @SerializedName("tT")
    private Integer TT;

    @SerializedName("maTinh")
    private String maTinh;

    public String getMaKhuVuc() {
        return maKhuVuc;
    }

    public void setMaKhuVuc(String maKhuVuc) {
        this.maKhuVuc = maKhuVuc;
    }

    public String getTenKhuVuc() {
        return tenKhuVuc;
    }

    public void setTenKhuVuc(String tenKhuVuc) {
        this.tenKhuVuc = tenKhuVuc;
    }

    public Integer getTT() {
        return TT;
    }

    public void setTT(Integer TT) {
        this.TT = TT;
    }

    public String getMaTinh() {
        return maTinh;
    }

    public void setMaTinh(String maTinh) {
        this.maTinh = maTinh;
    }

    public int getIdd() {
        return idd;
    }

    public void setIdd(int idd) {
        this.idd = idd;
    }
}
