package app.loginhost

import androidx.fragment.app.FragmentActivity
import com.selmetix.login.ui.LoginJumpParam
import com.selmetix.login.ui.viewmodel.LoginViewModel

/**
 * Host seen by login fragments. Both getters may return null, so callers must check before use.
 */
interface LoginHost {
    /**
     * 返回要显示的 activity，提供给 fragment
     */
    fun getHostActivity(): FragmentActivity?

    /**
     * 登录 view Model 获取
     */
    fun getLoginViewModel(): LoginViewModel?

    /**
     * 刷新登录页
     */
    fun refreshPage()

    /**
     * 重置
     */
    fun resetPage()

    /**
     * 跳转 fragment 都走这个方法实现
     */
    fun switchFragment(fragmentType: Int, clearCurrentPageHistory: Boolean, params: LoginJumpParam?)

    /**
     * 请求关闭登录页
     */
    fun closePage()
}
