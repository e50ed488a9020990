/*
 * Builds the row of alternative login entries under a login screen and routes a tap on one of them
 * to another login screen. The init block picks up to four configured items other than the current
 * screen's own, sorts them by sortOrder, sizes them by how many there are and inflates one view
 * each into parentView. A tap records the click and then goes through checkAgreement. Only on
 * agreement does it call jumpToLogin, which asks the host to switch screens.
 */
package com.selmetix.login.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.login.agreement.AgreementCallback
import com.selmetix.login.constant.model.LoginItem
import com.selmetix.login.constant.model.ThemeConfig
import com.selmetix.login.function.LoginUserAction
import com.selmetix.login.ui.LoginJumpParam
import dimension.DimensionUtils
import app.loginhost.LoginHost
import loginkit.LoginManager2 as LoginManager
import loginkit.R
import util.Logger2 as Logger
import uisettings.UiSettings

class OtherLoginView(
    private val host: LoginHost,
    private val currentFragmentType: Int,
    private val parentView: LinearLayout,
    private val agreementItemHelper: AgreementItemHelper?,
) {

    /**
     * @param host
     * @param fragmentType   登录类型
     * @param topView    显示其他登录布局
     * @param checkAgreementItemHelper 协议勾选工具
     */
    companion object {
        fun create(
            host: LoginHost,
            fragmentType: Int,
            topView: LinearLayout,
            checkAgreementItemHelper: AgreementItemHelper
        ): OtherLoginView {
            return OtherLoginView(host, fragmentType, topView, checkAgreementItemHelper)
        }
    }


    private val showRunnable = Runnable {
        parentView.visibility = View.VISIBLE
    }

    init {
        //获取显示的其他登录列表
        val listOther = arrayListOf<LoginItem>()
        val loginItems = LoginManager.config.loginItems
        // Keys are compared with currentFragmentType, so the current screen's own entry is left
        // out; when the current type is 2, the entry keyed 20 is left out as well.
        loginItems.forEach {
            // return@forEach only skips to the next entry, but once four items are collected every
            // later entry is skipped, so the list never holds more than four.
            if (listOther.size >= 4) {
                return@forEach
            }
            var key = it.key
            if (key == null || key != currentFragmentType) {
                if (currentFragmentType == 2) {
                    key = it.key
                    if (key == null || key != 20) {
                        listOther.add(it.value)
                    }
                } else {
                    listOther.add(it.value)
                }
            }
        }

        //排序
        if (listOther.size > 1) {
            // sortWith is stable, so items with equal sortOrder keep the map's iteration order.
            listOther.sortWith(ItemComparator())
        }
        // Fewer items get wider padding: one or two items get 120dp, three get 100dp and four get
        // 80dp.
        var itemWidth = 120
        if (listOther.size > 3) {
            itemWidth = 80
        } else if (listOther.size > 2) {
            itemWidth = 100
        }

        // Each item is inflated without a parent, so parentView.addView gives it default params;
        // only the padding view's width is set from itemWidth.
        listOther.forEach { item ->
            val itemView =
                LayoutInflater.from(parentView.context).inflate(R.layout.login_other_item, null);
            val loginOtherName = itemView.findViewById<TextView>(R.id.login_other_name)
            itemView.findViewById<ImageView>(R.id.login_other_icon).setImageResource(item.iconRes)
            itemView.setOnClickListener {
                Logger.log("otherLogin", "点击其他登录 item.type = ${item.type}")
                LoginUserAction.instance.recordLoginClick(item.type)
                // The jump happens only through onAgreed; onDisagreed does nothing, so a refused
                // agreement leaves the user where they are.
                checkAgreement(item.type, object : AgreementCallback {
                    override fun onAgreed() {
                        /**
                         * 点击其他登录，跳转
                         */
                        jumpToLogin(
                            currentFragmentType,
                            item,
                        )
                    }

                    override fun onDisagreed() {
                        //协议未同意

                    }
                })
            }
            loginOtherName.setTextColor(ThemeConfig.textColor())
            loginOtherName.setTextSize(DimensionUtils.sp(12))
            loginOtherName.text = item.title
            itemView.findViewById<View>(R.id.login_other_padding).layoutParams.width =
                SizeUtils.dp2px(itemWidth.toFloat())
            parentView.addView(itemView)
        }
    }

    /**
     * Types 20 and 23 need the agreement box. A missing helper or an already checked box passes
     * straight through; otherwise the helper gets the callback to settle it. Every other type is
     * agreed at once.
     */
    private fun checkAgreement(type: Int, callback: AgreementCallback) {
        //以下   须勾选
        if (type == 20 || type == 23) {
            if (agreementItemHelper == null || agreementItemHelper.isChecked()) {
                callback.onAgreed()
            } else {
                agreementItemHelper.requestAgreement(callback)
            }
        } else {
            callback.onAgreed()
        }
    }

    /**
     * 跳转到其他登录
     */
    private fun jumpToLogin(
        fragmentType: Int,
        nextLoginItem: LoginItem,
    ) {
        val loginJumpParam = LoginJumpParam()
        loginJumpParam.fragmentType = fragmentType
        // With fragmentType 2 the switch is immediate and UiSettings is reset 200ms later on
        // parentView's queue. Any other type delays the switch itself by 100ms. In both cases the
        // current screen's type is passed, not the target's.
        if (fragmentType == 2) {
            // 立即切换，200ms 后重置
            host.switchFragment(nextLoginItem.type, false, loginJumpParam)
            parentView.postDelayed({
                UiSettings.getInstance().reset()
            }, 200)
        } else {
            // 延时 100ms 后切换
            parentView.postDelayed({
                host.switchFragment(nextLoginItem.type, false, loginJumpParam)
            }, 100)
        }
    }

    private class ItemComparator : Comparator<LoginItem> {
        override fun compare(o1: LoginItem, o2: LoginItem): Int {
            // Orders items by ascending sortOrder.
            return compareValues(o1.sortOrder, o2.sortOrder)
        }
    }

}
