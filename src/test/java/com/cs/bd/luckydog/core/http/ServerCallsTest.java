/*
 * Checks LuckyDogCore's synchronous server calls (credits, raffle and claim, redeem, consume)
 * against the server `sServer` that TestBase runs. Each test runs on a freshly set-up core, and
 * several expect 1000 points at their start, so each relies on the server holding that seed
 * balance when the test begins. Most tests read the balance through points() before and after a
 * call and check that the difference is the award or the price. The last test drops the singletons
 * and checks that the service restores the saved parameters and the same did.
 */
package com.cs.bd.luckydog.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cs.bd.luckydog.core.ConsumeParamsParcel;
import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.RedeemParamsParcel;
import com.cs.bd.luckydog.core.TestBase;
import com.cs.bd.luckydog.core.http.bean.Goods;
import com.cs.bd.luckydog.core.http.bean.RaffleResp;
import com.cs.bd.luckydog.core.http.bean.RedeemRecord;
import com.cs.bd.luckydog.core.http.bean.WinAward;
import com.cs.bd.luckydog.core.service.LuckyDogService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import flow.frame.http.HttpException;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * LuckyDogCore's server calls against the stand-in server (seed: 1000 points, $5.00).
 */
public class ServerCallsTest extends TestBase {
    /**
     * The singleton as it stands after initCore; the restart test reads LuckyDogCore.getInstance()
     * again instead, because resetSingletons replaces it.
     */
    private LuckyDogCore mCore;

    @Before
    public void setUp() {
        initCore();
        mCore = LuckyDogCore.getInstance();
    }

    /**
     * Asks the server on each call. The tests compare successive results, so they rely on it
     * returning the balance after the latest change.
     */
    private int points() throws Exception {
        return mCore.getCreditsSync().getPoint();
    }

    @Test
    public void creditsShowTheSeedBalance() throws Exception {
        assertEquals(1000, points());
        assertEquals("5.00", mCore.getCreditsSync().getCash());
    }

    @Test
    public void raffleAndClaimRaisePointsByTheAwardAndTheDidIsTheServers() throws Exception {
        // Plays lottery 101 without the first flag. The award must be of type 1, whose content is
        // read below as a number of points.
        RaffleResp raffle = mCore.raffleSync(false, 101);
        WinAward award = raffle.getFirstAward();
        assertEquals(Integer.valueOf(101), award.getLottery_id());
        assertEquals(1, award.getType());
        int before = points();

        // The claim reply already carries the new balance: with 1000 before and a content of "20",
        // both this reply and a fresh credits call must give 1020.
        assertEquals(before + Integer.parseInt(award.getContent()), mCore.claimSync(raffle).getUser().getPoint());
        assertEquals(before + Integer.parseInt(award.getContent()), points());
        // Claiming the same raffle a second time must fail with code 1003, so one raffle pays out
        // once.
        assertEquals(1003, assertThrows(HttpException.class, () -> mCore.claimSync(raffle)).getCode());

        // The server knows the client's did as this user: same did, same balance.
        JsonObject reply = post("/luckydog/user", "{\"did\":\"" + mCore.getDid() + "\"}");
        // post() bypasses the core and asks the server directly by did. Matching did and point
        // show that the server ties the client's did to the balance it reports.
        assertEquals(mCore.getDid(), reply.get("did").getAsString());
        assertEquals(points(), reply.getAsJsonObject("data").get("point").getAsInt());
    }

    @Test
    public void raffleBeyondTheDailyLimitFails() throws Exception {
        // One raffle and claim on lottery 102 uses up its plays for the day, so the next raffle on
        // it must fail with 1002 and the server's text.
        mCore.claimSync(mCore.raffleSync(false, 102));
        HttpException error = assertThrows(HttpException.class, () -> mCore.raffleSync(false, 102));
        assertEquals(1002, error.getCode());
        assertEquals("No plays left today", error.getMessage());
    }

    @Test
    public void redeemLowersPointsAndAddsARecord() throws Exception {
        // The first goods that getGoodsSync(1) returns must be of type 1. Cost type 1 is the one
        // paid in points, since the balance must drop by getPointPrice().
        Goods gift = mCore.getGoodsSync(1).get(0);
        assertEquals(1, gift.getType());
        int before = points();

        mCore.onRedeemSync(new RedeemParamsParcel().setGoodsId(gift.getId()).setCostType(1));

        assertEquals(before - gift.getPointPrice(), points());
        List<RedeemRecord> records = mCore.getRedeemRecordSync();
        // Exactly one record is expected, so this test relies on the user having no earlier
        // redemptions.
        assertEquals(1, records.size());
        assertEquals(gift.getId(), records.get(0).getGoodsId());
        assertEquals(gift.getStock() - 1, mCore.getGoodsSync(1).get(0).getStock());
    }

    @Test
    public void redeemTheBalanceCannotPayFailsWithTheServersMessage() throws Exception {
        // Keeps the last goods priced above the balance; points() asks the server on each pass. If
        // no goods costs more, dear stays null and the next line throws a NullPointerException.
        Goods dear = null;
        for (Goods goods : mCore.getGoodsSync(0)) {
            if (goods.getPointPrice() > points()) {
                dear = goods;
            }
        }
        RedeemParamsParcel redeem = new RedeemParamsParcel().setGoodsId(dear.getId()).setCostType(1);

        // A refused redeem must surface the server's code 2001 and its message, and must leave
        // both the balance and the record list untouched.
        HttpException error = assertThrows(HttpException.class, () -> mCore.onRedeemSync(redeem));
        assertEquals("Not enough points", error.getMessage());
        assertEquals(2001, error.getCode());
        assertEquals(1000, points());
        assertTrue(mCore.getRedeemRecordSync().isEmpty());
    }

    @Test
    public void consumeAnswersAnOrderId() throws Exception {
        // Only checks that a non-empty order id comes back; the price, its type and the goods
        // fields are passed through unchecked.
        String orderId = mCore.consumeSync(new ConsumeParamsParcel().setOrderId("game-1").setPrice("0.99")
                .setPriceType(2).setGoodsId("sku-1").setGoodsType(1)).getOrderId();
        assertFalse(orderId == null || orderId.isEmpty());
    }

    @Test
    public void aRestartedServiceWithNoParamsSetsUpFromTheSavedOnes() throws Exception {
        // Makes one server call so that the did and the balance exist before the singletons are
        // dropped.
        assertEquals(1000, points());
        String did = mCore.getDid();
        resetSingletons();
        assertFalse(LuckyDogCore.getInstance().isSetup());

        // A null intent is what the system passes when it restarts a service. The core must then
        // set itself up from saved parameters equal to newParams(), with the same did and balance.
        Robolectric.buildService(LuckyDogService.class).create().get().onStartCommand(null, 0, 1);

        LuckyDogCore core = LuckyDogCore.getInstance();
        assertTrue(core.isSetup());
        assertEquals(newParams().toString(), core.getParams().toString());
        assertEquals(did, core.getDid());
        assertEquals(1000, core.getCreditsSync().getPoint());
    }

    /**
     * Raw POST of a UTF-8 body to the test server, parsing the reply as a JSON object. No content
     * type is set. HttpURLConnection.getInputStream throws an IOException on an error status, so a
     * failed request ends the test there.
     */
    private static JsonObject post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(sServer.getUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
