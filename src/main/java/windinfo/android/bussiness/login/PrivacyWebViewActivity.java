/*
 * Shows a web page whose URL and fallback name come from intent extras, with a progress bar and a
 * title bar kept in step with the page. Loaded URLs are kept in an ordered history list and page
 * titles in a URL-to-title map. The title callback formats and caches titles and falls back to
 * cached, previous, extra or default text for a page-not-found title; after each load a page meta
 * value decides whether the cached title is applied again. An optional cancel-agreement button
 * opens a dialog that, on confirm, cancels the agreement, then logs out and relaunches the app
 * after a delay. Nearly every method catches Throwable and logs it instead of letting it
 * propagate.
 */
package windinfo.android.bussiness.login;

import android.content.DialogInterface;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selmetix.base.CommonWebView;
import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;
import com.selmetix.login.agreement.AgreementStats;
import com.selmetix.login.constant.dialog.DialogListener;
import com.selmetix.login.constant.dialog.DialogUtils;
import com.selmetix.sky.SkyProcessor;

import app.strings.ColorRes2;
import app.resources.DrawableRes2;
import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.strings.ViewIds;

import app.skin.ThemeUtils;
import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.ThreadHelper;
import share.ShareFacade;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 协议 */
public class PrivacyWebViewActivity extends AppCompatActivity {
    /**
     * Views are bound in initView; webView is set to null once its render process is gone, just
     * before the activity finishes.
     */
    public CommonWebView webView;
    public ProgressBar progressBar;
    public ImageView backButton;
    public TextView titleView;

    /**
     * Filled from intent extras in initData; name is the last fallback title before the fixed
     * default, and both keep "" only when there is no intent.
     */
    public String url = "", name = "";
    /**
     * Acts like a back stack: starting a URL already in the list drops every entry after it, so
     * [A, B, C] becomes [A, B] when B starts again.
     */
    public final List<String> historyUrlList = new ArrayList<>();
    /**
     * key = url
     * value = title
     */
    public final HashMap<String, String> cacheUrlTitle = new HashMap<>();

    /**
     * The order matters: the layout must exist before initView looks up views, and initData uses
     * webView and backButton that initView binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(LayoutRes2.activity_shell_web_view);
            initView();
            initData();
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }

    }

    private void initView() {
        try {
            webView = findViewById(ViewIds.comm_web_view);
            progressBar = findViewById(ViewIds.comm_progressBar);
            backButton = findViewById(ViewIds.comm_back);
            titleView = findViewById(ViewIds.comm_title);
            int toolbarBgColor = ColorRes2.windstock_toolbar_bg;
            // The toolbar background colour is used for both the status bar and the navigation
            // bar.
            setSystemBarColors(this, getResources().getColor(toolbarBgColor), getResources().getColor(toolbarBgColor));
            backButton.setImageResource(ThemeUtils.pickIntByStyle(DrawableRes2.back_btn_normal, DrawableRes2.back_btn_click));
            // The cancel-agreement button is shown only when the caller passes this extra as true;
            // it defaults to false and the button stays hidden.
            boolean isShowCancelAgree = getIntent().getBooleanExtra("isShowCancelAgree", false);
            Button cancelAgreeButton = findViewById(ViewIds.cancel_agree_id);
            if (isShowCancelAgree) {
                cancelAgreeButton.setVisibility(View.VISIBLE);
                cancelAgreeButton.setOnClickListener(this::onCancelAgreeClick);
            } else {
                cancelAgreeButton.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    /**
     * 取消同意点击回调
     * @param view view
     */
    public final void onCancelAgreeClick(View view) {
        showExitDialog();
    }

