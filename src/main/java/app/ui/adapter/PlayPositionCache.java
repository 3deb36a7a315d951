/*
 * Holds one shared store of playback positions for the video player, looked up by video URL.
 * Saving a nonzero position records it, saving zero removes it, and a lookup with no entry returns
 * 0.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.util.LruCache;

import com.dueeeke.videoplayer.player.ProgressManager;

import util.StringUtils2;

public class PlayPositionCache extends ProgressManager {
    private static PlayPositionCache instance;
    /**
     * Keys are the URL's hash code. At most two entries are kept; adding a third evicts the least
     * recently used one, so saving A, B, then C drops A.
     */
    private static LruCache<Integer,Long> positionCache = new LruCache<>(2);

    private PlayPositionCache() {}

    public static PlayPositionCache getInstance() {
        if (instance == null) {
            synchronized (PlayPositionCache.class) {
                if (instance == null) {
                    instance = new PlayPositionCache();
                }
            }
        }
        return instance;
    }

    /**
     * 根据url获取对应的播放进度
     *
     * @param url 视频url
     * @return 进度
     */
    @Override
    public long getPosition(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        // An evicted or never saved URL gives null here, which is returned as 0.
        Long pos = positionCache.get(url.hashCode());
        return pos == null ? 0 : pos;
    }

    /**
     * 保存进度
     *
     * @param url      视频url
     * @param position 进度
     */
    @Override
    public void saveProgress(String url, long position) {
        if (TextUtils.isEmpty(url)) return;
        // A zero position removes the entry, so a later lookup for this URL returns 0.
        if(position==0){
            removePosition(url);
        }else{
            positionCache.put(url.hashCode(),position);
        }
    }
    public void removePosition(String url) {
        if(!StringUtils2.isEmpty(url)&&positionCache!=null){
            positionCache.remove(url.hashCode());
        }
    }
}
