/*
 * Runs an install-verification handshake between a promoting client app and a promoted server app,
 * keeping all state in each app's private "cross_promotion" SharedPreferences. The client records
 * the packages it promotes; the server, until its verified flag is set, announces itself through
 * ChainedActivity. The client then stores the sender as filtered and, if promoted, as the one
 * pending verification; clientDoVerify targets that server, which sets its flag once and answers.
 * clientOnVerified drops the server from the promotion set and reports it, while the static
 * listener is shared by the two setters.
 */
package com.g0m0.crosspromotionsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CrossPromotion {
    public static final String SdkPkg = "com.g0m0.crosspromotionsdk";
    public static final String KeySource = SdkPkg + ".source";
    public static final String KeyAppList = SdkPkg + ".applist";
    static final String TAG = "DWM";
    static final String ActionClientOnInstallation = SdkPkg + ".clientoninstallation";
    static final String ActionServerOnVerify = SdkPkg + ".serveronverify";
    static final String ActionClientOnVerified = SdkPkg + ".clientonverified";

    static final String ClazzServerOnVerify = SdkPkg + ".ServerOnVerifyActivity";
    static final String ClazzClientOnVerified = SdkPkg + ".ClientOnVerifiedActivity";

    static final String SpName = "cross_promotion";
    static final String KeyClientPromotionApps = "client_promotion_apps";
    static final String KeyClientFilteredApps = "client_filtered_apps";
    static final String KeyClientToVerifyApp = "client_to_verify_app";
    static final String KeyServerVerified = "server_verified";

    /**
     * Process-wide; the latest call to either clientSetOnVerifiedListener overload replaces the
     * previous listener.
     */
    static ClientOnVerifiedListener sClientOnVerifiedListener;

    /**
     * Wraps gameId and placementId in an AdRequestListenerForUnity and hands it, with live and
     * serverPkg, to the WebRequester obtained for this context.
     */
    public static void clientLoadInfos(Context context, boolean live, String serverPkg,
            String gameId, String placementId) {
        AdRequestListenerForUnity adRequestListenerForUnity = new AdRequestListenerForUnity(gameId, placementId);
        WebRequester.getInstance(context).load(adRequestListenerForUnity, live, serverPkg);
    }

    public static void clientAddPromotionApp(Context context, String serverPkg) {
        Log.d(TAG, "clientAddPromotionApp: client=" + context.getPackageName() + " server=" + serverPkg);
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be modified, so it is copied into a fresh
        // HashSet before adding; adding a package already present leaves the set unchanged.
        Set<String> promotionApps = sp.getStringSet(KeyClientPromotionApps, null);
        Set<String> newPromotionApps = new HashSet<>();
        if (promotionApps != null)
            newPromotionApps.addAll(promotionApps);
        newPromotionApps.add(serverPkg);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(KeyClientPromotionApps, newPromotionApps);
        // commit writes synchronously, so the entry is stored by the time this method returns.
        editor.commit();
    }

    /**
     * Returns false with no side effect once the verified flag is set. Otherwise it passes
     * ActionClientOnInstallation to ChainedActivity.NotifyAll on every call and returns true, so
     * repeated calls before verification announce again.
     */
    public static boolean serverCheckVerified(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        boolean serverVerified = sp.getBoolean(KeyServerVerified, false);
        Log.d(TAG, "serverCheckVerified: server="+context.getPackageName()+" verified="+serverVerified);
        if (serverVerified)
            return false;

        ChainedActivity.NotifyAll(context, ActionClientOnInstallation);
        return true;
    }

    /**
     * Client side of the installation announcement; the sender package comes from the KeySource
     * extra, and an absent or empty value ends the method.
     */
    static void clientScheduleToVerify(Context context, Intent intent) {
        String serverPkg = intent.getStringExtra(KeySource);
        if (TextUtils.isEmpty(serverPkg))
            return;
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        // Filtered packages form one string with a pipe before and after every name, starting from
        // "|"; checking for "|pkg|" avoids matching a name that is only part of another. E.g. "|"
        // plus a.b gives "|a.b|", then c.d gives "|a.b|c.d|", and a second a.b is skipped.
        String filteredApps = sp.getString(KeyClientFilteredApps, "|");
        SharedPreferences.Editor editor = null;
        if (!filteredApps.contains("|" + serverPkg + "|")) {
            filteredApps = filteredApps + serverPkg + "|";
            editor = sp.edit();
            editor.putString(KeyClientFilteredApps, filteredApps);
            editor.commit();
        }
        Set<String> appSet = sp.getStringSet(KeyClientPromotionApps, null);
        Log.d(TAG, "clientScheduleToVerify: server="+serverPkg+" client="+context.getPackageName()+" hasPromotion="+(appSet != null && appSet.contains(serverPkg)));
        // Only a package earlier passed to clientAddPromotionApp is marked; a later announcement
        // overwrites the single pending package.
        if (appSet != null && appSet.contains(serverPkg)) {
            editor = sp.edit();
            editor.putString(KeyClientToVerifyApp, serverPkg);
            editor.commit();
        }
    }

    public static void clientSetOnVerifiedListener(ClientOnVerifiedListener listener) {
        sClientOnVerifiedListener = listener;
    }

    public static void clientSetOnVerifiedListener(String gameId, String placementId) {
        sClientOnVerifiedListener = new ClientOnVerifiedListenerForUnity(gameId, placementId);
    }

    /**
     * Returns false when nothing is pending, including the empty string clientOnVerified leaves
     * after success. Otherwise it names the server's ServerOnVerifyActivity class to
     * ChainedActivity.Notify and returns true; the entry stays until clientOnVerified clears it,
     * so repeated calls target the same server.
     */
    public static boolean clientDoVerify(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        String appPkg = sp.getString(KeyClientToVerifyApp, null);
        if (TextUtils.isEmpty(appPkg))
            return false;
        Log.d(TAG, "clientDoVerify: client="+context.getPackageName()+" server="+appPkg);
        ChainedActivity.Notify(context, ActionServerOnVerify, appPkg, ClazzServerOnVerify);
        return true;
    }

    static void serverOnVerify(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        boolean serverVerified = sp.getBoolean(KeyServerVerified, false);
        Log.d(TAG, "serverOnVerify: server="+context.getPackageName()+" verified="+serverVerified);
        // The flag lets the server answer at most once; later requests from any client are
        // ignored.
        if (serverVerified) {
            return;
        }
        String clientPkg = intent.getStringExtra(KeySource);
        if (TextUtils.isEmpty(clientPkg))
            return;
        // The flag is committed before the reply is sent, so a later request is ignored even if
        // this reply never arrives.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KeyServerVerified, true);
        editor.commit();

        ChainedActivity.Notify(context, ActionClientOnVerified, clientPkg, ClazzClientOnVerified);
    }

    /**
     * Returns the server package only when it equals the pending one and is still in the promotion
     * set; any other reply yields null and leaves the stored state unchanged.
     */
    static String clientOnVerified(Context context, Intent intent) {
        String serverPkg = intent.getStringExtra(KeySource);
        if (TextUtils.isEmpty(serverPkg))
            return null;
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        String curAppPkg = sp.getString(KeyClientToVerifyApp, null);
        if (!serverPkg.equals(curAppPkg))
            return null;

        Set<String> promotionApps = sp.getStringSet(KeyClientPromotionApps, null);
        if (promotionApps != null && promotionApps.contains(serverPkg)) {
            Set<String> newPromotionApps = new HashSet<>();
            newPromotionApps.addAll(promotionApps);
            newPromotionApps.remove(serverPkg);
            Log.d(TAG, "clientOnVerified: client="+context.getPackageName()+" server="+serverPkg);

            SharedPreferences.Editor editor = sp.edit();
            // Stores "" instead of removing the key; clientDoVerify treats that as nothing
            // pending.
            editor.putString(KeyClientToVerifyApp, "");
            editor.putStringSet(KeyClientPromotionApps, newPromotionApps);
            editor.commit();
            return serverPkg;
        }
        return null;
    }

    /**
     * Collects the application of every activity that handles MAIN with LAUNCHER, so an app with
     * several launcher activities appears once per activity. With containSysApp false, entries
     * whose flags include FLAG_SYSTEM are skipped.
     */
    public static List<ApplicationInfo> queryInstalledApps(Context context, boolean containSysApp) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apkAll = packageManager.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        List<ApplicationInfo> appResult = new ArrayList<>();
        for (ResolveInfo resolveInfo : apkAll) {
            ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
            if (!containSysApp && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            appResult.add(appInfo);
        }
        return appResult;
    }

    /**
     * Appends each installed non-system launcher app to the stored filtered string in the same
     * pipe format without saving the result; a package both stored and installed appears twice,
     * and with nothing stored the result starts from "|".
     */
    public static String queryFilteredPackageNames(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SpName, Context.MODE_PRIVATE);
        String filteredApps = sp.getString(KeyClientFilteredApps, "|");
        List<ApplicationInfo> appInfos = queryInstalledApps(context, false);
        for (ApplicationInfo appInfo : appInfos)
            filteredApps = filteredApps + appInfo.packageName + "|";
        return filteredApps;
    }
}
