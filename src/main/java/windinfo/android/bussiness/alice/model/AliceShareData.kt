package windinfo.android.bussiness.alice.model

/**
 * H5 页面 shareContent 传入的分享内容（JSON 解析而来）。
 * shareType 取 3 微博、4 微信好友、5 朋友圈。
 */
class AliceShareData {
    var title: String? = null
    var content: String? = null
    var url: String? = null
    var weiboContent: String? = null
    var shareType: Int = 0
}
