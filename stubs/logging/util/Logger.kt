// Stand-in for logging.util.Logger (a small logging helper not served here): debug lines go to
// Android's log.
package logging.util

import android.util.Log

object Logger {
    private const val TAG = "Logger"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
