package windinfo.android.bussiness.alice.tab

import androidx.annotation.StringRes

import com.selmetix.log.log1.Logger

/**
 * 一个底部 Tab 的展示/路由描述.
 *
 * @param id 该 tab 的标识.
 * @param titleResId 底部 Tab 的显示文案 (string resource).
 * @param rootUrl 该 tab 的根 url.
 * @param iconResId 导航栏图标的 resource id, 默认 `0`.
 * @param isDefault 是否为默认 tab.
 * @param isEntryTarget 是否为入口的目标 tab.
 * @param menuId 该 tab 对应的 menuId; 可为 null.
 */
class MainTab(
    val id: String,
    @StringRes val titleResId: Int,
    val rootUrl: String?,
    val iconResId: Int = 0,
    val isDefault: Boolean = false,
    val isEntryTarget: Boolean = false,
    val menuId: String? = null
) {
    /**
     * Compares the same seven properties that hashCode mixes, so equal tabs hash equally. On any
     * exception the tabs are treated as unequal.
     */
    override fun equals(other: Any?): Boolean = try {
        when {
            this === other -> true
            other !is MainTab -> false
            id != other.id -> false
            titleResId != other.titleResId -> false
            rootUrl != other.rootUrl -> false
            iconResId != other.iconResId -> false
            isDefault != other.isDefault -> false
            isEntryTarget != other.isEntryTarget -> false
            menuId != other.menuId -> false
            else -> true
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(MainTab::class.java.name, t)
        false
    }

    /**
     * Standard 31-multiplier fold. A null rootUrl or menuId contributes 0, and on an exception the
     * hash is 0.
     */
    override fun hashCode(): Int = try {
        var result = id.hashCode()
        result = 31 * result + titleResId.hashCode()
        result = 31 * result + (rootUrl?.hashCode() ?: 0)
        result = 31 * result + iconResId.hashCode()
        result = 31 * result + isDefault.hashCode()
        result = 31 * result + isEntryTarget.hashCode()
        result = 31 * result + (menuId?.hashCode() ?: 0)
        result
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(MainTab::class.java.name, t)
        0
    }

    /**
     * Returns an empty string if formatting fails.
     */
    override fun toString(): String = try {
        "MainTab(id=$id, titleResId=$titleResId, rootUrl=$rootUrl, " +
            "iconResId=$iconResId, isDefault=$isDefault, isEntryTarget=$isEntryTarget, " +
            "menuId=$menuId)"
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog(MainTab::class.java.name, t)
        ""
    }
}
