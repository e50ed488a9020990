/*
 * Fetches the current service and privacy protocol version over HTTP and stores it in preferences.
 * requestServiceVersion picks the URL, either the one from ShareFacade or the web server address
 * plus a fixed path, and hands a ServiceVersionCallback to HttpClient. The callback reads the body
 * as a string in onParseResponse, and onResponse extracts its "data" field. The companion's
 * privacyAgreed flag is read when the response arrives, not when the request is sent, so
 * setPrivacyAgreed decides whether that version is also saved as the old one and reported.
 */
package windinfo.android.common.network

import android.text.TextUtils
import app.common.JsonUtils
import app.common.PrefsHelper
import app.constants.AppConstants
import http.HttpCallbacks
import http.HttpClient
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2 as ServerConfig
import java.io.IOException
import share.ShareFacade
import windinfo.android.WindStartAppSplash
import okhttp3.Call
import okhttp3.Response

/**
 * 服务协议和隐私协议管理类
 *
 */
class ServicePrivacyManager {

    companion object {
        /**
         * Rewritten on each requestServiceVersion call; lateinit, so it must not be read before
         * that call.
         */
        private lateinit var privacyServiceUrl: String
        private var privacyAgreed: Boolean = false
        fun isPrivacyAgreed(): Boolean {
            return privacyAgreed
        }

        fun setPrivacyAgreed(privacyAgreed: Boolean) {
            this.privacyAgreed = privacyAgreed
        }

        fun requestServiceVersion(callBack: PrivacyCallback) {
            val versionUrl = ShareFacade.getVersion()
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the server address.
            if (!TextUtils.isEmpty(versionUrl)) {
                privacyServiceUrl = versionUrl
            } else {
                privacyServiceUrl = ServerConfig.getInstance().getServerAddress(ServerConfig.WEB_SERVER) + "/Mob.WFT.Web/api/getProtocolVersion"
            }

            HttpClient.request(privacyServiceUrl, ServiceVersionCallback(callBack))
        }

    }

    interface PrivacyCallback {
    }

    class ServiceVersionCallback(callBack: PrivacyCallback) : HttpCallbacks() {
        /**
         * The value returned here is what onResponse receives and casts to String?.
         */
        override fun onParseResponse(call: Call, response: Response?): Any? {
            return parseResponseBody(call, response)
        }

        override fun onFailure(call: Call?, e: java.lang.Exception?) {
        }

        override fun onResponse(response: Any?) {
            handleResponse(response as String?)
        }

        private fun parseResponseBody(
            call: Call,
            response: Response?,
        ): String {
            var responseString = ""
            try {
                // A null body gives ""; an IOException while reading is caught and also leaves "",
                // which handleResponse then logs as an empty response.
                responseString = response?.body?.string() ?: ""
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return responseString
        }

        private fun handleResponse(response: String?) {
            if (!TextUtils.isEmpty(response)) {
                val jsonObject = JsonUtils.parseJson(response)
                // If parsing yields null or "data" is absent, it logs and returns without writing
                // preferences.
                val version: String = jsonObject?.get("data")?.toString() ?: run {
                    Logger.getInstance().writeLog("privacy", "no data response=$response")
                    return
                }
                Logger.getInstance().writeLog("privacy", "response=$response,version=$version")
                // The new version is always stored, but the old one only when agreed, so the two
                // keys can differ after a response received without agreement.
                PrefsHelper.getInstance().putString("serviceVersion_new", version)
                if (isPrivacyAgreed()) {
                    PrefsHelper.getInstance().putString("serviceVersion_old", version)
                    WindStartAppSplash.reportUserAction(AppConstants.PrivacyProtocolEvent, version)
                }
            } else {
                Logger.getInstance().writeLog("privacy", "else response=$response")
            }
        }
    }
}
