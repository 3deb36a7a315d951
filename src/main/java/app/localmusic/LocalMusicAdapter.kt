package app.localmusic

import app.util2.AppHelper
import com.app.bean.litevedio.music.LocalMusic
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.b_2
import me.jingbin.library.adapter.d_2

class LocalMusicAdapter : d_2<LocalMusic>(R.layout.local_select_music_item_layout) {

    override fun m(holder: b_2<LocalMusic>?, item: LocalMusic?, position: Int) {
        item?.let {
            val duration2 = it.duration.toInt()
            holder?.n(R.id.time, "${AppHelper.formatDuration(duration2 / 1000)}丨${AppHelper.formatMillis(it.addTime*1000, "yyyy-MM-dd HH:mm")}")
        }
        holder?.n(R.id.name, item?.fileName)
    }
}
