/*
 * Checks two text helpers under Robolectric, which provides the EditText:
 * NumberTextWatcherForThousand, both its priceRound parsing and its live comma grouping, and
 * Utils.removeAccent.
 */
package bit.casa.cpisurvey.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceAndTextTest {

    @Test
    public void priceRoundReadsTypedAndStoredPrices() {
        assertEquals(23000, NumberTextWatcherForThousand.priceRound("23,000"));
        assertEquals(1234567, NumberTextWatcherForThousand.priceRound("1,234,567"));
        // A stored decimal form such as "20000.0" reads as 20000, and empty text reads as 0.
        assertEquals(20000, NumberTextWatcherForThousand.priceRound("20000.0"));
        assertEquals(0, NumberTextWatcherForThousand.priceRound(""));
    }

    @Test
    public void thePriceFieldShowsThousands() {
        EditText price = new EditText(RuntimeEnvironment.getApplication());
        price.addTextChangedListener(new NumberTextWatcherForThousand(price));
        price.setText("1234567");
        assertEquals("1,234,567", price.getText().toString());
        // Existing commas are dropped and the digits regrouped, so "1,2345" becomes "12,345".
        price.setText("1,2345");
        assertEquals("12,345", price.getText().toString());
        price.setText("");
        assertEquals("", price.getText().toString());
    }

    @Test
    public void removeAccentLeavesPlainLetters() {
        // Đ becomes D and tone marks are dropped, while case, spaces and digits stay as they are.
        assertEquals("Duong Lang Thuong", Utils.removeAccent("Đường Láng Thượng"));
        assertEquals("cho dong xuan", Utils.removeAccent("chợ đồng xuân"));
        assertEquals("Phu Quoc 45", Utils.removeAccent("Phú Quốc 45"));
    }
}
