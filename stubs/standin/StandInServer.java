/*
 * Stands in for the servers the SDK calls, none of which can be reached here: the LuckyDog API
 * (users, raffles, goods, redeems, orders) with its A/B slot styles, the ad-source service, the
 * statistics service and the cross-promotion service. JDK HttpServer on 127.0.0.1 at a free port;
 * state lives in memory, seeded from standin/seed.json, and every answer is computed from the
 * request and that state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    /**
     * Milliseconds in one day; dividing the epoch time by it gives a UTC day number, which keys
     * the daily draw counts and sets the recovery time.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * Parsed once at start-up and never written. Goods are deep-copied out of it because redeem
     * lowers their stock, while events are only read and are copied by eventJson whenever they are
     * sent.
     */
    private final JsonObject mSeed;
    private final Map<Integer, JsonObject> mGoods = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> mEvents = new LinkedHashMap<>();
    /**
     * Lets a client that sends no known did get back the user first made for its device id.
     */
    private final Map<String, String> mDidByDevice = new HashMap<>();
    private final Map<String, User> mUsers = new HashMap<>();
    private final List<JsonObject> mStatistics = new ArrayList<>();
    private final ExecutorService mExecutor;
    private final HttpServer mServer;
    /**
     * One counter shared by new dids, order ids, redeem record ids and award ids, so all of these
     * are unique across kinds. For example, a first user gets "did-1" and that user's first raffle
     * award gets id 2.
     */
    private long mSeq;

    /**
     * Per-did balances: points are whole units and cash is kept in cents. Pending awards are drawn
     * but not yet credited. Draws are counted under keys of the form "day:eventId".
     */
    private static final class User {
        long points;
        long cents;
        final List<Award> pending = new ArrayList<>();
        final Map<String, Integer> draws = new HashMap<>();
        final JsonArray records = new JsonArray();
        final JsonArray orders = new JsonArray();
    }

    /**
     * An award becomes local once a raffle call asks for local settlement. Raffle then no longer
     * returns it as pending. It is credited by /luckydog/user with force_settlement, or by claim
     * when its id is listed.
     */
    private static final class Award {
        final int eventId;
        final JsonObject json;
        boolean local;

        Award(int eventId, JsonObject json) {
            this.eventId = eventId;
            this.json = json;
        }
    }

    /**
     * Carries an API error code. route writes the code into the reply body, so the HTTP status
     * stays 200.
     */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /**
     * Starts a server and points the clients at it through the system property luckydog.host.
     */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            // The property is set only after the constructor has bound and started the server, so
            // the URL already holds the real port.
            System.setProperty("luckydog.host", server.getUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer() throws IOException {
        try (Reader in = new InputStreamReader(
                StandInServer.class.getResourceAsStream("/standin/seed.json"), StandardCharsets.UTF_8)) {
            mSeed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement goods : mSeed.getAsJsonArray("goods")) {
            mGoods.put(goods.getAsJsonObject().get("id").getAsInt(), goods.getAsJsonObject().deepCopy());
        }
        for (JsonElement event : mSeed.getAsJsonArray("events")) {
            mEvents.put(event.getAsJsonObject().get("id").getAsInt(), event.getAsJsonObject());
        }
        // Daemon threads keep a running server from holding the JVM open after the tests end.
        mExecutor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StandInServer");
            t.setDaemon(true);
            return t;
        });
        // Port 0 asks for any free port; getUrl reads back the one that was bound.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * The objects that arrived at /statistics, in order.
     */
    public synchronized List<JsonObject> getStatistics() {
        // A copy, so the caller's list does not change as more statistics arrive. This method and
        // route share the lock on this.
        return new ArrayList<>(mStatistics);
    }

    /**
     * HTTP status: 405 for anything but POST, 404 for an unknown path, 400 when any
     * RuntimeException escapes (for instance a body that is not a JSON object), and otherwise 200
     * with the API result in the body's code.
     */
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = result(405, "POST only");
            } else {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                // A blank body is read as an empty object, so every key lookup falls back to null,
                // 0 or false.
                JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                // Every read or change of the in-memory state happens under this one lock, so
                // concurrent requests are served one at a time.
                synchronized (this) {
                    reply = route(exchange.getRequestURI().getPath(), body);
                }
                if (reply == null) {
                    status = 404;
                    reply = result(404, "Unknown path");
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = result(400, "Bad request: " + e.getMessage());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject body) {
        switch (path) {
            case "/ad/sources": {
                JsonObject reply = result(0, "ok");
                JsonElement sources = mSeed.getAsJsonObject("ad_sources").get(str(body, "module_id"));
                // A module id with no entry in the seed gets an empty sources array rather than an
                // error.
                reply.add("sources", sources != null ? sources : new JsonArray());
                return reply;
            }
            case "/statistics":
                mStatistics.add(body);
                return result(0, "ok");
            case "/promotion":
                return promotion(body);
            default:
                break;
        }
        // Only the LuckyDog paths and the slot styles get a did. didOf runs before api knows the
        // path, so an unknown /luckydog/ path still creates a user before it answers 404.
        if (!path.startsWith("/luckydog/") && !path.equals("/ab/slot_styles")) {
            return null;
        }
        String did = didOf(body);
        JsonObject reply = result(0, "ok");
        reply.addProperty("did", did);
        try {
            // didOf always leaves an entry for the did it returns, so user is not null here.
            JsonElement data = api(path, body, mUsers.get(did));
            if (data == null) {
                return null;
            }
            reply.add("data", data);
        } catch (Fail fail) {
            reply.addProperty("code", fail.code);
            reply.addProperty("msg", fail.getMessage());
        }
        return reply;
    }

    private JsonElement api(String path, JsonObject body, User user) {
        switch (path) {
            case "/luckydog/user":
                // Only awards flagged local are credited here. Other pending awards wait for
                // claim.
                if (bool(body, "force_settlement")) {
                    for (Iterator<Award> it = user.pending.iterator(); it.hasNext(); ) {
                        Award award = it.next();
                        if (award.local) {
                            credit(user, award);
                            it.remove();
                        }
                    }
                }
                return userJson(user);
            case "/luckydog/currency":
                return mSeed.get("currency");
            case "/luckydog/goods": {
                // A missing type reads as 0, which lists every goods item.
                int type = num(body, "type");
                JsonArray goods = new JsonArray();
                for (JsonObject item : mGoods.values()) {
                    if (type == 0 || item.get("type").getAsInt() == type) {
                        // The stored objects are added as they are, so the stock shown reflects
                        // earlier redeems.
                        goods.add(item);
                    }
                }
                return goods;
            }
            case "/luckydog/goods/recovery": {
                JsonObject recovery = new JsonObject();
                // The start of the next UTC day in epoch milliseconds. For example, on day 19000
                // this gives 19001 × 86400000.
                recovery.addProperty("recovery_time", (today() + 1) * DAY_MS);
                return recovery;
            }
            case "/luckydog/redeem":
                return redeem(user, body);
            case "/luckydog/redeem/records":
                return user.records;
            case "/luckydog/consume": {
                // The order is the request body plus a server id. No balance or stock is touched.
                JsonObject order = body.deepCopy();
                order.addProperty("server_order_id", "order-" + (++mSeq));
                user.orders.add(order);
                JsonObject resp = new JsonObject();
                resp.addProperty("order_id", order.get("server_order_id").getAsString());
                return resp;
            }
            case "/luckydog/events": {
                JsonArray events = new JsonArray();
                for (JsonObject event : mEvents.values()) {
                    events.add(eventJson(event));
                }
                JsonObject resp = new JsonObject();
                resp.add("events", events);
                return resp;
            }
            case "/luckydog/raffle":
                return raffle(user, body);
            case "/luckydog/claim":
                return claim(user, body);
            case "/ab/slot_styles": {
                JsonObject resp = new JsonObject();
                resp.add("styles", mSeed.get("slot_styles"));
                return resp;
            }
            default:
                return null;
        }
    }

    /**
     * The did of the body's did when known, else of its device id; a new did starts with the
     * seed balance.
     */
    private String didOf(JsonObject body) {
        String did = str(body, "did");
        if (did != null && mUsers.containsKey(did)) {
            return did;
        }
        String device = str(body, "device_id");
        // A did that is absent or unknown falls back to the device id. If the device is also
        // unknown or absent, a new user is made. With no device id, that user cannot be found
        // again except by the new did.
        did = device == null ? null : mDidByDevice.get(device);
        if (did == null) {
            did = "did-" + (++mSeq);
            JsonObject seed = mSeed.getAsJsonObject("user");
            User user = new User();
            user.points = seed.get("point").getAsLong();
            user.cents = cents(seed.get("cash").getAsString());
            mUsers.put(did, user);
            if (device != null) {
                mDidByDevice.put(device, did);
            }
        }
        return did;
    }

    /**
     * The checks run in this order: unknown goods 2003, cost type 2004, stock 2002, balance 2001.
     * State changes only after all of them pass. Cost type 1 pays points_price in points; cost
     * type 2 pays price in cash. For example, a price of "1.50" costs 150 cents, so a cash balance
     * of "2.00" becomes "0.50".
     */
    private JsonObject redeem(User user, JsonObject body) {
        JsonObject goods = mGoods.get(num(body, "goods_id"));
        if (goods == null) {
            throw new Fail(2003, "Unknown goods");
        }
        int costType = num(body, "cost_type");
        if (costType != 1 && costType != 2) {
            throw new Fail(2004, "Unknown cost type");
        }
        int stock = goods.get("stock").getAsInt();
        if (stock <= 0) {
            throw new Fail(2002, "Out of stock");
        }
        boolean cash = costType == 2;
        long cost = cash ? cents(goods.get("price").getAsString()) : goods.get("point_price").getAsLong();
        if ((cash ? user.cents : user.points) < cost) {
            throw new Fail(2001, cash ? "Not enough cash" : "Not enough points");
        }
        if (cash) {
            user.cents -= cost;
        } else {
            user.points -= cost;
        }
        // This writes to the copy held in mGoods, so later /luckydog/goods replies show the lower
        // stock.
        goods.addProperty("stock", stock - 1);
        JsonObject record = new JsonObject();
        record.addProperty("id", ++mSeq);
        record.add("goods_id", goods.get("id"));
        record.add("goods_name", goods.get("name"));
        record.addProperty("cost_type", costType);
        // Cash costs go back as money text such as "1.50"; point costs go back as plain integer
        // text.
        record.addProperty("cost", cash ? money(cost) : String.valueOf(cost));
        record.addProperty("time", System.currentTimeMillis());
        user.records.add(record);
        JsonObject resp = new JsonObject();
        resp.add("record", record);
        resp.add("user", userJson(user));
        return resp;
    }

    /**
     * Answers the first event's pending award (one not left for local settlement), or draws the
     * next of the event's awards in turn while it has plays left today.
     */
    private JsonObject raffle(User user, JsonObject body) {
        JsonArray ids = body.getAsJsonArray("event_ids");
        // Only the first listed event id is used.
        JsonObject event = ids == null || ids.size() == 0 ? null : mEvents.get(ids.get(0).getAsInt());
        if (event == null) {
            throw new Fail(1001, "Unknown event");
        }
        int eventId = event.get("id").getAsInt();
        Award award = null;
        // The loop does not stop early, so if several awards match, the last one added wins.
        for (Award pending : user.pending) {
            if (pending.eventId == eventId && !pending.local) {
                award = pending;
            }
        }
        if (award == null) {
            String key = today() + ":" + eventId;
            int draws = user.draws.getOrDefault(key, 0);
            // count_limitation bounds draws per event per UTC day. Once the day number changes,
            // the key changes and the count starts again at 0.
            if (draws >= event.get("count_limitation").getAsInt()) {
                throw new Fail(1002, "No plays left today");
            }
            JsonArray table = event.getAsJsonArray("awards");
            // Awards are dealt in turn. With a table of 2, draws 0, 1 and 2 give entries 0, 1 and
            // 0. Each draw deep-copies its entry, so the id stamped on it does not touch the
            // table.
            JsonObject json = table.get(draws % table.size()).getAsJsonObject().deepCopy();
            json.addProperty("id", ++mSeq);
            json.addProperty("lottery_id", eventId);
            user.draws.put(key, draws + 1);
            award = new Award(eventId, json);
            user.pending.add(award);
        }
        // OR keeps the flag once it is set. A later call without local_settlement does not clear
        // it.
        award.local |= bool(body, "local_settlement");
        JsonObject resp = new JsonObject();
        resp.addProperty("now", System.currentTimeMillis());
        JsonArray events = new JsonArray();
        events.add(eventJson(event));
        resp.add("events", events);
        JsonArray awards = new JsonArray();
        awards.add(award.json);
        resp.add("awards", awards);
        return resp;
    }

    private JsonObject claim(User user, JsonObject body) {
        JsonArray ids = body.getAsJsonArray("award_ids");
        JsonArray claimed = new JsonArray();
        for (Iterator<Award> it = user.pending.iterator(); it.hasNext(); ) {
            Award award = it.next();
            // Ids are matched by JSON value equality against the numeric award id. A pending award
            // of any kind, local or not, is credited when its id is listed. A missing or empty
            // award_ids list claims nothing and fails with 1003.
            if (ids != null && ids.contains(award.json.get("id"))) {
                credit(user, award);
                claimed.add(award.json);
                it.remove();
            }
        }
        if (claimed.size() == 0) {
            throw new Fail(1003, "Nothing to claim");
        }
        JsonObject resp = new JsonObject();
        resp.add("awards", claimed);
        resp.add("user", userJson(user));
        return resp;
    }

    private JsonObject promotion(JsonObject body) {
        // filtered holds package names each wrapped in bars, for example "|a.b|c.d|". An info is
        // dropped when "|pkg|" occurs in it, and a package with no promotions gets an empty list.
        String filtered = str(body, "filtered");
        JsonElement infos = mSeed.getAsJsonObject("promotions").get(str(body, "pkg"));
        JsonArray left = new JsonArray();
        if (infos != null) {
            for (JsonElement info : infos.getAsJsonArray()) {
                String pkg = info.getAsJsonObject().get("pkg").getAsString();
                if (filtered == null || !filtered.contains("|" + pkg + "|")) {
                    left.add(info);
                }
            }
        }
        JsonObject reply = result(0, "ok");
        reply.add("infos", left);
        return reply;
    }

    private static void credit(User user, Award award) {
        String content = award.json.get("content").getAsString();
        // Type 2 content is cash as money text, credited in cents. Any other type is parsed as
        // whole points.
        if (award.json.get("type").getAsInt() == 2) {
            user.cents += cents(content);
        } else {
            user.points += Long.parseLong(content);
        }
    }

    private JsonObject userJson(User user) {
        JsonObject seed = mSeed.getAsJsonObject("user");
        JsonObject json = new JsonObject();
        json.addProperty("point", user.points);
        json.addProperty("cash", money(user.cents));
        // Currency and country always come from the seed user, whatever the balances are.
        json.add("currency", seed.get("currency"));
        json.add("country", seed.get("country"));
        return json;
    }

    private static JsonObject eventJson(JsonObject event) {
        // Works on a copy, so the awards table stays hidden from clients and the stored event is
        // left unchanged.
        JsonObject json = event.deepCopy();
        json.remove("awards");
        return json;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        return json;
    }

    private static long today() {
        return System.currentTimeMillis() / DAY_MS;
    }

    private static long cents(String money) {
        // For example, "1.5" becomes 150. A value with more than two decimals, such as "1.005",
        // throws ArithmeticException; handle turns that into a 400 reply.
        return new BigDecimal(money).movePointRight(2).longValueExact();
    }

    private static String money(long cents) {
        // The inverse of cents, with two decimals always kept: 150 gives "1.50" and 5 gives
        // "0.05".
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        // A number comes back as its text. A missing key or a JSON null gives null.
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject body, String key) {
        JsonElement value = body.get(key);
        // A missing key or a JSON null gives 0.
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    private static boolean bool(JsonObject body, String key) {
        JsonElement value = body.get(key);
        // A missing key or a JSON null gives false.
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
