package windinfo.android.bussiness.shell

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.selmetix.util.AppLanguageUtils

/**
 * 网页页面：打开 extra "stock_commom_url" 的地址，页内链接留在本页。标题取 extra "title"；
 * "hastitlebar" 为 false 时不显示标题栏。
 */
open class ConfigSettingActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: android.content.Context?) {
        super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        if (!intent.getBooleanExtra("hastitlebar", true)) {
            supportActionBar?.hide()
        }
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
