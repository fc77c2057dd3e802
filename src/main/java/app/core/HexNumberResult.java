/*
 * Parses an unsigned hexadecimal number from part of a string and reports its value together with
 * the index where parsing stopped.
 */
package app.core;

public class HexNumberResult {
    boolean negative;
    int endIndex;
    long value;

    public HexNumberResult(boolean negative, long value, int endIndex) {
        this.negative = negative;
        this.value = value;
        this.endIndex = endIndex;
    }

    // Parses hex digits from startIndex up to endIndex; null if there are none or the value exceeds 32 bits.
    public static HexNumberResult parseHex(String text, int startIndex, int endIndex) {
        if (startIndex >= endIndex) {
            return null;
        }

        long value = 0;
        int index;

        // Accepts ASCII digits, upper-case A to F and lower-case a to f, and stops at the first
        // other character. For example, parsing "1Fz" from 0 to 3 gives 1, then 1*16+15 = 31, and
        // stops with endIndex 2.
        for(index = startIndex; index < endIndex; ++index) {
            int charValue = text.charAt(index);
            if (charValue >= 48 && charValue <= 57) {
                value = value * 16 + charValue - 48;
            } else if (charValue >= 65 && charValue <= 70) {
                value = value * 16 + charValue - 65 + 10;
            } else {
                if (charValue <  97 || charValue > 102) {
                    break;
                }

                value = value * 16 + charValue - 97 + 10;
            }

            // Checked after each digit, so the running long stays below 2^36 and cannot overflow;
            // a nine-digit input such as 100000000 returns null.
            if (value > 4294967295L) {
                return null;
            }
        }

        // index equals startIndex only when the very first character is not a hex digit.
        if (index == startIndex) {
            return null;
        } else {
            // negative is always false in results from this parser.
            return new HexNumberResult(false, value, index);
        }
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getValue() {
        // Values above 0x7FFFFFFF come back negative after the narrowing cast; for example,
        // FFFFFFFF gives -1.
        return (int)value;
    }
}
