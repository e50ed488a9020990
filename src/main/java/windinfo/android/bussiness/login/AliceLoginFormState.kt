package windinfo.android.bussiness.login

import androidx.lifecycle.ViewModel

/**
 * Held in a ViewModel so the entered values outlive the view.
 */
class AliceLoginFormState : ViewModel() {
    var account: String = ""
    var password: String = ""
    var agreementChecked: Boolean = false
    /**
     * Stays 0L until set.
     */
    var timestamp: Long = 0L
}
