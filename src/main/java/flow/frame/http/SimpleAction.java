/*
 * Fills in AbsAction for plain endpoints. The request URL is the subclass's base URL plus a fixed
 * path. The body is read as text and either returned as is, when the result type is String, or
 * converted through JSON. Subclasses add query or extra path parts in prepareUrl, and headers,
 * method or body in prepareRequest.
 */
package flow.frame.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import flow.frame.util.FlowLog;
import flow.frame.util.JSON;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * @param <Params> 参数类型
 * @param <Result> 返回结果类型
 */
public abstract class SimpleAction<Params, Result> extends AbsAction<Params, Result> {
    private static final String SLASH = "/";

    private final String path;
    protected final Type mType;

    /**
     * @param type 返回类型
     * @param path 请求路径（不携带query的部分）
     */
    public SimpleAction(Type type, String path) {
        this.path = path.startsWith(SLASH) ? path.substring(1) : path;
        this.mType = type;
    }

    protected void prepareUrl(HttpUrl.Builder builder, Params params) {
        // addPathSegments splits on "/", so "a/b" adds two segments; an override that skips super
        // loses the path.
        builder.addPathSegments(path);
    }

    protected void prepareRequest(Request.Builder builder, Params params) throws Exception {
    }

    @Override
    protected Request newRequest(Params params) throws Exception {
        String baseUrl = getBaseUrl();
        if (!baseUrl.endsWith(SLASH)) {
            baseUrl += SLASH;
        }
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
        prepareUrl(urlBuilder, params);
        final HttpUrl url = urlBuilder.build();

        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        // Runs after the URL is set, so overrides can add headers or change the method and body.
        prepareRequest(builder, params);
        return builder.build();
    }

    @Override
    protected Result parse(Params params, @NonNull ResponseBody body) throws Exception {
        // string() consumes the body, so it can be read only once per response.
        String bodyText = body.string();
        if (TextUtils.isEmpty(bodyText)) {
            final String error = "get empty content from body";
            FlowLog.e(mTag, "proceed: ", error);
            throw new HttpException(error);
        }
        return parse(params, bodyText);
    }

    protected Result parse(Params params, @NonNull String body) throws Exception {
        // String result types skip JSON and get the raw text.
        if (mType == String.class) {
            return (Result) body;
        }
        // JSON.from logs and returns null on malformed text instead of throwing, so a bad body
        // reaches proceed as "Null result is not allowed" unless null results are allowed.
        return JSON.from(body, mType);
    }

    protected abstract String getBaseUrl();
}
