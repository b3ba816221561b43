/*
 * Subclasses put their own values into mBody in their constructors, and proceed hands the call to
 * SimpleAction. The overrides here supply the host, add the shared fields to the body just before
 * sending, and turn the reply into the typed result. The device id and did come from CtrlConfig.
 * parse writes the did back, so later requests carry it.
 */
package com.cs.bd.luckydog.core.http.api;

import android.content.Context;
import android.text.TextUtils;

import com.cs.bd.luckydog.core.BuildConfig;
import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.Params;
import com.cs.bd.luckydog.core.helper.config.CtrlConfig;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flow.frame.http.HttpException;
import flow.frame.http.SimpleAction;
import flow.frame.util.JSON;
import flow.frame.util.JSONBean;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A LuckyDog server call: POSTs the request's values with the common ones from Params and the
 * saved did as JSON, and unwraps the reply {"code", "msg", "did", "data"}: the did is saved, a
 * code other than 0 becomes an HttpException, and data is the result.
 */
public abstract class BaseAction<Result> extends SimpleAction<Void, Result> {
    /**
     * A JVM system property that replaces both built-in hosts when it is set to a non-empty value;
     * it is read again on each call.
     */
    public static final String HOST_PROPERTY = "luckydog.host";
    private static final String LIVE_HOST = "https://luckydog.invalid";
    private static final String TEST_HOST = "https://test.luckydog.invalid";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by the subclass constructor and prepareRequest. The common fields are added last, so
     * a subclass key with the same name is overwritten by them.
     */
    protected final JsonObject mBody = new JsonObject();

    protected BaseAction(Type type, String path) {
        super(type, path);
    }

    /**
     * Runs the call with a null request argument, since the request type is Void.
     */
    public Result proceed() throws Exception {
        return proceed(null);
    }

    /**
     * Copies each top-level field of the bean's JSON form into the body and replaces keys already
     * there. The bean's toString must give a JSON object, or getAsJsonObject throws.
     */
    protected void putAll(JSONBean bean) {
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(bean.toString()).getAsJsonObject().entrySet()) {
            mBody.add(entry.getKey(), entry.getValue());
        }
    }

    private static CtrlConfig getCtrlConfig() {
        Context context = LuckyDogCore.getInstance().getHostContext();
        return Configs.getInstance(context).getCtrlConfig();
    }

    @Override
    protected String getBaseUrl() {
        // The system property wins first; otherwise Params picks the test or live host.
        String host = System.getProperty(HOST_PROPERTY);
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return LuckyDogCore.getInstance().getParams().isTestServer() ? TEST_HOST : LIVE_HOST;
    }

    @Override
    protected void prepareRequest(Request.Builder builder, Void nil) {
        // These values are read when the request is prepared, not in the constructor, so a did
        // saved by an earlier reply still goes out. getDeviceId creates and stores the id on its
        // first use.
        Params params = LuckyDogCore.getInstance().getParams();
        CtrlConfig ctrl = getCtrlConfig();
        mBody.addProperty("device_id", ctrl.getDeviceId());
        // Before any reply has carried a did, this is null, and Gson's addProperty then stores a
        // JSON null.
        mBody.addProperty("did", ctrl.getServerDid());
        mBody.addProperty("cid", params.getCID());
        mBody.addProperty("channel", params.getChannel());
        mBody.addProperty("data_channel", params.getDataChannel());
        mBody.addProperty("buy_channel", params.getBuyChannel());
        mBody.addProperty("product_id", params.get105StatisticsProductId());
        mBody.addProperty("user_from", params.getUserFrom());
        mBody.addProperty("api_key", params.getApiKey());
        mBody.addProperty("install_time", params.getInstallTimestamp());
        mBody.addProperty("bubble_mode", params.isBubbleDragon());
        mBody.addProperty("sdk_version", BuildConfig.VERSION_NAME);
        builder.post(RequestBody.create(JSON_TYPE, mBody.toString()));
    }

    @Override
    protected Result parse(Void nil, String body) throws Exception {
        // The did is saved before the code is checked, so an error reply updates it too.
        JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
        JsonElement did = reply.get("did");
        if (did != null && !did.isJsonNull()) {
            getCtrlConfig().saveServerDid(did.getAsString());
        }
        // A reply without a code or msg key fails with a NullPointerException rather than an
        // HttpException.
        int code = reply.get("code").getAsInt();
        if (code != 0) {
            throw new HttpException(reply.get("msg").getAsString(), code);
        }
        // data is written back to text and parsed into mType, which may be a generic type built
        // with a TypeToken, such as List<Goods>.
        return JSON.from(reply.get("data").toString(), mType);
    }
}
