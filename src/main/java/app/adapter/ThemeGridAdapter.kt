/*
 * Lays out theme entries as a three-column grid of banner images and marks the entry whose key
 * matches the user's current theme. The item width is computed once at construction, and each bind
 * resizes the image view, loads the banner and toggles the mark. selectedPosition is written only
 * while binding, so it holds the last bound matching row until clearSelection resets it.
 */
package app.adapter

import android.content.Context
import android.widget.ImageView
import app.audio.FileUtils2
import app.model5.AdEntry
import user.UserManager
import app.util2.AppHelper
import com.app.ThisAppApplication
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.melnefen.wmjx.R

class ThemeGridAdapter(content: Context) : SuperBaseAdapter<AdEntry>(content) {
    private var itemWidth: Int = 0
    /**
     * -1 means no row is marked as the current theme.
     */
    private var selectedPosition = -1

    init {
        val space = ThisAppApplication.getInstance().resources.getDimensionPixelOffset(R.dimen.theme_grid_space_size)
        // Three columns share the screen width with four gaps, for example (1080 - 4 * 30) / 3 =
        // 320 px per item.
        itemWidth = (AppHelper.getScreenSize()[0] - space * 4) / 3
    }

    override fun getItemType(position: Int, item: AdEntry): Int {
        return R.layout.theme_set_all_item_layout
    }

    override fun convert(holder: BaseViewHolder2, item: AdEntry, position: Int) {
        // 设置banner大小
        val params = holder.getView<ImageView>(R.id.theme3).layoutParams
        params?.width = itemWidth
        // Height is 3/2 of the width, so a 320 px item is 480 px tall.
        params?.height = itemWidth * 3 / 2
        holder.getView<ImageView>(R.id.theme3).layoutParams = params
        ThisAppApplication.showImageSource(item.banner, holder.getView(R.id.theme3))

        // Both sides pass through FileUtils2.toKey, so the item and the user's current theme are
        // compared in the same form.
        val nowThemeId = FileUtils2.toKey(UserManager.getInstance().getThemeParam())
        if (FileUtils2.toKey(item.param).equals(nowThemeId)) {
            holder.setVisible(R.id.theme3_type, true)
            selectedPosition = position
        } else {
            holder.setVisible(R.id.theme3_type, false)
        }
    }

    /**
     * 获取选中的主题position
     */
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * 清除选中状态
     */
    fun clearSelection() {
        selectedPosition = -1
    }
}
