/*
 * Builds an AlertDialog from the UpdateInfoWrapper in the fragment's arguments: the message is the
 * latest version, continue downloads through BravoFen.downloadApk and installs the file on
 * success, and cancel only dismisses. Because the info lives in the arguments, a dialog that the
 * FragmentManager recreates still finds it, while actionListener is a plain field and comes back
 * null.
 */
package com.selmetix.bravofen.impl

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.apk.DownloadCallback
import app.callback.ConditionCheck
import com.blankj.utilcode.util.AppUtils
import com.selmetix.bravofen.BravoFen
import com.selmetix.bravofen.R
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper

/**
 * 默认更新弹窗：参数 "updateInfoData" 为 UpdateInfoWrapper。继续则下载并安装；弹窗关闭时通知 actionListener。
 * 子类需有公开的无参构造。
 */
open class DefaultUpdateAlertDialog : DialogFragment() {
    private var actionListener: ConditionCheck? = null

    fun setActionListener(listener: ConditionCheck) {
        actionListener = listener
    }

    fun show(activity: FragmentActivity, bundle: Bundle) {
        // Arguments are set before show, because a fragment's arguments cannot be replaced once it
        // is added and its state is saved.
        arguments = bundle
        show(activity.supportFragmentManager, TAG)
    }

    /**
     * Null when there are no arguments or the value is not an UpdateInfoWrapper; the message is
     * then empty and continue does nothing.
     */
    protected val updateInfo: UpdateInfoWrapper?
        get() = arguments?.getSerializable(KEY_UPDATE_INFO) as? UpdateInfoWrapper

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val info = updateInfo
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.easy_up_new_version)
            .setMessage(info?.latestVersion.orEmpty())
            .setPositiveButton(R.string.easy_up_continue) { _, _ ->
                info?.let {
                    BravoFen.downloadApk(it, object : DownloadCallback() {
                        override fun onSucceeded(resultPath: String) {
                            AppUtils.installApp(resultPath)
                        }
                    })
                }
            }
            .setNegativeButton(R.string.easy_up_cancel, null)
            .create()
    }

    /**
     * Runs for either button and for back or an outside touch, since each of these dismisses the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        actionListener?.isEnabled()
    }

    companion object {
        private const val TAG = "DefaultUpdateAlertDialog"
        private const val KEY_UPDATE_INFO = "updateInfoData"

        fun show(activity: FragmentActivity, updateInfo: UpdateInfoWrapper) {
            // Always creates the base class rather than a subclass, and sets no listener.
            DefaultUpdateAlertDialog().show(activity, Bundle().apply { putSerializable(KEY_UPDATE_INFO, updateInfo) })
        }
    }
}
