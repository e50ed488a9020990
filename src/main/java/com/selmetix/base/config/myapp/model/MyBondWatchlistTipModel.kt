/*
 * Supplies an alert's content from a string resource, and on close writes the bytes of "close" to
 * a fixed file in the app's cache directory.
 */
package com.selmetix.base.config.myapp.model

import android.os.Environment
import app.common.ConvertUtils2 as ConvertUtils
import app.strings.StringIds
import com.selmetix.util.WindFileUtil
import com.selmetix.view.alert.IAlertModel
import share.ShareFacade

class MyBondWatchlistTipModel : IAlertModel {
    override fun openButtonText() = ""
    override fun closeCallback() {
        WindFileUtil.writeBytesToFile("close".toByteArray(), path)
    }
    override fun getContent() = ConvertUtils.getStringById(StringIds.bond_watchlist_tip)

    companion object {
        // The path is built once from the data directory, the package name and a fixed file name.
        private val path =
            Environment.getDataDirectory().absolutePath + "/data/" + ShareFacade.getPackageName() + "/cache/MyBondWatchlistTipModel.txt"
    }
}
