/*
 * Opens the shared goods page for gift cards: goods type 1, with points, cash and feedback hidden
 * and no local currency naming.
 */
package com.cs.bd.luckydog.core.activity.giftcard;

import android.content.Context;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.activity.detail.DetailActivity;

/**
 * The gift-card goods.
 */
public class GiftCardActivity extends DetailActivity {

    public static void startActivity(Context context) {
        startActivity(context, newIntent(context, GiftCardActivity.class));
    }

    public GiftCardActivity() {
        super(R.string.lucky_dog_gift_card, 1, false, false, false, false);
    }
}