    /**
     * Clears the field before finishing so no later code uses the WebView whose renderer has died.
     */
    private void handleRenderProcessGone() {
        try {
            webView = null;
            ToastUtils.showShort(StringIds.webview_render_process_gone);
            finish();
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    /**
     * Re-applies the cached title of the current URL; when the WebView cannot go back, the map is
     * reduced to just this URL's entry, dropping titles of pages no longer reachable. A missing
     * title leaves the title text unchanged, since setTitleText ignores empty input.
     */
    private void cacheTitleAndApply(WebView view) {
        try {
            String html = cacheUrlTitle.get(view.getUrl());
            if (!webView.canGoBack()) {
                cacheUrlTitle.clear();
                cacheUrlTitle.put(view.getUrl(), html);
            }

            setTitleText(html);
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    /**
     * The translucent-status flag is added and then cleared, so it ends up cleared;
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the window paint the bar colours.
     */
    public static void setSystemBarColors(PrivacyWebViewActivity activity, int statusBarColor, int navigationBarColor) {
        try {
            Window window = activity.getWindow();
            ViewGroup content = activity.findViewById(android.R.id.content);
            window.setNavigationBarColor(navigationBarColor);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(statusBarColor);
            // Making the first content child fit system windows pads the layout so it is not drawn
            // under the status bar.
            if (content.getChildAt(0) != null) {
                try {
                    ViewCompat.setFitsSystemWindows(content.getChildAt(0), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    private void setTitleText(String title) {
        try {
            // A null or empty title, or a missing title view, leaves the current text as it is.
            if (TextUtils.isEmpty(title) || titleView == null) {
                return;
            }
            // Any title containing this page name is shown as the app name instead.
            if (title.contains("showById.htm")) {
                titleView.setText(getString(StringIds.app_name));
            } else {
                titleView.setText(title);
            }
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    private void showExitDialog() {
        try {
            // Shows a tip dialog with two buttons; only the confirm path does anything, because
            // onCancel is empty.
            DialogUtils.INSTANCE.showDialog(PrivacyWebViewActivity.this, true,
                    AppResources.getString(StringIds.tip), AppResources.getString(StringIds.not_use_exit),
                    AppResources.getString(StringIds.back_step), AppResources.getString(StringIds.continue_use), new DialogListener() {
                        @Override
                        public void onCancel(@NonNull DialogInterface dialog) {

                        }

                        @Override
                        public void onConfirm(@NonNull DialogInterface dialog) {
                            try {
                                // The agreement state is reset and cancelled at once, while logout
                                // and relaunch wait 2000 ms on the UI thread.
                                AgreementStats agreementStats = AgreementStats.INSTANCE;
                                agreementStats.reset();
                                agreementStats.cancelAgreement(PrivacyWebViewActivity.this);
                                ThreadHelper.runOnUiThreadDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            SkyProcessor.getInstance().logout(0, 0);
                                            AppUtils.relaunchApp(true);
                                        } catch (Throwable t) {
                                          Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$4$1", t);
                                        }
                                    }
                                }, 2000L);
                            } catch (Throwable t) {
                              Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$4", t);
                            }
                        }
                    });

        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    private void initData() {
        try {
            // Both extras are read only when an intent is present; a missing extra sets the field
            // to null.
            if (getIntent() != null) {
                name = getIntent().getStringExtra("stock_commom_name");
                url = getIntent().getStringExtra("stock_commom_url");
            }

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                  try {
                    super.onPageStarted(view, url, favicon);
                    // Example: with history [A, B, C], starting B finds index 1 and removes from
                    // the end down to index 2, leaving [A, B]; starting an unseen D appends it.
                    int histroyIndex = historyUrlList.indexOf(url);
                    if (histroyIndex >= 0) {
                        for (int i = historyUrlList.size()-1; i > histroyIndex; i--) {
                            historyUrlList.remove(i);
                        }
                    } else {
                        historyUrlList.add(url);
                    }
                  } catch (Throwable t) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$1", t);
                  }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        super.onPageFinished(view, url);
                        // Reads the content of the first meta element named wind-app-skip-title;
                        // the callback value arrives as a JSON-encoded string, so its quotes are
                        // stripped before comparing.
                        String js = "document.getElementsByName('wind-app-skip-title')[0]['content']";
                        webView.evaluateJavascript(js, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String valueString) {
                                try {
                                    if (!TextUtils.isEmpty(valueString)) {
                                        String valuehtml = valueString.replaceAll("\"", "").replaceAll("\'", "");
                                        // The cached title is applied again unless the meta value
                                        // is "true" in any letter case; an empty result does
                                        // nothing.
                                        if (!valuehtml.equalsIgnoreCase("true")) {
                                            cacheTitleAndApply(view);
                                        }
                                    }
                                } catch (Throwable t) {
                                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$1$1", t);
                                }
                            }
                        });
                    } catch (Throwable t) {
                      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$1", t);
                    }
                }

                @Override
                public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                  try {
                    // Returns whatever the shared helper decides and gives it a callback that
                    // closes this activity; false is returned only if the helper throws.
                    return CommonWebView.handleRenderProcessGone(view, detail, retry -> {
                          try {
                            handleRenderProcessGone();
                          } catch (Throwable t) {
                            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$1", t);
                          }
                      });
                  } catch (Throwable t) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$1", t);
                  }
                  return false;
                }
            });


            //进度条响应
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                  try {
                    // At 100 the bar is hidden; any lower value shows it again if hidden and sets
                    // its progress, so a new navigation after a finished one brings the bar back.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完成的进度条消失
                    } else {
                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                  } catch (Throwable t) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$2", t);
                  }

                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    try {
                        super.onReceivedTitle(view, title);
                        // Empty formatted titles skip the branches and are then ignored by
                        // setTitleText.
                        String titleFormat = formatTitle(title);
                        if (TextUtils.isEmpty(titleFormat) == false) {
                            // For a page-not-found title the fallback order is the title cached
                            // for this URL, then the previous history entry's title, then the name
                            // extra, then the fixed "page cannot be opened" text.
                            if (titleFormat.contains("找不到网页")) {
                                String cacheTitle = cacheUrlTitle.get(view.getUrl());
                                if (TextUtils.isEmpty(cacheTitle)) {
                                    cacheTitle = findPreviousTitle(view.getUrl());
                                    if (TextUtils.isEmpty(cacheTitle)) {
                                        cacheTitle = name;
                                        if (TextUtils.isEmpty(cacheTitle)) {
                                            cacheTitle = "网页无法打开";
                                        }
                                    }
                                }
                                titleFormat = cacheTitle;
                            } else {
                                // Only real titles are cached, so a page-not-found title never
                                // overwrites a good entry.
                                cacheUrlTitle.put(view.getUrl(), titleFormat);
                            }
                        }
                        setTitleText(titleFormat);
                    } catch (Throwable t) {
                      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$2", t);
                    }
                }

