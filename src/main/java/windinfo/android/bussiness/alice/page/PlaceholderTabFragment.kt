/*
 * Builds a plain placeholder screen in code: a white, vertically centred column showing a title
 * from a string resource id in the arguments, with a fixed placeholder line below it.
 */
package windinfo.android.bussiness.alice.page

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import app.resources.StringIds

/** Tab 占位页，显示标题和一行占位文案。 */
class PlaceholderTabFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val resources = context.resources
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                // This needs the arguments set by createInstance, or requireArguments throws; the
                // stored int is looked up as a string resource.
                text = resources.getString(requireArguments().getInt("title"))
                textSize = 20f
                setTextColor(Color.rgb(19, 19, 19))
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                text = resources.getString(StringIds.alice_home_tab_placeholder)
                textSize = 14f
                setTextColor(Color.rgb(107, 122, 150))
                gravity = Gravity.CENTER
            })
        }
    }

    companion object {
        /**
         * Stores the resource id rather than the text, so the title is resolved against current
         * resources each time the view is created.
         */
        fun createInstance(@StringRes title: Int): PlaceholderTabFragment =
            PlaceholderTabFragment().apply { arguments = Bundle().apply { putInt("title", title) } }
    }
}
