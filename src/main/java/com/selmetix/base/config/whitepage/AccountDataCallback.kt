/*
 * Stores the first value of the account-data response as WhitePagesManager.accountType and derives
 * filterEnabled from it. A non-empty "enableGroupAccount" preference then overrides both flags. A
 * failed request only sets filterEnabled to true.
 */
package com.selmetix.base.config.whitepage

import com.selmetix.log.log1.Logger
import com.selmetix.sky.protocol.processor.IRequestCall
import app.common.JsonUtils
import app.common.PrefsHelper

class AccountDataCallback : IRequestCall<WhitePageUserModel> {
    override fun error(errorCode: Int, serialNum: Int) {
        WhitePagesManager.filterEnabled = true
    }

    override fun call(t: WhitePageUserModel?) {
        runCatching {
            Logger.getInstance()
                .writeLog("WhitePagesManager", "t = ${JsonUtils.toJsonString(t)}")
            // An empty or missing `values` leaves accountType null.
            WhitePagesManager.accountType = t?.values?.getOrNull(0)
            // This uses groupAccountEnabled before the preference override below; with it true,
            // type "1" or "3" gives false and type "2" gives true.
            WhitePagesManager.filterEnabled =
                WhitePagesManager.groupAccountEnabled.not() || (("1" != WhitePagesManager.accountType) && ("3" != WhitePagesManager.accountType))
            if (PrefsHelper.getInstance().getString("enableGroupAccount", "").isNullOrEmpty().not()) {
                WhitePagesManager.filterEnabled = false
                WhitePagesManager.groupAccountEnabled = true
            }
        }
    }
}
