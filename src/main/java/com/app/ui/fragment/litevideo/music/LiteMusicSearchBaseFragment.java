/*
 * Base for the background-music picker lists. Tapping a row toggles a streamed preview. The add
 * button downloads the track into the app cache and hands its path back to the host activity. The
 * favourite button flips the track's saved-in-database state, and a category title opens a
 * sub-list for result. Preview state lives in playingPosition, paused and the shared player, which
 * updatePlayState, playMusic, pausePlayer and stopPlayback keep in step with the row icons. Data
 * index i is drawn at adapter position i + 1, so every view-holder lookup and notify call adds
 * one.
 */
package com.app.ui.fragment.litevideo.music;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.bean.litevedio.music.MusicTrack;
import com.app.ui.activity.litevideo.music.LiteMusicSortItemMainActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.litePage.StatefulMediaPlayer;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import app.localmusic.MusicListAdapter;
import app.localmusic.MusicPlayAdapter;
import app.dialog3.LoadingDialog;

import app.util2.AppHelper;
import app.util2.AppUtils;

import list.adapter.ReadStateAdapter;

import db.QueryBuilder;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.RxHttp;

/**
 * 音乐搜索基类
 */

public abstract class LiteMusicSearchBaseFragment<T> extends RecyclerViewBaseRefreshFragment<T> implements SuperBaseAdapter.OnChildClickCallback {
    /**
     * Created lazily on the first preview and released in onDestroy; subclasses may read it.
     */
    protected StatefulMediaPlayer player;
    private LoadingDialog dialog;
    /**
     * Data index of the row whose add button started the current download, read back when the
     * download finishes.
     */
    private int selectedPosition;
    /**
     * Set by pausePlayer and cleared by playMusic; onPrepared checks it, so a stop requested while
     * the track is still preparing wins over the async start.
     */
    private boolean paused;
    /**
     * Data index of the row currently previewing, or -1 when nothing is.
     */
    private int playingPosition = -1;

    /**
     * Toggles the preview for one row. For example, with row 2 playing, a tap on row 5 shows the
     * pause icon on 5, starts its URL, restores the play icon on 2 and leaves playingPosition at
     * 5; a second tap on 5 stops playback and leaves -1.
     */
    private void updatePlayState(int position) {
        // The holder is null when the row is scrolled off screen, and then only the bookkeeping
        // below runs.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position + 1);
        //添加判断防止出现特殊情况出现position无法定位item位置(viewHolder为空时候)
        if (viewHolder != null && viewHolder instanceof BaseViewHolder2) {
            MusicPlayAdapter musicAdapter = (MusicPlayAdapter) adapter;
            BaseViewHolder2 baseViewHolder = (BaseViewHolder2) viewHolder;
            View view = baseViewHolder.getView(R.id.music_list_icon_click_play_id);
            if (view == null) {
                return;
            }
            // position is also forced to -1, so the old-row reset below is skipped and the final
            // assignment clears playingPosition.
            if (position == playingPosition) {
                baseViewHolder.setBackgroundResource(R.id.music_list_icon_click_play_id, R.drawable.music_new_play_video);
                musicAdapter.setAddButtonVisible(baseViewHolder.getView(R.id.music_list_icon_click_add), false);
                pausePlayer();
                playingPosition = -1;
                position = -1;
                musicAdapter.setPlayingPosition(-1);
            } else {
                baseViewHolder.setBackgroundResource(R.id.music_list_icon_click_play_id, R.drawable.music_new_play_video_puse);
                musicAdapter.setAddButtonVisible(baseViewHolder.getView(R.id.music_list_icon_click_add), true);
                playMusic(musicAdapter.getItem(position).getUrl());
                musicAdapter.setPlayingPosition(position);
            }

        }
        // playingPosition still holds the previously playing index here, so this restores that
        // row's play icon and hides its add button.
        if (playingPosition >= 0) {
            RecyclerView.ViewHolder viewHolder2 = recyclerView.findViewHolderForAdapterPosition(playingPosition + 1);
            if (viewHolder2 != null && viewHolder2 instanceof BaseViewHolder2) {
                MusicPlayAdapter musicAdapter = (MusicPlayAdapter) adapter;
                BaseViewHolder2 baseViewHolder = (BaseViewHolder2) viewHolder2;
                baseViewHolder.setBackgroundResource(R.id.music_list_icon_click_play_id, R.drawable.music_new_play_video);
                musicAdapter.setAddButtonVisible(baseViewHolder.getView(R.id.music_list_icon_click_add), false);
            }
        }
        playingPosition = position;
    }

    private void onDownloadProgress(Progress progress) {
        dialog.setProgress(100, "下载：" + progress.getProgress() + "%", true);
    }

    /**
     * Stops the preview, then returns the downloaded file path with the title and id of the row
     * recorded in selectedPosition.
     */
    private void onDownloadSuccess(String s) {
        dismissDialog();
        pausePlayer();
        returnResult(s,( (MusicTrack)((ReadStateAdapter) adapter).getItem(selectedPosition)).getTitle(),((MusicTrack)((ReadStateAdapter) adapter).getItem(selectedPosition)).getId());
    }

    /**
     * A failure only closes the dialog; the list stays open and nothing is returned.
     */
    private void onDownloadError(Throwable throwable) {
        dismissDialog();
    }

    /**
     * Runs when async preparation finishes; if pausePlayer was called in the meantime, the player
     * is stopped instead of started.
     */
    private void onPrepared(MediaPlayer mp) {
        if (paused) {
            pausePlayer();
        } else {
            player.start();
        }
    }

