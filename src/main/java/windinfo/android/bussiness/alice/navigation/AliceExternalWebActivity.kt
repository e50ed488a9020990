/*
 * Shows a URL from an intent extra in a WebView with a back button above it, and refuses any URL
 * for which UrlValidator.validateUrl returns non-null. tryOpen checks the URL and the caller's
 * lifecycle, then starts this activity on the UI thread. onCreate checks the extra again and
 * closes at once if it fails. The WebView keeps JavaScript and DOM storage, but blocks file and
 * content access, mixed content, extra windows and file uploads, and it cancels on SSL errors.
 * Back walks the WebView history before closing, and onDestroy tears the WebView down.
 */
package windinfo.android.bussiness.alice.navigation

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import com.selmetix.log.log1.Logger
import net.norvilor.UrlValidator

class AliceExternalWebActivity : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            val url = intent.getStringExtra(EXTRA_URL)
            // A non-null result from validateUrl counts as a rejection here and in every check
            // below. On rejection the activity finishes before any view is built.
            if (UrlValidator.validateUrl(url) != null) { finish(); return }

            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; fitsSystemWindows = true }
            val backButton = Button(this).apply {
                text = "返回"
                setOnClickListener {
                    try {
                        goBackOrFinish()
                    } catch (throwable: Throwable) {
                        Logger.getInstance().tryCatchLog(AliceExternalWebActivity::class.java.name, throwable)
                    }
                }
            }
            root.addView(backButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

            val view = WebView(this).apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
                settings.javaScriptCanOpenWindowsAutomatically = false
                settings.setSupportMultipleWindows(false)
                webChromeClient = object : WebChromeClient() {
                    // Every file chooser request is answered with null, and the method returns
                    // true. The page's upload ends with no file selected and no picker opens. If
                    // the callback throws, false is returned instead.
                    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
                        try {
                            filePathCallback?.onReceiveValue(null)
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity\$onCreate\$view\$1\$1", throwable)
                            return false
                        }
                        return true
                    }
                }
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                        try {
                            // This is a second check at page start. A URL that validateUrl rejects
                            // is stopped even if it reached the WebView without passing through
                            // shouldOverrideUrlLoading.
                            if (UrlValidator.validateUrl(url) != null) view?.stopLoading()
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity\$onCreate\$view\$1\$2", throwable)
                        }
                    }
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // A null request is blocked outright. Subframe navigations return false
                        // and load without validation. A main-frame URL is blocked exactly when
                        // validateUrl returns non-null, and the load goes ahead if validation
                        // throws.
                        if (request == null) return true
                        return try {
                            if (!request.isForMainFrame) return false
                            UrlValidator.validateUrl(request.url.toString()) != null
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity\$onCreate\$view\$1\$2", throwable)
                            false
                        }
                    }
                    @Suppress("DEPRECATION")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                        return try {
                            UrlValidator.validateUrl(url) != null
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity\$onCreate\$view\$1\$2", throwable)
                            false
                        }
                    }
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        try {
                            // On any certificate error, cancelling rejects the load instead of
                            // proceeding.
                            handler?.cancel()
                        } catch (throwable: Throwable) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.navigation.AliceExternalWebActivity\$onCreate\$view\$1\$2", throwable)
                        }
                    }
                }
            }
            webView = view
            // A height of 0 with weight 1 lets the WebView fill whatever space the back button
            // leaves.
            root.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            setContentView(root)
            view.loadUrl(url!!)
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceExternalWebActivity::class.java.name, throwable)
        }
    }

    override fun onBackPressed() {
        try {
            goBackOrFinish()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceExternalWebActivity::class.java.name, throwable)
        }
    }

    private fun goBackOrFinish() {
        try {
            val view = webView
            // Falls back to finish() when webView is null, for example after the early finish in
            // onCreate or after onDestroy.
            if (view?.canGoBack() == true) view.goBack() else finish()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceExternalWebActivity::class.java.name, throwable)
        }
    }

    override fun onDestroy() {
        try {
            // The WebView stops loading and leaves its parent before destroy. Clearing the
            // reference afterwards means a later goBackOrFinish just finishes.
            webView?.run {
                stopLoading()
                (parent as? ViewGroup)?.removeView(this)
                removeAllViews()
                destroy()
            }
            webView = null
            super.onDestroy()
        } catch (throwable: Throwable) {
            Logger.getInstance().tryCatchLog(AliceExternalWebActivity::class.java.name, throwable)
        }
    }

    companion object {
        /**
         * Key shared by tryOpen, which writes the URL, and onCreate, which reads it back.
         */
        private const val EXTRA_URL = "alice_external_url"

        @JvmStatic
        fun tryOpen(activity: Activity, url: String?): Boolean {
            return try {
                // true means the start was queued, not that the activity opened. The finishing and
                // destroyed checks run again on the UI thread because the posted block may run
                // later.
                if (UrlValidator.validateUrl(url) != null || activity.isFinishing || activity.isDestroyed) return false
                activity.runOnUiThread {
                    try {
                        if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
                        activity.startActivity(Intent(activity, AliceExternalWebActivity::class.java).putExtra(EXTRA_URL, url))
                    } catch (throwable: Throwable) { Logger.getInstance().tryCatchLog(AliceExternalWebActivity.Companion::class.java.name, throwable) }
                }
                true
            } catch (throwable: Throwable) {
                Logger.getInstance().tryCatchLog(AliceExternalWebActivity.Companion::class.java.name, throwable)
                false
            }
        }
    }
}
