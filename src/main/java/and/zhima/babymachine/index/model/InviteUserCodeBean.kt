/*
 * Holds only the code string, which stays null when the response lacks it.
 */
package and.zhima.babymachine.index.model

/**
 * /userInvite/emit 返回的邀请码。
 */
class InviteUserCodeBean {
    var code: String? = null
}
