/*
 * Fetches the current user's cloud-disk root node id with one encrypted POST and reports it
 * through onResult. Java callers see it as NetdiskHelper.fetchUserRootId. The response is
 * delivered through a DiskLifeCallback built from the given lifecycle, and each callback branch
 * logs its own throwables instead of passing them on.
 */
@file:JvmName("NetdiskHelper")

package netdisk

import androidx.lifecycle.Lifecycle
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import windinfo.android.bussiness.netdisk.httpserver.DiskErrorCallback
import windinfo.android.bussiness.netdisk.httpserver.DiskLifeCallback
import windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper
import windinfo.android.bussiness.netdisk.httpserver.RequestData
import windinfo.android.bussiness.netdisknew.bean.RootNodeResponse

/**
 * 获取用户根节点 id，失败时回调 "-1"
 */
fun fetchUserRootId(lifecycle: Lifecycle, onResult: (String?) -> Unit) {
    // On success onResult receives rootNodeId, which is null when the response data or the id is
    // missing. On a server error, or when encryption yields null, it receives "-1". If an
    // exception escapes to the outer catch, onResult is never called.
    try {
        // The body is built from the current link status and two fixed identifiers. A null result
        // means no request is sent.
        val requestData = RequestData.encryptRequest(
            SkyProcessor.getInstance().getLinkStatus().toString(),
            "MCF0001",
            "MCF0001_001_001_0010"
        )
        val diskCallback = DiskLifeCallback(lifecycle, object : DiskErrorCallback<RootNodeResponse> {
            override fun onError(code: Int, error: String) {
                try {
                    LogHelper.d(
                        "devuser",
                        "用户根节点获取异常=" + code + " error=" + error
                    )
                    // Errors surface as the string "-1" rather than null, while the success path
                    // below can still pass null, so callers need to handle both.
                    onResult("-1")
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.netdisknew.util.AliceDiskOpenFileHelperKt\$getUserRootId\$diskCallback\$1",
                        th
                    )
                }
            }

            override fun call(cloudDisksBean: RootNodeResponse) {
                try {
                    LogHelper.d("devuser", "用户根节点获取=" + cloudDisksBean)
                    val rootInfo = cloudDisksBean.data
                    onResult(rootInfo?.rootNodeId)
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.netdisknew.util.AliceDiskOpenFileHelperKt\$getUserRootId\$diskCallback\$1",
                        th
                    )
                }
            }
        })
        // The callback object is created before this check, but it is only used when a request is
        // actually sent.
        if (requestData != null)
            DiskServerHelper.requestPostJson<RootNodeResponse>(requestData, diskCallback, RootNodeResponse::class.java)
        else {
            onResult("-1")
        }
    } catch (th: Throwable) {
        Logger.getInstance().tryCatchLog(
            "windinfo.android.bussiness.netdisknew.util.AliceDiskOpenFileHelperKt",
            th
        )
    }
}
