package and.zhima.babymachine.question.model

/**
 * /invite/sharepic 的结果类型；没有调用方读它的字段。
 */
class ShareImgBean
