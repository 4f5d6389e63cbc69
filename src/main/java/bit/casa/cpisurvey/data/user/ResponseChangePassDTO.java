/*
 * Gson fills the single code string from a response's "code" key. It can also be set through a
 * constructor or setter.
 */
package bit.casa.cpisurvey.data.user;

import com.google.gson.annotations.SerializedName;

public class ResponseChangePassDTO {

    @SerializedName("code")
    private String mCode;

    public ResponseChangePassDTO() {
    }


    public ResponseChangePassDTO(String mCode) {
        this.mCode = mCode;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }
}
