/*
 * Serializable mutable bean that Gson maps to JSON. Its eight annotated fields bind to fixed keys,
 * while idd, isDone, imagePath and mCase carry no annotation and take their keys from their field
 * names under the Gson naming policy. The accessors only store and return values, with no checks.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MangLuoiDTO implements Serializable {

    private int idd;

    @SerializedName("maDiem")
    private String maDiem;

    @SerializedName("maMatHang")
    private String maMatHang;

    @SerializedName("tenMatHang")
    private String tenMatHang;

    /**
     * Kept as a String rather than a number, so any arithmetic needs the caller to parse it and to
     * handle null, empty or non-numeric text.
     */
    @SerializedName("giaKyTruoc")
    private String giaKyTruoc;

    @SerializedName("username")
    private String username;

    @SerializedName("status")
    private Integer status;

    @SerializedName("maTinh")
    private String maTinh;

    @SerializedName("maKhuVuc")
    private String maKhuVuc;

    /**
     * Primitive, so it is 0 until set or when absent from the JSON.
     */
    private int isDone;

    /**
     * Stored exactly as given; nothing here checks that the path exists.
     */
    private String imagePath;

    /**
     * Unlike PhieuDieuTraChiTietDTO, this field has no SerializedName("case"), so under the
     * default naming policy a JSON key "case" does not fill it. getCase and setCase keep the m
     * prefix out of the accessor names.
     */
    private Integer mCase;

    public int getIdd() {
        return idd;
    }

    public void setIdd(int idd) {
        this.idd = idd;
    }

    public String getMaDiem() {
        return maDiem;
    }

    public void setMaDiem(String maDiem) {
        this.maDiem = maDiem;
    }

    public String getMaMatHang() {
        return maMatHang;
    }

    public void setMaMatHang(String maMatHang) {
        this.maMatHang = maMatHang;
    }

    public String getTenMatHang() {
        return tenMatHang;
    }

    public void setTenMatHang(String tenMatHang) {
        this.tenMatHang = tenMatHang;
    }

    public String getGiaKyTruoc() {
        return giaKyTruoc;
    }

    public void setGiaKyTruoc(String giaKyTruoc) {
        this.giaKyTruoc = giaKyTruoc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMaTinh() {
        return maTinh;
    }

    public void setMaTinh(String maTinh) {
        this.maTinh = maTinh;
    }

    public String getMaKhuVuc() {
        return maKhuVuc;
    }

    public void setMaKhuVuc(String maKhuVuc) {
        this.maKhuVuc = maKhuVuc;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getCase() {
        return mCase;
    }

    public void setCase(Integer mCase) {
        this.mCase = mCase;
    }
}
