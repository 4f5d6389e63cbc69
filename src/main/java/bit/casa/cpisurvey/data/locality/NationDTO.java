package bit.casa.cpisurvey.data.locality;

/**
 * A status that an item can have: its code and its name.
 */
public class NationDTO {
    private String id;
    private String name;

    public NationDTO(String id, String name) {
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
