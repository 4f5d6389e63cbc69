/*
 * Keeps a static reference to the running application, reads the current username from shared
 * preferences, and opens a per-user ORM database. The instance is set in onCreate, so getInstance
 * returns null before then. initDB registers nine entity classes with OrmDatabaseHelper, then
 * initializes the helper for the given user.
 */
package bit.casa.cpisurvey;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import bit.casa.cpisurvey.data.local.entity.m_diemdieutra;
import bit.casa.cpisurvey.data.local.entity.m_khuvuc;
import bit.casa.cpisurvey.data.local.entity.m_kydieutra;
import bit.casa.cpisurvey.data.local.entity.m_mangluoi;
import bit.casa.cpisurvey.data.local.entity.m_mathang;
import bit.casa.cpisurvey.data.local.entity.m_mathanganh;
import bit.casa.cpisurvey.data.local.entity.m_phieudieutra;
import bit.casa.cpisurvey.data.local.entity.m_phieudieutrachitiet;
import bit.casa.cpisurvey.data.local.entity.m_user;
import bit.casa.cpisurvey.data.local.orm.OrmDatabaseHelper;
import bit.casa.cpisurvey.utils.Const;
import bit.casa.cpisurvey.utils.LogUtils;
import bit.casa.cpisurvey.utils.SharedPreferenceUtils;

public class CPIApplication extends Application {
    private static CPIApplication instance;
    /**
     * Returns whatever onCreate stored, or null if called before onCreate.
     */
    public static synchronized CPIApplication getInstance() {
        return instance;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getUsername(){
        // Yields null when no user has been stored under KEY_INVESTIGATE_USER.
        return SharedPreferenceUtils.getInstance().getStringValue(Const.KEY_INVESTIGATE_USER, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex here, before onCreate runs.
        MultiDex.install(this);
    }

    public void initDB(String user) {
        LogUtils.warn("Init database: " + user);
        // The entity classes are registered before init is called with this context and user.
        OrmDatabaseHelper.addOrmRecordClasses(m_user.class, m_diemdieutra.class, m_khuvuc.class,
                m_kydieutra.class, m_mangluoi.class, m_mathang.class, m_mathanganh.class, m_phieudieutra.class,
                m_phieudieutrachitiet.class);
        OrmDatabaseHelper.init(this, user);
    }
}
