/*
 * Entry point through which an AmountActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.amount;

public interface AmountEntryPoint {
    void injectAmount(AmountActivity amountActivity);
}
