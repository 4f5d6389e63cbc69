/*
 * Holds one catalogue item as Gson maps it to and from JSON, each annotated field under the key
 * named in its annotation. The class only stores values and does no checking or conversion.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

/**
 * An item of the catalogue. hinhAnh is the image's file name, named after the item's code.
 */
public class MatHangDTO {

    /**
     * idd has no SerializedName, yet Gson still reads and writes it under its own field name; this
     * class gives it a setter but no getter.
     */
    private int idd;

    @SerializedName("maCha")
    private String maCha;

    @SerializedName("maMatHang")
    private String maMatHang;

    @SerializedName("tenMatHang")
    private String tenMatHang;

    @SerializedName("maVCPA")
    private String maVCPA;

    @SerializedName("donViTinh")
    private String donViTinh;

    @SerializedName("hinhAnh")
    private String hinhAnh;

    /**
     * status is a boxed Integer, so it stays null when the JSON lacks the key, whereas the int idd
     * falls back to 0.
     */
    @SerializedName("status")
    private Integer status;

    /**
     * Both imageLink and hinhAnh are kept as plain text; nothing here builds one from the other.
     */
    @SerializedName("imageLink")
    private String imageLink;

    @SerializedName("barcode")
    private String barcode;

    public void setIdd(int idd) {
        this.idd = idd;
    }

    public String getMaCha() {
        return maCha;
    }

    public void setMaCha(String maCha) {
        this.maCha = maCha;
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

    public String getMaVCPA() {
        return maVCPA;
    }

    public void setMaVCPA(String maVCPA) {
        this.maVCPA = maVCPA;
    }

    public String getDonViTinh() {
        return donViTinh;
    }

    public void setDonViTinh(String donViTinh) {
        this.donViTinh = donViTinh;
    }

    public String getHinhAnh() {
        return hinhAnh;
    }

    public void setHinhAnh(String hinhAnh) {
        this.hinhAnh = hinhAnh;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }
}
