/*
 * Ad view that, on construction, inflates a fixed layout into this LinearLayout and keeps the GIF
 * image view found inside it, set to stretch its image to fill its bounds; callers read
 * advGifImageView, which only this class can assign.
 */
package windinfo.android.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.strings.LayoutRes2 as LayoutRes
import app.resources.ViewIds
import pl.droidsonroids.gif.GifImageView

/**
 *
 * 广告
 */
class IndexAdNormalImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {


    var advGifImageView: GifImageView? =null
        private set
    init {
        initView(context)
    }
    private fun initView(context: Context) {
         // Passing this as root attaches the inflated views here and returns this layout, so the
         // lookup below searches inside it.
         val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(LayoutRes.index_ad_normal_view, this)
            advGifImageView =  view.findViewById(ViewIds.ad_imageview)
        advGifImageView?.scaleType = ImageView.ScaleType.FIT_XY
    }
}
