/*
 * Status, retry and login checks against a client, each returning an Int result.
 */
package app.login2

import app.auth.LoginMeta
import sky.client.SkyClient

interface LoginChecker {
    fun checkStatus(client: SkyClient): Int

    fun checkRetry(client: SkyClient): Int

    fun handleLogin(client: SkyClient, loginMeta: LoginMeta): Int
}
