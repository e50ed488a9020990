package windinfo.android.bussiness.alice.info

import android.app.Activity
import android.content.Intent
import appinfo.AppInfo
import com.selmetix.init.config.CommonValue
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import com.selmetix.util.AppLanguageUtils
import windinfo.android.bussiness.shell.ConfigSettingActivity

/**
 * 打开 Alice 新闻详情的入口：页面跳转参数或消息的新闻 id。
 * 新闻页在网页页面（ConfigSettingActivity）里打开，地址与 AliceNewsDetailActivity.launch 的相同；
 * AliceNewsDetailActivity（分享预览）进入构建前，详情页没有分享按钮。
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
            launch(activity, request)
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
                launch(activity, AliceInfoProtocol.AliceNewsRequest(newsId!!))
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoActivity", t)
        }
    }

    private fun launch(activity: Activity, request: AliceInfoProtocol.AliceNewsRequest) {
        val url = AliceNewsShareProtocol.buildShareUrl(ServerConfig2.getInstance().getUrl(ServerConfig2.KEY_ALICE_NEWS), request.newsId(),
            AppLanguageUtils.isEnglishSetting(), AppInfo.version, CommonValue.appChannel ?: "original") ?: return
        activity.startActivity(Intent(activity, ConfigSettingActivity::class.java).putExtra("stock_commom_url", url).putExtra("title", "新闻"))
    }
}
