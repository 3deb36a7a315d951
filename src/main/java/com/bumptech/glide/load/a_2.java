/*
 * Asks an ordered list of image header parsers, one after another, for an image's orientation or
 * type, and returns the first answer that is not the unknown value: -1 for orientation,
 * ImageType.UNKNOWN for type. Each public method wraps its source (an InputStream, a ByteBuffer or
 * a ParcelFileDescriptorRewinder) in a small callback, f_2 for orientation or g_2 for type, and
 * hands it to c or g, which loop over the parsers. The stream and descriptor callbacks return the
 * source to its start after each attempt, so each parser reads from the beginning. The ByteBuffer
 * callback passes the buffer on as is.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class a_2 {

    /**
     * Runs one parser against a source captured by the caller and yields its orientation; c calls
     * it once per parser.
     */
    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Runs one parser against a captured source and yields its image type; g calls it once per
     * parser.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Returns -1 both for a null stream and when no parser finds an orientation. A stream without
     * mark support is wrapped in a RecyclableBufferedInputStream that draws its buffers from
     * byteArrayPool, and the parsers read through that wrapper.
     */
    public static int a(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null)
            return -1;
        InputStream toUse = is;
        if (!toUse.markSupported()) {
            toUse = new RecyclableBufferedInputStream(toUse, byteArrayPool);
        }
        // Marked so that every parser can reset to the start of the stream.
        toUse.mark(5242880);
        final InputStream markedStream = toUse;
        f_2 parser = new f_2() {
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // reset sits in finally, so the stream is back at the mark even when a parser
                    // throws; the exception still propagates and ends the loop in c.
                    markedStream.reset();
                }
            }
        };
        return c(parsers, parser);
    }

    @RequiresApi(21)
    public static int b(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // Needs no mark: for each parser, a fresh buffered FileInputStream is opened on the
        // descriptor that rewindAndGet returns.
        return c(parsers, new f_2() {
            public int a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    // Close failures are swallowed. The descriptor is then rewound again so that
                    // the next parser, or a later reader, does not start where this one stopped.
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException iOException) {
                        }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Tries the parsers in list order and stops at the first result other than -1. For example, if
     * three parsers would answer -1, 6 and 3, the result is 6 and the third is never called. An
     * empty list yields -1, and an IOException from any parser propagates.
     */
    private static int c(@NonNull List<ImageHeaderParser> parsers, f_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            int orientation = parser.a(imageHeaderParser);
            if (orientation != -1)
                return orientation;
        }
        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType d(@NonNull List<ImageHeaderParser> parsers, @Nullable final InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
        if (is == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        InputStream toUse = is;
        if (!toUse.markSupported()) {
            toUse = new RecyclableBufferedInputStream(toUse, byteArrayPool);
        }
        // Marked so that every parser can reset to the start of the stream.
        toUse.mark(5242880);
        final InputStream markedStream = toUse;
        g_2 parser = new g_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        };
        return g(parsers, parser);
    }

    @NonNull
    public static ImageHeaderParser.ImageType e(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer buffer) throws IOException {
        if (buffer == null)
            return ImageHeaderParser.ImageType.UNKNOWN;
        // No rewind happens here: every parser receives the same buffer object.
        g_2 parser = new g_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        };
        return g(parsers, parser);
    }

    @NonNull
    @RequiresApi(21)
    public static ImageHeaderParser.ImageType f(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ArrayPool byteArrayPool) throws IOException {
        // Descriptor counterpart of d, with the same per-parser open, quiet close and rewind as b.
        return g(parsers, new g_2() {
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null)
                        try {
                            is.close();
                        } catch (IOException iOException) {
                        }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    private static ImageHeaderParser.ImageType g(@NonNull List<ImageHeaderParser> parsers, g_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.a(imageHeaderParser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN)
                return type;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
