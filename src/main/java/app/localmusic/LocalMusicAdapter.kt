/*
 * Binds each LocalMusic item to a list row, showing its file name and a line that joins the
 * formatted duration and added time with 丨.
 */
package app.localmusic

import app.util2.AppHelper
import com.app.bean.litevedio.music.LocalMusic
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class LocalMusicAdapter : BaseRecyclerAdapter<LocalMusic>(R.layout.local_select_music_item_layout) {

    override fun bindView(holder: BaseByViewHolder<LocalMusic>?, item: LocalMusic?, position: Int) {
        item?.let {
            val duration2 = it.duration.toInt()
            // duration is divided by 1000 and addTime multiplied by 1000 before formatting; for
            // example, a duration of 125000 passes 125 to formatDuration.
            holder?.setText(R.id.time, "${AppHelper.formatDuration(duration2 / 1000)}丨${AppHelper.formatMillis(it.addTime*1000, "yyyy-MM-dd HH:mm")}")
        }
        holder?.setText(R.id.name, item?.fileName)
    }
}
