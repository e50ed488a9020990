/*
 * Answers remote requests about client state: initial sync data, user action reports, and reading
 * or applying floating-window state through FloatWindowSync. Every recognised id ends at the
 * shared return of the response, which carries a result only for the init and float-status
 * queries. Unknown ids return null.
 */
package app.remote

import ipc.RemoteHandler
import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.eagle.useraction.SkyUserAction
import com.selmetix.init.config.CommonValue
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse
import com.selmetix.sky.SkyProcessor
import web.data.UserStatusCache
import app.common.JsonUtils as ResponseFormatter

/**
 * 处理与客户端行为及使用习惯相关的同步交互
 */
open class ClientStatusHandler : RemoteHandler {

    override fun handle(request: RemoteRequest): RemoteResponse? {
        val response = RemoteResponse()
        when (request.requestId) {
            // 初始化同步
            "reqInitSync" -> {
                response.setResult(buildInitSync())
            }
            // 回传用户行为
            "reqSubmitAction" -> {
                // A null parameter list rejects the request, but an empty list falls through and
                // returns an empty response without reporting anything.
                if (request.requestParams == null) {
                    return null
                }
                val params = request.requestParams!!
                // The first parameter goes to the reporter unchanged and each later one is parsed
                // from JSON into a ParamItem, so three parameters yield one plus two items.
                if (params.size > 1) {
                    val size = params.size
                    val array: Array<SkyUserAction.ParamItem?> = arrayOfNulls(size - 1)
                    for (i in 0 until size - 1) {
                        array[i] = ResponseFormatter.fromJson(params[i + 1], SkyUserAction.ParamItem::class.java)
                    }
                    UserActionReporter.report(params[0], *array.copyOf(size - 1))
                } else if (params.size == 1) {
                    UserActionReporter.report(params[0])
                }
            }
            "reqGetFloatStatus" -> {
                response.setResult(FloatWindowSync.serializeFloatState())
            }
            "reqSyncFloatStatus" -> {
                // topMargin,isRight,data
                FloatWindowSync.syncFloatState(request)
            }
            else -> {
                return null
            }
        }
        return response
    }


    /**
     * A failure while reading auth data is printed and swallowed, leaving the cache's default
     * authData; a null JSON result becomes "".
     */
    private fun buildInitSync(): String {
        val cache = UserStatusCache()
        try {
            val temp = SkyProcessor.getInstance().getAuthData()
            if (temp != null) {
                cache.authData = temp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cache.styleType = CommonValue.styleType
        return ResponseFormatter.toJson(cache) ?: ""
    }

}
