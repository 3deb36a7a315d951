package files;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.screen.ScreenUtils2;
import app.util2.AppUtils;

/**
 * Picture helpers of the screens: the camera/album choice, the system crop, the files that they
 * write to (in the app's cache folder, shared with the camera through the FileProvider
 * "<package>.fileprovider"), bitmap to JPEG bytes and content Uri to file path.
 * Results come back to the caller's onActivityResult under the request codes it passes.
 */
public final class BitmapUtils {

    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    // ---- files ----

    /** The picture file called name in the app's cache folder. */
    public static File getImageFile(String name) {
        return new File(AppUtils.getCacheDirPath(), name + ".jpg");
    }

    public static File getCacheFile(String name) {
        return getImageFile(name);
    }

    /** Same name, same file: the caller reads the camera's result back through it. */
    public static File createTempFile(String name) {
        return getImageFile(name);
    }

    /** The path that a picture called name is written to. */
    public static String getFolderPath(String name) {
        return getImageFile(name).getAbsolutePath();
    }

    // ---- camera / album ----

    /**
     * Asks camera or album: the camera writes into output and answers cameraRequest; the album
     * answers albumRequest with the picked Uri in the result's data.
     */
    public static void showPickDialog(final Activity activity, final int cameraRequest,
                                      final int albumRequest, final File output) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        startCamera(activity, cameraRequest, output);
                    } else {
                        startAlbum(activity, albumRequest);
                    }
                })
                .show();
    }

    public static void captureImage(Activity activity, int cameraRequest, int albumRequest, File output) {
        showPickDialog(activity, cameraRequest, albumRequest, output);
    }

    public static void openCamera(Activity activity, int cameraRequest, int albumRequest, File output) {
        showPickDialog(activity, cameraRequest, albumRequest, output);
    }

    public static void openGallery(Activity activity, int cameraRequest, int albumRequest, String outputPath) {
        showPickDialog(activity, cameraRequest, albumRequest, new File(outputPath));
    }

    private static void startCamera(Activity activity, int requestCode, File output) {
        File parent = output.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toShareUri(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- crop ----

    /** Crops the picture at path in place. */
    public static void cropImage(Activity activity, int requestCode, String path,
                                 int aspectX, int aspectY, int outputSize) {
        cropImageFromPath(activity, requestCode, path, path, aspectX, aspectY, outputSize);
    }

    public static void cropImageFile(Activity activity, int requestCode, String path,
                                     int aspectX, int aspectY, int outputSize) {
        cropImage(activity, requestCode, path, aspectX, aspectY, outputSize);
    }

    /** Crops the picture at sourcePath into outputPath. */
    public static void cropImage(Activity activity, int requestCode, String sourcePath, String outputPath,
                                 int aspectX, int aspectY, int outputSize) {
        cropImageFromPath(activity, requestCode, sourcePath, outputPath, aspectX, aspectY, outputSize);
    }

    public static void cropImageFromPath(Activity activity, int requestCode, String sourcePath,
                                         String outputPath, int aspectX, int aspectY, int outputSize) {
        startCrop(activity, requestCode, toShareUri(activity, new File(sourcePath)), outputPath,
                aspectX, aspectY, outputSize);
    }

    /** Crops the picture of the Uri sourceUri (as text) into outputPath. */
    public static void cropImageTo(Activity activity, int requestCode, String sourceUri,
                                   String outputPath, int aspectX, int aspectY, int outputSize) {
        startCrop(activity, requestCode, Uri.parse(sourceUri), outputPath, aspectX, aspectY, outputSize);
    }

    private static void startCrop(Activity activity, int requestCode, Uri source, String outputPath,
                                  int aspectX, int aspectY, int outputSize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputSize);
        intent.putExtra("outputY", outputSize * aspectY / Math.max(1, aspectX));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toShareUri(activity, new File(outputPath)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Uri toShareUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    // ---- Uri to path ----

    /** The file path behind a content Uri (MediaStore's data column), or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    // ---- bytes ----

    /** The bitmap as JPEG bytes. */
    public static byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        return out.toByteArray();
    }

    public static byte[] toBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    public static byte[] compressToBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return toByteArray(bitmap);
    }

    /** Memory that the bitmap's pixels take. */
    public static int getByteCount(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    // ---- drawables ----

    /** An underline of the given width and colour, as an edit text's background. */
    public static BitmapDrawable createBitmapDrawable(Resources resources, int width, int color) {
        float density = resources.getDisplayMetrics().density;
        int height = Math.max(2, (int) (40 * density));
        int line = Math.max(1, (int) density);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(color);
        new Canvas(bitmap).drawRect(0, height - line, bitmap.getWidth(), height, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    /** focused while the view has focus, normal otherwise. */
    public static StateListDrawable createSelector(Drawable normal, Drawable focused) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }
}
