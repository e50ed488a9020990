/*
 * Opens one attachment of a news or research item, chosen by index from the model's attachment
 * list. After getAttachInfo picks the entry, openWindInfoAttachment takes one of three paths.
 * Unnamed attachments that are not known document types go straight to a view intent. Research
 * reports of one site go through an SSO code request. Everything else is downloaded through
 * FileHelper, using a URL from buildDownloadUrl and a name from buildFileName. On the SSO path,
 * topBaseActivity shows a progress indicator, fetchSsoCodeAndOpen sends the request, and
 * SsoCodeCallback tries openSsoUrl. On any failure it falls back to the raw attachment URL, and
 * launchViewIntent hides the indicator on both outcomes. Errors are caught and logged inside each
 * step rather than thrown.
 */
package info.attach

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.selmetix.base.BaseActivity
import com.selmetix.base.config.report.AttachInfo
import com.selmetix.info.model.WindInfoModel
import com.selmetix.info.model.WindNaModel
import com.selmetix.info.model.WindResearchModel
import com.selmetix.infoimpl.model.research.DataResponseSsoAppInfo
import com.selmetix.log.log1.Logger
import com.selmetix.sky.ServerConfig2
import com.selmetix.sky.SkyProcessor

import app.common.CollectionUtils
import app.common.ConvertUtils2
import app.common.JsonUtils
import app.callback.ProgressListener as DownloadProgressCallback
import app.filepicker.FileHelper
import app.filepicker.FileValidator
import fileopen.ExtensionHandler
import fileopen.FileOpener
import http.HttpCallbacks
import http.HttpClient
import sso.SsoQueryParams
import app.url.WindUrls

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object InfoAttachUtils {

    /**
     * Lower-case extensions; extName is lower-cased with Locale.ROOT before the lookup, so "PDF"
     * also matches.
     */
    val docExtensions = listOf("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx")

    /**
     * Convenience overload without a progress callback; it delegates to the four-argument version.
     */
    fun openWindInfoAttachment(context: Context?, infoModel: WindInfoModel?, index: Int) {
        try {
            openWindInfoAttachment(context, infoModel, index,null)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
        }

    }

    fun openWindInfoAttachment(context: Context?, infoModel: WindInfoModel?, index: Int,callback: DownloadProgressCallback?) {
        // Returns silently when there is no context, no model, or no attachment with a non-empty
        // URL at index.
        if (context == null || infoModel == null) return
        try {
            val attachInfo = getAttachInfo(infoModel, index) ?: return
            val attachName = attachInfo.attachName
            val attachUrl = attachInfo.attachUrl ?: return
            // Without a name, only known document types are downloaded; anything else goes to the browser
            if (TextUtils.isEmpty(attachName)
                    && (attachInfo.extName == null
                    || !CollectionUtils.containsItem(docExtensions, attachInfo.extName?.lowercase(Locale.ROOT)))) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(attachUrl)))
                return
            }

            // Research reports of site 24 are opened through the SSO page
            if (infoModel is WindResearchModel && ConvertUtils2.isSameText("24", (infoModel as WindResearchModel?)!!.siteId)) {
                // Reading this property shows the progress indicator on the top activity as a side
                // effect; launchViewIntent hides it again on both the SSO and the fallback path.
                val topBaseActivity = topBaseActivity
                fetchSsoCodeAndOpen(attachUrl, topBaseActivity)
                return
            }
            // buildDownloadUrl returns null if it throws; the `!!` then throws here, the catch
            // below logs it, and nothing is downloaded.
            val downloadUrl = buildDownloadUrl(attachName, attachUrl, attachInfo.attachId)
            val fileName = buildFileName(attachInfo, infoModel)
            // The download is handed an AttachOpenCallback, whose isAcceptable opens the file at
            // the path it receives.
            FileHelper.instance.downloadFile(
                downloadUrl!!, fileName, AttachOpenCallback(callback)
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
        }

    }

    /**
     * Takes the object explicitly and only wraps launchViewIntent, so a throw from it is logged
     * instead of reaching the HTTP callback.
     */
    fun openUrlSafely(instance: InfoAttachUtils,attachUrl: String?,loadingActivity: BaseActivity?) {
        try {
            instance.launchViewIntent(attachUrl, loadingActivity)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
        }

    }

    /**
     * Handles the reply to the SSO code request; attachUrl serves both as the SSO back URL and as
     * the fallback target.
     */
    class SsoCodeCallback(private val attachUrl: String, private val loadingActivity: BaseActivity?) : HttpCallbacks.HttpCallback() {
        /**
         * A network failure falls back to opening the attachment URL directly.
         */
        override fun onFailure(call: Call?, e: Exception?) {
            try {
                openUrlSafely(InfoAttachUtils,attachUrl, loadingActivity)
            } catch (e1: Throwable) {
                Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils\$getCiticsSsoCode\$1",e1)
            }

        }

        override fun onResponse(response: String?) {
            try {
                // An empty body gives null instead of a parse attempt.
                val dataObj = if (!TextUtils.isEmpty(response)) JsonUtils.fromJson(response, DataResponseSsoAppInfo::class.java) else null
                var ssoAppInfo: DataResponseSsoAppInfo.SspAppInfo? = null
                // success must be exactly true; a null success is treated like a failed response.
                if (dataObj != null && dataObj.success == true) {
                    ssoAppInfo = dataObj.data
                }
                if (ssoAppInfo != null) {
                    val ssoInfo = SsoQueryParams()
                    ssoInfo.code = ssoAppInfo.code
                    ssoInfo.backUrl = attachUrl
                    ssoInfo.timestamp = ssoAppInfo.timeStamp
                    ssoInfo.appKey = ssoAppInfo.appKey
                    ssoInfo.appSign = ssoAppInfo.appSign
                    // Returns only when the SSO URL was built and launched; a false result falls
                    // through to the raw attachment URL below.
                    if (openSsoAttachment(InfoAttachUtils,ssoInfo, loadingActivity)) {
                        return
                    }
                }
                openUrlSafely(InfoAttachUtils,attachUrl, loadingActivity)
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils\$getCiticsSsoCode\$1",e)
            }
        }
    }

    /**
     * Turns any throw from openSsoUrl into false, so the caller falls back to the raw URL.
     */
    fun openSsoAttachment(instance: InfoAttachUtils,ssoInfo: SsoQueryParams?, loadingActivity: BaseActivity?): Boolean {
        return try {
            instance.openSsoUrl(ssoInfo, loadingActivity)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            false
        }

    }

    /**
     * Only WindNaModel and WindResearchModel carry attachment lists; any other model type yields
     * null. An entry whose attachUrl is empty is also treated as absent.
     */
    fun getAttachInfo(infoModel: WindInfoModel?, index: Int): AttachInfo? {
        try {
            var attachInfo: AttachInfo? = null
            if (infoModel is WindNaModel) attachInfo = CollectionUtils.getItem((infoModel as WindNaModel?)!!.attachmentList, index)
            if (infoModel is WindResearchModel) attachInfo = CollectionUtils.getItem((infoModel as WindResearchModel?)!!.attachmentList, index)
            return if (attachInfo == null || TextUtils.isEmpty(attachInfo.attachUrl)) null else attachInfo
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            return null
        }

    }

    /**
     * Returns true once the intent was launched. It returns false when the base URL does not parse
     * or ssoInfo is null, because in both cases ssoUrl stays null.
     */
    fun openSsoUrl(ssoInfo: SsoQueryParams?, loadingActivity: BaseActivity?): Boolean {
        try {
            val url = "https://research.example/default/api/sso/app".toHttpUrlOrNull()
            var ssoUrl: HttpUrl? = null
            var builder = url?.newBuilder()
            builder?.let { uri ->
                ssoInfo?.let { ssoParams ->
                    if (ssoParams.code != null) {
                        // Fields other than backUrl are added as already encoded, so they go into
                        // the query exactly as the server sent them.
                        uri.addEncodedQueryParameter("code", ssoParams.code)
                    }
                    if (ssoParams.backUrl != null) {
                        var stringEncoded: String? = null
                        var encodeSuccess = false
                        try {
                            // backUrl is itself a URL, so it is percent-encoded first; for example
                            // "a?x=1&y=2" becomes "a%3Fx%3D1%26y%3D2" and cannot split the outer
                            // query.
                            stringEncoded = URLEncoder.encode(ssoParams.backUrl, "UTF-8")
                            encodeSuccess = true
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                        }

                        if (encodeSuccess && stringEncoded != null) {
                            uri.addEncodedQueryParameter("backurl", stringEncoded)
                        } else {
                            // If encoding failed, addQueryParameter lets OkHttp apply its own
                            // query encoding instead.
                            uri.addQueryParameter("backurl", ssoParams.backUrl)
                        }
                    }
                    if (ssoParams.timestamp != null) {
                        uri.addEncodedQueryParameter("timestamp", ssoParams.timestamp)
                    }
                    if (ssoParams.appKey != null) {
                        uri.addEncodedQueryParameter("app-key", ssoParams.appKey)
                    }
                    if (ssoParams.appSign != null) {
                        uri.addEncodedQueryParameter("app-sign", ssoParams.appSign)
                    }
                    ssoUrl = uri.build()
                }
            }

            if (ssoUrl != null) {
                InfoAttachUtils.launchViewIntent(ssoUrl.toString(), loadingActivity)
                return true
            }
            return false
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            return false
        }
    }

    /**
     * Requests an SSO code from the server configured as RPP_HOST, passing the current session
     * token in the wind.sessionId header; SsoCodeCallback handles the reply.
     */
    fun fetchSsoCodeAndOpen(attachUrl: String, loadingActivity: BaseActivity?) {
        try {
            val codeTaskUrl = ServerConfig2.getInstance().getServerUrl(ServerConfig2.RPP_HOST) + "/rppService/citicSso/getCode"
            val header = HashMap<String, String>()
            header["wind.sessionId"] = SkyProcessor.getInstance().currentToken
            HttpClient.request(codeTaskUrl, null, header, SsoCodeCallback(attachUrl, loadingActivity))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
        }

    }

    /**
     * Hides the progress indicator before launching, so it does not stay on screen; with a null
     * activity nothing is hidden or started.
     */
    fun launchViewIntent(attachUrl: String?, loadingActivity: BaseActivity?) {
        try {
            if (loadingActivity != null) {
                loadingActivity.hideProgressMum()
            }
            val view = Intent(Intent.ACTION_VIEW, Uri.parse(attachUrl))
            loadingActivity?.startActivity(view)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
        }

    }

    /**
     * Yields the top activity only when it is a BaseActivity, otherwise null, and shows its
     * progress indicator on every read.
     */
    val topBaseActivity: BaseActivity?
        get() {
            try {
                val activity = ActivityUtils.getTopActivity()
                var loadingActivity: BaseActivity? = if (activity is BaseActivity) activity else null
                loadingActivity?.showProgressMum(false)
                return loadingActivity
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
                return null
            }

        }

    /**
     * isAcceptable opens the file at path through FileOpener and reports true unless that call
     * throws, in which case it logs and reports false.
     */
    class AttachOpenCallback(callback: DownloadProgressCallback?) : FileValidator {
        override fun onFailure(e: Exception?) {

        }

        override fun isAcceptable(path: String, ext: String): Boolean {
            return try {
                FileOpener.openFile(path, ExtensionRejector())
                true
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils\$openWindInfoAttachment\$1",e)
                false
            }

        }

        class ExtensionRejector : ExtensionHandler {
            override fun handleExtension(ext: String): Boolean {
                return false
            }
        }
    }

    /**
     * Steps run in order, and a later step can replace the work of an earlier one. A name is
     * appended only to a URL that ends in "/" and holds no document extension; spaces and "%" are
     * removed from it, so "Q1 report%.pdf" is added as "Q1report.pdf".
     */
    fun buildDownloadUrl(attachName: String?, attachUrl: String, attachId: String?): String? {
        try {
            var result = attachUrl
            if (!TextUtils.isEmpty(attachName) && attachUrl.endsWith("/")
                && !attachUrl.contains(".pdf")
                && !attachUrl.contains(".doc")
                && !attachUrl.contains(".docx")
                && !attachUrl.contains(".xls")
                && !attachUrl.contains(".xlsx")
                && !attachUrl.contains(".ppt")
                && !attachUrl.contains(".pptx")
            ) {
                result = attachUrl + attachName!!.replace("[\\ \\%]".toRegex(), "")
            }
            // This tests the original attachUrl, not result, so an id-based download URL replaces
            // any name appended above.
            if (!attachUrl.startsWith("http") && !TextUtils.isEmpty(attachId)) {
                result = String.format(WindUrls.ATTACH_DOWNLOAD_URL, attachId)
            }
            // The suffix is always appended with "&", whether or not the URL already has a query.
            result = "$result&refertype=FLD.AND.FILE"
            // Only a leading fixed host is swapped for the matching configured NEWS_HOST or
            // SNAP_HOST server URL.
            if (result.startsWith("http://news.example")) {
                result = result.replace("http://news.example", ServerConfig2.getInstance().getServerUrl(ServerConfig2.NEWS_HOST))
            } else if (result.startsWith("http://snap.example")) {
                result = result.replace("http://snap.example", ServerConfig2.getInstance().getServerUrl(ServerConfig2.SNAP_HOST))
            }
            return result
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            return null
        }

    }

    /**
     * For WindNaModel the name is date_attachId_displayName; for example, naTime "D T", attachId
     * "7" and displayName "a.pdf" give "D_7_a.pdf". Research models use attachName when present,
     * else date-siteName-displayName. Other model types, or a null attachInfo, end up as "" or
     * null.
     */
    fun buildFileName(attachInfo: AttachInfo?, infoModel: WindInfoModel?): String? {
        try {
            var fileName = ""
            if (infoModel is WindNaModel) {
                if (!TextUtils.isEmpty(attachInfo!!.displayName)) fileName = attachInfo!!.displayName
                if (!TextUtils.isEmpty(attachInfo.attachId)) fileName = attachInfo!!.attachId + "_" + fileName
                if (!TextUtils.isEmpty((infoModel as WindNaModel?)!!.naTime)) {
                    // Only the part of naTime before the first space is kept.
                    val strings = (infoModel as WindNaModel?)!!.naTime.split(" ".toRegex()).toTypedArray()
                    val naTime = strings[0]
                    fileName = naTime + "_" + fileName
                }
            } else if (infoModel is WindResearchModel) {
                if (!TextUtils.isEmpty(attachInfo!!.attachName)) {
                    fileName = attachInfo!!.attachName
                } else {
                    // A null infoTime is concatenated below as the text "null".
                    val infoTime = infoModel.infoTime?.split(" ".toRegex())?.toTypedArray()?.get(0)
                    var siteName = ""
                    if (!TextUtils.isEmpty(infoModel!!.siteName)) {
                        siteName = infoModel.siteName!!
                    }
                    if (!TextUtils.isEmpty(attachInfo.displayName)) {
                        fileName = attachInfo.displayName
                    }
                    fileName = infoTime + "-" + siteName + "-" + fileName
                }
            }
            return sanitizeFileName(fileName)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            return null
        }

    }

    /**
     * Strips / : * ? < > | " \ and spaces; null or empty input returns "".
     */
    fun sanitizeFileName(fileName: String?): String? {
        try {
            if (TextUtils.isEmpty(fileName)) {
                return ""
            }
            var cleanName = "[\\/\\:\\*\\?\\<\\>\\|\\\"\\\\\\ ]".toRegex().replace(fileName!!, "")
            // Long names are cut to 80 characters plus their hash and extension
            if (cleanName.length > 80) {
                var shortName = cleanName.substring(0, 80)
                shortName = shortName + cleanName.hashCode().toString()
                // A long name without any "." is returned uncut. Otherwise a 100-character
                // "…x.pdf" becomes its first 80 characters, then its hashCode digits (possibly
                // with a minus sign), then ".pdf".
                if (cleanName.lastIndexOf(".") != -1) {
                    val suffix = cleanName.substring(cleanName.lastIndexOf("."))
                    shortName = shortName + suffix
                    cleanName = shortName
                }
            }
            return cleanName
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("com.selmetix.infoimpl.utils.InfoAttachUtils",e)
            return null
        }

    }
}
