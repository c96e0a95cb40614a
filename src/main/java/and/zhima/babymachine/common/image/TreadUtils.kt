/*
 * Tells whether the calling thread is the one that runs the main Looper.
 */
package and.zhima.babymachine.common.image

import android.os.Looper

object TreadUtils {

    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()
}
