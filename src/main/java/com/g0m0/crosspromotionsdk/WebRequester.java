package com.g0m0.crosspromotionsdk;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flow.frame.async.CoreTask;
import flow.frame.http.HttpException;
import flow.frame.http.SimpleAction;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asks the promotion server (POST /promotion) for a server app's promotion infos, leaving out the
 * packages that queryFilteredPackageNames names. The host is the system property luckydog.host
 * when set, else the live or test default.
 */
public class WebRequester {
    private static final String LIVE_HOST = "https://promotion.example.com";
    private static final String TEST_HOST = "https://promotion-test.example.com";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile WebRequester sInstance;

    private final Context mContext;

    public static WebRequester getInstance(Context context) {
        if (sInstance == null) {
            synchronized (WebRequester.class) {
                if (sInstance == null) {
                    sInstance = new WebRequester(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private WebRequester(Context context) {
        mContext = context;
    }

    /** Delivers the infos as a JSON array text on the main thread. */
    public void load(CoreTask.TaskListener<String> listener, final boolean live, final String serverPkg) {
        new SimpleAction<Void, String>(String.class, "promotion") {
            @Override
            protected String getBaseUrl() {
                return System.getProperty("luckydog.host", live ? LIVE_HOST : TEST_HOST);
            }

            @Override
            protected void prepareRequest(Request.Builder builder, Void v) {
                JsonObject body = new JsonObject();
                body.addProperty("pkg", serverPkg);
                body.addProperty("live", live);
                body.addProperty("filtered", CrossPromotion.queryFilteredPackageNames(mContext));
                builder.post(RequestBody.create(JSON_TYPE, body.toString()));
            }

            @Override
            protected String parse(Void v, String body) throws Exception {
                // Gson keeps the infos' text as sent (org.json would write "/" as "\\/").
                JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
                int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                if (code != 0) {
                    throw new HttpException(reply.has("msg") ? reply.get("msg").getAsString() : body, code);
                }
                return reply.getAsJsonArray("infos").toString();
            }
        }.task().async().add(listener).exec();
    }
}
