package com.selmetix.login.agreement

/**
 * 协议弹窗的结果。
 */
interface AgreementCallback {
    fun onAgreed()

    fun onRejected()
}
