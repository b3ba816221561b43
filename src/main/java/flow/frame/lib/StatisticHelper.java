package flow.frame.lib;

import android.content.Context;

import com.cs.bd.luckydog.core.Params;

import flow.frame.async.TaskListenerImpl;
import flow.frame.http.SimpleAction;
import flow.frame.util.FlowLog;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * The statistic SDK: each event goes as one JSON object to POST /statistics on a worker thread.
 * The host is the system property luckydog.host when set, else the live or test default by the
 * params of autoInit.
 */
public class StatisticHelper {
    private static final String TAG = "StatisticHelper";
    private static final String LIVE_HOST = "https://statistics.example.com";
    private static final String TEST_HOST = "https://statistics-test.example.com";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile StatisticHelper sInstance;

    private volatile Params mParams;

    public static StatisticHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StatisticHelper.class) {
                if (sInstance == null) {
                    sInstance = new StatisticHelper();
                }
            }
        }
        return sInstance;
    }

    /** Available once initialised. */
    public boolean isAvailable(Context context) {
        return mParams != null;
    }

    public void autoInit(Params params) {
        FlowLog.d(TAG, "autoInit: test server=", params.isTestServer());
        mParams = params;
    }

    public void upload(JSONObject event) {
        final Params params = mParams;
        final String body = event.toString();
        new SimpleAction<Void, String>(String.class, "statistics") {
            @Override
            protected String getBaseUrl() {
                return System.getProperty("luckydog.host",
                        params != null && params.isTestServer() ? TEST_HOST : LIVE_HOST);
            }

            @Override
            protected void prepareRequest(Request.Builder builder, Void v) {
                builder.post(RequestBody.create(JSON_TYPE, body));
            }
        }.task().async().add(new TaskListenerImpl<String>() {
            @Override
            public void onSuccess(String reply) {
                super.onSuccess(reply);
                FlowLog.d(TAG, "upload: ", body, " -> ", reply);
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                FlowLog.e(TAG, "upload failed: ", body, " ", error);
            }
        }).exec();
    }
}
