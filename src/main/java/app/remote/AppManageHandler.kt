/*
 * Dispatches remote requests by requestId to AppeltAppUtil: adding an app, removing an app, or
 * reporting an app's status. An empty RemoteResponse means success, a null return means an unknown
 * id or a missing parameter.
 */
package app.remote

import ipc.RemoteHandler
import com.selmetix.base.config.appelt.AppeltAppUtil
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse

open class AppManageHandler : RemoteHandler {

    override fun handle(request: RemoteRequest): RemoteResponse? {
        val response = RemoteResponse()
        when (request.requestId) {
            "reqAddApp" -> {
                // Add and remove both need the first parameter; a null or empty list yields null
                // instead of an empty response.
                if (request.requestParams == null || request.requestParams!!.size == 0) return null
                AppeltAppUtil.addApp(request.requestParams!![0])
                return response
            }
            "reqRemoveApp" -> {
                if (request.requestParams == null || request.requestParams!!.size == 0) return null
                AppeltAppUtil.removeApp(request.requestParams!![0])
                return response
            }
            "reqGetApplicationType" -> {
                // The status lookup still runs without a parameter, receiving null; the status is
                // stringified into the result.
                val status = AppeltAppUtil.getAppStatus(if (request.requestParams != null && request.requestParams!!.size > 0)
                    request.requestParams!![0] else null)
                response.setResult("$status")
                return response
            }
            else -> {
                return null
            }
        }
    }


}
