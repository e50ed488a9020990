/*
 * Gives the login component two agreement entries, each pairing a localized title with an
 * AliceAgreements page address for the same key and the current English setting; both are rebuilt
 * on every call, so a language change applies the next time they are read.
 */
package windinfo.android.bussiness.login

import com.selmetix.login.agreement.AgreementMeta
import com.selmetix.login.constant.model.LoginConfig
import com.selmetix.util.AppLanguageUtils
import language.AppLanguage

/**
 * Alice 登录页的配置：用户协议与隐私政策的名称和地址（随当前语言）。
 */
class LoginUIConfig : LoginConfig() {

    override fun getUserAgreementMata(): AgreementMeta = AgreementMeta(
        AppLanguage.localized("用户协议", "User Agreement"),
        AliceAgreements.buildAgreementPage("terms", AppLanguageUtils.isEnglishSetting()),
    )

    override fun getUserPrivacyMata(): AgreementMeta = AgreementMeta(
        AppLanguage.localized("隐私政策", "Privacy Policy"),
        AliceAgreements.buildAgreementPage("privacy", AppLanguageUtils.isEnglishSetting()),
    )
}
