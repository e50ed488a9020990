/*
 * Four kinds of share content: plain text, an image, a web page, or media.
 */
package com.selmetix.share.config

/**
 * 分享消息的种类，决定交给平台处理器的哪个方法。
 */
enum class ShareType {
    TEXT,
    IMAGE,
    WEBPAGE,
    MEDIA
}
