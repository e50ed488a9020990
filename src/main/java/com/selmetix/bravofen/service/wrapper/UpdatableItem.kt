/*
 * A query entry whose upgradeMode defaults to 2, the automatic check; getUpgradeMode exposes each
 * mode's integer.
 */
package com.selmetix.bravofen.service.wrapper

/**
 * 查询更新的一项：产品编号、当前版本和升级方式。
 */
class UpdatableItem(var prodId: String) {
    var version: String = ""
    var upgradeMode: Int = UpgradeModeEnum.UPGRADE_MODE_REACTIVE.getUpgradeMode()

    enum class UpgradeModeEnum(private val upgradeMode: Int) {
        /** 用户主动检查 */
        UPGRADE_MODE_ALL_IN(1),

        /** 自动检查 */
        UPGRADE_MODE_REACTIVE(2);

        fun getUpgradeMode(): Int = upgradeMode
    }
}
