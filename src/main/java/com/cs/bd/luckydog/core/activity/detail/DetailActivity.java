/*
 * Serves as one goods page whose constructor arguments choose the title, the goods type and which
 * of points, cash and feedback to show; subclasses only pass other values. onCreate combines those
 * flags with the Params hide flags. It then loads the user, the currency and the goods on a worker
 * Task and fills the views in the listener. feedback opens a mail compose screen. Without the
 * core's Params the page finishes at once.
 */
package com.cs.bd.luckydog.core.activity.detail;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogCore;
import com.cs.bd.luckydog.core.Params;
import com.cs.bd.luckydog.core.R;
import com.cs.bd.luckydog.core.http.bean.Currency;
import com.cs.bd.luckydog.core.http.bean.Goods;
import com.cs.bd.luckydog.core.http.bean.UserInfoV2;
import com.cs.bd.luckydog.core.util.LogUtils;

import flow.frame.activity.ActivityProxy;
import flow.frame.async.Task;
import flow.frame.async.TaskListenerImpl;

import java.util.List;

/**
 * The goods center: points, cash, the goods of every type and a feedback control. The cash-out
 * and gift-card pages are the same page showing less. The Params hide flags win over what a page
 * shows.
 */
public class DetailActivity extends ActivityProxy {

    public static final String TAG = "DetailActivity";

    private final int mTitle;
    /**
     * Passed to getGoodsSync: 0 on this page, 1 on the gift-card page, 2 on the cash-out page.
     */
    private final int mGoodsType;
    private final boolean mShowPoints;
    private final boolean mShowCash;
    private final boolean mShowFeedback;
    /**
     * Whether the cash is named by the currency service rather than the user's own currency.
     */
    private final boolean mLocalCurrency;

    private TextView mPoints;
    private TextView mCash;
    private TextView mStatus;
    private ViewGroup mGoods;

    public static void startActivity(Context context) {
        startActivity(context, newIntent(context, DetailActivity.class));
    }

    /**
     * Default page: points, cash and feedback shown, goods type 0, cash named by the user's own
     * currency.
     */
    public DetailActivity() {
        this(R.string.lucky_dog_detail, 0, true, true, true, false);
    }

    protected DetailActivity(int title, int goodsType, boolean showPoints, boolean showCash,
            boolean showFeedback, boolean localCurrency) {
        mTitle = title;
        mGoodsType = goodsType;
        mShowPoints = showPoints;
        mShowCash = showCash;
        mShowFeedback = showFeedback;
        mLocalCurrency = localCurrency;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Params params = LuckyDogCore.getInstance().getParams();
        if (params == null) {
            // A page restored in a new process before the core is set up has nothing to show.
            finish();
            return;
        }
        getActivity().setTitle(mTitle);
        setContentView(R.layout.lucky_dog_goods_page);
        // Effective flags: with mShowCash true and isHideCash true, showCash is false, so neither
        // the cash view nor the currency is loaded for it.
        final boolean showPoints = mShowPoints && !params.isHideToken();
        final boolean showCash = mShowCash && !params.isHideCash();
        mPoints = findViewById(R.id.lucky_dog_points);
        mCash = findViewById(R.id.lucky_dog_cash);
        mStatus = findViewById(R.id.lucky_dog_status);
        mGoods = findViewById(R.id.lucky_dog_goods);
        // Hidden until show fills them, so a failed load leaves points and cash hidden.
        mPoints.setVisibility(View.GONE);
        mCash.setVisibility(View.GONE);
        View feedback = findViewById(R.id.lucky_dog_feedback);
        feedback.setVisibility(mShowFeedback && !params.isHideFeedback() ? View.VISIBLE : View.GONE);
        feedback.setOnClickListener(v -> feedback());

        new Task<Void, Data>() {
            @Override
            public Data exec(Void nil) throws Exception {
                LuckyDogCore core = LuckyDogCore.getInstance();
                Data data = new Data();
                // Credits are fetched only when points or cash show; otherwise mUser stays null,
                // and show reads it only under the same two flags.
                data.mUser = showPoints || showCash ? core.getCreditsSync() : null;
                // Currency is fetched only for cash on a local-currency page; when it is null,
                // show falls back to the user's own currency.
                data.mCurrency = showCash && mLocalCurrency ? core.getCurrencySync() : null;
                // Goods are always fetched, whatever the show flags.
                data.mGoods = core.getGoodsSync(mGoodsType);
                return data;
            }
        }.async().add(new TaskListenerImpl<Data>() {
            @Override
            public void onSuccess(Data data) {
                super.onSuccess(data);
                // Skips filling views of a page destroyed before the reply arrives.
                if (!getActivity().isDestroyed()) {
                    show(data, showPoints, showCash);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                LogUtils.e(TAG, "onFailure: unable to load the page", error);
                // The error's message is placed into the failure text through the format string.
                mStatus.setText(getResources().getString(R.string.lucky_dog_load_failed, error.getMessage()));
            }
        }).exec();
    }

    private void show(Data data, boolean showPoints, boolean showCash) {
        if (showPoints) {
            mPoints.setText(getResources().getString(R.string.lucky_dog_points, data.mUser.getPoint()));
            mPoints.setVisibility(View.VISIBLE);
        }
        if (showCash) {
            // On CashOutActivity (localCurrency true) the name comes from the currency service; on
            // this default page it comes from the user info.
            String currency = data.mCurrency != null ? data.mCurrency.getLocalCurrency() : data.mUser.getCurrency();
            mCash.setText(getResources().getString(R.string.lucky_dog_cash, data.mUser.getCash(), currency));
            mCash.setVisibility(View.VISIBLE);
        }
        // An empty list keeps the status view with a no-goods text; otherwise the status view is
        // hidden.
        if (data.mGoods.isEmpty()) {
            mStatus.setText(R.string.lucky_dog_no_goods);
        } else {
            mStatus.setVisibility(View.GONE);
        }
        for (Goods goods : data.mGoods) {
            TextView item = new TextView(getActivity());
            item.setText(getResources().getString(R.string.lucky_dog_goods_item,
                    goods.getName(), goods.getPrice(), goods.getPointPrice()));
            // setPadding takes pixels, so each row gets 8 px above and below.
            item.setPadding(0, 8, 0, 8);
            mGoods.addView(item);
        }
    }

    /**
     * Opens the mail app with the did in the subject, so a reply can find the user.
     */
    private void feedback() {
        // Subject is the feedback string, a space, then the core's did.
        String subject = getResources().getString(R.string.lucky_dog_feedback) + " " + LuckyDogCore.getInstance().getDid();
        // ACTION_SENDTO with a bare mailto: URI is answered only by mail apps; no recipient is
        // filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "feedback: no mail app", e);
        }
    }

    /**
     * Carries the worker's results to the main thread; a field is null when its flag skipped the
     * fetch.
     */
    private static class Data {
        UserInfoV2 mUser;
        Currency mCurrency;
        List<Goods> mGoods;
    }
}
