/*
 * Holds one survey form as Gson maps it from JSON; implementing Serializable also lets a whole
 * form be handed between screens or written out by Java serialization. Every field is a plain
 * value with a matching getter and setter, except idd, which has only a setter. Dates and times
 * stay as the server's text and are never parsed here, and the boxed numbers stay null when their
 * key is missing.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A survey form of one point in one period. Status 2 and above means it has been reviewed.
 */
public class PhieuDieuTraDTO implements Serializable {

    /**
     * Without a SerializedName, Gson still maps idd under the key "idd"; it is a primitive, so a
     * form parsed without that key holds 0.
     */
    private int idd;

    /**
     * nam and ky are boxed, so they are null when absent; a caller that unboxes either into an int
     * then gets a NullPointerException.
     */
    @SerializedName("nam")
    private Integer nam;

    @SerializedName("ky")
    private Integer ky;

    @SerializedName("maDiem")
    private String maDiem;

    @SerializedName("username")
    private String username;

    @SerializedName("status")
    private Integer status;

    @SerializedName("maTinh")
    private String maTinh;

    @SerializedName("maKhuVuc")
    private String maKhuVuc;

    /**
     * kinhDo and viDo are Float rather than double, so a coordinate keeps about seven significant
     * digits, and either may be null when the JSON has no value for it.
     */
    @SerializedName("kinhDo")
    private Float kinhDo;

    @SerializedName("viDo")
    private Float viDo;

    /**
     * Start and end times are stored as the text received; comparing or ordering them is left to
     * the caller.
     */
    @SerializedName("thoiGianBatDau")
    private String thoiGianBatDau;

    @SerializedName("thoiGianKetThuc")
    private String thoiGianKetThuc;

    /**
     * isSync has no SerializedName, so Gson still reads and writes it as "isSync"; a new form, or
     * one parsed without the key, holds 0.
     */
    private int isSync;

    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    @SerializedName("modifiedBy")
    private String modifiedBy;

    /**
     * approvedDate and approvedBy are only carried through; nothing here sets them from status.
     */
    @SerializedName("approvedDate")
    private String approvedDate;

    @SerializedName("approvedBy")
    private String approvedBy;

    public void setIdd(int idd) {
        this.idd = idd;
    }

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

    public String getMaDiem() {
        return maDiem;
    }

    public void setMaDiem(String maDiem) {
        this.maDiem = maDiem;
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

    public String getThoiGianBatDau() {
        return thoiGianBatDau;
    }

    public void setThoiGianBatDau(String thoiGianBatDau) {
        this.thoiGianBatDau = thoiGianBatDau;
    }

    public String getThoiGianKetThuc() {
        return thoiGianKetThuc;
    }

    public void setThoiGianKetThuc(String thoiGianKetThuc) {
        this.thoiGianKetThuc = thoiGianKetThuc;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }
}
