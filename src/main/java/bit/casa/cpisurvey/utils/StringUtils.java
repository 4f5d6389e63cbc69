package bit.casa.cpisurvey.utils;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * A point's name ready to show: trimmed, single spaces, and no spaces around "-", so that
     * "Shop A - 0901 234" gives "Shop A-0901 234".
     */
    public static String nameStrong(String name) {
        return name.trim().replaceAll("\\s+", " ").replaceAll(" ?- ?", "-");
    }
}
