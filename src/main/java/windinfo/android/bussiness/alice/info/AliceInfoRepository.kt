/*
 * Sends a search text to the server and reports the outcome through a callback that takes the
 * response string (or null) and a code. The two query functions differ only in the appClass and
 * commandId they pass to sendRequest. sendRequest builds an AliceSearchRequest, asks for results
 * on the main thread, and posts it. Success is mapped to (value, 0) and a failure to (null,
 * errorCode). A throw while the request is being built or posted is logged and is not reported to
 * the callback.
 */
package windinfo.android.bussiness.alice.info

import com.selmetix.sky.SkyLog
import com.selmetix.sky.protocol.processor.IRequestCall

/**
 * Alice info 网络请求仓库
 */
object AliceInfoRepository {

    fun queryFirstSource(searchText: String, callBack: (String?, Int) -> Unit) {
        try {
            sendRequest(appClass = 1018, commandId = 6002, requestData = searchText, callback = callBack)
        }  catch (t:Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoRepository", t) }
    }

    fun querySecondSource(searchText: String, callBack: (String?, Int) -> Unit) {
        try {
            sendRequest(appClass = 1411, commandId = 6001, requestData = searchText, callback = callBack)
        }  catch (t:Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoRepository", t) }
    }

    fun sendRequest(appClass: Int, commandId: Int, requestData: String, callback: (String?, Int) -> Unit) {
        try {
            //0 是成功， 其他是自定义错误码。
            AliceSearchRequest().setAppClass(appClass).setCommandId(commandId).setRequestData(requestData)
                    .setSkyLog(SkyLog("Alice资讯请求")).setOnMainThread(true).setListener(object : IRequestCall<AliceInfoResponse> {
                        // Success always reports code 0, even when result or its response is null,
                        // so a caller can receive (null, 0) as well as (null, errorCode).
                        override fun call2(result: AliceInfoResponse?, serialNum: Int) {
                            try {
                                // The HugeString is unwrapped through its value, and a null at any
                                // step yields a null string.
                                val data = result?.response?.value
                                callback.invoke(data, 0)
                            }  catch (t:Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoRepository\$request\$2", t) }
                        }

                        override fun error(errorCode: Int, serialNum: Int) {
                            try {
                                callback.invoke(null, errorCode)
                            }  catch (t:Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoRepository\$request\$2", t) }
                        }
                    }).postRequest()
        }  catch (t:Throwable) { com.selmetix.log.log1.Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.info.AliceInfoRepository", t) }
    }

}
