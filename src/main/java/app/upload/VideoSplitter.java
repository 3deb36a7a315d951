/*
 * Cuts a file into numbered chunk files under the app's external cache directory and keeps them in
 * a list for an uploader to read by index. split or splitWithName computes the chunk count and
 * calls writeChunk once per chunk in order, each call returning the offset where the next chunk
 * starts; clearCache deletes the chunk directory and empties the list.
 */
package app.upload;

import com.app.ThisAppApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class VideoSplitter {

    private List<File> chunkFiles = new ArrayList<File>();
    /**
     * Read when the object is created, so the application instance and its external cache
     * directory must be available then.
     */
    String cacheDir = ThisAppApplication.getInstance().getExternalCacheDir().getPath() + File.separator + "cutlittlefile";
    /**
     * Set only by splitWithName and appended to cacheDir with no separator; split leaves it
     * unchanged.
     */
    String subDirectory;

    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * File.mkdir creates only the last path element, so the cache directory's parent must already
     * exist.
     */
    public void createDirectory(String subDir) {
        File dir = new File(subDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Only directories are deleted: a plain file passed in stays, while a directory is emptied
     * first, since a non-empty directory cannot be deleted.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return; // 如果File对象不存在，直接返回
        }
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isFile()) {
                    child.delete(); // 删除文件夹下的所有文件
                } else if (child.isDirectory()) {
                    deleteRecursive(child); // 递归删除子目录
                }
            }
            fileOrDirectory.delete(); // 删除文件夹本身
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        if (chunkFiles != null && chunkFiles.size() > 0) {
            chunkFiles.clear();
        }
        deleteRecursive(new File(cacheDir + subDirectory));
    }

    public List<File> getChunkFiles() {
        return chunkFiles;
    }

    /**
     * Returns the chunk count even when an IOException from opening or reading the source stopped
     * it early; an exception from writeChunk is not caught here and passes to the caller.
     */
    public int split(File sourceFile, long sliceSize) {
        RandomAccessFile inputFile = null;
        // Ceiling division: a 1,048,576-byte file with 524,288-byte slices gives exactly 2, one
        // more byte gives 3, and an empty file gives 0 with no chunk written.
        int chunkCount = (int) (sourceFile.length() % sliceSize == 0 ? sourceFile.length() / sliceSize : sourceFile.length() / sliceSize + 1);
        try {
            inputFile = new RandomAccessFile(sourceFile, "r");
            long inputFileLength = inputFile.length();
            long nPos = 0;
            // 分割文件块
            for (int chunkIndex = 0; chunkIndex < chunkCount - 1; chunkIndex++) {
                nPos = writeChunk(sourceFile.getAbsolutePath(), chunkIndex, nPos, (chunkIndex + 1) * sliceSize);
            }
            // 写入最后一个文件
            if (inputFileLength - nPos > 0) {
                writeChunk(sourceFile.getAbsolutePath(), chunkCount - 1, nPos, inputFileLength);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputFile != null) {
                    inputFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chunkCount;
    }

    public int splitWithName(File sourceFile, long sliceSize, String subDirectory) {
        this.subDirectory = subDirectory;
        RandomAccessFile inputFile = null;
        int chunkCount = (int) (sourceFile.length() % sliceSize == 0 ? sourceFile.length() / sliceSize : sourceFile.length() / sliceSize + 1);
        try {
            inputFile = new RandomAccessFile(sourceFile, "r");
            long inputFileLength = inputFile.length();
            long nPos = 0;
            // 分割文件块
            for (int chunkIndex = 0; chunkIndex < chunkCount - 1; chunkIndex++) {
                nPos = writeChunk(sourceFile.getAbsolutePath(), chunkIndex, nPos, (chunkIndex + 1) * sliceSize);
            }
            // 写入最后一个文件
            if (inputFileLength - nPos > 0) {
                writeChunk(sourceFile.getAbsolutePath(), chunkCount - 1, nPos, inputFileLength);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputFile != null) {
                    inputFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chunkCount;
    }

    /**
     * Copies in 1024-byte reads, so a chunk ends exactly at endPos only when endPos - startPos is
     * a multiple of 1024, as it is for 512 KiB slices; otherwise it stops at the last full read
     * before endPos.
     */
    public long writeChunk(String srcFile, int chunkIndex, long startPos, long endPos) {
        RandomAccessFile sourceFile = null;
        RandomAccessFile targetFile = null;
        long nPos = 0;
        try {
            sourceFile = new RandomAccessFile(new File(srcFile), "r");
            createDirectory(cacheDir + subDirectory);
            // Chunk files are named by index and keep the text after the path's last dot; a path
            // with no dot makes substring throw, which becomes the IllegalStateException below.
            File file = new File(cacheDir + subDirectory
                    + File.separator + "zdb_file_" + chunkIndex + srcFile.substring(srcFile.lastIndexOf(".")));
            chunkFiles.add(file);
            // An existing file with this name is kept as it is, and its length is added to
            // startPos to give the next start.
            if (!fileExists(file)) {
                targetFile = new RandomAccessFile(file,"rw");
                byte[] b = new byte[1024];
                int len;
                sourceFile.seek(startPos);
                while ((len = sourceFile.read(b)) != -1) {
                    // 读过结束位置的块不写入，由下一片重新读取
                    if (sourceFile.getFilePointer() > endPos) {
                        sourceFile.seek(sourceFile.getFilePointer() - len);
                        break;
                    }
                    targetFile.write(b, 0, len);
                }
                nPos = sourceFile.getFilePointer();
                sourceFile.close();
                targetFile.close();
            } else {
                nPos = startPos + file.length();
            }
        } catch (Exception e) {
            // Thrown on through split, so the upload ends with its error instead of cutting the
            // next chunk from a wrong position.
            throw new IllegalStateException("chunk " + chunkIndex + " of " + srcFile + " not written", e);
        } finally {
            closeQuietly(sourceFile);
            closeQuietly(targetFile);
        }
        // Returns the position after the last byte written, which is where the next chunk starts.
        // Example: with startPos 0 and endPos 524288, the 513th read ends at 525312 and is not
        // written, so 524288 is returned.
        return nPos;
    }

    /**
     * Closing an already closed RandomAccessFile does nothing, so the finally block can close both
     * files again after the normal path closed them.
     */
    private static void closeQuietly(RandomAccessFile file) {
        if (file != null) {
            try {
                file.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