                @Override
                public Bitmap getDefaultVideoPoster() {
                    try {
                        Bitmap bitmap = null;
                        try {
                            // A 1×1 bitmap replaces the platform's default video poster; the
                            // platform default is used only if creating it fails.
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        } catch (Exception e) {
                            bitmap = super.getDefaultVideoPoster();
                        }
                        return bitmap;
                    } catch (Throwable t) {
                      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$2", t);
                    }
                    return null;
                }
            });

            // The URL is loaded only after both clients are set, so the first load's callbacks
            // reach them.
            webView.loadUrl(url);

            //返回
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  try {
                    finish();
                  } catch (Throwable t) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.login.PrivacyWebViewActivity$3", t);
                  }
                }

            });

        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }
    }

    /**
     * 找上一个记录里面的titile
     */
    private String findPreviousTitle(String currentUrl) {
        try {
            // indexOf gives -1 for an absent URL, and that case, like index 0, falls back to the
            // first entry. Example: with [A, B, C], current C yields B's title, while current A or
            // an unknown URL yields A's. An empty list makes get(0) throw, which is caught, and
            // null is returned.
            int currentIndex = historyUrlList.indexOf(currentUrl);
            int previousIndex = 0;
            if (currentIndex > 0) {
                previousIndex = currentIndex-1;
            }

            return cacheUrlTitle.get(historyUrlList.get(previousIndex));
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }

        return null;
    }

    /**
     * 格式化title
     */
    private String formatTitle(String title) {
        try {
            // Null or empty titles are returned unchanged.
            if (TextUtils.isEmpty(title)) {
                return title;
            }

            try {
                // URL-decoding also turns '+' into a space; if decoding fails the error is logged
                // and the undecoded title is kept.
                title = URLDecoder.decode(title, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().saveThrowableLog(this.getClass().getName(), e);
            }

            float dimenSize = 45;
            Paint paint = new Paint();
            // The text size is the dpToPx result for 45 divided by density × 2.3, then passed
            // through dpToPxCompat; at density 3 with 45 dp as 135 px, 135 / 6.9 ≈ 19.6.
            float scaledDp = ConvertUtils2.dpToPx(dimenSize) / (UIScreen.density * 2.3f);
            float paintDpSize = ConvertUtils2.dpToPxCompat(scaledDp);
            paint.setTextSize(paintDpSize);
            float screenWidthPart3Percent2 = UIScreen.getScreenWidth(PrivacyWebViewActivity.this)*2/3;
            // Drops one trailing character at a time until the measured width fits in two thirds
            // of the screen width, but never below two characters, so very narrow screens can
            // still get an over-wide title.
            while (paint.measureText(title) > screenWidthPart3Percent2 && title.length() > 2) {
                title = title.substring(0, title.length()-1);
            }
            // Localization runs after truncation, so its output is not measured against the width
            // limit.
            title = ShareFacade.localizeTitle(title);

            return title;
        } catch (Throwable t) {
          Logger.getInstance().tryCatchLog(PrivacyWebViewActivity.class.getName(), t);
        }

        return null;
    }
}
