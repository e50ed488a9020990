/*
 * Opens agreement pages. A URL first goes through AgreementPolicy with the current English setting
 * and the "remote" mode. It is then passed as the "stock_commom_url" extra to the local agreement
 * screen when AgreementPolicy classes it as an agreement URL, and to the shared web view screen
 * otherwise.
 */
package windinfo.android.bussiness.login

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.selmetix.base.CommWebViewActivity
import com.selmetix.util.AppLanguageUtils

object AliceAgreements {
    @JvmStatic
    fun resolvePage(url: String?): String = ""

    @JvmStatic
    fun isLocalUrl(url: String?): Boolean = AgreementPolicy.isAgreementUrl(url)

    @JvmStatic
    fun openAgreement(context: Context, url: String) {
        val resolvedUrl = buildAgreementUrl(url)
        val destination = if (isLocalUrl(resolvedUrl)) {
            AliceLocalAgreementActivity::class.java
        } else {
            CommWebViewActivity::class.java
        }
        context.startActivity(
            Intent(context, destination).apply {
                putExtra("stock_commom_url", resolvedUrl)
                // A non-Activity context has no task to join, so starting an activity from it
                // needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    @JvmStatic
    fun buildAgreementUrl(url: String): String {
        return AgreementPolicy.resolveAgreementUrl(
            url,
            AppLanguageUtils.isEnglishSetting(),
            "remote"
        )
    }

    @JvmStatic
    fun buildAgreementPage(page: String, isEnglish: Boolean): String {
        return AgreementPolicy.buildAgreementUrl(page, isEnglish, "remote")
    }
}
