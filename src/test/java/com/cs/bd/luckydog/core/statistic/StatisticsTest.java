/*
 * Follows a statistic from the game-facing upload call to the test server's list of received
 * statistics, and checks the reserved fields the SDK fills in itself: a_id, which carries the
 * version, and remark, which carries the server did. A second test checks that the params builder
 * refuses those reserved fields and that its JSON form reads back through
 * StatisticParams.Builder.fromJson with every value intact.
 */
package com.cs.bd.luckydog.core.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cs.bd.luckydog.core.LuckyDogStatisticsParams;
import com.cs.bd.luckydog.core.TestBase;
import com.cs.bd.luckydog.core.helper.config.Configs;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;

public class StatisticsTest extends TestBase {

    @Test
    public void gg0StatisticArrivesWithVersionAndDid() {
        initGame(true);
        // remark is compared with the server did below, so the test waits until the control config
        // holds one.
        waitFor(() -> did() != null);
        // Counting first lets the test read exactly the entry this upload adds, at index `before`.
        int before = sServer.getStatistics().size();
        GG0LuckyDogSDK.uploadLuckyDogStatistics(5, "s", "t", "p", "o");
        awaitHosted(() -> sServer.getStatistics().size() > before);
        JsonObject stat = sServer.getStatistics().get(before);
        // The first argument, 5, becomes the operation code "luckysub_5"; the four strings land in
        // sender, tab_category, position and associated_obj in that order.
        assertEquals("luckysub_5", stat.get("operation_code").getAsString());
        assertEquals(Statistics.getFunId(), stat.get("fun_id").getAsInt());
        assertEquals("s t p o", stat.get("sender").getAsString() + " " + stat.get("tab_category").getAsString()
                + " " + stat.get("position").getAsString() + " " + stat.get("associated_obj").getAsString());
        assertEquals("2.9.5", stat.get("a_id").getAsString());
        assertEquals(did(), stat.get("remark").getAsString());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void builderRefusesReservedFieldsAndSurvivesJson() throws Exception {
        initCore();
        LuckyDogStatisticsParams.Builder builder = new LuckyDogStatisticsParams.Builder(mApp, 7)
                .sender("s").tabCategory("t").position("p").associatedObj("o").optionResults(0);
        // Each reserved setter must throw a RuntimeException. fail() throws an AssertionError,
        // which is an Error, so it escapes this catch and fails the test.
        for (Runnable set : new Runnable[]{() -> builder.entrance("e"), () -> builder.aId("a"), () -> builder.remark("r")}) {
            try {
                set.run();
                fail("reserved field accepted");
            } catch (RuntimeException expected) {
            }
        }
        // builder.toString() must give JSON text. Read back, it yields "luckysub_7", the fun id,
        // option result 0 and the four strings.
        StatisticParams read = StatisticParams.Builder.fromJson(mApp, new JSONObject(builder.toString())).build();
        assertEquals("luckysub_7 " + Statistics.getFunId() + " 0 s t p o",
                read.mOptionCode + " " + read.mFunID + " " + read.mOptionResults + " " + read.mSender + " "
                        + read.mTabCategory + " " + read.mPosition + " " + read.mAssociatedObj);
    }

    /**
     * Null until the server has answered with a did.
     */
    private String did() {
        return Configs.getInstance(mApp).getCtrlConfig().getServerDid();
    }
}
