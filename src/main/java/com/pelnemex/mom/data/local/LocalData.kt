/*
 * Keeps only the Context it is given.
 */
package com.pelnemex.mom.data.local

import android.content.Context

class LocalData(val context: Context) {

}
