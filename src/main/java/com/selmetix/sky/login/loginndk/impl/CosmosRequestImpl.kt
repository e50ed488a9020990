package com.selmetix.sky.login.loginndk.impl

/**
 * The Cosmos channel the login SDK is handed at init.
 */
class CosmosRequestImpl
