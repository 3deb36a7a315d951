/*
 * Decodes the image at a Uri into a full-size Bitmap, first through the ContentResolver. If that
 * throws FileNotFoundException, it treats the Uri's path as a file path and decodes it if the file
 * exists. It returns null for a null Uri, a Uri with an empty path, or when no decode succeeds.
 */
package app.picture.crop;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
    private final Uri uri;
    private final Context context;

    public BitmapLoader(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    public Bitmap load() {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;  //数据抽样大小
        opts.inJustDecodeBounds = false;//完整解码，不只取宽高

        if (uri == null) {
            return null;
        }
        final String path = uri.getPath();

        // This check runs before the resolver is tried, so a Uri with no path yields null even if
        // the resolver could open it.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bmp = null;
        InputStream is = null;
        try {
            ContentResolver cr = context.getContentResolver();
            is = cr.openInputStream(uri);//open文件
            bmp = BitmapFactory.decodeStream(is, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            File file = new File(path);
            if (file.exists()) {
                bmp = BitmapFactory.decodeFile(path, opts);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }
}
