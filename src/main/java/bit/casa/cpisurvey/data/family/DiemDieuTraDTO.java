/*
 * Holds one record of the maDiem and tenDiem set as a plain mutable bean that Gson fills from and
 * writes to JSON, with each annotated field bound to the exact key named in its SerializedName.
 * Every accessor only reads or writes its own field, so no value is checked, trimmed or derived
 * here. Every field is a String, a boxed number or a primitive, so whole instances can go through
 * Java serialization.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiemDieuTraDTO implements Serializable {

    /**
     * Has no SerializedName, so its JSON key comes from the field name under the Gson naming
     * policy. As a primitive it reads 0 until it is set or when the key is absent.
     */
    private int idd;

    @SerializedName("maDiem")
    private String maDiem;

    @SerializedName("tenDiem")
    private String tenDiem;

    /**
     * Boxed Integer, like loaiHinh and status, so it is null when the key is missing, and unboxing
     * that null into an int throws NullPointerException. The accessors are named getTT and setTT,
     * but the JSON key stays lower-case "tt".
     */
    @SerializedName("tt")
    private Integer tt;

    @SerializedName("diaChi")
    private String diaChi;

    @SerializedName("dienThoai")
    private String dienThoai;

    @SerializedName("loaiHinh")
    private Integer loaiHinh;

    @SerializedName("username")
    private String username;

    @SerializedName("status")
    private Integer status;

    @SerializedName("maTinh")
    private String maTinh;

    @SerializedName("maKhuVuc")
    private String maKhuVuc;

    @SerializedName("maXa")
    private String maXa;

    /**
     * kinhDo and viDo are boxed Float, so they are null when absent. A JSON number is narrowed to
     * float precision, about seven significant digits, when it is read.
     */
    @SerializedName("kinhDo")
    private Float kinhDo;

    @SerializedName("viDo")
    private Float viDo;

    /**
     * Unannotated int like idd, so it is 0 until set; nothing in this class ties it to status.
     */
    private int isDone;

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

    public String getTenDiem() {
        return tenDiem;
    }

    public void setTenDiem(String tenDiem) {
        this.tenDiem = tenDiem;
    }

    public Integer getTT() {
        return tt;
    }

    public void setTT(Integer tt) {
        this.tt = tt;
    }

    public String getDiaChi() {
        return diaChi;
    }

    public void setDiaChi(String diaChi) {
        this.diaChi = diaChi;
    }

    public String getDienThoai() {
        return dienThoai;
    }

    public void setDienThoai(String dienThoai) {
        this.dienThoai = dienThoai;
    }

    public Integer getLoaiHinh() {
        return loaiHinh;
    }

    public void setLoaiHinh(Integer loaiHinh) {
        this.loaiHinh = loaiHinh;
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

    public String getMaXa() {
        return maXa;
    }

    public void setMaXa(String maXa) {
        this.maXa = maXa;
    }

    public Float getKinhDo() {
        return kinhDo;
    }

    public void setKinhDo(Float kinhDo) {
        this.kinhDo = kinhDo;
    }

    public Float getViDo() {
        return viDo;
    }

    public void setViDo(Float viDo) {
        this.viDo = viDo;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }
}
