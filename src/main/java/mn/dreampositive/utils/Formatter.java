/*
 * Formats numbers and dates with fixed US symbols, so the output does not depend on the device
 * locale.
 */
package mn.dreampositive.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Formatter {

    /**
     * Groups thousands with "," and keeps at most two decimals, whatever the device locale:
     * 1500.0 gives "1,500" and 1234.5 gives "1,234.5".
     */
    public static String formatDouble(double value) {
        // Extra decimals round half-even, so 0.125 gives "0.12"; negatives keep their sign, so
        // -1500 gives "-1,500".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * For amounts sent as text, e.g. "54500" gives "54,500".
     */
    public static String formatDouble(String value) {
        // Non-numeric text throws NumberFormatException.
        return formatDouble(Double.parseDouble(value));
    }

    /**
     * The date form the server takes, e.g. "2016-08-17".
     */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on each call, in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
