package codec

import android.util.Base64
import com.alibaba.fastjson.JSONObject
import com.selmetix.process.data.sky.SkySerializableRequest
import com.selmetix.sky.api.data.SkyMessage

/**
 * Sky 请求与应答在进程间的文字形式：请求是 JSON（appClass、commandId、outTime 与 Base64 的 body），
 * 应答是整条消息字节的 Base64。
 */
object SkyMessageCodec {
    /**
     * The request the text describes; null when it cannot be read.
     */
    @JvmStatic
    fun decodeRequest(text: String): SkySerializableRequest? = try {
        val json = JSONObject.parseObject(text)
        SkySerializableRequest().apply {
            appClass = json.getIntValue("appClass")
            commandId = json.getIntValue("commandId")
            outTime = json.getIntValue("outTime")
            body = Base64.decode(json.getString("body") ?: "", Base64.NO_WRAP)
            bodysize = body.size
        }
    } catch (e: Exception) {
        null
    }

    /**
     * The message's bytes in Base64; "" for none.
     */
    @JvmStatic
    fun encodeMessage(message: SkyMessage?): String =
        if (message == null) "" else Base64.encodeToString(message.serializedData, Base64.NO_WRAP)
}
