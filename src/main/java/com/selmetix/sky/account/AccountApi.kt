package com.selmetix.sky.account

import android.util.ArrayMap
import app.common.JsonUtils
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.account.data.DataSecurityResponse
import http.HttpCallbacks
import http.HttpClient
import okhttp3.Call

/**
 * 账户的数据安全（境外数据）查询：账户能否看某一模块的数据，不能时给出场景与申请状态。
 */
object AccountApi {
    /**
     * The modules whose data the query guards.
     */
    @JvmField
    val SECURITY_MODULES: List<String> = listOf("sea")

    interface DataSecurityCallback {
        fun onResult(code: Int, info: DataSecurityResponse.DataSecurityDetailInfo?)
    }

    /**
     * Asks the web server (POST /junitedweb/sea/api/dataSecurity with the session, the module and
     * whether the account already agreed); a failed request or an unreadable reply gives -1.
     */
    fun queryDataSecurity(module: String, agreed: Boolean, callback: DataSecurityCallback) {
        val url = ServerConfig2.getInstance().getServerAddress(ServerConfig2.WEB_SERVER_KEY) + "/junitedweb/sea/api/dataSecurity"
        val postData: MutableMap<String, String> = ArrayMap()
        postData["sessionid"] = SkyProcessor.getInstance().getCurrentToken() ?: ""
        postData["module"] = module
        postData["agreed"] = if (agreed) "1" else "0"
        HttpClient.post(url, postData, object : HttpCallbacks.HttpCallback() {
            override fun onFailure(call: Call?, e: Exception?) {
                callback.onResult(-1, null)
            }

            override fun onResponse(data: String?) {
                val response = JsonUtils.parseObject(data, DataSecurityResponse::class.java)
                callback.onResult(response?.code ?: -1, response?.data)
            }
        })
    }
}
