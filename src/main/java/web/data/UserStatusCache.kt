/*
 * Snapshot of user and client state that a remote processor sends as JSON. parseAndApplyCache
 * decodes a response's result into it, then pushes the auth data to SkyProcessor and the style
 * type to CommonValue. The other fields are carried along but not applied.
 */
package web.data

import com.selmetix.init.config.CommonValue
import com.selmetix.process.data.RemoteResponse
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.api.data.AuthData
import app.common.JsonUtils as ResponseFormatter
import java.io.Serializable

class UserStatusCache : Serializable {

    var authData: AuthData = AuthData()

    var mobile: String = ""

    var appVersion: String = ""

    var softType: String = ""

    var clientType: String = ""

    var styleType: CommonValue.StyleType = CommonValue.StyleType.STYLE_BLACK

    var deviceId: String = ""

    companion object {
        @JvmStatic
        private fun applyCache(cache: UserStatusCache) {
            SkyProcessor.getInstance().updateAuthData(cache.authData)
            CommonValue.styleType = cache.styleType
        }

        @JvmStatic
        fun parseAndApplyCache(data: RemoteResponse?) {
            if (data != null) {
                val cache = ResponseFormatter.fromJson(data.result, UserStatusCache::class.java)
                if (cache != null) {
                    applyCache(cache)
                }
            }
        }
    }
}
