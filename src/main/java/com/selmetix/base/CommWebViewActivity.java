/*
 * Shows one web page whose address and fallback name come from the launching Intent, under a
 * toolbar with a back button, a progress bar and a title. onCreate inflates the layout, binds the
 * views and tints the system bars, then initData installs clients on the CommonWebView and loads
 * the URL. The WebViewClient keeps `history` as a stack of started URLs, and the chrome client
 * caches decoded, width-trimmed titles per URL in `titleMap`. When a page reports a not-found
 * title, the title is taken from that cache, from the previous history entry, or from the Intent
 * name. Losing the render process destroys the view and closes the activity.
 */
package com.selmetix.base;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.ConvertUtils2;
import app.skin.ThemeUtils;
import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import app.strings.StringIds;
import app.strings.ViewIds;
import share.ShareFacade;

public class CommWebViewActivity extends AppCompatActivity {

    public String url = "";
    public String commonName = "";
    /**
     * URLs in the order their loads started; onPageStarted cuts it back when a URL repeats, so it
     * behaves like a back stack.
     */
    public final List<String> history = new ArrayList<>();
    /**
     * Maps a page URL to its last good title; onReceivedTitle fills it and restoreTitleFromHistory
     * prunes it.
     */
    public final HashMap<String, String> titleMap = new HashMap<>();
    public ProgressBar progressBar;
    public ImageView ivBack;
    public TextView title;
    public CommonWebView mWeb;

    /**
     * Has to run after setContentView, because every lookup here searches the inflated layout; the
     * status bar and the navigation bar both get the toolbar color.
     */
    private void initViews() {
        mWeb = findViewById(ViewIds.comm_web_view);
        progressBar = findViewById(ViewIds.comm_progressBar);
        ivBack = (ImageView) findViewById(ViewIds.comm_back);
        title = findViewById(ViewIds.comm_title);

        // 窗口着色
        applySystemBarColors(this,
                getResources().getColor(ColorRes2.windstock_toolbar_bg),
                getResources().getColor(ColorRes2.windstock_toolbar_bg));

        ivBack.setImageResource(ThemeUtils.pickIntByStyle(
                DrawableRes2.back_btn_normal, DrawableRes2.back_btn_click));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_shell_web_view);

