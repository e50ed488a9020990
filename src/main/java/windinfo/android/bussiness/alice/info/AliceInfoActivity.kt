package windinfo.android.bussiness.alice.info

import android.app.Activity
import com.selmetix.log.log1.Logger

/**
 * 打开 Alice 新闻详情（AliceNewsDetailActivity）的入口：页面跳转参数或消息的新闻 id。
 */
object AliceInfoActivity {
    /**
     * Opens the news detail when raw is a news jump payload; false leaves raw to other handlers.
     * With finishSource the calling page closes once the detail is started.
     */
    @JvmStatic
    fun openFromRaw(activity: Activity, raw: String?, finishSource: Boolean): Boolean {
        return try {
            val request = AliceInfoProtocol.parseNewsRequest(raw) ?: return false
            AliceNewsDetailActivity.launch(activity, request)
            if (finishSource) activity.finish()
            true
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoActivity", t)
            false
        }
    }

    /** 按消息的新闻 id 打开详情，id 不合法时不打开。 */
    @JvmStatic
    fun openNoticeById(activity: Activity, newsId: String?) {
        try {
            if (AliceInfoProtocol.isValidNewsId(newsId)) {
                AliceNewsDetailActivity.launch(activity, AliceInfoProtocol.AliceNewsRequest(newsId!!))
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoActivity", t)
        }
    }
}
