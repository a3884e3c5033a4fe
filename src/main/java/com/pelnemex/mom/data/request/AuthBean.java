/*
 * Immutable snapshot of seven boolean flags, set once in the constructor and read through getters;
 * it has no setters, so changing any flag means building a new AuthBean.
 */
package com.pelnemex.mom.data.request;

public final class AuthBean {
    private final boolean notification;
    private final boolean popFromBg;
    private final boolean window;
    private final boolean appUse;
    private final boolean autoBoot;
    private final boolean background;
    private final boolean antiBattery;

    /**
     * Arguments are positional and all boolean, so swapping two still compiles; the order is
     * notification, popFromBg, window, appUse, autoBoot, background, antiBattery, which differs
     * from the alphabetical getter order.
     */
    public AuthBean(boolean notification, boolean popFromBg, boolean window, boolean appUse, boolean autoBoot, boolean background, boolean antiBattery) {
        this.notification = notification;
        this.popFromBg = popFromBg;
        this.window = window;
        this.appUse = appUse;
        this.autoBoot = autoBoot;
        this.background = background;
        this.antiBattery = antiBattery;
    }

    public final boolean getAntiBattery() {
        return this.antiBattery;
    }

    public final boolean getAppUse() {
        return this.appUse;
    }

    public final boolean getAutoBoot() {
        return this.autoBoot;
    }

    public final boolean getBackground() {
        return this.background;
    }

    public final boolean getNotification() {
        return this.notification;
    }

    public final boolean getPopFromBg() {
        return this.popFromBg;
    }

    public final boolean getWindow() {
        return this.window;
    }
}
