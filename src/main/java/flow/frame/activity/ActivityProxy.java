/*
 * Stands in for an Activity. It keeps a host activity and a separate context for resources.
 * Window, view, intent and finish calls go to the activity, while resources, layout inflation and
 * launches go through the resource context. onAttach must run before any of these, since both
 * fields are null until then. Intent, result, back-key and menu callbacks are fanned out to
 * dispatchers created only on first registration, and each forwarding method does nothing, or
 * returns false, while its dispatcher is still null. The remaining empty hooks are left for
 * subclasses to override.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import flow.frame.lib.ActivityLauncher;

public abstract class ActivityProxy extends LifeCycleImpl {

    private Activity mActivity;
    /**
     * Context whose resources and inflater are used. It may be the activity itself or another
     * context, and getLayoutInflater compares the two by reference.
     */
    private Context mResContext;
    /**
     * Built once on the first getLayoutInflater call and then reused; onAttach does not clear it,
     * so an inflater built before a second attach keeps the earlier context.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Each dispatcher stays null until the first matching add call, which is why every forwarding
     * method checks for null first.
     */
    private MultiIntentResolver multiIntentResolver;
    private MultiResultResolver multiResultResolver;
    private MultiBackListener multiBackListener;
    private MultiMenuResolver multiMenuResolver;

    /**
     * get Activity
     */
    public Activity getActivity() {
        return mActivity;
    }

    public Context getResContext() {
        return mResContext;
    }

    public void onAttach(@NonNull Activity activity, @NonNull Context context) {
        this.mActivity = activity;
        this.mResContext = context;
    }

    /**
     * The static helpers route through the ActivityLauncher singleton. The instance versions below
     * pass mResContext, so intents are built and started from the resource context rather than the
     * activity.
     */
    protected static Intent newIntent(Context context, Class cls) {
        return ActivityLauncher.getInstance().newIntent(context, cls);
    }

    protected static void startActivity(Context context, Intent intent) {
        ActivityLauncher.getInstance().startActivity(context, intent);
    }

    protected static void startActivityForResult(Context context, Intent intent, int requestCode) {
        ActivityLauncher.getInstance().startActivityForResult(context, intent, requestCode);
    }

    public Intent newIntent(Class cls) {
        return newIntent(mResContext, cls);
    }

    public void startActivity(Intent intent) {
        startActivity(mResContext, intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(mResContext, intent, requestCode);
    }

    /**
     * add onNewIntent callback
     *
     * @param intentResolver intent dispatch
     */
    public void addIntentResolver(@NonNull IntentResolver intentResolver) {
        // A null weight leaves ordering to MultiIntentResolver, which assigns rising automatic
        // weights from 100000, so such resolvers run after any given a smaller explicit weight.
        addIntentResolver(intentResolver, null);
    }

    /**
     * add onNewIntent callback
     *
     * @param resolver intent handler
     * @param weight   assign value if you care the callbacks order
     */
    public void addIntentResolver(@NonNull IntentResolver resolver, @Nullable Long weight) {
        if (multiIntentResolver == null) {
            multiIntentResolver = new MultiIntentResolver();
        }
        multiIntentResolver.add(resolver, weight);
    }

    /**
     * The dispatcher's boolean is dropped here, so the caller cannot tell whether any resolver
     * handled the intent.
     */
    public void onNewIntent(Intent intent) {
        if (multiIntentResolver != null) {
            multiIntentResolver.onNewIntent(intent);
        }
    }

    public void addResultResolver(@NonNull ResultResolver resolver) {
        addResultResolver(resolver, null);
    }

    public void addResultResolver(@NonNull ResultResolver resolver, @Nullable Long weight) {
        if (multiResultResolver == null) {
            multiResultResolver = new MultiResultResolver();
        }
        multiResultResolver.add(resolver, weight);
    }

    public void removeResultResolver(@NonNull ResultResolver resolver) {
        if (multiResultResolver != null) {
            multiResultResolver.remove(resolver);
        }
    }

    /**
     * Results that arrive before any resolver was added are dropped without notice.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (multiResultResolver != null) {
            multiResultResolver.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void addBackKeyListener(@NonNull OnBackKeyListener listener) {
        addBackKeyListener(listener, null);
    }

    public void addBackKeyListener(@NonNull OnBackKeyListener listener, @Nullable Long weight) {
        if (multiBackListener == null) {
            multiBackListener = new MultiBackListener();
        }
        multiBackListener.add(listener, weight);
    }

    public void removeBackKeyListener(@NonNull OnBackKeyListener listener) {
        if (multiBackListener != null) {
            multiBackListener.remove(listener);
        }
    }

    /**
     * Returns false while no listener was ever added; otherwise the dispatcher's answer decides
     * whether the back press counts as handled.
     */
    public boolean onBackPressed() {
        return multiBackListener != null && multiBackListener.onBackKey();
    }

    public void addMenuResolver(@NonNull MenuResolver resolver) {
        addMenuResolver(resolver, null);
    }

    public void addMenuResolver(@NonNull MenuResolver resolver, @Nullable Long weight) {
        if (multiMenuResolver == null) {
            multiMenuResolver = new MultiMenuResolver();
        }
        multiMenuResolver.add(resolver, weight);
    }

    public void removeMenuResolver(@NonNull MenuResolver resolver) {
        if (multiMenuResolver != null) {
            multiMenuResolver.remove(resolver);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        if (multiMenuResolver != null) {
            // Uses the activity's menu inflater, not one from the resource context, so menu
            // resources are looked up through the activity.
            multiMenuResolver.onCreateOptionsMenu(menu, getActivity().getMenuInflater());
        }
        // Returns true even with no resolvers, which under the Activity contract lets the menu be
        // shown.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return multiMenuResolver != null && multiMenuResolver.onOptionsItemSelected(item);
    }

    public void onFinish() {
    }

    /**
     * Searches only the activity's window, so a view that was inflated but not attached to it is
     * not found.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return mActivity.findViewById(id);
    }

    public Resources getResources() {
        return mResContext.getResources();
    }

    public LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            // When the resource context is the activity itself, its own inflater is reused.
            // Otherwise one is made from the resource context so that layout ids resolve against
            // that context's resources.
            mLayoutInflater = mResContext == mActivity ? mActivity.getLayoutInflater() : LayoutInflater.from(mResContext);
        }
        return mLayoutInflater;
    }

    public Context getApplicationContext() {
        return mActivity.getApplicationContext();
    }

    /**
     * Application context of the resource context, which can differ from getApplicationContext
     * when the two contexts differ.
     */
    public Context getResApplicationContext() {
        return mResContext.getApplicationContext();
    }

    public Window getWindow() {
        return mActivity.getWindow();
    }

    public Intent getIntent() {
        return mActivity.getIntent();
    }

    /**
     * Returning false reports the key event as not consumed.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // applied; the activity supplies default params when the view is set.
        View view = getLayoutInflater().inflate(layoutResID, null, false);
        mActivity.setContentView(view);
    }

    public void setContentView(View view) {
        mActivity.setContentView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mActivity.setContentView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        mActivity.addContentView(view, params);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void finish() {
        mActivity.finish();
    }

    public boolean isFinishing() {
        return mActivity.isFinishing();
    }

    /**
     * Empty hooks that subclasses may override.
     */
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
