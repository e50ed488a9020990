package com.selmetix.sky.login.loginndk.impl

/**
 * The Sky channel the login SDK is handed at init.
 */
class SkyRequestImpl
