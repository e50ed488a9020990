/*
 * Asks the account server whether a password meets a minimum strength level. checkPasswordStrength
 * encrypts the password with the embedded RSA key into a JSON body and posts it to the URL from
 * getServerUrl. PasswordStrengthCallback then turns either a transport failure or the parsed reply
 * into a BaseResponse for the caller. A failed request and an unusable reply both surface as code
 * -999 with the network-failure text.
 */
package com.selmetix.login.ui.viewmodel

import app.context.AppContextHolder
import com.alibaba.fastjson.JSONObject
import app.resources.StringIds as ErrorStrings
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.loginhelper.data.BaseResponse
import com.selmetix.sky.protocol.processor.IRequestCall
import language.AppLanguage
import server.ServerManager
import app.common.JsonUtils
import util.Logger2
import util.RsaEncryptor
import http.HttpCallbacks
import http.HttpClient
import java.util.UUID
import okhttp3.Call

/**
 * 密码强度检查器
 * 使用 HttpClient 请求服务端校验密码强度
 */
object PasswordStrengthChecker {

    // RSA公钥（对密码进行加密）
    val publicKey: String =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAookOz7c7ru0diGfyld3Its2G9AiEb6ujYlDxdGWEpJdqVRg66yRnT1pH6MqCv+geqDzElu/M1EIDz33F1zRrpfWFGW9VbfAzzm3UzvrPRz3G1PKjqnOrMwF6L2Pc3UCc1zTw5aBDkyfSdPyKKQ0N8m76vayI7/C8mUn+EVnevELqEWkuNlym3CW++3R6G4U8GiMuRUJh+sx7bk96GX/iEzahyEG6mrBOCJJHlXxrmsqG7fTAzyQmYb35PkvbJg3vomu07Ku8Gi3htsMqnudUczk7251PeBwqOkG8zD5/03iO7bQzE+n6cETofeYaM4nOTtiuHe3mLpthpP4Rixe+rQIDAQAB";

    /**
     * 解析检查响应
     * @return Pair(errorCode, errorMessage)
     */
    fun parseCheckResponse(response: String?): Pair<Int, String> {
        val result = JsonUtils.toJsonObject(response)
        // The defaults stay unless the reply parses and its result flag is true. For example,
        // {"result":true,"errorCode":0} yields (0, network-failure text), because errorMessage is
        // absent.
        var errorCode: Int = -999
        var errorMessage: String = AppLanguage.getText(ErrorStrings.network_connection_failed)

        if (result != null) {
            if (result.getBooleanValue("result")) {
                errorCode = result.getInteger("errorCode") ?: -999
                errorMessage = result.getString("errorMessage") ?: errorMessage
            }
        }

        return Pair(errorCode, errorMessage)
    }

    /**
     * 构建请求体
     */
    fun buildRequestBody(password: String?, level: Int): String {
        // Any failure while encrypting or building the body yields an empty string, which
        // checkPasswordStrength still posts.
        return try {
            // 使用RSA公钥加密密码
            val encryptedPwd = RsaEncryptor.encrypt(password, publicKey)

            // 构建请求参数，language：0-中文 1-英文
            val params = JSONObject()
            params.put("language", if (AppLanguage.isEnglish()) 1 else 0)
            params.put("level", level)
            // A fresh random UUID after the package name makes each request's source unique.
            params.put("source", AppContextHolder.application.packageName + "-" + UUID.randomUUID())
            params.put("pwd", encryptedPwd)

            params.toJSONString()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 检查密码强度
     * @param password 明文密码
     * @param level 最低强度等级
     * @param callback 回调
     */
    fun checkPasswordStrength(password: String, level: Int, callback: IRequestCall<BaseResponse>) {
        // level is sent unchanged as the minimum strength the server checks against.
        val params = PasswordStrengthChecker.buildRequestBody(password, level)

        val serverUrl = getServerUrl()

        Logger2.log("checkPasswordStrength: serverUrl=$serverUrl, params=$params")

        HttpClient.post(serverUrl, params, PasswordStrengthCallback(callback))
    }

    /**
     * HTTP回调
     */
    private class PasswordStrengthCallback(private val callback: IRequestCall<BaseResponse>) :
        HttpCallbacks.HttpCallback() {

        /**
         * Transport failures use the same code and text as an unparseable reply, so callers see
         * one error shape.
         */
        override fun onFailure(call: Call?, e: Exception?) {
            val response = BaseResponse()
            response.code = -999
            response.message = AppLanguage.getText(ErrorStrings.network_connection_failed)
            callback.call(response)
        }

        override fun onResponse(res: String?) {
            Logger2.log("checkPasswordStrength: response=$res")
            val result = PasswordStrengthChecker.parseCheckResponse(res)
            val response: BaseResponse = BaseResponse()
            response.code = result.first
            response.message = result.second
            callback.call(response)
        }
    }

    /**
     * 获取服务器URL
     */
    fun getServerUrl(): String {
        var serverUrl = ServerConfig2.getInstance().getString(ServerConfig2.KEY_SERVER_URL)
        // A missing or empty configured URL falls back to the test or production host, depending
        // on the environment.
        if (serverUrl == null || "" == serverUrl) {
            if (ServerManager.isTestEnv()) {
                serverUrl = "https://test.service.example" // 测试地址
            } else {
                serverUrl = "https://www.service.example" // 生产地址
            }
        }

        // The check path is appended to whichever base was chosen, so a base B becomes
        // B/wftaccount/common/check/pwd.
        return "$serverUrl/wftaccount/common/check/pwd"
    }
}
