/*
 * Activity that hosts a ShellWebView for a page given in the intent, with an optional title, a
 * hideable action bar and an image button in the top-right corner. onCreate sets the title and
 * bar, routes page starts to the overridable onPageStarted, calls initDelegate, then lays the
 * button over the web view and loads the address last. Subclasses extend initDelegate and
 * onPageStarted, and call visible and rightImage to change the bar and button later.
 */
package windinfo.android.bussiness.shell

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.selmetix.shell.ShellWebView
import com.selmetix.util.AppLanguageUtils
import windinfo.android.bussiness.alice.bridge.WebViewBridges

/**
 * 网页页面：打开 extra "stock_commom_url" 的地址，页内链接留在本页。标题取 extra "title"；
 * "hastitlebar" 为 false 时不显示标题栏。网页经 wdobject 调用的动作交给 initDelegate 挂上的委托。
 */
open class ConfigSettingActivity : AppCompatActivity() {

    lateinit var webView: ShellWebView

    /** 页面右上角的图片按钮，rightImage 设置后显示。 */
    private lateinit var rightButton: ImageView

    override fun attachBaseContext(newBase: android.content.Context?) {
        super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("title")?.let { title = it }
        if (!intent.getBooleanExtra("hastitlebar", true)) {
            supportActionBar?.hide()
        }
        // Up is enabled even when the bar is hidden, so it works once visible(true) shows the bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        webView = ShellWebView(this)
        // This client only forwards onPageStarted; every other callback keeps the WebViewClient
        // default.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                this@ConfigSettingActivity.onPageStarted(view, url)
            }
        }
        // Runs after webView exists and before any URL loads, so the JS interface is there for the
        // first page.
        initDelegate()
        rightButton = ImageView(this)
        // rightButton is created only after initDelegate, so calling rightImage from initDelegate
        // would hit an uninitialized lateinit property and throw.
        rightButton.visibility = View.GONE
        val content = FrameLayout(this)
        content.addView(webView)
        // Added after the web view so it is drawn on top of it.
        content.addView(rightButton, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(content)
        // Without the URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra("stock_commom_url")?.let { webView.loadUrl(it) }
    }

    /** 挂上网页的 JS 接口；子类在此之后挂上自己的委托。 */
    open fun initDelegate() {
        webView.addJavascriptInterface(WindJsInterface(), WebViewBridges.NAME)
    }

    /** 主文档开始加载。 */
    open fun onPageStarted(view: WebView?, url: String?) {
    }

    /** 显示或隐藏标题栏。 */
    fun visible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** 在页面右上角显示图片按钮，点击交给 onClick。 */
    fun rightImage(resId: Int, onClick: (View) -> Unit) {
        rightButton.setImageResource(resId)
        rightButton.setOnClickListener(onClick)
        rightButton.visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
