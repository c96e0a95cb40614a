/** Stand-in for JPush's client SDK (not served; io.github.jpush:jiguang-sdk is the server side): the old alias/tag result callback. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
