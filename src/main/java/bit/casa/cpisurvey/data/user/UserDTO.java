package bit.casa.cpisurvey.data.user;

import com.google.gson.annotations.SerializedName;

/**
 * A user's details as the server gives them. Only role 5 (surveyor) may log in.
 */
public class UserDTO {
    @SerializedName("role")
    private int role;

    @SerializedName("name")
    private String name;

    @SerializedName("maTinh")
    private String maTinh;

    public int getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getMaTinh() {
        return maTinh;
    }
}
