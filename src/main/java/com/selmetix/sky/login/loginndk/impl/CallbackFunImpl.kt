package com.selmetix.sky.login.loginndk.impl

import com.selmetix.sky.login.loginndk.callback.ICallbackFun

/**
 * The app's callback object for the login SDK.
 */
class CallbackFunImpl : ICallbackFun
