package windinfo.android.bussiness.login

/**
 * 登录页手机号输入的校验。
 */
object LoginPhoneInput {

    /**
     * The number for the country code (with or without "+"): for 86, 11 digits starting with 1;
     * for other codes 5 to 15 digits. A blank code or number is invalid.
     */
    @JvmStatic
    fun isValidPhoneNumber(phone: String, countryCode: String?): Boolean {
        val code = countryCode?.trim()?.removePrefix("+").orEmpty()
        if (code.isEmpty() || phone.isEmpty()) {
            return false
        }
        return if (code == "86") {
            Regex("1[0-9]{10}").matches(phone)
        } else {
            Regex("[0-9]{5,15}").matches(phone)
        }
    }
}
