/*
 * Shows a list of poster image strings. Every poster view gets the same fixed size, computed once
 * from the screen size, before the string is handed to the application's image display.
 */
package app.poster.adapter

import android.view.ViewGroup
import android.widget.ImageView
import app.util2.AppHelper
import com.app.ThisAppApplication
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter
import me.panpf.sketch.SketchImageView

class PosterAdapter(layoutId: Int) :
    BaseRecyclerAdapter<String>(
        layoutId
    ) {


    private var itemWidth = -1
    private var itemHeight = -1

    init {
        val size = AppHelper.getScreenSize()
        // The width is 22.5% of size[0], and the height keeps a 640:1120 ratio. Example: 1080
        // gives a width of 243 and a height of 425.
        itemWidth = (size[0] * 0.3 * 0.75).toInt()
        itemHeight = (itemWidth * 1120.0 / 640.0).toInt()
    }

    override fun bindView(holder: BaseByViewHolder<String>, bean: String, position: Int) {
        // The params are changed in place. When they are null, that dimension keeps its layout
        // value.
        var layoutParams: ViewGroup.LayoutParams? =
            (holder.getView(R.id.poster) as SketchImageView).getLayoutParams()
        if (layoutParams != null) {
            layoutParams.width = itemWidth
        }
        layoutParams = (holder.getView(R.id.poster) as SketchImageView).getLayoutParams()
        if (layoutParams != null) {
            layoutParams.height = itemHeight
        }
        ThisAppApplication.showImage(bean, holder.getView(R.id.poster) as ImageView)


    }


}
