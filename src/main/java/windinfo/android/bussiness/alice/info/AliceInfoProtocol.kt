package windinfo.android.bussiness.alice.info

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.navigation.AliceAssistantRequest

/**
 * 资讯跳转协议：资讯 id 的校验，以及从页面跳转参数里认出新闻详情。
 */
object AliceInfoProtocol {
    /** 新闻详情的功能号，参数为 {"newsID": id}。 */
    const val NEWS_DETAIL_FUNCTION_ID = "802300020021"

    private val ID_PATTERN = Regex("[A-Za-z0-9_-]{1,64}")

    /** An id goes into a URL fragment, so only letters, digits, '_' and '-' (1 to 64) pass. */
    fun isValidId(id: String?): Boolean = id != null && ID_PATTERN.matches(id)

    fun isValidNewsId(newsId: String?): Boolean = isValidId(newsId)

    /**
     * The news request of a jump payload {"functionid":"802300020021","parameter":{"newsID":…}};
     * null for any other payload.
     */
    fun parseNewsRequest(raw: String?): AliceNewsRequest? {
        return try {
            if (raw == null || raw.length > 8192 || !AliceAssistantRequest.isSafeJson(raw)) return null
            val json = JSON.parseObject(raw, Feature.DisableSpecialKeyDetect) ?: return null
            if (json.getString("functionid") != NEWS_DETAIL_FUNCTION_ID) return null
            val newsId = json.getJSONObject("parameter")?.getString("newsID")
            if (isValidNewsId(newsId)) AliceNewsRequest(newsId!!) else null
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoProtocol", t)
            null
        }
    }

    class AliceNewsRequest(private val newsId: String) {
        fun newsId(): String = newsId
    }
}
