/*
 * Serializable pair of maMatHang and hinhAnh that Gson maps to the capitalised keys "MaMatHang"
 * and "HinhAnh"; idd stays 0 unless it is set.
 */
package bit.casa.cpisurvey.data.family;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatHangAnhDTO implements Serializable {

    private int idd;

    @SerializedName("MaMatHang")
    private String maMatHang;

    @SerializedName("HinhAnh")
    private String hinhAnh;

    /**
     * Needed because the two-argument constructor removes the implicit one; Gson uses a
     * no-argument constructor when one exists.
     */
    public MatHangAnhDTO(){}

    public MatHangAnhDTO(String maMatHang, String hinhAnh) {
        this.maMatHang = maMatHang;
        this.hinhAnh = hinhAnh;
    }

    public int getIdd() {
        return idd;
    }

    public void setIdd(int idd) {
        this.idd = idd;
    }

    public String getMaMatHang() {
        return maMatHang;
    }

    public void setMaMatHang(String maMatHang) {
        this.maMatHang = maMatHang;
    }

    public String getHinhAnh() {
        return hinhAnh;
    }

    public void setHinhAnh(String hinhAnh) {
        this.hinhAnh = hinhAnh;
    }
}
