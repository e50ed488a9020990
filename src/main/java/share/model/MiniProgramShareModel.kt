package share.model

/**
 * 微信小程序卡片：页面路径、标题、低版本微信打开的网页、描述、封面图字节和小程序原始 id。
 */
class MiniProgramShareModel(
    val path: String,
    val title: String,
    val webUrl: String,
    val description: String,
    val iconByteArray: ByteArray,
    val appletId: String
)
