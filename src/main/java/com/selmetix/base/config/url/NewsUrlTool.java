/*
 * Static helpers for links that are shared out.
 */
package com.selmetix.base.config.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 分享出去的链接处理。
 */
public final class NewsUrlTool {
    private NewsUrlTool() {
    }

    /**
     * 给分享链接加上分享渠道参数 from（如 wechat、weibo），放在 # 片段之前；空链接原样返回。
     */
    public static String buildShareUrl(String url, String channel) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(channel)) {
            return url;
        }
        // appendQueryParameter adds a parameter rather than replacing one, so a link that already
        // has from gets a second one.
        return Uri.parse(url).buildUpon().appendQueryParameter("from", channel).build().toString();
    }
}
