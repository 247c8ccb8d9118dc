/*
 * Static helpers that format numbers as hex and binary text, parse ints, doubles and booleans
 * leniently, pick random ints in a range, and format byte sizes and dates for display. Hex and
 * binary output index the shared ascii digit table with masked bit groups and append into a
 * caller's StringBuffer; the get methods wrap the append ones. Each parse method that takes a
 * default catches any exception from its throwing form and returns the default instead.
 */
package hydro;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Random;

public final class Num {

    /**
     * Digit table indexed by a 4-bit value; binary output uses only its first two entries.
     */
    public static char[] ascii = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Patterns used by relativeDate, indexed by the case it picks.
     */
    public static final String[] DATEFORMAT = {"EEEE, d.M., kk:mm", "d. MMMM, kk:mm", "d. MMM yyyy, kk:mm", "kk:mm"};

    public static char ascii(long l) {
        return ascii[(new Long(l)).intValue() & 0xF];
    }

    public static char getNibble(int w, int num) {
        if (num > 8) num = 8;
        // num selects the hex digit counted from the least significant one; for example
        // getNibble(0x1A3, 2) gives '1'.
        return ascii[(w >> (num * 4)) & 0xF];
    }

    public static char getNibble0(int w) {
        return ascii[w & 0xF];
    }

    public static char getNibble1(int w) {
        return ascii[(w >> 4) & 0xF];
    }

    public static char getNibble2(int w) {
        return ascii[(w >> 8) & 0xF];
    }

    public static char getNibble3(int w) {
        return ascii[(w >> 12) & 0xF];
    }

    public static String getWord(int w) {
        StringBuffer rc = new StringBuffer(4);
        appendWord(rc, w);
        return rc.toString();
    }

    public static String getByte(int b) {
        StringBuffer rc = new StringBuffer(2);
        appendByte(rc, b);
        return rc.toString();
    }

    public static String getBinWord(int w) {
        StringBuffer rc = new StringBuffer(16);
        appendBin(rc, w, 16);
        return rc.toString();
    }

    public static void appendHex(StringBuffer s, int w, int numDigits) {
        // Writes the numDigits lowest digits, most significant first and zero-padded: w 0x1A3 with
        // 4 digits gives 01A3.
        while (numDigits > 0) {
            numDigits--;
            s.append(getNibble(w, numDigits));
        }
    }

    public static void appendHexLong(StringBuffer s, long l, int numDigits) {
        while (numDigits > 0) {
            numDigits--;
            s.append(ascii(l >> (numDigits * 4)));
        }
    }

    public static void appendByte(StringBuffer s, int b) {
        s.append(getNibble1(b));
        s.append(getNibble0(b));
    }

    public static void appendWord(StringBuffer s, int w) {
        s.append(getNibble3(w));
        s.append(getNibble2(w));
        s.append(getNibble1(w));
        s.append(getNibble0(w));
    }

    public static void appendBin(StringBuffer s, int a, int len) {
        while (len > 0) {
            // A space follows each bit whose position is a multiple of 4, including bit 0: a 5
            // with len 8 gives "0000 0101 ".
            s.append(ascii[(a >> --len) & 1]);
            if (len % 4 == 0) s.append(' ');
        }
    }

    public static void appendBinLong(StringBuffer s, long a, int len) {
        while (len > 0) {
            s.append(ascii(a >> --len & 1));
            if (len % 4 == 0) s.append(' ');
        }
    }

    public static void appendBinNibble(StringBuffer s, int n) {
        // Bits are taken at positions 3 down to 0, so only the low 4 bits of n are written.
        int i = 3;
        while (i >= 0) {
            s.append(ascii[n >> i & 1]);
            i--;
        }
    }

    public static void appendBinByte(StringBuffer s, int a) {
        appendBinNibble(s, a >> 4);
        appendBinNibble(s, a);
    }

    public static void appendBinByte1(StringBuffer s, int a) {
        appendBinNibble(s, a >> 4);
        s.append(' ');
        appendBinNibble(s, a);
    }

    public static double parseDouble(String name, double defValue) {
        try {
            return (Double.valueOf(name)).doubleValue();
        } catch (Exception e) {
        }
        return defValue;
    }

