/*
 * Response shape for Gson. The "THONGTINHO" key fills a KyDieuTraDTO and the "code" key fills a
 * string, and each is read and written through its getter and setter.
 */
package bit.casa.cpisurvey.data.response;

import bit.casa.cpisurvey.data.family.KyDieuTraDTO;

import com.google.gson.annotations.SerializedName;

public class SingleFamilyResponse {
    @SerializedName("THONGTINHO")
    private KyDieuTraDTO THONGTINHO;

    @SerializedName("THONGTINNHANKHAUHO")
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @SerializedName("code")
    private String code;

    public KyDieuTraDTO getTHONGTINHO() {
        return THONGTINHO;
    }

    public void setTHONGTINHO(KyDieuTraDTO THONGTINHO) {
        this.THONGTINHO = THONGTINHO;
    }
}
