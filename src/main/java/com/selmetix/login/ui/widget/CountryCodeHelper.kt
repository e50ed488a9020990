/*
 * Shows and changes the calling code in front of the phone number, through the login view model's
 * countryCodeLive. The view follows the live value. A pick from the fixed CODES list stores the
 * raw code both in the cache and in the live value. lockCode stops further picks, and
 * isForeignCode reads the live value.
 */
package com.selmetix.login.ui.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.common.LiteCache
import app.loginhost.LoginHost
import app.resources.StringIds
import app.resources.ViewIds

/**
 * 手机号前的国家/地区区号：显示登录页当前的区号，点击从常用区号里选一个（记住供下次使用）；
 * 手机号被锁定时区号也不能改。
 */
class CountryCodeHelper(
    private val host: LoginHost,
    private val fragment: Fragment,
    rootView: View,
) {
    private val codeView: TextView? = rootView.findViewById(ViewIds.login_area)
    private val arrowView: View? = rootView.findViewById(ViewIds.login_area_down)
    private var locked = false

    init {
        val viewModel = host.getLoginViewModel()
        // Uses the fragment's view lifecycle, so the helper must be built after the fragment's
        // view exists. Both "0086" and "+86" show as "+86".
        viewModel?.countryCodeLive?.observe(fragment.viewLifecycleOwner) { code ->
            codeView?.text = "+" + code.trimStart('+', '0')
        }
        codeView?.setOnClickListener { if (!locked) choose() }
        arrowView?.setOnClickListener { if (!locked) choose() }
    }

    private fun choose() {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(StringIds.login_select_countrycode)
            .setItems(CODES.map { "${it.second} +${it.first.trimStart('0')}" }.toTypedArray()) { _, which ->
                val code = CODES[which].first
                // The raw code, e.g. "00852", is saved as is; only the display strips the leading
                // zeros.
                LiteCache.putString("country_code", code)
                host.getLoginViewModel()?.countryCodeLive?.value = code
            }
            .show()
    }

    /**
     * The phone number is fixed: its code can no longer be changed.
     */
    fun lockCode() {
        locked = true
        arrowView?.visibility = View.GONE
    }

    /**
     * Whether a code other than mainland China's is chosen.
     */
    fun isForeignCode(): Boolean {
        val code = host.getLoginViewModel()?.countryCodeLive?.value ?: return false
        // A null view model or value counts as not foreign. "0086" trims to "86" and is not
        // foreign, while "001" trims to "1" and is.
        return code.trimStart('+', '0') != "86"
    }

    companion object {
        private val CODES = listOf(
            "0086" to "中国大陆",
            "00852" to "中国香港",
            "00853" to "中国澳门",
            "00886" to "中国台湾",
            "001" to "United States",
            "0044" to "United Kingdom",
            "0065" to "Singapore",
            "0081" to "日本",
        )

        fun create(host: LoginHost, fragment: Fragment, rootView: View) = CountryCodeHelper(host, fragment, rootView)
    }
}
