package com.cs.bd.luckydog.core.activity.cashout;

import android.content.Context;

import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.activity.detail.DetailActivity;

/**
 * The user's cash in the local currency and the cash goods.
 */
public class CashOutActivity extends DetailActivity {

    public static void startActivity(Context context) {
        startActivity(context, newIntent(context, CashOutActivity.class));
    }

    public CashOutActivity() {
        super(R.string.lucky_dog_cash_out, 2, false, true, false, true);
    }
}
