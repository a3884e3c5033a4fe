/*
 * Entry point through which a FocusSettingActivity receives its injected dependencies.
 */
package com.pelnemex.mom.ui.focus;

public interface FocusSettingEntryPoint {

    void injectFocusSetting(FocusSettingActivity activity);

}
