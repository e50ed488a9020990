/*
 * Fills a TextView with consent text and makes every occurrence of the agreement and privacy names
 * a clickable link. bind chooses the names and body from startupAgreement: inline Chinese/English
 * pairs through localized, or string resources with format. Each link span opens its agreement
 * metadata through LoginManager2 and draws in the accent color with an underline. Errors in
 * binding, clicking or drawing are logged, not thrown.
 */
package windinfo.android.bussiness.login

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selmetix.log.log1.Logger
import com.selmetix.login.agreement.AgreementMeta
import language.AppLanguage
import app.strings.ColorRes2
import app.resources.StringIds
import loginkit.LoginManager2

private const val TAG = "windinfo.android.bussiness.login.AliceLoginPrivacyCopy"
private const val SPAN_TAG = "windinfo.android.bussiness.login.AliceLoginPrivacyCopy\$bind\$1\$1\$1"

object AliceLoginPrivacyCopy {
    fun bind(content: TextView, startupAgreement: Boolean) {
        try {
            // A true value uses fixed bilingual names; a false value reads the agreement name from
            // resources, while the privacy name is the same in both cases.
            val agreementName = if (startupAgreement) {
                AppLanguage.instance.localized("《用户协议》", "User Agreement")
            } else {
                AppLanguage.instance.getString(StringIds.alice_agreement_terms)
            }
            val privacyName = AppLanguage.instance.localized("《隐私政策》", "Privacy Policy")
            val text = if (startupAgreement) {
                AppLanguage.instance.localized(
                    "欢迎您使用 Harbor Desk，我们公司非常重视您个人信息与隐私的保护。在使用 Harbor Desk 前，请您认真阅读并了解${agreementName}与${privacyName}的全部条款。\n\n1. 为帮助您注册、登录以及账号的使用安全，我们会申请使用您的联络方式、位置、设备等必要信息。\n\n2. 在您使用 Harbor Desk 的过程，我们会根据使用场景向您请求麦克风、相机、相册、拨打电话等的功能授权，完成扫一扫、语音操控、联系客服经理等服务。\n\n请接受并同意 Harbor Desk 的${agreementName}与${privacyName}后，再开始使用 Harbor Desk 的服务",
                    "Welcome to Harbor Desk. We value the protection of your personal information and privacy. Before using Harbor Desk, please read the full $agreementName and $privacyName.\n\n1. To help you register, sign in, and keep your account secure, we may request necessary contact, location, and device information.\n\n2. While you use Harbor Desk, we may request access to your microphone, camera, photo library, and calling features when needed for services such as scanning, voice control, and contacting your account manager.\n\nPlease accept the Harbor Desk $agreementName and $privacyName before using the service."
                )
            } else {
                // The resource string is formatted with the agreement name as the first argument
                // and the privacy name as the second.
                String.format(AppLanguage.instance.getString(StringIds.alice_agreement_login_content), agreementName, privacyName)
            }
            val spannable = SpannableString(text)
            val links = listOf(
                agreementName to LoginManager2.config.getUserAgreementMata(),
                privacyName to LoginManager2.config.getUserPrivacyMata()
            )
            // Every match gets a span, not just the first. In the startup text each name appears
            // twice, which gives four spans. The search resumes after each match, and a name that
            // is not found adds no span.
            links.forEach { (label, meta) ->
                var start = text.indexOf(label)
                while (start >= 0) {
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
                    spannable.setSpan(AgreementLinkSpan(meta, content), start, start + label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = text.indexOf(label, start + label.length)
                }
            }
            content.text = spannable
            content.textSize = 13f
            // Without LinkMovementMethod, taps are not delivered to the ClickableSpans, so the
            // links would not open.
            content.movementMethod = LinkMovementMethod.getInstance()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    /**
     * The TextView is kept only so its context can resolve the link color.
     */
    private class AgreementLinkSpan(
        private val meta: AgreementMeta,
        private val view: TextView
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            try {
                // The click uses the tapped widget's context and passes null as the third
                // argument.
                LoginManager2.openAgreement(widget.context, meta, null)
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(SPAN_TAG, t)
            }
        }

        /**
         * This replaces the default link styling with the accent color resource and an underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            try {
                ds.color = ContextCompat.getColor(view.context, ColorRes2.alice_login_accent)
                ds.isUnderlineText = true
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(SPAN_TAG, t)
            }
        }
    }
}
