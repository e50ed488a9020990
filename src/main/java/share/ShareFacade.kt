/*
 * Static entry point for sharing features, usable from Java. Each call goes to one SharePlugin
 * found through ComponentLoader. When no plugin matches, each call either does nothing or returns
 * a fixed fallback, such as the original title, the given channel list, an empty version string or
 * false for share enabled.
 */
package share

import core.AppHolder
import com.selmetix.app.share.ShareChannelEnum
import com.selmetix.init.component.ComponentLoader
import com.selmetix.init.config.CommonValue
import share.plugin.ShareListener
import share.plugin.SharePlugin

object ShareFacade {
    // 包名与当前应用一致的插件实现
    private val delegate: SharePlugin? = ComponentLoader.loadAll(SharePlugin::class.java).find { it.packageName == AppHolder.application.packageName }

    @JvmStatic
    fun localizeTitle(title: String?) = delegate?.localizeTitle(title) ?: title

    @JvmStatic
    fun setDoNotDisturb(disturb: Boolean) {
        delegate?.requestUpdate(disturb)
    }

    @JvmStatic
    fun setDisturbState(disturb: Boolean, isActive: Boolean) {
        delegate?.requestUpdate(disturb, isActive)
    }

    @JvmStatic
    fun getPluginNames() = delegate?.getPluginNames() ?: arrayOf("WFTPlugin", "WFTStockAD");

    @JvmStatic
    fun getStyleType() = delegate?.getStyleType() ?: CommonValue.StyleType.STYLE_BLACK

    @JvmStatic
    fun logFunctionUsage(nameList:ArrayList<String>, functionId: String?) {
        delegate?.addShareItems(nameList, functionId)
    }

    @JvmStatic
    fun getPackageName() = delegate?.packageName ?: "windinfo.android"

    @JvmStatic
    fun getVersion() = delegate?.getProtocolVersionUrl() ?: ""

    @JvmStatic
    fun isShareEnabled() = delegate?.isShareEnabled() ?: false

    @JvmStatic
    fun shareText(text: String?, listener: ShareListener) {
        delegate?.onShareAction(text, listener)
    }

    @JvmStatic
    fun getShareChannels(shareChannelEnumList: Array<ShareChannelEnum>): List<ShareChannelEnum> = delegate?.getShareChannels(shareChannelEnumList) ?: shareChannelEnumList.toList()
}
