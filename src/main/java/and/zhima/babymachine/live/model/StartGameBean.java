/*
 * Start-game response: a token, the balance, and the main stream address from game_stream_a.
 */
package and.zhima.babymachine.live.model;

import com.google.gson.annotations.SerializedName;

public class StartGameBean {

    public String token;

    /**
     * 虚拟币数量
     */
    public long balance;
    /**
     * 娃娃机主开码流链接
     */
    @SerializedName("game_stream_a")
    public String gameStreamA;
}