    /**
     * Flips the collected flag: a collected track is deleted from the local database by id, any
     * other is saved, and the row is redrawn at index + 1.
     */
    private void toggleCollect(int childClickIndex) {
        MusicTrack model = (MusicTrack) ((ReadStateAdapter) adapter).getItem(childClickIndex);
        if (model.getCollected() == 1) {
            ThisAppApplication.getDatabase().delete(new QueryBuilder(MusicTrack.class).where("id=?",model.getId()));
            model.setCollected(0);
        } else {
            ThisAppApplication.getDatabase().save(model);
            model.setCollected(1);
        }
        adapter.notifyItemChanged(childClickIndex + 1);
        // Called in both directions; subclasses decide whether the change removes the row.
        onItemRemoved(childClickIndex);
    }

    /**
     * Hook for subclasses after a favourite toggle; position is the data index.
     */
    protected void onItemRemoved(int position) {

    }

    /**
     * 下载音乐
     */
    protected void downloadMusic(String url) {
        showDialog();
        // The file goes into the app cache directory under the name AppUtils derives from the URL.
        // RxLife ties the subscription to this fragment and delivers results on the main thread.
        RxHttp.get(AppHelper.prependBaseUrl(url))
                .toDownloadObservable(ThisAppApplication.getInstance().getCacheDir().getAbsolutePath()
                        + File.separator + AppUtils.getFileName(url))
                .onMainProgress(progress -> onDownloadProgress(progress))
                .to(RxLife.toMain(this))
                .subscribe(s -> onDownloadSuccess(s), throwable -> onDownloadError(throwable));

    }

    /**
     * Builds the dialog only when the fragment is attached to an activity.
     */
    private void showDialog() {
        if (getActivity() != null) {
            dialog = new LoadingDialog.LoadingDialogBuilder(getActivity())
                    .setType(1).build();
        }
    }

    protected void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 返回结果，音乐已经下载好
     */
    protected void returnResult(String filePath, String music_name, int musci_id) {
        Intent intent = new Intent();
        intent.putExtra("music_id", musci_id);
        intent.putExtra("bgm_position", 0);
        intent.putExtra("bgm_path", filePath);
        intent.putExtra("bgm_name", music_name);
        // Result code 1 is the same code onActivityResult below accepts, so a pick made in a
        // nested sub-list passes straight up.
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    /**
     * 播放曲目
     */
    protected void playMusic(String url) {
        // Cleared first so the prepared callback of this new track starts playback.
        paused = false;
        String musicUrl = AppHelper.prependBaseUrl(url);

        if (player == null) {
            player = new StatefulMediaPlayer();
        }

        // Stop and reset put a reused player back into its idle state before a new data source is
        // set.
        player.stop();
        player.reset();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call a
        // completion listener; the row is reset through stopPlayback.
        player.setOnErrorListener((mediaPlayer, what, extra) -> {
            stopPlayback();
            return true;
        });
        try {
            player.setDataSource(musicUrl);
            player.prepareAsync();
            player.setOnPreparedListener(mediaPlayer -> onPrepared(mediaPlayer));
        } catch (Exception ignored) {
            // Posted rather than called directly because playMusic runs inside updatePlayState,
            // which sets playingPosition only after this returns. The posted call then sees the
            // new index and toggles it off.
            recyclerView.post(() -> stopPlayback());
        }
    }

    /**
     * 暂停播放
     */
    public void stopPlayback() {
        if (playingPosition == -1) {
            return;
        }
        // Passing the playing index makes updatePlayState take its stop branch when the row is
        // visible.
        updatePlayState(playingPosition);
        // Still set only when the row was off screen and updatePlayState could not act, so the
        // player and adapter are cleared directly.
        if (playingPosition != -1) {
            pausePlayer();
            ((MusicPlayAdapter) adapter).setPlayingPosition(-1);
            playingPosition = -1;
        }
    }

    protected void pausePlayer() {
        paused = true;
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void init() {
        super.init();
        if (adapter != null) {
            adapter.setOnChildClickCallback(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 comes from the sub-list opened by a category title. Its chosen track
        // becomes this list's own result, which closes this activity too.
        if (resultCode == 1) {
            if (data == null) {
                return;
            }
            returnResult(data.getStringExtra("bgm_path"), data.getStringExtra("bgm_name"), data.getIntExtra("id", 0));

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onItemClick(View itemView, T item, int position) {
        // The row tap toggles the preview before the base class handles the click.
        updatePlayState(position);
        super.onItemClick(itemView, item, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int childClickIndex) {
        switch (childView.getId()) {
            case R.id.music_list_icon_click_add:  //音乐添加
                // Remembered so onDownloadSuccess can look up the title and id once the file is
                // ready.
                selectedPosition = childClickIndex;
                downloadMusic(((MusicTrack) ((ReadStateAdapter) this.adapter).getItem(childClickIndex)).getUrl());
                break;
            case R.id.music_list_icon_click_fave: //音乐收藏
                toggleCollect(childClickIndex);
                break;
            case R.id.search_music_lite_title_click_id: //分类标题
                int id = ((MusicListAdapter) this.adapter).getItem(childClickIndex).getId();
                Intent intent = new Intent();
                // An id of 0, which the home list gives its recommended header, is left out of the
                // intent.
                if (id != 0) {
                    intent.putExtra("id", id);
                }
                intent.putExtra("title", ((MusicListAdapter) this.adapter).getItem(childClickIndex).getTitle());
                intent.putExtra("type", 1);
                intent.setClass(getActivity(), LiteMusicSortItemMainActivity.class);
                // 设置requestCode
                startActivityForResult(intent, 1);
                // The preview stops when the sub-list opens.
                stopPlayback();
                break;
        }
    }

}
