/*
 * Opens the app's progress and alert dialogs. The progress dialog is kept in a static field, so
 * any screen can close the one that is open.
 */
package bit.casa.cpisurvey.utils;

import android.app.ProgressDialog;
import android.content.Context;

import bit.casa.cpisurvey.R;
import bit.casa.cpisurvey.ui.customview.CustomAlertDialog1Btn;
import bit.casa.cpisurvey.ui.customview.CustomAlertDialog2BtnHorizontal;

/**
 * The app's dialogs. One progress dialog at a time is shown.
 */
public class DialogUtils {
    /**
     * Holds the open dialog, and through it its Context, until dismissProgressDialog clears it.
     */
    private static ProgressDialog sProgressDialog;

    public static void showProgressDialog(Context context) {
        // Closing the previous dialog first means two show calls in a row leave just one open.
        dismissProgressDialog();
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage("Đang xử lý...");
        // Back does not close it; only dismissProgressDialog does.
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second dismiss does
        // nothing.
        sProgressDialog = null;
    }

    public static void showAlert(Context context, String message) {
        // The alert's single button gets no click listener.
        showAlert1Btn(context, message, context.getString(R.string.ok), null);
    }

    public static void showAlert1Btn(Context context, String message, String btn1, CustomAlertDialog1Btn.IClick click) {
        new CustomAlertDialog1Btn(context, message, btn1, click).show();
    }

    public static void showAlert2BtnHorizontal(Context context, String message, String btn1, String btn2,
                                               CustomAlertDialog2BtnHorizontal.IClick click) {
        new CustomAlertDialog2BtnHorizontal(context, message, btn1, btn2, click).show();
    }
}
