/*
 * Serializable so a room can travel as an intent extra, and open so LiveRoomInfoBean can extend
 * it; game_stream_a maps to gameStreamA.
 */
package and.zhima.babymachine.index.model

import and.zhima.babymachine.live.model.DollBean
import and.zhima.babymachine.live.model.MachineBean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 房间列表的一项：房间、机器和正在投放的娃娃。
 */
open class LiveInfoBean : Serializable {
    var rid: String? = null
    var title: String? = null
    var logo: String? = null
    @SerializedName("game_stream_a")
    var gameStreamA: String? = null
    var doll: DollBean? = null
    var machine: MachineBean? = null
}
