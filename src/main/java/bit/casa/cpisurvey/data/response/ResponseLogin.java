/*
 * Gson fills access_token and userName from the login answer's JSON; with only getters, values
 * come from parsing alone.
 */
package bit.casa.cpisurvey.data.response;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to /token.
 */
public class ResponseLogin {
    @SerializedName("access_token")
    private String access_token;

    @SerializedName("userName")
    private String userName;

    public String getAccess_token() {
        return access_token;
    }

    public String getUserName() {
        return userName;
    }
}
