/*
 * Handles "reqSkyPostRequest": it decodes the first parameter into a Sky request, forwards it to
 * SkyProcessor with the request's timeout, and returns the send result as a string. Replies arrive
 * later through a per-request callback that dispatches "reqSkyResponse" requests to
 * CallbackRegistry, so the caller matches them by serial number.
 */
package app.remote

import codec.SkyMessageCodec
import ipc.CallbackRegistry
import ipc.RemoteHandler
import com.selmetix.process.data.RemoteRequest
import com.selmetix.process.data.RemoteResponse
import com.selmetix.process.data.sky.SkySerializableRequest
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.SkyMessage
import request.RequestParams
import receiver.ErrorReceiver

/**
 * Sky消息请求，仅处理 Sky post request
 */
class SkyPostHandler:RemoteHandler {

    override fun handle(request: RemoteRequest): RemoteResponse? {
        val response = RemoteResponse()
        // The decoding below runs before the requestId check, so a null list or an undecodable
        // payload returns null for any id.
        if (request.requestParams == null) {
            return null
        }
        val serialNum = request.serialNum
        val requestData = request.requestParams!![0]
        val skyRequest: SkySerializableRequest? = SkyMessageCodec.decodeRequest(requestData!!)
        if (skyRequest == null) {
            return null
        }
        when (request.requestId) {
            "reqSkyPostRequest" -> {
                response.setResult(
                    SkyProcessor.getInstance().sendRequestWithVersion(
                        buildSkyRequest(serialNum, skyRequest),skyRequest.outTime).toString())
            }
            else -> {
                return null
            }
        }
        return response
    }

    private fun buildSkyRequest(serialNum: Short, params: SkySerializableRequest):RequestParams{
        val result = RequestParams()
        result.appClass = params.appClass
        result.body = params.body
        result.bodysize = params.bodysize
        result.commandId = params.commandId
        // The callback keeps the caller's serial number so the asynchronous reply can be routed
        // back.
        result.receive = SkyResponseCallback(serialNum)
        return result
    }

    private class SkyResponseCallback(private val serialNum: Short):ErrorReceiver {

        /**
         * The error reply carries errorCode and the serialNum passed to this method as string
         * parameters and leaves the request's serial number unset.
         */
        override fun onSkyError(errorCode: Int, serialNum: Int) {
            val requestTemp =
                RemoteRequest("reqSkyResponse","$errorCode","$serialNum")
            CallbackRegistry.dispatch(requestTemp)
        }

        /**
         * A received message is encoded into the single parameter, and the stored serial number is
         * set on the request itself.
         */
        override fun onSkyMessageReceive(sky: SkyMessage?) {
            val requestTemp =
                RemoteRequest("reqSkyResponse", SkyMessageCodec.encodeMessage(sky))
            requestTemp.setSerialNum(serialNum)
            CallbackRegistry.dispatch(requestTemp)
        }

    }

}
