package windinfo.android.bussiness.login

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selmetix.util.AppLanguageUtils
import language.AppLanguage

/**
 * 用户协议与隐私政策页：在本页的 WebView 里打开协议地址（extra "stock_commom_url"），
 * 页内链接也留在本页。
 */
class AliceLocalAgreementActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: android.content.Context?) {
        super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = AppLanguage.localized("协议", "Agreement")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("stock_commom_url")?.let { webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
