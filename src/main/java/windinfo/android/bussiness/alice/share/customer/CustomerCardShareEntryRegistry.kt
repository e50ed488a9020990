/*
 * Lazily resolves one share handler: getEntry builds it once through createDebugEntry, which tries
 * to instantiate the named class by reflection and falls back to ProductionCustomerCardShareEntry
 * when that class is missing, cannot be constructed, or is not a CustomerCardShareHandler. The
 * result is cached in two volatile fields under double-checked locking, so every later call
 * returns the same object, including a cached null. Any other Throwable is logged and becomes
 * null.
 */
package windinfo.android.bussiness.alice.share.customer

import com.selmetix.log.log1.Logger
import kotlin.jvm.JvmStatic

internal object CustomerCardShareEntryRegistry {

    private const val DEBUG_ENTRY_CLASS = "windinfo.android.bussiness.alice.share.customer.DebugCustomerCardShareEntry"

    /**
     * Set only after entry is written, so a thread that reads true through this volatile field
     * also sees the finished entry.
     */
    @Volatile
    private var initialized = false

    @Volatile
    private var entry: CustomerCardShareHandler? = null

    @JvmStatic
    fun getEntry(): CustomerCardShareHandler? {
        try {
            if (!initialized) {
                synchronized(this) {
                    // The second check inside the lock stops two racing first callers from each
                    // building an entry.
                    if (!initialized) {
                        entry = createDebugEntry()
                        initialized = true
                    }
                }
            }
            return entry
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareEntryRegistry", e)
            return null
        }
    }

    fun createDebugEntry(): CustomerCardShareHandler? {
        try {
            return createEntry(DEBUG_ENTRY_CLASS)
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareEntryRegistry", e)
            return null
        }
    }

    /** 反射创建指定入口；类不存在、无法实例化或类型不符时使用生产入口。 */
    fun createEntry(className: String): CustomerCardShareHandler? {
        try {
            // Both lookup failures and construction failures fall back to the production handler
            // instead of returning null.
            val entryClass = try {
                Class.forName(className)
            } catch (ex: ReflectiveOperationException) {
                return ProductionCustomerCardShareEntry()
            } catch (ex: LinkageError) {
                return ProductionCustomerCardShareEntry()
            }
            val instance = try {
                entryClass.getDeclaredConstructor().newInstance()
            } catch (ex: ReflectiveOperationException) {
                return ProductionCustomerCardShareEntry()
            } catch (ex: LinkageError) {
                return ProductionCustomerCardShareEntry()
            }
            // A class that loads and constructs but is not a CustomerCardShareHandler is discarded
            // in favour of the production handler.
            return (instance as? CustomerCardShareHandler) ?: ProductionCustomerCardShareEntry()
        } catch (e: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareEntryRegistry", e)
            return null
        }
    }
}
