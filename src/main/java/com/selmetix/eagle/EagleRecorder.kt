package com.selmetix.eagle

import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.eagle.useraction.SkyUserAction

/**
 * Reports each finished Sky request as a user action under the Eagle action name: the command,
 * its cost in ms, the request and response sizes, the account, site and app version.
 */
class EagleRecorder : EagleManager.RecordCallback {
    override fun onRecord(manager: EagleManager, record: EagleManager.Record) {
        UserActionReporter.report(
            manager.actionName,
            SkyUserAction.ParamItem("cmd", record.command.toString()),
            SkyUserAction.ParamItem("cost", record.costMs.toString()),
            SkyUserAction.ParamItem("reqSize", record.request.reqSize.toString()),
            SkyUserAction.ParamItem("respSize", record.respSize.toString()),
            SkyUserAction.ParamItem("account", record.request.account ?: ""),
            SkyUserAction.ParamItem("site", record.site),
            SkyUserAction.ParamItem("version", manager.version),
        )
    }
}
