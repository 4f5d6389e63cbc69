/*
 * Static helpers with no shared state: an MD5 hex digest of text, accent removal for Vietnamese
 * text, hiding the soft keyboard, a formatted timestamp of the current time, and a shareable Uri
 * for a picture file. Each call stands alone, and no helper depends on another being called first.
 */
package bit.casa.cpisurvey.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * The MD5 of the text as 32 lower-case hex digits.
     */
    public static String encodeMD5(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the same text gives the same digest
            // whatever the device's default charset is.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The signum 1 reads the digest as a positive number, so no minus sign appears. The
            // %032x format pads leading zeros: a digest whose first byte is 0x0f would otherwise
            // print only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected to happen. Wrapping it
            // unchecked spares callers a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Vietnamese text without its accents: "Đường Láng" gives "Duong Lang".
     */
    public static String removeAccent(String text) {
        // NFD splits a letter such as "á" into "a" plus a combining mark, so the next step can
        // drop the mark.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // "đ" and "Đ" are letters of their own, not a base plus a mark, so NFD leaves them alone
        // and they are swapped by hand.
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    public static void hideKeyboard(Activity activity) {
        // When no view has focus there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getTimeStamp() {
        // Locale.US keeps the digits ASCII. A new formatter is made on each call, so no instance
        // is shared between threads.
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The Uri of Pictures/Epipen/name, shared through the app's FileProvider so that the camera
     * app may write the photo there.
     */
    public static Uri getOutputMediaFile(Context context, String name) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Epipen");
        // This creates the folder and any missing parents; a folder that already exists is left as
        // it is.
        folder.mkdirs();
        // FileProvider throws IllegalArgumentException unless a provider with this authority is
        // declared and its paths cover the file.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(folder, name));
    }
}
