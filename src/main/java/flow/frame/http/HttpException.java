package flow.frame.http;

/**
 * A failed request. The code is the server's error code, or 0 when the server sent none.
 */
public class HttpException extends Exception {

    private final int mCode;

    public HttpException(String msg) {
        this(msg, 0);
    }

    public HttpException(String msg, int code) {
        super(msg);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
