package app.loginhost

import androidx.fragment.app.FragmentActivity
import com.selmetix.login.ui.viewmodel.LoginViewModel

/*
 * LoginHost's getters in the property form the login pages' helpers read them in.
 */

/**
 * The login page's view model; the host's page must be open.
 */
val LoginHost.loginViewModel: LoginViewModel
    get() = getLoginViewModel() ?: throw IllegalStateException("the login page is not open")

val LoginHost.hostActivity: FragmentActivity?
    get() = getHostActivity()
