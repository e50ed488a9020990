/*
 * Shows a full-screen share popup over an activity: a masked backdrop built from a saved image or
 * a screen snapshot, a rounded preview of the picture, and up to two horizontal rows of share
 * channels. The activity-only constructor snapshots the window and saves it. showContent or
 * showContentWithTheme then inflate the layout, and the popup is attached, shown and filled only
 * once Glide delivers the masked backdrop. updateDisplayItems rebuilds the rows, balanceRows
 * merges short rows, and resolveRowItems picks link or normal rows while setting the shareParams
 * that onShareItemClick passes to the share handler. The class is its own LifecycleOwner: it is
 * resumed on show and destroyed on dismiss, so the configuration observer lives only while the
 * popup is shown.
 */
package share.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.iflytek.cloud.msc.util.FileUtil
import com.selmetix.app.share.ShareChannelEnum
import com.selmetix.init.config.CommonValue
import com.selmetix.init.config.UIScreen
import com.selmetix.log.log1.LogHelper

import effect.MaskBitmapTransformation
import app.share3.ShareItemAdapter
import share.impl.CommonImageUtil
import share.impl.PathCallback
import share.impl.ShareUtils
import share.model.BaseShareItemFactory
import share.model.ShareChannels
import share.model.ShareItem
import share.model.ShareItemFactory
import share.model.ShareParams
import shareres.R
import app.common.AppResources
import app.common.CollectionUtils
import app.common.ConvertUtils2
import com.bumptech.glide.request.target.SimpleTarget as ResourceTarget
import com.bumptech.glide.request.transition.Transition as ResourceTransition

import java.io.ByteArrayOutputStream

import ui.listener.ConfigurationChangedProvider

class PrePictureSharePopupView : AbsSharePopupView, LifecycleOwner {
    /**
     * Zero matches no radio button, so until the user picks one, resolveRowItems serves the normal
     * rows.
     */
    private var checkedId = 0 //不同的checkedId展示不同的分类
    private var isLinkShare = false
    /**
     * Written as a side effect by resolveRowItems and the Glide callbacks. onShareItemClick sends
     * the last value written to the share handler.
     */
    private var shareParams: ShareParams? = null
    private lateinit var mContentView: View
    private lateinit var line1: RecyclerView
    private lateinit var line2: RecyclerView
    private lateinit var thirdRow: LinearLayout
    private lateinit var previewLayout: FrameLayout
    private lateinit var maskLayout: FrameLayout
    /**
     * Source for the link-mode rows built in initRadioGroup. It must be set before
     * showContentWithTheme, because initRadioGroup reads it inside the Glide callback.
     */
    private var shareChannels: Array<ShareChannelEnum>? = null
    private var normalRow1Items: List<ShareItem>? = null
    private var normalRow2Items: List<ShareItem>? = null
    private var linkRow1Items: List<ShareItem>? = null
    private var linkRow2Items: List<ShareItem>? = null
    private var imagePath: String? = null
    private var previewBitmap: Bitmap? = null
    /**
     * Both adapters are replaced with fresh instances on every show call, so listeners and style
     * set before that are lost.
     */
    private var firstRowAdapter = ShareItemAdapter()
    private var secondRowAdapter = ShareItemAdapter()
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * One shared instance is added to both rows. The first updateDisplayItems on a visible row
     * removes it as decoration 0 and puts a ShareItemDecoration in its place.
     */
    private val commonItemDecoration: RecyclerView.ItemDecoration = CommonItemDecoration()

    /**
     * A null factory falls back to a new ShareItemFactory, so the base class always receives one.
     */
    constructor(
        activity: Activity,
        shareItemFactory: BaseShareItemFactory?
    ) : super(activity, shareItemFactory ?: ShareItemFactory())

