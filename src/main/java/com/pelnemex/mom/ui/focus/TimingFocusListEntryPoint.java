/*
 * Entry point through which a TimingFocusListActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.focus;

public interface TimingFocusListEntryPoint {
    void injectTimingFocusList(TimingFocusListActivity timingFocusListActivity);
}
