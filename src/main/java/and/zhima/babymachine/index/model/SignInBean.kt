/*
 * Gson fills day and balance, and both stay 0 when the keys are missing.
 */
package and.zhima.babymachine.index.model

/**
 * /user/dailycheckin 的结果：签到的是第几天（1-7）和签到后的余额。
 */
class SignInBean {
    var day: Int = 0
    var balance: Long = 0
}
