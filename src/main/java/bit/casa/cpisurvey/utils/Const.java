/*
 * Collects compile-time constants: server base URLs, string keys, class-name strings, an
 * error-code string and small integer flags for sync and completion state. Every field is a static
 * final String or int set from a literal, so the compiler inlines its value into callers, and
 * changing one means recompiling every class that reads it.
 */
package bit.casa.cpisurvey.utils;

public class Const {
    public static final String HOST = "http://203.0.113.10:4380";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_YEAR = "key_year";
    /**
     * Equals the standard HTTP OK status code.
     */
    public static final int CODE_200 = 200;
    public static final String KEY_VERSION = "version";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_PERIOD = "key_period";
    public static final String KEY_TIME_LOGIN = "time_login";
    public static final String KEY_DIEM = "diem.dieu.tra";
    public static final String KEY_DIEM_NAME = "ten.diem.dieu.tra";
    public static final String KEY_MANGLUOI = "mang.luoi";
    public static final String KEY_MANGLUOISIZE = "mang.luoi.size";
    public static final String KEY_ACTIVE = "key.has.active";
    public static final String KEY_HAS_DONE = "key.has.done";
    public static final String CLASS_PHIEU = "PHIEU";
    public static final String CLASS_PHIEUCHITIET = "PHIEUCHITIET";
    public static final String CLASS_MATHANG = "MATHANG";
    public static final String CLASS_DIEMDIEUTRA = "DIEMDIEUTRA";
    public static final String CLASS_USER = "USER";
    public static final String ERR_AUTHEN = "GSO_UNAUTHORIZED";
    public static final String CLASS_KYDIEUTRA = "KYDIEUTRA";
    public static final String CLASS_KHUVUC = "KHUVUC";
    public static final String CLASS_MANGLUOI = "MANGLUOI";
    public static final String SERVER_ADDRESS = "http://203.0.113.10:4380";
    /**
     * Sync flags use 0 for not synced and 1 for synced. A stored value outside these two matches
     * neither constant.
     */
    public static final int SYNC_NO = 0;
    public static final int SYNC_YES = 1;
    /**
     * Completion state reuses the same 0 and 1 values as the sync flags, so the two kinds of flag
     * cannot be told apart by number alone.
     */
    public static final int STATE_DONE = 1;
    public static final int STATE_NOTE_DONE = 0;
    public static final String KEY_PHIEU_DONE = "is_new";
    public static final String KEY_PERMISSION_USER_LOGIN = "permission_user_";
    public static final String KEY_INVESTIGATE_USER = "investigate_";
    public static final String KEY_INVESTIGATE_PASS = "investigate_pass_";
    public static final String KEY_FULLNAME = "fullname";
}
