/*
 * Turns a web address into a net disk entry in two steps. collectLink writes an HTML page for the
 * address into the cache. Once a root folder id arrives, it gives onCreated the page path plus a
 * target in "我的文件". The caller uploads that file and passes its id to uploadLink, which posts the
 * address and title, encrypted, to the save-link service. A failed page write reaches onDenied; a
 * missing lifecycle, a bad root id or a finishing activity just delete the page.
 */
package netdisk

import android.app.Activity
import android.text.Html
import androidx.lifecycle.Lifecycle
import com.alibaba.fastjson.JSONObject
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyProcessor
import app.filepicker.FileHelper
import windinfo.android.bussiness.netdisk.httpserver.DiskErrorCallback
import windinfo.android.bussiness.netdisk.httpserver.DiskLifeCallback
import windinfo.android.bussiness.netdisk.httpserver.DiskServerHelper
import windinfo.android.bussiness.netdisk.httpserver.RequestData
import windinfo.android.bussiness.netdisk.httpserver.ResponseData
import windinfo.android.bussiness.netdisknew.bean.AliceLinkData
import windinfo.android.bussiness.netdisknew.bean.UrlInfo
import java.io.File

/**
 * Saving a web link to the net disk: collectLink writes the link as a small HTML page (which
 * opens the address) and picks the user's root folder for it; after the page was uploaded,
 * uploadLink records the uploaded file as a link on the server.
 */
object NetdiskLinkHelper {
    /**
     * Every save in uploadLink is encrypted under this app id and this service code.
     */
    private const val APP_ID = "MCF0001"
    private const val SERVICE_SAVE_LINK = "MCF0001_001_001_0020"

    fun collectLink(
        lifecycle: Lifecycle?,
        activity: Activity?,
        urlInfo: UrlInfo,
        onCreated: (String, AliceLinkData, UrlInfo) -> Unit,
        onDenied: () -> Unit
    ) {
        val file = try {
            writeLinkPage(urlInfo)
        } catch (e: Exception) {
            // The page cannot be written to storage
            Logger.getInstance().tryCatchLog("netdisk.NetdiskLinkHelper", e)
            // A rejected link scheme also lands here, because require in writeLinkPage throws
            // IllegalArgumentException.
            onDenied()
            return
        }
        // Without a lifecycle no root folder is fetched, so the page is dropped and neither
        // callback runs.
        if (lifecycle == null) {
            file.delete()
            return
        }
        fetchUserRootId(lifecycle) { rootId ->
            if (rootId.isNullOrEmpty() || rootId == "-1" || activity == null || activity.isFinishing) {
                // An empty or "-1" id, or a finishing page, leaves nowhere to save, so the cached
                // page is removed.
                file.delete()
            } else {
                val linkData = AliceLinkData().apply {
                    parentId = rootId
                    folderId = rootId
                    folderName = "我的文件"
                    // The literal holds two backslashes on each side, so the stored path is
                    // \\我的文件\\.
                    parentPath = "\\\\我的文件\\\\"
                }
                onCreated(file.absolutePath, linkData, urlInfo)
            }
        }
    }

    fun uploadLink(
        lifecycle: Lifecycle?,
        urlInfo: UrlInfo,
        fileId: String,
        success: (ResponseData) -> Unit,
        failure: (String?) -> Unit
    ) {
        val params = JSONObject()
        params["internalUserId"] = SkyProcessor.getInstance().getLinkStatus()
        params["fileId"] = fileId
        params["url"] = urlInfo.url
        params["title"] = urlInfo.title
        val request = RequestData.encryptRequest(params.toJSONString(), APP_ID, SERVICE_SAVE_LINK)
        // With nothing to send, failure gets null instead of a server message.
        if (request == null) {
            failure(null)
            return
        }
        val callback = DiskLifeCallback(lifecycle, object : DiskErrorCallback<ResponseData> {
            override fun call(t: ResponseData) = success(t)
            override fun onError(code: Int, msg: String?) = failure(msg)
        })
        DiskServerHelper.requestPostJson(request, callback, ResponseData::class.java)
    }

    private fun writeLinkPage(urlInfo: UrlInfo): File {
        val url = urlInfo.url.orEmpty()
        val title = urlInfo.title?.takeIf { it.isNotBlank() } ?: url
        // A file name report.pdf gives report.html; an empty base name falls back to a generated
        // temp name.
        val name = FileHelper.fileNameFromUrl(url).substringBeforeLast('.').ifEmpty { FileHelper.generateTempName() } + ".html"
        val file = File(FileHelper.getCacheDirPath(), "alice_link/${System.currentTimeMillis()}_$name")
        file.parentFile?.mkdirs()
        // Whitespace and control characters are dropped and the case is folded, so "Java Script:x"
        // still reads as javascript; an address with no ':' gives "" and passes.
        val scheme = url.substringBefore(':', "").filterNot { it.isWhitespace() || it.isISOControl() }.lowercase()
        require(scheme !in setOf("javascript", "vbscript", "data")) { "Unsupported link scheme" }
        // escapeHtml leaves quotes as they are, so they are replaced here to keep the address
        // inside the quoted attributes.
        val safeUrl = Html.escapeHtml(url).replace("\"", "&quot;").replace("'", "&#39;")
        file.writeText(
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${Html.escapeHtml(title)}</title>" +
                "<meta http-equiv=\"refresh\" content=\"0;url=$safeUrl\"></head>" +
                "<body><a href=\"$safeUrl\">${Html.escapeHtml(title)}</a></body></html>"
        )
        return file
    }
}
