/*
 * castLiveInfoBean returns this same object, only typed as LiveInfoBean.
 */
package and.zhima.babymachine.index.model

/**
 * /live/info 的房间信息：房间本身加上分享配置。
 */
class LiveRoomInfoBean : LiveInfoBean() {
    var share: List<ShareBean>? = null

    fun castLiveInfoBean(): LiveInfoBean = this
}
