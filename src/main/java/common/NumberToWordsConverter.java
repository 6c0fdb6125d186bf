package common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Spells an amount in words for a printed check, with the cents as a fraction, e.g. 1234.56 gives
 * "One Thousand Two Hundred Thirty-Four and 56/100".
 */
public class NumberToWordsConverter {

    private static final String[] ONES = {"Zero", "One", "Two", "Three", "Four", "Five", "Six",
        "Seven", "Eight", "Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
        "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
        "Seventy", "Eighty", "Ninety"};
    private static final String[] SCALES = {"", " Thousand", " Million", " Billion", " Trillion"};

    public static String convert(Double amount) {
        // BigDecimal.valueOf goes through the shortest decimal form, so 0.1 + 0.2 is 0.30 and
        // 19.999 rounds up to 20.00.
        long cents = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        long whole = cents / 100;
        String words = whole == 0 ? ONES[0] : "";
        for (int scale = 0; whole > 0; scale++, whole /= 1000) {
            int group = (int) (whole % 1000);
            if (group > 0) {
                words = (hundreds(group) + SCALES[scale] + " " + words).trim();
            }
        }
        return words + " and " + String.format("%02d", cents % 100) + "/100";
    }

    /** Words for 1 to 999. */
    private static String hundreds(int n) {
        String s = n >= 100 ? ONES[n / 100] + " Hundred " : "";
        n %= 100;
        if (n >= 20) {
            s += TENS[n / 10] + (n % 10 > 0 ? "-" + ONES[n % 10] : "");
        } else if (n > 0) {
            s += ONES[n];
        }
        return s.trim();
    }
}