    constructor(
        activity: Activity,
    ) : this(activity, null) {
        // Snapshot of the current screen, taken before the popup is attached. The saved file's
        // path only arrives through the callback (synchronously; "" when the save fails), and
        // showContent and showContentWithTheme decode imagePath, falling back to this snapshot.
        previewBitmap = ImageUtils.view2Bitmap(activity.window.decorView)
        // The snapshot is already held in previewBitmap, so the decor view's drawing cache is
        // released right away.
        activity.window.decorView.destroyDrawingCache()

        CommonImageUtil.savePic(false, activity, previewBitmap, false, PathCallback { imagePath: String? ->
            this.imagePath = imagePath!!
        })
    }

    /**
     * Decodes the file at full size and shows it with 10dp rounded corners on a theme-dependent
     * background. The finishing/destroyed guard matters because Glide refuses to start a load for
     * a destroyed activity.
     */
    private fun showPreview(path: String) {
        val previewBitmap = BitmapFactory.decodeFile(path)
        val preView = ImageView(activity)
        if (!activity.isFinishing && !activity.isDestroyed) {
            Glide.with(activity)
                .load(previewBitmap)
                .apply(RequestOptions().transform(RoundedCorners(SizeUtils.dp2px(10f))))
                .into(preView)
            previewLayout.setBackgroundColor(
                ShareUtils.getThemeColor(
                    activity,
                    R.color.transparent,
                    R.color.wind_half_transparent_white
                )
            )
            previewLayout.addView(preView)
        }
    }

    @SuppressLint("glide_code_issue")
    private fun displayPreviewContent() {
        // Runs inside the Glide callback, after the popup is already on screen.
        activity.actionBar?.hide()
        // A caller-supplied image path wins. Otherwise savePic is called with a null bitmap, and
        // the path it reports is previewed instead.
        if (!TextUtils.isEmpty(params?.imagePath)) {
            showPreview(params?.imagePath!!)
        } else {
            CommonImageUtil.savePic(
                false,
                activity,
                null,
                false,
                PathCallback { path: String? -> showPreview(path!!) })
        }
    }

    /**
     * Returns the list for row 0 or row 1, and as a side effect sets shareParams for the chosen
     * mode. With isLinkShare and the link radio checked, the params carry only the share URL and
     * the link rows are used. With isLinkShare and any other choice, the params carry image path
     * and text. Without link sharing, the base params are reused unchanged.
     */
    private fun resolveRowItems(line: Int): List<ShareItem>? {
        val rowItems: List<ShareItem>?
        if (isLinkShare && checkedId == R.id.share_link_rbtn) {
            shareParams = ShareParams.Builder().setShareUrl(params?.shareUrl).build()
            rowItems = if (line == 0) {
                linkRow1Items
            } else {
                linkRow2Items
            }
        } else {
            shareParams = if (isLinkShare) {
                ShareParams.Builder()
                    .setImagePath(params?.imagePath)
                    .setText(params?.text)
                    .build()
            } else {
                params
            }
            rowItems = if (line == 0) {
                normalRow1Items
            } else {
                normalRow2Items
            }
        }
        return rowItems
    }

    /**
     * Only affects link mode, which reads these channels when initRadioGroup runs.
     */
    fun setShareChannels(channels: Array<ShareChannelEnum>?) {
        shareChannels = channels
    }

