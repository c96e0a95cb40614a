/*
 * Gives Kotlin activities a fixed start-up order and a main-thread message handler. onCreate
 * creates the handler, sets the layout from getLayoutRes and then calls initTitleData, initData
 * and addListener in turn, so subclasses set up views and listeners by overriding those hooks
 * rather than onCreate. onDestroy clears the handler, and after that sendMessage does nothing.
 */
package and.zhima.babymachine.base.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v7.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * Kotlin Activity基类: sets getLayoutRes(), then runs initTitleData, initData and addListener;
 * messages sent to its handler reach handleMessage while the activity lives.
 */
abstract class KTBaseFragmentActivity : AppCompatActivity() {

    lateinit var mActivity: Activity
    val TAG: String = javaClass.simpleName
    val logTag: String get() = TAG
    var mHandler: Handler? = null
    val messageHandler: Handler? get() = mHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = this
        // Created before the layout and the hooks, so initData can already send messages.
        mHandler = ActivityHandler(this)
        setContentView(getLayoutRes())
        initTitleData()
        initData(savedInstanceState)
        addListener()
    }

    abstract fun getLayoutRes(): Int

    open fun initTitleData() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun addListener() {}

    open fun handleMessage(msg: Message) {}

    fun sendMessage(msg: Message) {
        mHandler?.sendMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending message and callback, so none of them reaches
        // handleMessage after the activity is destroyed.
        mHandler?.removeCallbacksAndMessages(null)
        mHandler = null
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive; once the activity is collected, messages are dropped.
     */
    private class ActivityHandler(activity: KTBaseFragmentActivity) : Handler(Looper.getMainLooper()) {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            activityRef.get()?.handleMessage(msg)
        }
    }
}
