/*
 * Keys map by field name with no SerializedName, so the reply must use camelCase keys such as
 * rightOption and optionsResult.
 */
package and.zhima.babymachine.question.model.websocket

/** 一道题的结果：正确选项和每个选项的人数 */
class OnQuestionResultBean {
    var index: Int = 0
    var total: Int = 0
    var rightOption: Int = 0
    var content: String? = null
    var optionsResult: List<Item>? = null

    class Item {
        var option: String? = null
        var count: Int = 0
        /** 界面填写：1 正确，2 用户选错，0 其他 */
        var answer: Int = 0
    }
}
