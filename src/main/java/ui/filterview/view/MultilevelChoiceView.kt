/*
 * Shows a two-pane multilevel filter: the filter recycler lists the filter's top-level items, and
 * picking one fills the option recycler with either its sub-groups or its plain options. setData
 * must run before the panes are useful, because it loads the item list and snapshots every item's
 * checked option values, at all depths, keyed by item key. The reset button either clears checks
 * or restores that snapshot. The confirm button only forwards to the positive callback, so reading
 * the chosen values is left to whoever handles it.
 */
package ui.filterview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.selmetix.log.log1.Logger
import databinding.FilterMultilevelChoiceBinding
import ui.filterview.adapter.FilterAdapter
import ui.filterview.adapter.MultilevelGroupFilterAdapter
import ui.filterview.adapter.MultilevelOptionAdapter
import ui.filterview.data.FilterItem
import ui.wui.adapter.RecyclerBaseAdapter
import app.common.CollectionUtils

class MultilevelChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractChoiceView(context, attrs) {

    /**
     * Checked option values per item key, captured by setData; resetSelected restores checks from
     * it when resetClean is not true.
     */
    private val defSelectedValue :HashMap<String,List<String>>
    /**
     * Adapter currently on the option recycler; its kind follows the last picked item, and it is
     * null until the first pick.
     */
    private var optionAdapter : RecyclerBaseAdapter<*,*>? = null
    private val filterAdapter : FilterAdapter

    /**
     * Inflates the layout and attaches it to this view on first access; if inflation throws, the
     * error is logged and the value is null.
     */
    val binding by lazy {
        try {
            FilterMultilevelChoiceBinding.inflate(LayoutInflater.from(context),this, true)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
            null
        }
    }

    init {
        filterAdapter = FilterAdapter(context)
        // Reading binding here triggers the inflation, so the layout exists before the listeners
        // are wired.
        binding!!.filterRecycler.adapter = filterAdapter
        initListener()
        defSelectedValue = HashMap()
    }

    private fun initListener() {
        try {
            filterAdapter.onFilterSelectedListener = object :FilterAdapter.OnFilterSelectedListener{
                override fun onFilterSelected(model: FilterItem, position: Int) {
                    try {
                        // Items with sub-groups get the group adapter; items without them get the
                        // plain option adapter.
                        if (!CollectionUtils.isCollectionEmpty(model.moreFilterList)){
                            // A new adapter is installed only when none exists or the current one
                            // is the other kind, so repeated picks of the same kind reuse one
                            // adapter and just swap its data.
                            if (optionAdapter == null || optionAdapter !is MultilevelGroupFilterAdapter){
                                optionAdapter = MultilevelGroupFilterAdapter(context).apply {
                                    this.onItemClickListener = MultilevelItemClickListener(model)
                                }
                                binding!!.optionRecycler.adapter = optionAdapter
                            }
                            (optionAdapter as MultilevelGroupFilterAdapter).apply {
                                // Rebound on every pick so clicks act on the item just selected,
                                // not on the one that created the adapter.
                                this.onItemClickListener = MultilevelItemClickListener(model)
                                this.setData(model.moreFilterList)
                                this.columnNum = 1
                                this.rowNum = 10
                            }
                        }else{
                            if (optionAdapter == null || optionAdapter !is MultilevelOptionAdapter){
                                optionAdapter = MultilevelOptionAdapter(context)
                                binding!!.optionRecycler.adapter = optionAdapter
                            }
                            (optionAdapter as MultilevelOptionAdapter).apply {
                                this.setData(model.options)
                                this.model = model.model
                            }
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView\$initListener\$1", e)
                    }
                }
            }
            binding!!.resetButton.setOnClickListener {
                try {
                    this.resetSelected()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
                }
            }
            binding!!.positiveButton.setOnClickListener {
                try {
                    this.onPositive()
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }

    /**
     * Does nothing when no callback is set.
     */
    private fun onPositive(){
        try {
            mOnPositiveCallback?.onPositive()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }

    /**
     * Walks depth first, so children are recorded before their parent. Each item stores the values
     * of its options whose checked is true, skipping null values, and an item with no checked
     * options still gets an empty list. E.g. options valued 1, 2 and 3 with 1 and 3 checked store
     * [1, 3] under that item's key; a repeated key keeps the last item visited.
     */
    private fun takeDefValue(filterList: List<FilterItem>?){
        filterList ?: return
        try {
            for (filterItem in filterList){
                //递归，子必选项
                takeDefValue(filterItem.moreFilterList)
                val list = ArrayList<String>()
                filterItem.options?.forEach { option ->
                    if (option.checked == true){
                        option.value?.let {
                            list.add(it)
                        }
                    }
                }
                defSelectedValue[filterItem.key] = list
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }

    override fun onAttachedToWindow() {
        try {
            super.onAttachedToWindow()
            // Let the parent and the grandparent fill the available height
            (parent as ViewGroup?)?.let {
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                (it.parent as ViewGroup?)?.let { grandParent ->
                    grandParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }

    /**
     * Walks only the top-level items and their direct sub-items. With resetClean true every option
     * is unchecked; otherwise each option is checked exactly when its value is in the snapshot
     * list for its item's key.
     */
    override fun resetSelected() {
        try {
            filterAdapter.dataList?.forEach {
                if (this.filter?.resetClean == true){
                    it.options?.forEach {
                        it.checked = false
                    }
                }else{
                    // Items whose key has no snapshot entry keep their current checks.
                    defSelectedValue[it.key]?.let { options ->
                        it.options?.forEach {
                            it.checked = options.contains(it.value)
                        }
                    }
                }
                it.moreFilterList?.forEach {
                    if (this.filter?.resetClean == true){
                        it.options?.forEach {
                            it.checked = false
                        }
                    }else{
                        defSelectedValue[it.key]?.let { options ->
                            it.options?.forEach {
                                it.checked = options.contains(it.value)
                            }
                        }
                    }
                }
            }
            // Both adapters are refreshed because the option pane may be showing options that were
            // just changed.
            filterAdapter.notifyDataSetChanged()
            optionAdapter?.notifyDataSetChanged()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }

    override fun setData(filter: FilterItem) {
        try {
            // Stored first since resetSelected reads its resetClean flag.
            this.filter = filter
            filterAdapter.setData(filter.moreFilterList)
            // Cleared so keys from a previous filter cannot leak into resets of this one.
            defSelectedValue.clear()
            takeDefValue(filter.moreFilterList)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.view.MultilevelChoiceView", e)
        }
    }
}
