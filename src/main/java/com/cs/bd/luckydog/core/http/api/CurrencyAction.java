/*
 * Fetches the currency rate and scale; the request carries only the common fields.
 */
package com.cs.bd.luckydog.core.http.api;

import com.cs.bd.luckydog.core.http.bean.Currency;

public class CurrencyAction extends BaseAction<Currency> {
    public CurrencyAction() {
        super(Currency.class, "/luckydog/currency");
    }
}