        // initViews has to come first, because initData uses mWeb, progressBar and ivBack.
        initViews();
        initData();

    }

    /**
     * Runs after CommonWebView.handleRenderProcessGone has detached and destroyed the view;
     * clearing mWeb drops the reference to the dead view before the toast and finish.
     */
    private void handleRenderProcessGone() {
        mWeb = null;
        ToastUtils.showShort(StringIds.webview_render_process_gone);
        this.finish();
    }

    private void initData() {
        if (null != getIntent()) {
            // When the extras are absent these are null, and CommonWebView.loadUrl returns early
            // on a null URL, so nothing loads.
            commonName = getIntent().getStringExtra("stock_commom_name");
            url = getIntent().getStringExtra("stock_commom_url");
            // Viewer mode allows pinch zoom but hides the on-screen zoom buttons.
            boolean isViewer = getIntent().getBooleanExtra("isViewer", false);
            if (isViewer) {
                WebSettings settings = mWeb.getSettings();
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);//设置是否可与zoomcontrols共同使用
                settings.setDisplayZoomControls(false);//设置是否显示内置的zoomcontrols
            }
        }

        // This replaces the SslWebViewClient that CommonWebView.initSettings installed, so its SSL
        // and link handling no longer applies to this view; only the render-process handling is
        // repeated here.
        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String ur) {
                super.onPageFinished(view, ur);

                // evaluateJavascript hands back the JSON encoding of the meta element's content,
                // so a string arrives wrapped in double quotes, and those are stripped below.
                mWeb.evaluateJavascript("document.getElementsByName('wind-app-skip-title')[0]['content']",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String isShowWebTitle) {

                                if (!TextUtils.isEmpty(isShowWebTitle)) {
                                    isShowWebTitle = isShowWebTitle.replaceAll("\"", "").replaceAll("'", "");
                                    // Any value other than true restores the cached title for the
                                    // finished URL, overriding what onReceivedTitle showed; for
                                    // example "\"false\"" becomes false and triggers the restore.
                                    if (!isShowWebTitle.equalsIgnoreCase("true")) {
                                        restoreTitleFromHistory(view);
                                    }
                                }
                            }
                        });

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // 判断这个url是否在history里面
                // 如果不在就加入
                // 如果在，就把后面的url删除，这一逻辑只在这里进行，其余地方不要修改
                int index = history.indexOf(url);
                if (index >= 0) {
                    // Removing from the end backwards keeps the lower indices stable while the
                    // loop runs.
                    for (int i = history.size() - 1; i > index; i--) {
                        history.remove(i);
                    }
                } else {
                    history.add(url);
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The lambda ignores the crashed flag, so a crash and a system kill both close the
                // activity.
                return CommonWebView.handleRenderProcessGone(view, detail, crashed -> handleRenderProcessGone());
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 makes the bar visible again, so a later navigation shows
                // progress even after an earlier load finished.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {//开始加载网页时显示进度条
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String titlee) {
                super.onReceivedTitle(view, titlee);
                String newTitle = formatTitle(titlee);

                if (!TextUtils.isEmpty(newTitle)) {
                    // The page is treated as an error page, and the title falls back in this
                    // order: the cached title for the same URL, the title of the history entry
                    // before it, commonName, and finally a fixed message.
                    if (newTitle.contains("找不到网页")) {
                        newTitle = titleMap.get(view.getUrl());
                        if (TextUtils.isEmpty(newTitle)) {
                            // 当前页标题为空，从历史记录里找相近的标题
                            newTitle = findPreviousTitle(view.getUrl());
                            if (TextUtils.isEmpty(newTitle)) {
                                newTitle = commonName;
                                if (TextUtils.isEmpty(newTitle)) {
                                    newTitle = "网页无法打开";
                                }
                            }
                        }
                    } else {
                        // Only titles that don't match the error text are cached, keyed by the
                        // WebView's current URL.
                        titleMap.put(view.getUrl(), newTitle);
                    }
                }

                // An empty title is ignored by setTitleText, so the previous text stays.
                setTitleText(newTitle);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // 返回1x1的空白图作为视频缺省图
                Bitmap defaultVideo = null;
                try {
                    defaultVideo = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    // If the bitmap can't be allocated, the platform default poster is used
                    // instead.
                    defaultVideo = super.getDefaultVideoPoster();
                }
                return defaultVideo;
            }
        });
        mWeb.loadUrl(url);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Adding and then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect.
     * Marking the content view's first child fitsSystemWindows then keeps the layout out from
     * under the status bar.
     */
    public static void applySystemBarColors(
            CommWebViewActivity activity,
            @ColorInt int statusBarColor,
            @ColorInt int navigationBarColor
    ) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = activity.findViewById(android.R.id.content);
        win.setNavigationBarColor(navigationBarColor);
        win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(statusBarColor);
        // The content view may have no child yet, so the guard skips that case.
        if (decorViewGroup.getChildAt(0) != null) {
            try {
                ViewCompat.setFitsSystemWindows(decorViewGroup.getChildAt(0), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null or empty text and a missing TextView are ignored; any text containing showById.htm is
     * replaced by the app name.
     */
    private void setTitleText(String newTitle) {
        if (!TextUtils.isEmpty(newTitle) && title != null) {
            if (newTitle.contains("showById.htm")) {
                newTitle = getString(StringIds.app_name);
            }

            title.setText(newTitle);
        }
    }

    // 格式化标题
    private String formatTitle(String titlee) {
        // Null or empty text is returned unchanged before it can reach Paint.measureText.
        if (TextUtils.isEmpty(titlee)) {
            return titlee;
        }

        try {
            //为了防止标题有编码，解码获取中文标题
            titlee = URLDecoder.decode(titlee, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();


            Logger.getInstance().saveThrowableLog(getClass().getName(), e);
        }

        // The Paint is sized to roughly match the title font, so that measureText predicts the
        // width on screen.
        float textSize = ConvertUtils2.dpToPx(45.0F) / (UIScreen.density * 2.3F);
        Paint paint = new Paint();
        paint.setTextSize(ConvertUtils2.dpToPxCompat(textSize));
        // 标题超过屏幕宽度的2/3时逐字截断
        while (paint.measureText(titlee) > UIScreen.getScreenWidth(this) * 2 / 3) {
            if (titlee.length() > 2) {
                titlee = titlee.substring(0, titlee.length() - 1);
            } else {
                break;
            }
            paint.measureText(titlee);
        }

        return ShareFacade.localizeTitle(titlee);
    }

    /**
     * Expects history to hold at least one entry, because index 0 is read whenever the URL is
     * first or not found. Example: history [A,B,C] with C gives B's title, and an unknown URL
     * gives A's.
     */
    private String findPreviousTitle(String url) {
        int index = history.indexOf(url);
        if (index > 0) {
            index = index - 1;
        } else {
            index = 0;
        }

        String key = history.get(index);
        return titleMap.get(key);
    }

    /**
     * When the view has no back history, the cache is reset to hold only the current URL's entry.
     * An empty stored title leaves the shown title unchanged.
     */
    private void restoreTitleFromHistory(WebView view) {
        String storedTitle = titleMap.get(view.getUrl());
        if (!mWeb.canGoBack()) {
            titleMap.clear();
            titleMap.put(view.getUrl(), storedTitle);
        }
        setTitleText(storedTitle);
    }
}
