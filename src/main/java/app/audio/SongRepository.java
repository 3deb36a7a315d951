/*
 * Looks up downloaded background music and compose-file records in the LitePal database. The music
 * lookups return a record only when it has a local path that still exists on disk; the
 * compose-file lookups only require a stored yunUrl.
 */
package app.audio;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.example.yougusdk.bean.BackMusicModel;
import com.example.yougusdk.bean.ComposeFileModel;

import java.io.File;

import org.litepal.crud.DataSupport;

public final class SongRepository {
    public static String getLocalPath(String musicUrl) {
        // Only the first matching row is checked; when its file is gone the result is "", not
        // null.
        BackMusicModel model = DataSupport.where("musicUrl=? and local is not null", musicUrl)
                .findFirst(BackMusicModel.class);
        if (model != null
                && !TextUtils.isEmpty(model.getLocal())
                && new File(model.getLocal()).exists()) {
            return model.getLocal();
        }
        return "";
    }

    @Nullable
    public static BackMusicModel findLocalMusic(String musicUrl) {
        // Same check as getLocalPath, but returns the record itself, or null.
        BackMusicModel model = DataSupport.where(" musicUrl=? and local is not null", musicUrl)
                .findFirst(BackMusicModel.class);
        if (model != null
                && !TextUtils.isEmpty(model.getLocal())
                && new File(model.getLocal()).exists()) {
            return model;
        }
        return null;
    }

    public static boolean hasComposeFile(String uuid) {
        // True when a row with this uuid has a non-null yunUrl; no file check is made.
        return DataSupport.where("uuid=? and yunUrl is not null", uuid).findFirst(ComposeFileModel.class) != null;
    }

    @Nullable
    public static ComposeFileModel findComposeFile(String uuid) {
        return DataSupport.where("uuid=? and yunUrl is not null", uuid).findFirst(ComposeFileModel.class);
    }
}
