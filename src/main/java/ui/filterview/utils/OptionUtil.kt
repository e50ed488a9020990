/*
 * Turns the checked and selected flags of a filter tree into request parameters and option lists,
 * and updates those flags when the user taps an option or picks a calendar day. The selection
 * handlers change Option.checked and report which indexes changed, so the caller can refresh only
 * those rows. getSelectedValue and getSelectedResult walk FilterItem trees by mode, recurse into
 * moreFilterList for group-like modes, and fold each level's output into one map through mergeMap
 * or selectMerge. Both read choices through getSelectedOptions, which may check default options or
 * add a today option, so reading results also changes the tree. The calendar helpers ask
 * interceptCalendar whether a day is blocked by the whitelist, blacklist, weekend rule or range.
 * Every public method catches Throwable, logs it and returns null, false or nothing.
 */
package ui.filterview.utils

import android.text.TextUtils

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.selmetix.log.log1.Logger
import com.selmetix.view.calendarview.Calendar

import util.CalendarUtils

import app.common.CollectionUtils
import app.common.DateUtils
import app.common.ServerClock

import ui.filterview.data.FilterItem
import ui.filterview.data.Option
import ui.filterview.data.WFilterMode

import java.util.Date
import java.util.stream.Collectors

object OptionUtil {

    /**
     * Compact pattern in which interceptCalendar builds day values and which compareTime parses.
     * Whitelist and blacklist entries are compared after their hyphens are removed, so they match
     * this form.
     */
    const val srcFormat = "yyyyMMdd"
    /**
     * Pattern for the value of an auto-created date option in getSelectedOptions; the option's
     * displayed text uses the filter's own dateFormat instead.
     */
    const val destTextFormat = "yyyy-MM-dd"

