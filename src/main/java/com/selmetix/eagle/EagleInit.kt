/*
 * Runs in every process after SkyInit and sets up EagleManager recording for the current user. In
 * attach, a non-empty user id is required before EagleManager is configured and started. A record
 * callback is then set and an ISkyLogger provider is bound that forwards clear, request, response,
 * site and login calls to EagleManager or SkyConfig. onCreate initializes UserActionRegistry,
 * which resolves the action name for EAGLE_C_ACTION.
 */
package com.selmetix.eagle

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import core.AppHolder
import com.selmetix.eagle.useraction.UserActionRegistry
import com.selmetix.init.config.ConfigCallback
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet
import com.selmetix.sky.ISkyLogger
import com.selmetix.sky.SkyInit
import com.selmetix.sky.api.data.SkyMessage
import skylog.SkyConfig
import skylog.SkyRequestInfo

class EagleInit : Initializer {
    override fun setSupportProcesses(processSet: ProcessSet) {
        processSet.setSupportAllProcess(true)
    }

    override fun attach(context: Context, config: ConfigCallback): EagleInit {
        val shared = AppHolder
        val userId = shared.getConfig().getUserId()
        // With an empty user id, no recording is started and no ISkyLogger provider is bound, but
        // attach still returns this.
        if (!TextUtils.isEmpty(userId)) {
            val eagleActionName = UserActionRegistry.getActionName(EAGLE_C_ACTION)
            // The version tag is the configured version and alias joined by a dot, for example
            // version 5 and alias beta give "5.beta".
            EagleManager.setup(shared.getAppContext(), userId, shared.getConfig().getVersion() + "." + shared.getConfig().getAlias(), eagleActionName)
            EagleManager.getInstance().start()
            EagleManager.getInstance().setRecordCallback(EagleRecorder())
            shared.getConfig().bindProvider(ISkyLogger::class.java) {
                object : ISkyLogger {
                    override fun clearRecord() {
                        EagleManager.getInstance().clear()
                    }

                    override fun postRecordAfterLogin(account: String?) {
                        SkyConfig.postRecordAfterLogin(account)
                    }

                    override fun recordRequestInfo(id: Int, reqTime: Long, account: String?, serialNum: Int, req_size: Int) {
                        // A new SkyRequestInfo is built for each call, combining the caller's
                        // fields with the current SkyConfig token before it is recorded.
                        val info = SkyRequestInfo()
                        info.id = id
                        info.account = account
                        info.reqTime = reqTime
                        info.serialNum = serialNum
                        info.reqSize = req_size
                        info.token = SkyConfig.getToken()
                        EagleManager.getInstance().recordRequest(info)
                    }

                    override fun recordResponseInfo(msg: SkyMessage, serialNum: Int) {
                        EagleManager.getInstance().recordResponse(msg, serialNum)
                    }

                    override fun setSite(siteVal: String?) {
                        SkyConfig.setSite(siteVal)
                    }
                }
            }
        }
        return this
    }

    /**
     * Listing SkyInit here makes it a dependency of this initializer.
     */
    override fun dependencies(): MutableList<Class<out Initializer>> {
        val list = mutableListOf<Class<out Initializer>>()
        list.add(SkyInit::class.java)
        return list
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

    }

    override fun onCreate() {
        UserActionRegistry.init()
    }

    override fun onTerminate() {
    }

    companion object {
        const val EAGLE_C_ACTION = "EAGLE_C_ACTION"
        fun actionName(): String {
            return UserActionRegistry.getActionName(EAGLE_C_ACTION)
        }
    }
}
