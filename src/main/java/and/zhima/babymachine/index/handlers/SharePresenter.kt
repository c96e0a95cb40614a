/*
 * Passes the result of a share request from an API callback to the view through the presenter's
 * messages. On success, ShareCallback sends code 1 with the ShareBean; on failure, it sends -1
 * with the error text. It only sends when its weak reference still yields the presenter. onMessage
 * then calls showShareInfo with either the bean or the error, leaving the other argument null.
 */
package and.zhima.babymachine.index.handlers

import and.zhima.babymachine.base.presenter.BasePresenter
import and.zhima.babymachine.index.model.ShareBean
import and.zhima.babymachine.index.share.ShareView
import android.os.Message
import cn.efeizao.feizao.framework.net.callback.ApiCallback
import java.lang.ref.WeakReference

class SharePresenter(shareView: ShareView) : BasePresenter<ShareView>(shareView) {
	companion object {
		private val MSG_SHARE_S = 1
		private val MSG_SHARE_F = -1
	}

	override fun onMessage(msg: Message) {
		super.onMessage(msg)
		when (msg.what) {
			MSG_SHARE_S -> {
				(msg.obj as ShareBean?).let {
					target?.showShareInfo(it, null)
				}
			}

			MSG_SHARE_F -> target?.run {
				showShareInfo(null, msg.obj as String)
			}
		}
	}

	class ShareCallback(var presenter: SharePresenter) : ApiCallback {
		var weakReference: WeakReference<SharePresenter>? = WeakReference<SharePresenter>(presenter)

		override fun onCallback(success: Boolean, errorCode: String?, errorMsg: String?, result: Any?) {
			val msg = Message.obtain()
			if (success) {
				msg.what = MSG_SHARE_S
				result?.let {
					// A result of any other type throws ClassCastException here.
					msg.obj = it as ShareBean
				}
			} else {
				msg.what = MSG_SHARE_F
				msg.obj = errorMsg
			}
			// When get returns null, the message is dropped.
			if (weakReference!!.get() != null) {
				weakReference!!.get()!!.sendMessage(msg)
			}
		}
	}
}
