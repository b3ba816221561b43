package com.cs.bd.luckydog.core.service;

interface InterBinder {
    boolean isSetup();
    boolean isReady();
    String getCreditsSync();
    String getSlotPossibilitySync(int scene);
    String queryEventSync(int event);
    String launchEventSync(int event);
    String launchWithLocalSettlementSync(int event);
    String getCurrencySync();
    String getGoodsSync(int type);
    String onRedeemSync(String redeemParamsParcelJson);
    String getRedeemRecordSync();
    String getGoodsRecoverySync();
    String consumeSync(String consumeParams);
    String getDid();
    String getEventsSync();
    String raffleSync(boolean cacheStrategy, String eventIds);
    String claimSync(String json);
}
