/*
 * Entry point through which a DonationActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.amount;

public interface DonationEntryPoint {
    void injectDonation(DonationActivity donationActivity);
}
