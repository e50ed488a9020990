/*
 * Plain mutable fields that start empty and false; callers read and write them directly.
 */
package windinfo.android.bussiness.login

import androidx.lifecycle.ViewModel

/**
 * 密码登录页的输入与登录中状态，随登录页 Activity 保留（旋转屏幕、切换页面后还在）。
 */
class AlicePasswordLoginState : ViewModel() {
    var account: String = ""
    var password: String = ""
    var isLoading: Boolean = false
}
