/*
 * Serializable mutable bean combining nam, ky, maDiem and maMatHang with price, status and audit
 * fields, mapped by Gson to JSON through the keys in its SerializedName annotations. The accessors
 * only store and return values, so no format, range or consistency is enforced here. idd and
 * isSync have no annotation, so their keys follow the Gson naming policy and they default to 0.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhieuDieuTraChiTietDTO implements Serializable {

    private int idd;

    /**
     * nam and ky are boxed Integers, so they are null when their keys are absent, and unboxing
     * null into an int throws NullPointerException.
     */
    @SerializedName("nam")
    private Integer nam;

    @SerializedName("ky")
    private Integer ky;

    @SerializedName("maDiem")
    private String maDiem;

    @SerializedName("maMatHang")
    private String maMatHang;

    /**
     * Both prices, giaKyTruoc and giaKyNay, are Strings, so comparing or computing with them needs
     * parsing by the caller, which must handle null, empty or non-numeric text. For example, as
     * text "9000" sorts after "12000".
     */
    @SerializedName("giaKyTruoc")
    private String giaKyTruoc;

    @SerializedName("giaKyNay")
    private String giaKyNay;

    /**
     * case is a Java keyword, so the field is named mCase and SerializedName binds it to the JSON
     * key "case"; getCase and setCase expose it.
     */
    @SerializedName("case")
    private Integer mCase;

    @SerializedName("matHangTT")
    private String  matHangTT;

    @SerializedName("hinhAnhTT")
    private String  hinhAnhTT;

    @SerializedName("ghiChu")
    private String  ghiChu;

    @SerializedName("username")
    private String  username;

    @SerializedName("status")
    private Integer status;

    /**
     * Held as a String, which keeps any leading zeros that a numeric type would drop.
     */
    @SerializedName("barcode")
    private String  barcode;

    @SerializedName("maTinh")
    private String maTinh;

    @SerializedName("maKhuVuc")
    private String maKhuVuc;

    /**
     * Unannotated primitive, so it is 0 until set or when absent from the JSON; nothing here
     * changes it when other fields change.
     */
    private int isSync;

    /**
     * The created, modified and approved dates are plain Strings. No date format is parsed or
     * checked here, and each date is set independently of its matching By field.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    @SerializedName("modifiedBy")
    private String modifiedBy;

    @SerializedName("approvedDate")
    private String approvedDate;

    @SerializedName("approvedBy")
    private String approvedBy;

    public int getIdd() {
        return idd;
    }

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

    public String getMaMatHang() {
        return maMatHang;
    }

    public void setMaMatHang(String maMatHang) {
        this.maMatHang = maMatHang;
    }

    public String getGiaKyTruoc() {
        return giaKyTruoc;
    }

    public void setGiaKyTruoc(String giaKyTruoc) {
        this.giaKyTruoc = giaKyTruoc;
    }

    public String getGiaKyNay() {
        return giaKyNay;
    }

    public void setGiaKyNay(String giaKyNay) {
        this.giaKyNay = giaKyNay;
    }

    public Integer getCase() {
        return mCase;
    }

    public void setCase(Integer mCase) {
        this.mCase = mCase;
    }

    public String getMatHangTT() {
        return matHangTT;
    }

    public void setMatHangTT(String matHangTT) {
        this.matHangTT = matHangTT;
    }

    public String getHinhAnhTT() {
        return hinhAnhTT;
    }

    public void setHinhAnhTT(String hinhAnhTT) {
        this.hinhAnhTT = hinhAnhTT;
    }

    public String getGhiChu() {
        return ghiChu;
    }

    public void setGhiChu(String ghiChu) {
        this.ghiChu = ghiChu;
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

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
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
