/*
 * Sets a Chinese or English title, chosen through AppLanguage, once the parent's onCreate has run;
 * all other behaviour is inherited.
 */
package windinfo.android.bussiness.login

import android.os.Bundle
import language.AppLanguage
import windinfo.android.bussiness.shell.ConfigSettingActivity

/**
 * 用户协议与隐私政策页：在本页的 WebView 里打开协议地址（extra "stock_commom_url"），
 * 页内链接也留在本页。
 */
class AliceLocalAgreementActivity : ConfigSettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = AppLanguage.localized("协议", "Agreement")
    }
}
