/*
 * Lazily creates one DataManager on the first getInstance call; init has no body.
 */
package bit.casa.cpisurvey.data;

public class DataManager {
    private static DataManager sDM;

    public static DataManager getInstance() {
        if (sDM == null) {
            sDM = new DataManager();
        }
        return sDM;
    }


    public void init() {
    }
}
