/*
 * Lets a login page check the agreement tick and ask the user to accept.
 */
package com.selmetix.login.ui.widget

import com.selmetix.login.agreement.AgreementCallback

/**
 * 登录页的协议勾选：是否已勾选，未勾选时请用户确认协议。
 */
interface AgreementItemHelper2 {
    fun requestAgreement(callback: AgreementCallback?)

    fun isChecked(): Boolean
}
