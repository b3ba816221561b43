/*
 * Checks two small helpers: SimpleCallback.call hands a callback a value, or null when none is
 * given, and does nothing for a null callback; DataUtil parses int arrays and ints, dropping or
 * defaulting what doesn't parse.
 */
package flow.frame.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import flow.frame.util.callback.Callback;
import flow.frame.util.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilTest {

    @Test
    public void simpleCallbackPassesValueOrNull() {
        List<String> got = new ArrayList<>();
        Callback<String> callback = got::add;
        SimpleCallback.call(callback, "v");
        SimpleCallback.call(callback);
        // A null callback must be skipped without an exception, adding nothing to the list.
        SimpleCallback.call(null, "ignored");
        assertEquals(Arrays.asList("v", null), got);
    }

    @Test
    public void parseIntArraySkipsWhatIsNoInt() {
        // The service splits the raffle's ticket sets at commas and parses them this way.
        assertArrayEquals(new int[]{3, 5}, DataUtil.parseIntArray(" 3,x,5".split(",")));
        // String.split drops trailing empty strings, so "a," gives only "a", and the result must
        // be empty.
        assertTrue(DataUtil.isEmpty(DataUtil.parseIntArray("a,".split(","))));
        // An empty string is no int, so the given default -1 comes back.
        assertEquals(-1, DataUtil.parseInt("", -1));
    }
}
