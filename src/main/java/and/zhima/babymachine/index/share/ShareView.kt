/*
 * Callback contract delivering optional share data and a message to a view.
 */
package and.zhima.babymachine.index.share

import and.zhima.babymachine.index.model.ShareBean

interface ShareView {
    fun showShareInfo(bean: ShareBean?, msg: String?)
}
