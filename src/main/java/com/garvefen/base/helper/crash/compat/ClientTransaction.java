/*
 * Class with no state whose getActivityToken always returns null.
 */
package com.garvefen.base.helper.crash.compat;

import android.os.IBinder;

public class ClientTransaction {
    public IBinder getActivityToken() {
        return null;
    }
}
