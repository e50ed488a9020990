package app.callback

/**
 * 分享结果的回调，由分享平台的处理器在分享结束时持有并通知。
 */
interface ShareCallback