    /**
     * Makes currentOption the only checked option in list. The test uses != (equals), so an option
     * equal to currentOption is left alone. The returned indexes cover only options that were
     * switched off; currentOption's own index is never included. A null list gives an empty list
     * and an exception gives null. Example: with [A checked, B, C checked], tapping B checks B,
     * unchecks A and C, and returns [0, 2].
     */
    @JvmStatic
    fun handleSingleChoice(currentOption: Option, list: List<Option>?): List<Int>? { // 处理单选
        try { // 返回改动了选中状态的item index
            currentOption.checked = true
            val indexList = mutableListOf<Int>()
            list?.forEachIndexed { index, option ->
                if (option.checked && option != currentOption) {
                    option.checked = false
                    indexList.add(index)
                }
            }
            return indexList
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Applies the single choice to the filter's own options and then recursively to every nested
     * FilterItem in moreFilterList, so current ends up the only checked option across the whole
     * subtree. The changed indexes from the list overload are discarded.
     */
    @JvmStatic
    fun handleSingleChoice(current: Option, filter: FilterItem) {
        try {
            val list = filter.options
            if (list != null) {
                handleSingleChoice(current, list)
            }
            val moreFilterList = filter.moreFilterList
            if (moreFilterList != null) {
                for (f in moreFilterList) {
                    handleSingleChoice(current, f)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
    }

    /**
     * Clears selected on each top-level item and checked on its direct options. Nested
     * moreFilterList items keep their flags, and a null list does nothing.
     */
    fun cancelSelection(filterList: List<FilterItem>?) { // 取消选中
        try {
            if (filterList != null) {
                for (item: FilterItem in filterList) {
                    item.selected = false
                    item.options?.forEach {
                        it.checked = false
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
    }

    /**
     * Sets every option to checked and returns only the indexes whose flag actually flipped.
     * Example: [true, false, true] with checked = true returns [1]. A null list yields an empty
     * list.
     */
    @JvmStatic
    fun handleMultipleChoice(list: List<Option>?, checked: Boolean): List<Int>? { // 处理多选
        try { // 返回改动了选中状态的item index
            val indexList = mutableListOf<Int>()
            list?.forEachIndexed { index, option ->
                if (option.checked != checked) {
                    option.checked = checked
                    indexList.add(index)
                }
            } ?: return indexList
            return indexList
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Keeps the check-all items consistent after the user toggled current, whose checked flag
     * already holds its new state. Only changed indexes are returned, and when current is an
     * ordinary item there is at most one index.
     */
    @JvmStatic
    fun handleMultipleChoice(current: Option, list: MutableList<Option>): List<Int>? { // 处理多选
        try { // 返回改动了选中状态的item index
            val indexList = mutableListOf<Int>()
            if (!current.checkAll) { // 不是全选
                // Example: with [All, A, B] and A already checked, checking B leaves no ordinary
                // item unchecked, so All is checked and [0] is returned.
                if (current.checked) { // 不是全选：当前改动的是勾选
                    // Goes on only if no ordinary item in the list is unchecked; check-all items
                    // are skipped.
                    for (item: Option in list) {
                        if (!item.checkAll && !item.checked) {
                            return indexList
                        }
                    }
                    // Only the first check-all item is changed and reported, even if it was
                    // already checked.
                    for ((i, item) in list.withIndex()) {
                        if (item.checkAll) {
                            item.checked = true
                            indexList.add(i)
                            return indexList
                        }
                    }
                    return indexList
                } else { // 不是全选：当前改动的是取消勾选
                    // Unchecking any ordinary item clears the first check-all item that is still
                    // checked, because the list is no longer fully selected. If no check-all item
                    // is checked, the result is empty.
                    for ((i, item) in list.withIndex()) {
                        if (item.checkAll) {
                            if (item.checked) {
                                item.checked = false
                                indexList.add(i)
                                return indexList
                            }
                        }
                    }
                    return indexList
                }
            } else { // 改动的是全选
                // A check-all tap copies its state to every option, itself included. Current
                // already matches, so its own index is left out.
                list.forEachIndexed { index, option ->
                    if (option.checked != current.checked) {
                        option.checked = current.checked
                        indexList.add(index)
                    }
                }
                return indexList
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Builds the parameter map for a whole filter list. For group, radio group and more modes, a
     * selected child with a non-null value puts that value under the parent key and then merges
     * the child's own parameters. Otherwise the parent's first selected option goes under its key,
     * and all children are merged recursively. Other modes delegate to the single-filter overload.
     * mergeMap joins values for repeated keys, so "1" then "2" gives "1,2".
     */
    @JvmStatic
    fun getSelectedValue(filterList: List<FilterItem>?): Map<String, String?>? {
        try {
            val resultMap = hashMapOf<String, String?>()
            filterList?.forEach {
                if (it.model == WFilterMode.GROUP_FILTER.value || it.model == WFilterMode.RADIO_GROUP_FILTER.value || it.model == WFilterMode.MORE_FILTER.value) {
                    val moreFilter = it.moreFilterList?.find { it.selected }
                    if(moreFilter?.value != null && !TextUtils.isEmpty(it.key)){
                        // Written directly rather than through mergeMap, so this replaces any
                        // value an earlier filter put under the same key.
                        resultMap[it.key] = moreFilter.value ?: ""
                        mergeMap(resultMap, getSelectedValue(moreFilter))
                    }else{
                        val options = getSelectedOptions(it)
                        if (CollectionUtils.isCollectionNotEmpty(options)) {
                            mergeMap(resultMap, hashMapOf(it.key to (CollectionUtils.getItem(options, 0)?.value ?: "")))
                        }
                        mergeMap(resultMap, getSelectedValue(it.moreFilterList))
                    }
                } else {
                    mergeMap(resultMap, getSelectedValue(it))
                }
            }
            return resultMap
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Builds the parameter map for one filter by its mode, from getSelectedOptions. options!!
     * throws when getSelectedOptions failed and returned null, and the catch turns that into a
     * null result. Reading the options can check defaults on the filter as a side effect.
     */
    @JvmStatic
    fun getSelectedValue(filter: FilterItem): Map<String, String?>? {
        try {
            val key = filter.key
            val resultMap = hashMapOf<String, String?>()
            val options = getSelectedOptions(filter)
            when {
                filter.model == WFilterMode.DATE_RANGE_CHOICE.value -> {
                    // A key such as "a,b" splits into a start key and an end key, filled from
                    // startDate and endDate. "a," splits into ["a", ""], fails the check and falls
                    // back to the single key "a," holding "start,end".
                    val keys = key.split(",")
                    if (keys.size == 2 && !TextUtils.isEmpty(keys[1])) {
                        if (options!!.isEmpty()) {
                            resultMap[keys[0]] = ""
                            resultMap[keys[1]] = ""
                        } else {
                            resultMap[keys[0]] = options[0].startDate
                            resultMap[keys[1]] = options[0].endDate
                        }
                    } else {
                        resultMap[key] = if (options!!.isEmpty()) "" else options[0].startDate + "," + options[0].endDate
                    }
                }
                filter.model == WFilterMode.MULTIPLE_CHOICE.value -> {
                    // Joins the selected options in order with commas and uses name where value is
                    // null, so values "1", null named "x", and "3" give "1,x,3".
                    var originPriceItems = ""
                    if (options!!.isNotEmpty()) {
                        val temp = StringBuilder()
                        for (o: Option in options) {
                            if (temp.isNotEmpty()) {
                                temp.append(",")
                            }
                            if (o.value == null) {
                                temp.append(o.name)
                            } else {
                                temp.append(o.value)
                            }
                        }
                        originPriceItems = temp.toString()
                    }
                    resultMap[key] = originPriceItems
                }
                filter.model == WFilterMode.GROUP_FILTER.value || filter.model == WFilterMode.RADIO_GROUP_FILTER.value || filter.model == WFilterMode.MORE_FILTER.value -> {
                    // A radio group always emits its key, left empty when nothing below sets it.
                    if(filter.model == WFilterMode.RADIO_GROUP_FILTER.value){
                        resultMap[key] = ""
                    }
                    val moreFilter = filter.moreFilterList?.find { it.selected }
                    // Same selected-child rule as the list overload, except that the fallback
                    // merges only the children and not this filter's own options.
                    if(moreFilter?.value != null && !TextUtils.isEmpty(filter.key)){
                        resultMap[key] = moreFilter.value ?: ""
                        mergeMap(resultMap, getSelectedValue(moreFilter))
                    }else{
                        mergeMap(resultMap, getSelectedValue(filter.moreFilterList))
                    }
                }
                filter.model == WFilterMode.ROLLER_FILTER.value -> {
                    // The selected child's value goes under the key only when the key is
                    // non-empty. The checked own option below runs afterwards and overrides it,
                    // and it is written even when the key is empty.
                    filter.moreFilterList?.find { it.selected } ?.run {
                        if (!TextUtils.isEmpty(filter.key)) {
                            resultMap[key] = this.value ?: ""
                        }
                        mergeMap(resultMap, getSelectedValue(this))
                    }
                    filter.options?.find { it.checked }?.run {
                        resultMap[key] = this.value ?: ""
                    }
                }
                filter.model == WFilterMode.TAB_FILTER.value -> {
                    // Children are merged first, so this filter's first selected option then
                    // overrides whatever they put under the same key.
                    filter.moreFilterList?.forEach {
                        mergeMap(resultMap, getSelectedValue(it))
                    }
                    if (options!!.isNotEmpty()) {
                        resultMap[key] = options[0].value ?: ""
                    }
                }
                filter.model == WFilterMode.RADIO_BUTTON.value -> {
                    resultMap[key] = if (options!!.isNotEmpty()) {
                        options[0].value ?: ""
                    } else {
                        // With nothing chosen, the value is the filter's selected flag as text,
                        // "true" or "false".
                        filter.selected.toString() // 未选中的值
                    }
                }
                filter.model == WFilterMode.INPUT.value -> {
                    // Pairs the comma-separated keys with the filter's options by position,
                    // whether or not those options are checked. "min,max" with two options maps
                    // min to the first value and max to the second. A count mismatch yields an
                    // empty map.
                    if (filter.selected) {
                        val keys = key.split(",")
                        if (filter.options != null && keys.size == CollectionUtils.sizeOfCollection(filter.options)) {
                            for (i: Int in keys.indices) {
                                val k = keys[i]
                                val value = CollectionUtils.getItem(filter.options, i)?.value ?: ""
                                resultMap[k] = value
                            }
                        }
                    }
                }
                else -> {
                    // The first selected value, or "" when there is none, is written under every
                    // comma-separated key, so "a,b" gives both keys the same value.
                    val value = if (options!!.isEmpty()) {
                        ""
                    } else {
                        options[0].value ?: ""
                    }
                    if (key.contains(",")) {
                        val keys = key.split(",")
                        for (k: String in keys) {
                            resultMap[k] = value
                        }
                    } else {
                        resultMap[key] = value
                    }
                }
            }
            return resultMap
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Returns a new list of the filter's checked options, an empty list for a null filter, or null
     * on an exception. When nothing is checked, it fills in a default and marks it checked on the
     * filter itself. A single choice with defaultSelectionFirst picks its first option. A date
     * choice picks its first option or appends a new one for today. Because of this, calling any
     * of the getters can change the tree.
     */
    @JvmStatic
    fun getSelectedOptions(filter: FilterItem?): MutableList<Option>? {
        try {
            if (filter != null) {
                val list = filter.options?.stream()?.filter { it.checked }?.collect(Collectors.toList()) ?: mutableListOf()
                if (list.isEmpty()) {
                    if (filter.model == WFilterMode.SINGLE_CHOICE.value && !filter.options.isNullOrEmpty() && filter.defaultSelectionFirst) {
                        val option = filter.options!![0]
                        option.checked = true
                        list.add(option)
                    }
                    if (filter.model == WFilterMode.DATE_CHOICE.value) {
                        // A new option gets its value in destTextFormat and its text in the
                        // filter's dateFormat, both taken from the current time as DateUtils
                        // formats it.
                        var option: Option? = CollectionUtils.getItem(filter.options, 0)
                        if (option == null) {
                            if (filter.options == null) {
                                filter.options = mutableListOf()
                            }
                            val value = DateUtils.getInstance().formatNow(destTextFormat)
                            val text = DateUtils.getInstance().formatNow(filter.dateFormat)
                            option = Option(text, value)
                            option.checked = true
                            filter.options?.add(option)
                        } else {
                            option.checked = true
                        }
                        list.add(option)
                    }
                }
                return list
            } else {
                return mutableListOf()
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Same walk as the list overload of getSelectedValue, but it collects Option lists. A selected
     * child with a non-null value contributes only its own result; unlike the value map, the
     * parent key gets no entry for it. selectMerge combines lists under the same key.
     */
    @JvmStatic
    fun getSelectedResult(filterList: List<FilterItem>?): Map<String, List<Option>>? {
        try {
            val resultMap = hashMapOf<String, MutableList<Option>>()
            filterList?.forEach {
                if (it.model == WFilterMode.GROUP_FILTER.value || it.model == WFilterMode.RADIO_GROUP_FILTER.value || it.model == WFilterMode.MORE_FILTER.value) {
                    val moreFilter = it.moreFilterList?.find { it.selected }
                    if(moreFilter?.value != null && !TextUtils.isEmpty(it.key)){
                        selectMerge(resultMap, getSelectedResult(moreFilter))
                    }else{
                        val options = getSelectedOptions(it)
                        if (CollectionUtils.isCollectionNotEmpty(options)) {
                            selectMerge(resultMap, hashMapOf(it.key to options!!))
                        }
                        selectMerge(resultMap, getSelectedResult(it.moreFilterList))
                    }
                } else {
                    selectMerge(resultMap, getSelectedResult(it))
                }
            }
            return resultMap
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Builds the option lists for one filter by its mode. The date range branch rewrites
     * Option.value on the selected option itself, so later reads see the changed value.
     */
    @JvmStatic
    fun getSelectedResult(filter: FilterItem): Map<String, List<Option>>? {
        try {
            val key = filter.key
            val resultMap = hashMapOf<String, MutableList<Option>>()
            val options = getSelectedOptions(filter)
            when {
                filter.model == WFilterMode.DATE_RANGE_CHOICE.value -> {
                    val keys = key.split(",")
                    if (keys.size == 2 && !TextUtils.isEmpty(keys[1])) {
                        if (options!!.isEmpty()) {
                            resultMap[keys[0]] = mutableListOf()
                            resultMap[keys[1]] = mutableListOf()
                        }
                        // With two keys, the end list gets a copy whose value is endDate, and the
                        // original option is left with its value set to startDate. When nothing is
                        // selected, both keys end up with empty lists.
                        val optionsStart = options
                        val optionsEnd = mutableListOf<Option>()
                        val one = optionsStart.getOrNull(0)
                        one?.let {
                            it.value = it.endDate
                            optionsEnd.add(it.copy())
                            it.value = it.startDate
                        }
                        resultMap[keys[0]] = optionsStart
                        resultMap[keys[1]] = optionsEnd
                    } else {
                        val one = options!!.getOrNull(0)
                        one?.let {
                            // With one key, the option's value becomes "start,end", the same
                            // string getSelectedValue produces for this case.
                            one.value = "${one.startDate},${one.endDate}"
                        }
                        resultMap[key] = options
                    }
                }
                filter.model == WFilterMode.MULTIPLE_CHOICE.value -> {
                    resultMap[key] = options!!
                }
                filter.model == WFilterMode.GROUP_FILTER.value || filter.model == WFilterMode.RADIO_GROUP_FILTER.value || filter.model == WFilterMode.MORE_FILTER.value -> {
                    val moreFilter = filter.moreFilterList?.find { it.selected }
                    if(moreFilter?.value != null && !TextUtils.isEmpty(filter.key)){
                        selectMerge(resultMap, getSelectedResult(moreFilter))
                    }else{
                        selectMerge(resultMap, getSelectedResult(filter.moreFilterList))
                    }
                }
                filter.model == WFilterMode.ROLLER_FILTER.value -> {
                    // Only the checked own option counts; unlike getSelectedValue, selected
                    // children are ignored here.
                    filter.options?.find { it.checked } ?.run {
                        resultMap[key] = mutableListOf(this)
                    }
                }
                else -> {
                    // Other modes, TAB_FILTER included, report only their own selected options,
                    // without children.
                    resultMap[key] = options!!
                }
            }
            return resultMap
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Maps every key the filter would send to null, recursing through the children of group-like
     * modes, and skips empty keys. A null result from a child makes !! throw, and then the whole
     * call returns null.
     */
    @JvmStatic
    fun getDefResult(filter: FilterItem): Map<String, String?>? {
        try {
            val resultMap = hashMapOf<String, String?>()
            if (filter.model == WFilterMode.MORE_FILTER.value || filter.model == WFilterMode.GROUP_FILTER.value || filter.model == WFilterMode.RADIO_GROUP_FILTER.value) {
                filter.moreFilterList?.forEach {
                    resultMap.putAll(getDefResult(it)!!)
                }
            } else {
                if (!TextUtils.isEmpty(filter.key)) {
                    resultMap[filter.key] = null
                }
            }
            return resultMap
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return null
        }
    }

    /**
     * Adds each list in filterResultMap under its key, copying each new list first. When both the
     * old and new lists are non-empty, the new options are appended to the list already in
     * resultMap. When one side is empty, the other side is kept. A null map does nothing.
     */
    private fun selectMerge(resultMap: MutableMap<String, MutableList<Option>>, filterResultMap: Map<String, List<Option>>?) {
        try {
            filterResultMap?.forEach {
                // Merge the option lists of the same key
                resultMap.merge(it.key, it.value.toMutableList()) { old, new ->
                    if (old?.isEmpty() == true) {
                        new
                    } else if (new?.isEmpty() == true) {
                        old
                    } else {
                        old?.addAll(new)
                        old
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
    }

    /**
     * Folds map1 into map0. Null values are skipped, and a missing or empty existing value is
     * replaced. Two non-empty values are joined as "old,new". An empty incoming value never clears
     * an existing one.
     */
    private fun mergeMap(map0: MutableMap<String, String?>, map1: Map<String, String?>?) {
        try {
            map1?.forEach {
                if (it.value == null) return@forEach
                if (map0.containsKey(it.key)) {
                    val value = map0[it.key]
                    if (TextUtils.isEmpty(value)) {
                        map0[it.key] = it.value
                    } else {
                        if (!TextUtils.isEmpty(it.value)) {
                            map0[it.key] = "${value},${it.value}"
                        }
                    }
                } else {
                    map0[it.key] = it.value
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
    }

    /**
     * Selects the day picked in the calendar. The day is formatted as yyyy-MM-dd from the calendar
     * fields and converted to filter.dateFormat when that differs. An option whose value matches
     * is single-checked; otherwise a custom option is reused or created and receives the day.
     * Nothing happens when filter, calendar or filter.options is null.
     */
    fun setSelectedValue(filter: FilterItem?, calendar: Calendar?) {
        if (filter == null) return
        if (calendar == null) return
        try {
            //选中日期
            val dateStr = String.format("%04d-%02d-%02d", calendar.year, calendar.month, calendar.day)
            //格式化为指定格式
            val format = if (!TextUtils.isEmpty(filter.dateFormat)) {
                filter.dateFormat
            } else {
                "yyyy-MM-dd"
            }
            var selectedValue = dateStr
            if (format != "yyyy-MM-dd") {
                val date: Date? = TimeUtils.string2Date(dateStr, "yyyy-MM-dd")
                selectedValue = TimeUtils.date2String(date, format)
            }
            // 处理
            val options = filter.options
            if (options != null) {
                val option = options.find { it.value == selectedValue }
                if (option != null) {
                    handleSingleChoice(option, options)
                } else {
                    // The custom option keeps its value in the filter's format, while name and
                    // valueText show the yyyy-MM-dd text. A new option is appended to the same
                    // list as options, so the following handleSingleChoice sees it.
                    var customOption = options.find { it.custom }
                    if (customOption == null) {
                        customOption = Option("自定义", "", true, "Custom")
                        CollectionUtils.addItem(filter.options, customOption)
                    }
                    customOption.run {
                        value = selectedValue
                        name = dateStr
                        valueText = dateStr
                    }
                    handleSingleChoice(customOption, options)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
    }

    /**
     * Steps forward one day at a time, up to depth days, and returns the first day that
     * interceptCalendar does not block. It returns null when all depth days are blocked, when
     * depth is zero or less, or on an exception. Example: with depth 3, if the next day is blocked
     * and the day after is free, the second day ahead is returned.
     */
    fun getNextCalendar(filter: FilterItem?, calendar: Calendar?, depth: Int): Calendar? {
        var cal: Calendar? = calendar
        for (i in 0 until depth) {
            try {
                val tempCalendar = CalendarUtils.nextDay(cal)
                if (interceptCalendar(filter, tempCalendar)) {
                    cal = tempCalendar
                } else {
                    return tempCalendar
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
                return null
            }
        }
        return null
    }

    /**
     * Mirror of getNextCalendar that steps backwards with CalendarUtils.previousDay, with the same
     * depth and null rules.
     */
    fun getPreCalendar(filter: FilterItem?, calendar: Calendar?, depth: Int): Calendar? {
        var cal: Calendar? = calendar
        for (i in 0 until depth) {
            try {
                val tempCalendar = CalendarUtils.previousDay(cal)
                if (interceptCalendar(filter, tempCalendar)) {
                    cal = tempCalendar
                } else {
                    return tempCalendar
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
                return null
            }
        }
        return null
    }

    /**
     * Returns true when the day must be blocked. The checks run in order and the first hit wins: a
     * non-empty whitelist that lacks the day, a blacklist that has it, a weekend when
     * weekendSelectable is false, and a day outside dateRange. A null filter or calendar, or an
     * exception, gives false, so the day stays selectable.
     */
    fun interceptCalendar(filter: FilterItem?, calendar: Calendar?): Boolean {
        if (filter == null) return false
        if (calendar == null) return false
        var dateValue = ""
        var dateStart = ""
        var dateEnd = ""
        try {
            dateValue = String.format("%04d%02d%02d", calendar.year, calendar.month, calendar.day)

            // 1. 白名单
            if (CollectionUtils.isCollectionNotEmpty(filter.dateWhitelist)) {
                // Being on the whitelist does not end the checks; the blacklist, weekend and range
                // checks still apply.
                val dateWhitelist: List<String?>? = filter.dateWhitelist?.filter { it?.replace("-", "") == dateValue }
                if (CollectionUtils.isCollectionEmpty(dateWhitelist)) {
                    return true
                }
            }
            // 2. 黑名单
            if (CollectionUtils.isCollectionNotEmpty(filter.dateBlacklist)) {
                val dateWhitelist: List<String?>? = filter.dateBlacklist?.filter { it?.replace("-", "") == dateValue }
                if (CollectionUtils.isCollectionNotEmpty(dateWhitelist)) {
                    return true
                }
            }
            // 3. 周六周日
            if (filter.weekendSelectable == false) {
                // Only an explicit false for weekendSelectable blocks weekends.
                if (CalendarUtils.isWeekend(calendar)) {
                    return true
                }
            }
            // 4. 是否在区间内
            if (StringUtils.isEmpty(filter.dateRange) || !filter.dateRange.contains("~")) return false
            val datePre = filter.dateRange.split("~")
            if (datePre.size == 2) {
                dateStart = datePre[0]
                dateEnd = datePre[1]
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return false
        }
        try {
            if (StringUtils.isEmpty(dateStart)) {
                // An empty start falls back to a fixed early day, so in practice only the end
                // bound applies.
                dateStart = "19800101"
            }
            // The words today, yesterday and tomorrow are resolved from the server clock in the
            // compact pattern. The last two shift that day through shiftCompactDate by 1 and -1.
            when (dateEnd) {
                "today" -> dateEnd = ServerClock.getInstance().formatNowWith(srcFormat)
                "yesterday" -> {
                    dateEnd = ServerClock.getInstance().formatNowWith(srcFormat)
                    dateEnd = DateUtils.getInstance().shiftCompactDate(dateEnd, 1)
                }
                "tomorrow" -> {
                    dateEnd = ServerClock.getInstance().formatNowWith(srcFormat)
                    dateEnd = DateUtils.getInstance().shiftCompactDate(dateEnd, -1)
                }
            }
            // Both bounds are inclusive, so a day equal to start or end is not blocked. An empty
            // or unparsable end makes compareTime return 0, which leaves no upper limit.
            return compareTime(dateValue, dateStart) < 0 || compareTime(dateValue, dateEnd) > 0
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
        }
        return false
    }

    /**
     * Compares two days in the compact pattern and returns -1, 0 or 1. Any parse failure,
     * including an empty string, returns 0, so callers treat such input as equal.
     */
    private fun compareTime(value: String?, dateStart: String): Int {
        try {
            val dateFormat3 = DateUtils.getInstance().getDateFormat(srcFormat)
            val dt1 = dateFormat3.parse(value)
            val dt2 = dateFormat3.parse(dateStart)
            try {
                return if (dt1.time > dt2.time) {
                    1
                } else if (dt1.time < dt2.time) {
                    -1
                } else {
                    0
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.utils.OptionUtil", e)
            return 0
        }
    }

}
