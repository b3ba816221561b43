/*
 * Runs one blocking HTTP round trip per call to proceed: a subclass builds the Request from the
 * params, proceed runs it on a lazily created OkHttpClient, turns a non-2xx response or a missing
 * body into an HttpException, and hands the body to the subclass's parse. A null parse result is
 * also rejected unless setAllowNullResult was called first. task() wraps proceed so the same
 * action can run as a Task. Each instance keeps its own client and null-result flag across calls.
 */
package flow.frame.http;

import android.support.annotation.NonNull;

import flow.frame.async.Task;
import flow.frame.util.FlowLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @param <Params> 参数类型
 * @param <Result> 返回结果类型
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class AbsAction<Params, Result> {

    // Off by default, so a null from parse makes proceed throw; only setAllowNullResult turns it
    // on, and nothing turns it off again.
    private boolean allowNullResult = false;

    // volatile so the double-checked read in getClient sees a fully built client from another
    // thread.
    private volatile OkHttpClient client;

    protected final String mTag = getClass().getSimpleName();

    protected OkHttpClient getClient() {
        // Double-checked locking: the outer check skips the lock once a client exists, and the
        // inner check stops two threads that both saw null from each building a client.
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new OkHttpClient.Builder().build();
                }
            }
        }
        return client;
    }

    /**
     * 允许正常执行后返回null
     */
    public AbsAction<Params, Result> setAllowNullResult() {
        this.allowNullResult = true;
        return this;
    }

    public Result proceed(Params params) throws Exception {
        // The timestamp prefix ties the start and end log lines of one call together; two calls
        // started in the same millisecond share it.
        final String logid = "[HttpLog" + System.currentTimeMillis() + "] ";

        FlowLog.v(mTag, logid, "start===================================================================");

        final Request request = newRequest(params);
        FlowLog.v(mTag, logid, "Request URL:" + request.url());
        FlowLog.v(mTag, logid, "Passed in params:" + params);

        final Call call = getClient().newCall(request);

        // Synchronous: blocks the calling thread until a response arrives or an IOException is
        // thrown.
        final Response response = call.execute();
        final ResponseBody body = response.body();
        // isSuccessful is true only for codes 200–299; for any other code the body text, if
        // present, goes into the exception message.
        if (!response.isSuccessful()) {
            throw new HttpException(body != null ? "Resp is not successful: " + collectFailBody(body) : "Resp is not successful");
        }
        if (body == null) {
            final String error = "get null body from request:" + request.toString() + ", code:" + response.code();
            FlowLog.e(mTag, "proceed: ", error);
            throw new HttpException(error);
        }

        final Result result = parse(params, body);
        if (!allowNullResult && result == null) {
            throw new HttpException("Null result is not allowed");
        }
        FlowLog.v(mTag, logid, "Response Body:" + result);
        FlowLog.v(mTag, logid, "end===================================================================");
        return result;
    }

    /**
     * 对于错误的请求，收集其数据
     */
    protected String collectFailBody(ResponseBody body) throws IOException {
        // Reads the whole remaining body as text; subclasses may override this to shape the
        // failure message.
        return body.string();
    }

    protected abstract Request newRequest(Params params) throws Exception;

    protected abstract Result parse(Params params, @NonNull ResponseBody body) throws Exception;

    /**
     * @return 将HttpAction封装为Task
     */
    public Task<Params, Result> task() {
        return new Task<Params, Result>() {
            @Override
            public Result exec(Params params) throws Exception {
                // Exceptions from proceed pass straight out of exec to the Task.
                return proceed(params);
            }
        };
    }
}
