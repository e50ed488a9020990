package app.constants

/** 应用运行期写入的运行时常量（channel/token 等）。 */
object AppConstants {
    /**
     * Exposed as plain Java static fields. Both start empty until assigned at runtime.
     */
    @JvmField var channel: String = ""
    @JvmField var token: String = ""
}