    // accepts an optional '-', then '%' (binary, '.' and ' ' ignored), '$' or '#' (hex), "0x" or "0b" prefixes
    public static int parseInt(String name1) throws NumberFormatException, NullPointerException {
        int radix = 10;
        int sign = 1;
        String name = name1;
        // The minus sign is stripped first, so the prefixes follow it; for example -$1F gives -31.
        if (name1.charAt(0) == '-') {
            sign = -1;
            name = name1.substring(1);
        }
        if (name.charAt(0) == '%') {
            radix = 2;
            StringBuffer n = new StringBuffer(name.length());
            for (int i = 1; i < name.length(); i++) {
                char c = name.charAt(i);
                // Dots and spaces act as visual separators in binary, so %1010.0101 parses as 165.
                if (c != '.' && c != ' ') n.append(c);
            }
            name = n.toString();
        } else if (name.charAt(0) == '$' || name.charAt(0) == '#') {
            radix = 16;
            name = name.substring(1);
        } else if (name.startsWith("0x")) {
            radix = 16;
            name = name.substring(2);
        } else if (name.startsWith("0b")) {
            radix = 2;
            name = name.substring(2);
        }
        // An empty string already fails at charAt(0); the variant with a default catches that too.
        return sign * Integer.valueOf(name, radix).intValue();
    }

    public static int parseInt(String name, int defValue) {
        try {
            return parseInt(name);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static boolean parseBoolean(String s) throws NumberFormatException {
        // Matching is case-insensitive against English and German words and 1/0; anything else
        // throws NumberFormatException.
        s = s.toLowerCase();
        if (s.equals("true") || s.equals("yes") || s.equals("on") || s.equals("ja") || s.equals("ein") || s.equals("wahr") || s.equals("1")) return true;
        if (s.equals("false") || s.equals("no") || s.equals("off") || s.equals("nein") || s.equals("aus") || s.equals("falsch") || s.equals("0")) return false;
        throw new NumberFormatException();
    }

    public static boolean parseBoolean(String s, boolean defValue) {
        try {
            return parseBoolean(s);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static int randomInt(Random rnd, int start, int maxmin) {
        // With n = maxmin-start+1, Math.abs of the remainder lies in 0..n-1, so start 1 and maxmin
        // 6 yield 1 to 6.
        return start + Math.abs(rnd.nextInt() % (maxmin - start + 1));
    }

    public static String byteFormat(double b) {
        String format = null;
        double b1 = 0;
        // Picks the unit and precision by magnitude: 5000 gives 4.88 K, 50000 gives 48.8 K, and
        // 500000 gives 488 K.
        if (b < 1024) {
            format = "0 'b'";
            b1 = b;
        } else if (b < 1024L * 1024L) {
            if (b < 10L * 1024L) format = "#.00 'K'";
            else if (b < 100L * 1024L) format = "#.0 'K'";
            else format = "# 'K'";
            b1 = b / 1024;
        } else if (b < 1024L * 1024L * 1024L) {
            format = "#.00 'MB'";
            b1 = b / (1024L * 1024L);
        } else {
            format = "#.00 'GB'";
            b1 = b / (1024L * 1024L * 1024L);
        }
        DecimalFormat f = new DecimalFormat(format);
        return f.format(b1);
    }

    public static String longFormat(double b) {
        // Groups thousands with the default locale's separator; for example 1234567 becomes
        // 1,234,567 Byte in an English locale.
        DecimalFormat f = new DecimalFormat("#,### 'Byte'");
        return f.format(b);
    }

    public static String relativeDate(Date d) {
        Calendar ist = new GregorianCalendar();
        Calendar gBvorher = new GregorianCalendar();
        gBvorher.setTime(d);
        int format = 0;
        // The same day of the same year shows only the time. Otherwise, within the same year, a
        // date whose day-of-year plus 7 exceeds today's shows the weekday (day 95 against today's
        // 100: 102 > 100). Any other date this year shows day and month, and other years add the
        // year.
        if (gBvorher.get(Calendar.YEAR) == ist.get(Calendar.YEAR)) {
            if (gBvorher.get(Calendar.DAY_OF_YEAR) == ist.get(Calendar.DAY_OF_YEAR)) format = 3;
            else if (gBvorher.get(Calendar.DAY_OF_YEAR) + 7 > ist.get(Calendar.DAY_OF_YEAR)) format = 0;
            else format = 1;
        } else format = 2;
        SimpleDateFormat s = new SimpleDateFormat(Num.DATEFORMAT[format]);
        return s.format(d);
    }
}
