/*
 * Robolectric tests of the detail, cash-out and gift-card pages that LuckyDogCore opens through
 * ProxyActivity. Each test launches the intent the core started and waits until the status view is
 * gone. It then reads the visible text views and the children of the goods list. The first test
 * checks what each page type shows from the server's data. The second checks that the game's UI
 * switches hide points, cash and feedback.
 */
package com.cs.bd.luckydog.core.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.TestBase;
import com.gg0.companysdk.luckydogsdk.GG0LuckyDogSDK;

import flow.frame.lib.ProxyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends TestBase {

    @Test
    public void eachPageShowsTheServersValuesForItsType() {
        LuckyDogCore core = LuckyDogCore.getInstance();
        core.openDetail();
        core.openCashOut();
        core.openGiftCard();
        // Before init, none of the three open calls starts an activity.
        assertNull(shadowOf(mApp).getNextStartedActivity());

        initCore();
        core.openDetail();
        ProxyActivity page = open();
        assertEquals("Points: 1000", text(page, R.id.lucky_dog_points));
        assertEquals("Cash: 5.00 USD", text(page, R.id.lucky_dog_cash));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lucky_dog_feedback).getVisibility());
        // The detail page lists the gift-card and cash goods together, five in all. Cash-out keeps
        // the two cash goods, and gift card keeps the other three.
        assertEquals(Arrays.asList("Gift Card $5: 5.00 (500 points)", "Gift Card $10: 10.00 (1000 points)",
                "Gift Card $50: 50.00 (5000 points)", "Cash $1: 1.00 (100 points)", "Cash $20: 20.00 (2000 points)"),
                goods(page));

        core.openCashOut();
        page = open();
        assertEquals("Cash: 5.00 USD", text(page, R.id.lucky_dog_cash));
        // Hidden views read as null through text, so these lines check visibility rather than
        // content.
        assertEquals(null, text(page, R.id.lucky_dog_points));
        assertEquals(null, text(page, R.id.lucky_dog_feedback));
        assertEquals(Arrays.asList("Cash $1: 1.00 (100 points)", "Cash $20: 20.00 (2000 points)"), goods(page));

        core.openGiftCard();
        page = open();
        assertEquals(null, text(page, R.id.lucky_dog_cash));
        assertEquals(3, goods(page).size());
    }

    @Test
    public void theGamesSwitchesHidePointsCashAndFeedback() {
        // setUpBase had set all three switches to true, so this turns each one off before the game
        // inits.
        GG0LuckyDogSDK.setUIComponentStatus(false, false, false);
        initGame(false);
        GG0LuckyDogSDK.openDetail();
        // The open request passes through the service host, so the host is pumped before the
        // started intent is read.
        mHost.pump();
        ProxyActivity page = open();
        assertEquals(5, goods(page).size());
        assertEquals(null, text(page, R.id.lucky_dog_points));
        assertEquals(null, text(page, R.id.lucky_dog_cash));
        assertEquals(null, text(page, R.id.lucky_dog_feedback));
    }

    /** Starts the page the core asked for and waits for its data. */
    private ProxyActivity open() {
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        // Android requires this flag when an activity is started from outside an activity, as from
        // the application context used here.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ProxyActivity page = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        // The status view goes away once the page has its data. waitFor runs the main looper
        // meanwhile, for at most ten seconds.
        waitFor(() -> page.findViewById(R.id.lucky_dog_status).getVisibility() == View.GONE);
        return page;
    }

    /** The text of a shown view, null when hidden. */
    private static String text(ProxyActivity page, int id) {
        TextView view = page.findViewById(id);
        // Any visibility other than VISIBLE, GONE or INVISIBLE, gives null, which the tests read
        // as hidden.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    private static List<String> goods(ProxyActivity page) {
        ViewGroup list = page.findViewById(R.id.lucky_dog_goods);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of the goods container is cast to TextView, so a child of another type
            // would throw ClassCastException.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
