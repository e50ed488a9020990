/*
 * Gates activity launches through an interceptor registered when the object is first used. For
 * account type "2", launches matching the remote limit list get a contact dialog; other launches
 * are checked against page and action whitelists read from an asset file. loadWhitePageConfig
 * fills the prefix, suffix, page and action sets. AccountDataCallback sets accountType,
 * filterEnabled and groupAccountEnabled, which decide the branch taken. showRestrictedDialog masks
 * the user's phone and email and keeps one dialog instance in a static field.
 */
package com.selmetix.base.config.whitepage

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.strings.StringIds as MenuRequest
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ResourceUtils
import com.selmetix.base.config.myapp.manager.AppConfigManager
import com.selmetix.init.component.ActivityInterceptor
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.log.log1.LogHelper
import com.selmetix.sky.SkyProcessor
import com.selmetix.util.AppLanguageUtils
import app.common.AppResources
import app.common.JsonUtils
import app.common.StringUtils2
import app.common.TextConvertUtils
import app.common.ToastHelper
import sanitizer.TextSanitizer
import java.util.Locale

object WhitePagesManager {

    /**
     * Insertion-ordered sets collapse duplicate entries; loadWhitePageConfig only adds to them, so
     * calling it twice unions both reads.
     */
    private val pagePrefixes = LinkedHashSet<String>()
    private val pageSuffixes = LinkedHashSet<String>()
    private val pages = LinkedHashSet<String>()
    private val actions = LinkedHashSet<String>()
    private var androidConfig: JSONObject = JSONObject()
    /**
     * With these defaults, every launch that is not type "2" returns false: the whitelist runs
     * only when filterEnabled is false and groupAccountEnabled is true.
     */
    var filterEnabled = true
    var groupAccountEnabled = false
    var accountType: String? = "0"

    @SuppressLint("StaticFieldLeak")
    private var restrictedDialog: LimitFunctionDialog? = null

    private var limitModel: LimitFunctionModel? = null

    init {
        // Registered in the object's init, so nothing is intercepted until WhitePagesManager is
        // first referenced.
        ActivityLifecycle.getInstance().addInterceptor(object : ActivityInterceptor {
            override fun startActivityForResult(
                context: Context,
                intent: Intent,
                requestCode: Int,
                options: Bundle?
            ): Boolean {
                LogHelper.d("WhitePagesManager", "className = ${intent.component?.className}")
                LogHelper.d("WhitePagesManager", "action = ${intent.action}")
                val limitConfig = AppConfigManager.getInstance().getConfig(
                    "WFTAuthAndroid"
                )
                // Re-read and re-parsed on every intercepted launch; a null parse result leaves no
                // limit list, so type "2" launches then return false.
                limitModel = JsonUtils.fromJson(limitConfig, LimitFunctionModel::class.java)
                
                // 账户类型为 2 的受限用户，检查是否需要弹窗
                if ("2" == accountType) {
                    // 检查目标 Activity 是否需要弹窗（忽略 filterEnabled）
                    limitModel?.limitClassName?.forEach { limitClassName ->
                        if (intent.component?.className?.endsWith(limitClassName) == true) {
                            showRestrictedDialog(context)
                            return true
                        }
                    }
                    return false
                }
                
                // 其他用户：按页面白名单过滤
                if (filterEnabled || !groupAccountEnabled) return false
                // A class name that starts with any configured prefix returns false at once,
                // before the exact page and action lookups.
                if (pagePrefixes.isNotEmpty()) {
                    pagePrefixes.forEach {
                        if (intent.component?.className?.startsWith(it) == true) return false
                    }
                }
                if (pageSuffixes.isNotEmpty()) {
                    pageSuffixes.forEach {
                        if (intent.component?.className?.endsWith(it) == true) return false
                    }
                }
                // True only when neither the exact class name nor the intent action is listed; a
                // null component or action can't match, so an intent lacking both returns true and
                // shows the whitelist toast.
                return (pages.contains(intent.component?.className) || actions.contains(intent.action)).not()
                    .also {
                        if (it) {
                            ToastHelper.showText(AppResources.getString(MenuRequest.white_page_tip))
                        }
                    }
            }
        })
    }

