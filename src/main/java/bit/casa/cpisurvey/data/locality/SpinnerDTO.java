package bit.casa.cpisurvey.data.locality;

/**
 * One choice of a spinner: its id and the name shown.
 */
public class SpinnerDTO {
    private String id;
    private String name;

    public SpinnerDTO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
