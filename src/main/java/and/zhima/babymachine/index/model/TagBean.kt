/*
 * Every constructor parameter has a default, so a tag with no type key keeps TAG_TYPE 0 and shows
 * the room list.
 */
package and.zhima.babymachine.index.model

import com.google.gson.annotations.SerializedName

/**
 * 首页分类标签；type 为 TAG_TYPE_RANK 的标签显示排行榜，其余显示房间列表。
 */
class TagBean(@SerializedName("tag_id") var tagId: Int = 0,
              @SerializedName("tag_name") var tagName: String? = null,
              var type: Int = TAG_TYPE) {
    companion object {
        val TAG_TYPE = 0
        val TAG_TYPE_RANK = 1
    }
}
