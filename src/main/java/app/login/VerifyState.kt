/*
 * Mutable record of one verification attempt: third-party code, outcome and error code, server
 * message, account id, ticket, phone or email, password hash and an auth text pair.
 */
package app.login

import app.pair.TextPair

/**
 * @描述 认证过程状态记录
 */
class VerifyState {
    var thirdCode: String = ""
    var isSuccess: Boolean = false
    var isEmailMode: Boolean = false
    var errorCode: Int = 0
    var responseMsg: String = ""
    var accountId: Long = 0
    var ticket: String=""
    var phoneOrEmail: String = ""
    var passwordMd5: String = ""
    var authInfo: TextPair = TextPair()

    override fun toString(): String {
        return "@VerifyState:thirdCode=$thirdCode, isSuccess=$isSuccess, isEmailMode=$isEmailMode, errorCode=$errorCode" +
                ",responseMsg=$responseMsg" +
                ",accountId=$accountId" +
                ",ticket=$ticket" +
                ",phoneOrEmail=$phoneOrEmail" +
                ",passwordMd5=$passwordMd5"
    }
}
