package bit.casa.cpisurvey.data.locality;

/**
 * A status that an item can have: its code and its name.
 */
public class NationDTO extends SpinnerDTO {

    public NationDTO(String id, String name) {
        super(id, name);
    }
}
