/*
 * Each constant carries its product code as a string.
 */
package com.selmetix.bravofen.constant

/**
 * 更新服务中的产品编号。
 */
enum class ProdCode(val code: String) {
    PROD_ALICE("9"),
}
