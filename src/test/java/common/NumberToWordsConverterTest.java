/*
 * Checks the output of NumberToWordsConverter.convert: the whole units in words, then the cents as
 * two digits over 100.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Tests NumberToWordsConverter on thousands, millions, teens, cents and rounding.
 */
class NumberToWordsConverterTest {

    @Test
    void spellsWholeAmountsAndCents() {
        assertEquals("One Thousand Two Hundred Thirty-Four and 56/100", NumberToWordsConverter.convert(1234.56));
        assertEquals("One Million and 00/100", NumberToWordsConverter.convert(1000000.0));
        // Empty groups are skipped, since 2,015,011 has no hundreds, and 5 cents is padded to 05.
        assertEquals("Two Million Fifteen Thousand Eleven and 05/100", NumberToWordsConverter.convert(2015011.05));
        assertEquals("Nineteen and 00/100", NumberToWordsConverter.convert(19.0));
        assertEquals("Zero and 50/100", NumberToWordsConverter.convert(0.5));
    }

    @Test
    void roundsToCents() {
        // 0.1 + 0.2 is 0.30000000000000004 as a double and is expected to give 30 cents.
        assertEquals("Zero and 30/100", NumberToWordsConverter.convert(0.1 + 0.2));
        assertEquals("Twenty and 00/100", NumberToWordsConverter.convert(19.999));
        // As a double, 1.005 lies just below 1.005, yet 01 cents is expected.
        assertEquals("One and 01/100", NumberToWordsConverter.convert(1.005));
    }
}