    /**
     * Same flow as showContent, with two additions: colors for the close button and bottom bar
     * chosen by darkStyle, and initRadioGroup in link mode. darkStyle selects the black style type
     * on both adapters, both before and after the rows are filled.
     */
    @SuppressLint("InflateParams", "glide_code_issue")
    fun showContentWithTheme(rootView: AbsSharePopupView.RootView, darkStyle: Boolean) {
        val layoutInflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContentView = layoutInflater.inflate(R.layout.share_preview_view, null)
        previewLayout = mContentView.findViewById(R.id.preview_layout)
        maskLayout = mContentView.findViewById(R.id.mask_layout)
        line1 = mContentView.findViewById(R.id.line1)
        line2 = mContentView.findViewById(R.id.line2)
        thirdRow = mContentView.findViewById(R.id.line3)
        if (darkStyle) {
            val btClose =
                mContentView.findViewById<Button>(R.id.closePopUp)
            btClose.setTextColor(
                ContextCompat.getColor(
                    btClose.context, R.color.wind_neutral_normal_text_color_black
                )
            )
            val bottomShare = mContentView.findViewById<LinearLayout>(R.id.bottomShare)
            bottomShare.setBackgroundColor(
                ContextCompat.getColor(
                    bottomShare.context,
                    R.color.default_search_btn_bg_b
                )
            )
        } else {
            val btClose =
                mContentView.findViewById<Button>(R.id.closePopUp)
            btClose.setTextColor(
                ContextCompat.getColor(
                    btClose.context, R.color.wind_neutral_normal_text_color_white
                )
            )
            val bottomShare = mContentView.findViewById<LinearLayout>(R.id.bottomShare)
            bottomShare.setBackgroundColor(
                ContextCompat.getColor(
                    bottomShare.context,
                    R.color.default_search_btn_bg_w
                )
            )
        }
        val divideLine = mContentView.findViewById<View>(R.id.divideLine)
        // Both theme choices are transparent, so the divider stays invisible in either style.
        divideLine.setBackgroundColor(AppResources.getColorByStyle(R.color.transparent, R.color.transparent))
        line1.addItemDecoration(commonItemDecoration)
        line2.addItemDecoration(commonItemDecoration)
        firstRowAdapter = ShareItemAdapter()
        secondRowAdapter = ShareItemAdapter()
        firstRowAdapter.styleType = if (darkStyle) CommonValue.StyleType.STYLE_BLACK else CommonValue.StyleType.STYLE_WHITE
        secondRowAdapter.styleType = if (darkStyle) CommonValue.StyleType.STYLE_BLACK else CommonValue.StyleType.STYLE_WHITE
        firstRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                // The adapter listener calls dismiss() after onShareItemClick, even when the share
                // was intercepted.
                onShareItemClick(view)
                dismiss()
            }
        })
        secondRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                onShareItemClick(view)
                dismiss()
            }
        })
        line1.adapter = firstRowAdapter
        line2.adapter = secondRowAdapter
        LogHelper.d("分享功能", "源图片大小=" + previewBitmap?.byteCount.toString() + "字节")
        val simpleOption = BitmapFactory.Options()
        // A sample size of 2 halves each dimension, so a 1080×2340 file decodes to 540×1170, a
        // quarter of the pixels.
        simpleOption.inSampleSize = 2 //降低采样率,再将bitmap压缩为byte[]
        val previewBitmap: Bitmap = BitmapFactory.decodeFile(imagePath, simpleOption)
            ?: this.previewBitmap ?: ImageUtils.view2Bitmap(activity.window.decorView)
        val os = ByteArrayOutputStream()
        // JPEG at quality 30 followed by a decode trades detail for a smaller bitmap before the
        // mask transformation runs.
        previewBitmap.compress(Bitmap.CompressFormat.JPEG, 30, os)
        val byteArray: ByteArray = os.toByteArray()
        val factoryDecodeByteArray: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        Glide.with(activity)
            .load(factoryDecodeByteArray)
            .apply(
                RequestOptions.bitmapTransform(MaskBitmapTransformation(70))
            )
            .into(object : ResourceTarget<Drawable>() {
                // Everything that makes the popup visible happens here. If the load never
                // completes, the popup is never attached or shown, yet onResumeLifecycle below has
                // already run.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: ResourceTransition<in Drawable>?
                ) {
                    maskLayout.background = resource
                    if (isLinkShare) {
                        shareParams = ShareParams.Builder().setImagePath(params?.imagePath).setText(params?.text).build()
                        // Builds the link rows and reveals the radio group before
                        // updateDisplayItems runs, so link rows exist by the time the link button
                        // can be chosen.
                        initRadioGroup()
                    }
                    val linearParams = LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                    linearParams.gravity = Gravity.BOTTOM
                    rootView.addView(mContentView, linearParams)
                    setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        showAtLocation(
                            activity.window.decorView,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                    // Must run after the view is attached and shown, because it reads the row
                    // views and the channel lists.
                    updateDisplayItems()
                    firstRowAdapter!!.styleType = if (darkStyle) CommonValue.StyleType.STYLE_BLACK else CommonValue.StyleType.STYLE_WHITE
                    secondRowAdapter!!.styleType = if (darkStyle) CommonValue.StyleType.STYLE_BLACK else CommonValue.StyleType.STYLE_WHITE
                    val closeBtn = mContentView.findViewById<View>(R.id.closePopUp)
                    closeBtn.setOnClickListener { v: View? ->
                        this@PrePictureSharePopupView.onDismiss()
                        // Closing goes through onDismiss first, then deletes the caller's image
                        // file. Sharing an item does not delete it.
                        if (!params?.imagePath.isNullOrEmpty()) { //关闭时删除本地图片
                            FileUtil.deleteFile(params?.imagePath)
                        }
                    }
                    displayPreviewContent()
                    startEnterAnimation()
                }
            })
        // Moves the registry to RESUMED so the LiveData observer below becomes active at once. It
        // sits outside the Glide callback, so it runs before the popup is shown.
        onResumeLifecycle()
        if (activity is ConfigurationChangedProvider) {
            val configurationChangedProvider = activity as ConfigurationChangedProvider
            configurationChangedProvider.configChangedLiveData
                .observe(this) { configuration: Configuration? -> updateLayoutSize() }
        }
    }

    private fun initRadioGroup() {
        linkRow1Items = ShareChannels.buildShareItems(shareChannels, 0)
        linkRow2Items = ShareChannels.buildShareItems(shareChannels, 1)
        // Link rows get the same merging rule as the normal rows.
        balanceRows(linkRow1Items, linkRow2Items)
        val radioGroup: RadioGroup = mContentView.findViewById(R.id.radio_group_chose)
        radioGroup.visibility = View.VISIBLE
        // Each radio change stores the new id and refills both rows. resolveRowItems then switches
        // lists and shareParams together.
        radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            this.checkedId = checkedId
            updateDisplayItems()
        }
    }

    /**
     * Called on show, on every radio change and on every layout resize. It rebinds listeners and
     * adapters, rebuilds the normal rows from the inherited channels, then refills or hides each
     * row.
     */
    fun updateDisplayItems() {
        firstRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                onShareItemClick(view)
                dismiss()
            }
        })
        secondRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                onShareItemClick(view)
                dismiss()
            }
        })
        line1.adapter = firstRowAdapter
        line2.adapter = secondRowAdapter
        normalRow1Items = ShareChannels.buildShareItems(
            channels,
            0
        )
        normalRow2Items = ShareChannels.buildShareItems(
            channels,
            1
        )
        // Applied to freshly built lists each time, so repeated calls do not pile items into the
        // first row.
        balanceRows(normalRow1Items, normalRow2Items)
        val row1Items = resolveRowItems(0)
        // A null or empty row is hidden with GONE instead of showing an empty strip.
        if (row1Items != null && !row1Items.isEmpty()) {
            line1.visibility = View.VISIBLE
            // Replacing decoration 0 instead of adding keeps a single decoration per row across
            // repeated refreshes. Stacking them would add to the item offsets each time.
            if (line1.itemDecorationCount > 0) {
                line1.removeItemDecorationAt(0)
                line1.addItemDecoration(ShareItemDecoration(activity))
                line1.requestLayout()
            } else {
                line1.addItemDecoration(ShareItemDecoration(activity))
            }
            firstRowAdapter.setData(row1Items.toMutableList())
        } else {
            line1.visibility = View.GONE
        }
        // Row 1 follows the same rule as row 0. Here the decoration swap is not followed by
        // requestLayout.
        val row2Items = resolveRowItems(1)
        if (row2Items != null && !row2Items.isEmpty()) {
            line2.visibility = View.VISIBLE
            if (line2.itemDecorationCount > 0) {
                line2.removeItemDecorationAt(0)
                line2.addItemDecoration(ShareItemDecoration(activity))
            } else {
                line2.addItemDecoration(ShareItemDecoration(activity))
            }
            secondRowAdapter.setData(row2Items.toMutableList())
        } else {
            line2.visibility = View.GONE
        }
    }

    /**
     * Sizes 3 and 2 both pass the "each at most 4" test, so the second row's items are handed to
     * the first and the second is cleared. Sizes 5 and 1 add up to 6 and the first exceeds 4, so
     * both rows stay as they are. The first test only matters when both are at most 4, which the
     * second test already covers.
     */
    private fun balanceRows(
        firstRow: List<ShareItem>?,
        secondRow: List<ShareItem>?
    ) {
        // 获取两行数据的长度
        val firstRowSize = CollectionUtils.sizeOfCollection(firstRow)
        val secondRowSize = CollectionUtils.sizeOfCollection(secondRow)

        // 两行都不超过4条时，将第二行合并到第一行
        if (firstRowSize + secondRowSize <= 4 || firstRowSize <= 4 && secondRowSize <= 4) {
            CollectionUtils.addAllItems(firstRow, secondRow?.toMutableList())
            CollectionUtils.clearList(secondRow)
        }
    }

    //-------------------------------------------Lifecycle----------------------------------------------------
    private fun onDestroyLifecycle() {
        // Sending ON_DESTROY is skipped if the popup was never shown, so a dismiss before any show
        // call leaves the registry untouched.
        if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    private fun onResumeLifecycle() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    /**
     * Returns false when no interceptor is set, so sharing proceeds.
     */
    override fun interceptShare(shareChannelEnum: ShareChannelEnum): Boolean {
        return getShareInterceptor()?.intercept(shareChannelEnum) ?: false
    }

    override fun reportShareEvent(shareChannelEnum: ShareChannelEnum, key: String, value: String) {
        eventListener?.onShareEvent(shareChannelEnum, key, value)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * On a 1080px-wide display, columnWidth is 270, and itemSpacing is 90, or 45 on a square
     * screen. These are inherited fields, and the rows are refilled afterwards.
     */
    override fun updateLayoutSize() {
        //重新计算一次
        val screenWidth = activity.windowManager.defaultDisplay.width
        columnWidth = screenWidth / 4
        itemSpacing = columnWidth / if (UIScreen.isSquareScreen()) 6 else 3
        updateDisplayItems()
    }

    override fun onShareItemClick(sender: View) {
        // The clicked view's tag holds the channel name. The non-null assertion makes an unknown
        // tag throw.
        val channelStr = sender.tag.toString()
        val shareChannel = ShareChannels.toShareChannel(channelStr)!!
        // The event is reported before the interceptor is asked, so intercepted shares are still
        // reported.
        reportShareEvent(shareChannel, "share", channelStr)
        if (interceptShare(shareChannel)) {
            return
        }
        performShare(buildShareItem(shareChannel))
        // The popup is dismissed before the handler starts sharing. Missing shareParams are
        // replaced with an empty built set, so the handler never receives null.
        if (shareHandler.canHandle(shareChannel)) {
            onDismiss()
            val handler = shareHandler
            handler.share(activity, if (shareParams != null) shareParams!! else ShareParams.Builder().build())
        }
    }

    /**
     * Dismisses the window, ends the lifecycle so observers detach, then notifies the listener, in
     * that order.
     */
    override fun onDismiss() {
        super.dismiss()
        onDestroyLifecycle()
        onDismissListener?.onDismiss()
    }

    @SuppressLint("InflateParams", "glide_code_issue")
    override fun showContent(rootView: AbsSharePopupView.RootView) {
        val layoutInflater = activity
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mContentView = layoutInflater.inflate(R.layout.share_preview_view, null)
        previewLayout = mContentView.findViewById(R.id.preview_layout)
        maskLayout = mContentView.findViewById(R.id.mask_layout)
        line1 = mContentView.findViewById(R.id.line1)
        line2 = mContentView.findViewById(R.id.line2)
        thirdRow = mContentView.findViewById(R.id.line3)
        line1.addItemDecoration(commonItemDecoration)
        line2.addItemDecoration(commonItemDecoration)
        firstRowAdapter = ShareItemAdapter()
        secondRowAdapter = ShareItemAdapter()
        firstRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                onShareItemClick(view)
                dismiss()
            }
        })
        secondRowAdapter.setItemClickListener(object : ShareItemAdapter.ItemClickListener {
            override fun onItemClick(view: View, adapterPosition: Int) {
                onShareItemClick(view)
                dismiss()
            }
        })
        line1.adapter = firstRowAdapter
        line2.adapter = secondRowAdapter
        LogHelper.d("分享功能", "源图片大小=" + previewBitmap?.byteCount.toString() + "字节")
        val simpleOption = BitmapFactory.Options()
        simpleOption.inSampleSize = 2 //降低采样率,再将bitmap压缩为byte[]
        val previewBitmap: Bitmap = BitmapFactory.decodeFile(imagePath, simpleOption)
            ?: this.previewBitmap ?: ImageUtils.view2Bitmap(activity.window.decorView)
        val os = ByteArrayOutputStream()
        previewBitmap.compress(Bitmap.CompressFormat.JPEG, 30, os)
        val byteArray: ByteArray = os.toByteArray()
        val factoryDecodeByteArray: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        Glide.with(activity)
            .load(factoryDecodeByteArray)
            .apply(
                RequestOptions.bitmapTransform(MaskBitmapTransformation(70))
            )
            .into(object : ResourceTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: ResourceTransition<in Drawable>?
                ) {
                    maskLayout.background = resource
                    if (isLinkShare) {
                        // In link mode the params start as image plus text. The link rows are
                        // never built on this path.
                        shareParams = ShareParams.Builder().setImagePath(params?.imagePath).setText(params?.text).build()
                    }
                    val linearParams = LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                    linearParams.gravity = Gravity.BOTTOM
                    rootView.addView(mContentView, linearParams)
                    setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        showAtLocation(
                            activity.window.decorView,
                            Gravity.BOTTOM,
                            0,
                            0
                        )
                    }
                    updateDisplayItems()
                    val closeBtn = mContentView.findViewById<View>(R.id.closePopUp)
                    closeBtn.setOnClickListener { v: View? ->
                        this@PrePictureSharePopupView.onDismiss()
                        if (!params?.imagePath.isNullOrEmpty()) { //关闭时删除本地图片
                            FileUtil.deleteFile(params?.imagePath)
                        }
                    }
                    // The preview is added only after the popup is shown and the rows are filled.
                    displayPreviewContent()
                    startEnterAnimation()
                }
            })
        onResumeLifecycle()
        if (activity is ConfigurationChangedProvider) {
            val configurationChangedProvider = activity as ConfigurationChangedProvider
            configurationChangedProvider.configChangedLiveData
                .observe(this) { configuration: Configuration? -> updateLayoutSize() }
        }
    }

    companion object

    /* 分享两行布局时item的间距 */
    internal class ShareItemDecoration(private val activity: Activity) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val deviceSize = UIScreen.getScreenWidth(activity)
            // The screen width is read on every offset query, so a new width takes effect at the
            // next layout.
            val itemSpacing = ((deviceSize - SizeUtils.dp2px(66f) * 4.5f) / 4.5f / 2).toInt()
            outRect.right = itemSpacing
            outRect.left = itemSpacing
        }
    }

    /* 分享两行布局时item横向的间距 */
    private class CommonItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // If four items are wider than the screen, the result is negative and the offsets pull
            // items closer together.
            val itemSpacing: Int = (ScreenUtils.getAppScreenWidth() - ConvertUtils2.dpToPx(66F) * 4) / 4
            // 设置item之间的水平间距
            outRect.right = itemSpacing / 2
            outRect.left = itemSpacing / 2
        }
    }
}
