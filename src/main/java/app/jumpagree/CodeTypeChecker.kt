/*
 * Answers a link meant for an institution's own app by logging the company code and showing a
 * toast, in Chinese or English by app language, that names where to open it; nothing is opened.
 */
package app.jumpagree

import android.content.Context
import app.common.ToastHelper
import com.selmetix.log.log1.Logger
import language.AppLanguage

/**
 * 外部链接要求先核对目标应用（extends 里 needCheckCodeType 为 "1"，带机构代码 companyCode）时，
 * 拦截器把跳转交给它：本应用不是机构自己的应用，不替它打开，只告诉用户到哪里打开。
 */
object CodeTypeChecker {
    fun checkTargetAppCodeType(context: Context, companyCode: String?) {
        Logger.getInstance().writeLog("interceptor", "链接需由机构应用打开，companyCode=$companyCode")
        ToastHelper.showText(
            AppLanguage.translate("该链接需在机构 $companyCode 的应用中打开", "Open this link in the app of $companyCode")
        )
    }
}
