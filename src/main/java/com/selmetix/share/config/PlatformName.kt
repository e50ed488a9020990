/*
 * Names the share platforms; the WeChat callback page looks up its config under WeChat.
 */
package com.selmetix.share.config

/**
 * 分享平台。
 */
enum class PlatformName {
    WeChat,
    WeChatMoment,
    Weibo,
    Mail
}
