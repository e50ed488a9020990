/*
 * Packs an app id, command id and raw body into request parameters and sends them through the
 * shared processor. The response is handled later through the receive callback. That callback
 * reads one header and its value from the message's serialized bytes and writes them to the io
 * log.
 */
package app.runtime

import callback.ReceiveCallback
import request.RequestParams
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyLog
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.PacketReader
import com.selmetix.sky.api.data.PacketStreamException
import com.selmetix.sky.api.data.SkyMessage
import java.io.IOException

/**
 * Builds and sends Sky messages on the application layer.
 */
class SkyMessenger {
    /**
     * Sends a Sky request and logs the wrapper response.
     */
    fun sendRequest(appId: Short, commandId: Int, msgBody: ByteArray, length: Int): Int {
        val skyProcessor = SkyProcessor.getInstance()
        val params = RequestParams().apply {
            this.appClass = appId.toInt()
            this.commandId = commandId
            this.body = msgBody
            // The size is passed separately from the array, so only the first length bytes are
            // meant to count.
            this.bodysize = length
            this.skylog = SkyLog("wrapper")
            // The response is not returned from sendRequest; it reaches logWrapperResponse through
            // this callback.
            this.receive = ReceiveCallback { skyMessage ->
                logWrapperResponse(skyMessage)
            }
        }
        return skyProcessor.sendRequest(params)
    }

    private fun logWrapperResponse(skyMessage: SkyMessage) {
        val packetReader = PacketReader(skyMessage.serializedData, 0, skyMessage.serializedData.size, false)
        try {
            val header = packetReader.readHeader()
            Logger.getInstance().writeLog("sky_iolist", "wrapper响应：" + packetReader.readValue(header))
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: PacketStreamException) {
            e.printStackTrace()
        } finally {
            // Closed in finally so the reader is released whether decoding succeeds or throws.
            packetReader.close()
        }
    }
}
