/*
 * Plugin registered through AutoService that supplies update checks, share-menu items and their
 * dispatch, plus fixed style, package and protocol URL values. Both requestUpdate overloads funnel
 * into checkForUpdates, which is gated by a global switch. Before querying, it resets the prompt
 * type whenever the server type has changed since the last check. The share menu is built as
 * localized strings in addShareItems, and onShareAction maps a chosen string back to a listener
 * call by comparing it with the same resources.
 */
package app.update

import android.text.TextUtils
import app.callback.ResultCallback
import server.ServerManager
import share.plugin.ShareListener
import share.plugin.SharePlugin
import com.google.auto.service.AutoService
import com.selmetix.base.config.appelt.AppeltAppUtil
import com.selmetix.bravofen.BravoFen
import com.selmetix.bravofen.constant.ProdCode
import com.selmetix.bravofen.service.wrapper.UpdatableItem
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.init.config.AppSwitches
import com.selmetix.init.config.CommonValue
import com.selmetix.sky.ServerConfig2
import app.common.AppResources
import app.common.CollectionUtils
import app.strings.StringIds

/**
 * Share actions and update checks for the app.
 */
@AutoService(SharePlugin::class)
class AutoUpdateService : SharePlugin {

    /**
     * Treats the request as not active, which selects the reactive upgrade mode below.
     */
    override fun requestUpdate(disturb: Boolean) {
        requestUpdate(disturb, false)
    }

    override fun requestUpdate(disturb: Boolean, isActive: Boolean) {
        // Passes null as the callback, so this path has no caller-side result handling.
        checkForUpdates(disturb, isActive, null)
    }

    /**
     * Checks for updates and reports the result to the callback.
     */
    fun checkForUpdates(disturb: Boolean, isActive: Boolean, callback: ResultCallback<MutableList<UpdateInfoWrapper>>?) {
        super.requestUpdate(disturb, isActive)
        if (!AppSwitches.bravoFenCheck) {
            // With the switch off, no query is made and the callback gets -1 with an empty
            // message.
            callback?.onFailed(-1, "")
            return
        }
        // lastUpgradeMode starts at 0, so a first server type of 0 sets no prompt type; otherwise
        // type 1 gives prompt 8, type 2 gives 4, and any other gives 2.
        if (lastUpgradeMode != ServerManager.getServerType()) {
            lastUpgradeMode = ServerManager.getServerType()
            when (lastUpgradeMode) {
                1 -> BravoFen.setPromptType(8)
                2 -> BravoFen.setPromptType(4)
                else -> BravoFen.setPromptType(2)
            }
        }
        // isActive true requests the all-in upgrade mode; false requests the reactive mode.
        BravoFen.queryUpdate(
            ProdCode.PROD_ALICE,
            disturb,
            if (isActive) UpdatableItem.UpgradeModeEnum.UPGRADE_MODE_ALL_IN.getUpgradeMode() else UpdatableItem.UpgradeModeEnum.UPGRADE_MODE_REACTIVE.getUpgradeMode(),
            callback
        )
    }

    companion object {
        /**
         * Shared by all instances; holds the server type that last set the prompt type.
         */
        @JvmField
        var lastUpgradeMode = 0
    }

    override fun getStyleType(): CommonValue.StyleType {
        return CommonValue.StyleType.STYLE_WHITE
    }

    override fun getPackageName(): String {
        return "cn.com.selmetix.alice"
    }

    override fun onShareAction(text: String?, listener: ShareListener) {
        if (TextUtils.isEmpty(text)) {
            return
        }
        // Text matching none of these strings does nothing; if two resources share a text, the
        // first branch wins.
        when (text) {
            AppResources.getString(StringIds.add_to_myapp) -> listener.onAddToMyApp()
            AppResources.getString(StringIds.move_from_myapp) -> listener.onMoveFromMyApp()
            AppResources.getString(StringIds.more_of_myapp) -> listener.onMoreOfMyApp()
            AppResources.getString(StringIds.share_to_others) -> listener.onShareToOthers()
            AppResources.getString(StringIds.add_to_desktop) -> listener.onAddToDesktop()
            AppResources.getString(StringIds.app_cast_screen) -> listener.onAppCastScreen()
            AppResources.getString(StringIds.add_to_float) -> listener.onAddToFloat()
        }
    }

    override fun addShareItems(nameList: ArrayList<String>, functionId: String?) {
        val myAppStatus = AppeltAppUtil.getAppStatus(functionId)
        // Desktop and float entries need a non-empty functionId and a nonzero status, giving
        // [desktop, more, float, share]; otherwise only [more, share].
        if (!TextUtils.isEmpty(functionId)
            && myAppStatus != 0
        ) {
            CollectionUtils.addItem(nameList, AppResources.getString(StringIds.add_to_desktop))
        }
        CollectionUtils.addItem(nameList, AppResources.getString(StringIds.more_of_myapp))
        if (!TextUtils.isEmpty(functionId)
            && myAppStatus != 0
        ) {
            CollectionUtils.addItem(nameList, AppResources.getString(StringIds.add_to_float))
        }
        CollectionUtils.addItem(nameList, AppResources.getString(StringIds.share_to_others))
    }

    override fun getProtocolVersionUrl(): String {
        // Appends a fixed API path to the configured web server base URL.
        return ServerConfig2.getInstance().getServerUrl(ServerConfig2.WEB_SERVER) + "/Mob.WFT.Web/api/getProtocolVersion"
    }
}
