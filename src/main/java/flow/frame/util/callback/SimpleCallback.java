package flow.frame.util.callback;

/**
 * Null-safe calls of a {@link Callback}.
 */
public class SimpleCallback {

    private SimpleCallback() {
    }

    /**
     * Calls back with null.
     */
    public static <T> void call(Callback<T> callback) {
        call(callback, null);
    }

    public static <T> void call(Callback<T> callback, T data) {
        if (callback != null) {
            callback.onCall(data);
        }
    }
}
