package flow.frame.ad.opt;

import android.support.annotation.Nullable;
import android.view.View;

import flow.frame.ad.AdType;
import flow.frame.util.FlowLog;

/**
 * An opt for ads shown inside a view (banners, natives).
 */
public abstract class ViewAdOpt extends AbsAdOpt {
    public ViewAdOpt(String tag, AdType... types) {
        super(tag, types);
    }

    public void setRefresh(Object adObj, @Nullable View parent, boolean refresh) {
        FlowLog.d(mTag, "setRefresh: ", refresh);
    }
}
