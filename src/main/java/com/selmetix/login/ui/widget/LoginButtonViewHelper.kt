/*
 * Keeps the login button's state: it is enabled only when not loading and the bound check passes,
 * and it shows "…" and the progress view while loading. Clicks reach onClick only when not loading
 * and the host activity is not finishing. The click and text listeners are dropped when their
 * owners are destroyed.
 */
package com.selmetix.login.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.loginhost.LoginHost

/**
 * 登录按钮：输入齐全时可点；登录中不可点，文字换成“…”，有进度视图时显示它。
 */
class LoginButtonViewHelper(
    private val loginHost: LoginHost,
    owner: LifecycleOwner,
    private val button: TextView,
    private val progressView: View?,
    private var text: String,
    onClick: View.OnClickListener,
) {
    private var loading = false
    /**
     * Until bind is called, the inputs always count as complete.
     */
    private var canSubmit: () -> Boolean = { true }

    init {
        button.setOnClickListener { view ->
            if (!loading && loginHost.getHostActivity()?.isFinishing != true) {
                onClick.onClick(view)
            }
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                button.setOnClickListener(null)
            }
        })
    }

    /**
     * The button is enabled only while canSubmit holds; it is checked again after each edit of the
     * inputs, until the owner is destroyed.
     */
    fun bind(owner: LifecycleOwner, inputs: List<TextView>, canSubmit: () -> Boolean) {
        this.canSubmit = canSubmit
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = refresh()
        }
        inputs.forEach { it.addTextChangedListener(watcher) }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                inputs.forEach { it.removeTextChangedListener(watcher) }
            }
        })
        // Applies the new check at once, before any edit.
        refresh()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        refresh()
    }

    /**
     * While loading, the new text is only stored; it is shown once loading ends.
     */
    fun setText(text: String) {
        this.text = text
        refresh()
    }

    /**
     * Enables the button again by the inputs, as after an edit.
     */
    fun refresh() {
        // For example, loading false and canSubmit true enables the button; loading true disables
        // it whatever canSubmit returns.
        button.isEnabled = !loading && canSubmit()
        button.text = if (loading) "…" else text
        progressView?.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