    /**
     * The support contact's name, phone and email come from authData with !!; a null authData
     * throws inside runCatching, so no dialog appears.
     */
    fun showRestrictedDialog(context: Context) {
        runCatching {
            val phone = SkyProcessor.getInstance().authData!!.AMInfo.Mobile
            val email = SkyProcessor.getInstance().authData!!.AMInfo.Email
            var name = SkyProcessor.getInstance().authData!!.AMInfo.Name
            if (AppLanguageUtils.isEnglishSetting()) {
                // In English settings the name is converted first and then uppercased with the
                // default locale below.
                name = TextConvertUtils.convert(name, false)
            }
            
            // 如果弹窗已经显示，不重复显示
            if (restrictedDialog?.isShowing() == true) {
                return
            }
            
            val skyPhone1 = SkyProcessor.getInstance().mobile2?.let {
                // Only 11-character values are masked, keeping the first 3 and last 4 digits:
                // 12345678901 becomes 123****8901, and other lengths pass through unchanged.
                if (it.length == 11) {
                    "(\\d{3})\\d{4}(\\d{4})".toRegex().replace(it, "$1****$2")
                } else it
            }
            
            val skyEmail1 = SkyProcessor.getInstance().email2?.let {
                if (it.contains("@")) {
                    "(\\w{1,3})\\w*@".toRegex().replace(it, "$1****@")
                } else it
            }
            val loginName = if (SkyProcessor.getInstance().authData == null) "" else SkyProcessor.getInstance().authData?.loginName

            // Reached only when no stored dialog is showing, so replacing the stored instance
            // drops one that is already closed.
            restrictedDialog = LimitFunctionDialog.create(
                context = context,
                account = TextSanitizer.sanitize(loginName),
                phone = TextSanitizer.sanitize(skyPhone1),
                email = TextSanitizer.sanitize(skyEmail1),
                serviceName = StringUtils2.getValidText(name!!.uppercase(Locale.getDefault())),
                servicePhone = StringUtils2.getValidText(phone),
                serviceEmail = StringUtils2.getValidText(email)
            )
            restrictedDialog?.show()
        }
    }

    fun loadWhitePageConfig() {
        // Missing or empty asset content logs an error and leaves all four sets as they were.
        val jsonStr: String? = ResourceUtils.readAssets2String("white_page.json")
        if (jsonStr.isNullOrEmpty()) {
            LogHelper.e("WhitePagesManager", "Filter white_page json is empty")
            return
        }
        try {
            val parseObject = JsonUtils.toJsonObject(jsonStr)
            parseObject?.let { obj ->
                obj["android"]?.also {
                    JsonUtils.toJsonObject(JsonUtils.toJsonString(it))?.also { androidObj ->
                        androidConfig = androidObj
                        val model =
                            JsonUtils.fromJson(JsonUtils.toJsonString(it), WhitePagesModel::class.java)
                        model?.also { whitePagesModel ->
                            whitePagesModel.pages?.let { pagesArray ->
                                if (pagesArray.isNotEmpty()) pagesArray.forEach { ppage ->
                                    pages.add(ppage)
                                }
                            }
                            whitePagesModel.action?.let { actionArray ->
                                if (actionArray.isNotEmpty()) {
                                    actionArray.forEach { acitons ->
                                        actions.add(acitons)
                                    }
                                }
                            }
                            whitePagesModel.pages_prefix?.let { prefixArray ->
                                if (prefixArray.isNotEmpty()) {
                                    prefixArray.forEach {
                                        // Only wildcard entries count, and each is cut at its last
                                        // asterisk: "com.example.ui.*" stores "com.example.ui.".
                                        // Entries without an asterisk are dropped.
                                        if (it.contains("*")) {
                                            pagePrefixes.add(
                                                it.substring(
                                                    0,
                                                    it.lastIndexOf("*")
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                            whitePagesModel.pages_suffix?.let { suffixArray ->
                                if (suffixArray.isNotEmpty()) {
                                    suffixArray.onEach {
                                        // Each entry is cut after its first asterisk: "*Activity"
                                        // stores "Activity". Entries without an asterisk are
                                        // dropped.
                                        if (it.contains("*")) pageSuffixes.add(
                                            it.substring(
                                                it.indexOf("*") + 1
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse failure is logged and swallowed, keeping whatever entries were added
            // before the exception.
            LogHelper.e("WhitePagesManager", e, "页面跳转白名单解析")
        }
    }
}
