/*
 * afterTextChanged rebuilds the field's text from its digits alone and writes it back only when it
 * differs. Detaching the watcher during that write keeps the change from re-entering. priceRound
 * turns such a text back into a whole number.
 */
package bit.casa.cpisurvey.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows the number typed into a price field with thousands separators: 23000 shows as 23,000.
 */
public class NumberTextWatcherForThousand implements TextWatcher {
    private final EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every non-digit is dropped, a decimal point included, so "23.5" becomes "235".
        String digits = s.toString().replaceAll("[^0-9]", "");
        // More digits than a long can hold make parseLong throw NumberFormatException.
        String formatted = digits.isEmpty() ? "" : thousands().format(Long.parseLong(digits));
        // The comparison ends the cycle: once the text is "23,000", formatting it again gives the
        // same string, so nothing is written.
        if (!formatted.equals(s.toString())) {
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            // The caret goes to the end, since the commas move characters around.
            editText.setSelection(formatted.length());
            editText.addTextChangedListener(this);
        }
    }

    /**
     * The price that a text such as "23,000" or "23000.0" stands for; 0 when it holds none.
     */
    public static int priceRound(String text) {
        try {
            // "23,000" gives 23000 and "23000.6" rounds to 23001; a null text throws
            // NullPointerException, because only NumberFormatException is caught.
            return (int) Math.round(Double.parseDouble(text.replace(",", "").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static DecimalFormat thousands() {
        // US symbols keep the separator a comma on any device locale, matching the comma that
        // priceRound removes.
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));
    }
}
