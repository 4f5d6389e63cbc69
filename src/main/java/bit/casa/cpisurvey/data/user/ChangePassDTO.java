/*
 * Holds a current and a new password. The two-argument constructor takes the current one first.
 */
package bit.casa.cpisurvey.data.user;

public class ChangePassDTO {
    private String newPassword;
    private String password;

    public ChangePassDTO(String password, String newPassword) {
        this.newPassword= newPassword;
        this.password = password;
    }

    public ChangePassDTO() {
    }
}
