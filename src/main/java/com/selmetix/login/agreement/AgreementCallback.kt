package com.selmetix.login.agreement

/**
 * 协议弹窗的结果。
 */
interface AgreementCallback {
    fun onAgreed()

    /**
     * Rejected; unless overridden this is onDisagreed.
     */
    fun onRejected() = onDisagreed()

    fun onDisagreed() {}
}
