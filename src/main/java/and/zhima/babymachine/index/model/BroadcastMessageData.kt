/*
 * The response's "list" array lands in messageBeans, which stays null when the key is absent.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * /app/notify 的播报列表。
 */
class BroadcastMessageData {
    @SerializedName("list")
    var messageBeans: List<BroadcastMessageBean>? = null
}
