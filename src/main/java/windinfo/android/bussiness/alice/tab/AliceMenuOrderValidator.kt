package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * alice-bot menu order 校验器.
 *
 * 校验规则 (满足全部才接受):
 *  1. order.size == tabIds.size
 *  2. order 内无重复 (set.size == order.size)
 *  3. order 的 menuId 集合 == 期望的 tabIds 集合
 *
 * 校验失败 -> 返回 null.
 *
 * 校验通过后 menuId "210" 固定排在首位.
 */
internal object AliceMenuOrderValidator {

    /**
     * @return 校验通过返回把 "210" 移到首位后的顺序; 失败返回 null.
     */
    fun validateOrder(order: List<String>?): List<String>? = try {
        // Equal size, no duplicates and equal sets together mean the order is an exact permutation
        // of tabIds.
        if (order == null || order.size != AliceMenuIds.tabIds.size ||
            order.toSet().size != order.size || order.toSet() != AliceMenuIds.tabIds.toSet()
        ) {
            null
        } else {
            // The remaining ids keep their received relative order.
            listOf("210") + order.filter { it != "210" }
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(AliceMenuOrderValidator::class.java.name, t)
        null
    }
}
