package windinfo.android.bussiness.login

import androidx.lifecycle.ViewModel
import com.selmetix.log.log1.Logger

private const val TAG = "windinfo.android.bussiness.login.AliceLoginFormState"

/**
 * Held in a ViewModel so the entered values outlive the view. Getters fall back to null, false or
 * 0L only when reading throws.
 */
class AliceLoginFormState : ViewModel() {
    private var account: String = ""
    private var password: String = ""
    private var agreementChecked: Boolean = false
    /**
     * Stays 0L until setTimestamp is called.
     */
    private var timestamp: Long = 0L

    fun getAccount(): String? = try {
        account
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(TAG, t)
        null
    }

    fun getPassword(): String? = try {
        password
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(TAG, t)
        null
    }

    fun getAgreementChecked(): Boolean = try {
        agreementChecked
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(TAG, t)
        false
    }

    fun getTimestamp(): Long = try {
        timestamp
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(TAG, t)
        0L
    }

    fun setAccount(value: String) {
        try {
            account = value
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun setPassword(value: String) {
        try {
            password = value
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun setAgreementChecked(value: Boolean) {
        try {
            agreementChecked = value
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }

    fun setTimestamp(value: Long) {
        try {
            timestamp = value
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog(TAG, t)
        }
    }
}
