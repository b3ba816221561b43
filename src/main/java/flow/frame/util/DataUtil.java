package flow.frame.util;

import java.util.Arrays;

public class DataUtil {

    private DataUtil() {
    }

    /**
     * The trimmed text as an int, or def when it is null or no int.
     */
    public static int parseInt(String text, int def) {
        if (text == null) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The entries that parse as ints, in order; the others are skipped. Never null.
     */
    public static int[] parseIntArray(String[] texts) {
        if (texts == null) {
            return new int[0];
        }
        int[] values = new int[texts.length];
        int count = 0;
        for (String text : texts) {
            if (text == null) {
                continue;
            }
            try {
                values[count] = Integer.parseInt(text.trim());
                count++;
            } catch (NumberFormatException ignored) {
                // skipped
            }
        }
        return Arrays.copyOf(values, count);
    }

    public static boolean isEmpty(int[] values) {
        return values == null || values.length == 0;
    }
}
