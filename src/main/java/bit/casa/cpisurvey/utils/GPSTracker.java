/*
 * Reads the position once, in the constructor: GPS first, then the network provider, keeping the
 * first last-known location that is not null. No updates are requested, so the position is fixed
 * when the object is built and later moves go unseen. The getters return 0 when no location was
 * found.
 */
package bit.casa.cpisurvey.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import bit.casa.cpisurvey.R;

/**
 * The device's last known position, from GPS or else from the network provider.
 */
public class GPSTracker {
    private final Context mContext;
    /**
     * canGetLocation is true when any provider is enabled, even if neither returned a location;
     * the getters then give 0.
     */
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        mContext = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                canGetLocation = true;
                // Without location permission this throws SecurityException, and location stays
                // null for that provider.
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    LogUtils.printStackTrace(e);
                }
                // With GPS enabled but no last fix, the loop goes on to the network provider.
                if (location != null) {
                    break;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0 stands for no location and can't be told apart from a real 0 coordinate.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setMessage("Thiết bị chưa bật chức năng định vị. Bạn có muốn bật định vị không?")
                .setPositiveButton("Bật định vị", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button opens the system location settings; "Không" only
                        // closes the dialog.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Không", null)
                .show();
    }
}
