/*
 * Builds positional parameter maps for shell actions: value i goes under key(i), e.g. map("a",
 * "b") gives {param0=a, param1=b}. arrayAnyToString turns any array into JSON array text.
 */
package com.selmetix.shell.constant

import org.json.JSONArray

/**
 * 网页按位置传来的参数在参数表里的键：第 i 个参数是 key(i)。
 */
class ParamsKey {
    companion object {
        private const val PREFIX = "param"

        @JvmStatic
        fun key(index: Int): String = PREFIX + index

        /** 按位置把参数放进参数表。 */
        @JvmStatic
        fun map(vararg values: String): HashMap<String, String> {
            val params = HashMap<String, String>()
            // A call with no values returns an empty map.
            values.forEachIndexed { index, value -> params[key(index)] = value }
            return params
        }

        /** 数组转成 JSON 数组文本，null 为空数组。 */
        @JvmStatic
        fun arrayAnyToString(values: Array<*>?): String {
            val array = JSONArray()
            values?.forEach { array.put(it) }
            return array.toString()
        }
    }
}
