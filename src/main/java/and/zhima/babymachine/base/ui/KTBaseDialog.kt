package and.zhima.babymachine.base.ui

import and.zhima.babymachine.R
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

/**
 * Kotlin Dialog基类: the layout is set when the dialog is made, so its views can be filled before
 * show(); initData and addListener run once, in prepare() or at the first show.
 */
abstract class KTBaseDialog(val mContext: Context, themeResId: Int = R.style.base_dialog) : Dialog(mContext, themeResId) {

    private var prepared = false
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            this@KTBaseDialog.handleMessage(msg)
        }
    }

    init {
        setContentView(layoutRes())
    }

    abstract fun layoutRes(): Int

    abstract fun initData()

    abstract fun addListener()

    abstract fun handleMessage(msg: Message)

    fun handler(): Handler = handler

    fun <T : View> find(id: Int): T = findViewById<T>(id)!!

    fun prepare() {
        if (!prepared) {
            prepared = true
            initData()
            addListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepare()
    }
}
