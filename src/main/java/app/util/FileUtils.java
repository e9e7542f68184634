/*
 * File and stream helpers for an Android app. They cover copying streams into files, recursive
 * deletion, extension handling, a per-app directory named Hara in the cache area (the external
 * cache when storage is mounted, otherwise the internal one), zip extraction and byte writing.
 * Many methods catch their own exceptions and report failure through a boolean or a printed stack
 * trace instead of throwing; copyStream and copyAll propagate IOException. getFilePath,
 * getAppCacheFile and relative paths given to getFile all resolve inside Hara through
 * getOrCreateDir, which creates the directory on demand.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tools.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class FileUtils {

    public static void copyStream(InputStream is, OutputStream os)
            throws IOException {
        // Copies in 1 KB chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        final byte[] buf = new byte[1024];
        int bytesRead;
        while (-1 != (bytesRead = is.read(buf))) {
            os.write(buf, 0, bytesRead);
        }
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. Returns true for
     * null or missing input and whenever no exception escapes, even if an individual delete call
     * returned false.
     */
    public static boolean delete(File file) {
        if (file != null && file.exists()) {
            try {
                if (file.isDirectory()) {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    } else {
                        File[] files = file.listFiles();
                        int length = file.listFiles().length;
                        for (int i = 0; i < length; i++) {
                            // Children go first, so the directory is empty by the time it is
                            // deleted below.
                            delete(files[i]);
                        }
                        file.delete();
                    }
                } else {
                    file.delete();
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return true;
        }
    }


    /**
     * 获取文件路径
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getFilePath(Context context, String fileName) {
        // The file itself is not created; only the Hara directory is, as a side effect.
        File file = getAppCacheFile(context, fileName);
        return file.getPath();
    }

    public static String removeExtension(String path) {
        // Cuts from the last dot onward, e.g. "clip.mp4" gives "clip". No dot or a trailing dot
        // ("clip.") leaves the input unchanged, and null or empty input is returned as is. The
        // search covers the whole path, so "dir.v2/file" gives "dir".
        String filename = path;
        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < (filename.length() - 1)) {
                filename = filename.substring(0, dot);
            }
        }
        return filename;
    }


    // Get the external app cache directory when storage is mounted, else the internal one.
    public static File getCacheDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return context.getExternalCacheDir();
        }
        return context.getCacheDir();
    }


    public static boolean fileExists(String path) {
        // A null or empty path counts as missing without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }


    /**
     * 提取文件扩展名
     *
     * @param file 带扩展名的文件名
     * @return 扩展名
     */
    public static String getExtension(String file) {
        String extension = "";
        if (file != null && file.length() > 0) {
            // Counterpart of removeExtension: returns the suffix including the dot, e.g.
            // "clip.mp4" gives ".mp4". No dot or a trailing dot gives "".
            int extIndex = file.lastIndexOf('.');
            if (extIndex > -1 && extIndex < file.length() - 1) {
                extension = file.substring(extIndex);
            }
        }
        return extension;
    }


    /**
     * Copies the stream into toFile, creating parent directories first. Errors are printed, not
     * thrown, so callers cannot tell success from failure. The passed stream is closed at the end.
     */
    public static void writeStreamToFile(InputStream in, File toFile) {

        File mIcoDirFile = toFile.getParentFile();
        if (mIcoDirFile != null) {
            mIcoDirFile.mkdirs();
        }
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = new BufferedInputStream(in);
            fos = new FileOutputStream(toFile);
            outputStream = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            int dateSize;
            while ((dateSize = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, dateSize);
            }
            // Flushing before the close makes the buffered bytes reach the file.
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                fos.close();
                outputStream.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取或创建目录
     *
     * @param dirName
     * @return
     */
    public static File getOrCreateDir(Context context, String dirName) {

        // The base is the external cache when storage is mounted, else the internal cache. The
        // mkdirs result is not checked.
        File cacheFile = getCacheDirectory(context);
        File dir = new File(cacheFile, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }


    /***
     * 获取外置sd卡路径
     * @return
     */
    public static String getExternalStorageRoot() {
        // This default is returned if reading the external storage directory throws.
        String path = "/storage/emulated/legacy/";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 文件拷贝
     *
     * @param sourceFileName
     * @param destFileName
     */
    public static void copyFile(String sourceFileName, String destFileName) {

        try {
            File dfile = new File(destFileName);
            // Creates the destination folder and removes any existing target before copying. The
            // source stream is handed to writeStreamToFile, which closes it.
            if (!dfile.getParentFile().exists()) {
                dfile.getParentFile().mkdirs();
            }
            if (dfile.exists()) {
                dfile.delete();
            }
            InputStream in = new FileInputStream(sourceFileName);
            writeStreamToFile(in, dfile);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public static File toFile(String path) {
        File f = null;
        try {
            // new File throws NullPointerException for a null path; that is logged and null is
            // returned.
            f = new File(path);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return f;
    }



    /**
     * 文件重命名
     */
    public static String renameFile(String oldFilePath, String newFilePath) {

        File newFile = new File(newFilePath);
        File oldFile = new File(oldFilePath);
        // Acts only when the old file exists, and deletes an existing target first. The new path
        // is returned whether or not renameTo succeeded.
        if (oldFile.exists()) {
            if (newFile.exists()) {
                newFile.delete();//已存在，删除之
            }
            oldFile.renameTo(newFile);
        }
        return newFile.getPath();
    }

    /**
     * 获取或创建文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static File getAppCacheFile(Context context, String fileName) {
        File outDir = FileUtils.getOrCreateDir(context, "Hara");
        File file = new File(outDir, fileName);
        return file;
    }


    /**
     * The file at path; a bare name is taken inside the cache "Hara" directory.
     */
    public static File getFile(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : getAppCacheFile(context, path);
    }

    public static boolean isFileValid(File file) {
        return file != null && file.exists();
    }

    public static String buildVideoName(String url) {

        // Builds VID_ + MD5 of the URL without its extension + the extension, e.g. ".../a.mp4"
        // gives "VID_" + md5(".../a") + ".mp4".
        return "VID_" + Md5Utils.md5String(FileUtils.removeExtension(url)) + FileUtils.getExtension(url);
    }

    public static long getFileLength(String originPath) {
        long length = 0;
        // A null path makes toFile return null, so the length is 0. A missing file also gives 0
        // through File.length.
        File file = FileUtils.toFile(originPath);
        if (file != null) {
            length = file.length();
        }
        return length;
    }

    /**
     * 关流
     *
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // Null is ignored, and close failures are only printed.
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压缩
     *
     * @param srcFile
     * @param destDirectory
     * @return
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean unzip(File srcFile, String destDirectory) {
        // Extracts each entry of srcFile under destDirectory, whose path is joined to the entry
        // name by plain concatenation, so destDirectory must end with a separator. If the archive
        // yields no first entry, srcFile is deleted and false is returned; any exception also
        // gives false.
        FileInputStream in = null;
        ZipInputStream zip = null;
        FileOutputStream fout = null;
        try {
            in = new FileInputStream(srcFile);
            zip = new ZipInputStream(in);

            ZipEntry zipEntryItem = zip.getNextEntry();
            // One 1 MB buffer is reused for all entries.
            byte[] buffer = new byte[1024 * 1024];

            if (zipEntryItem == null) {
                FileUtils.delete(srcFile);
                return false;
            }

            File destDir = new File(destDirectory);
            while (zipEntryItem != null) {
                File entryFile = new File(destDirectory + zipEntryItem.getName());
                // Entries whose canonical path falls outside destDirectory, such as names with ../
                // segments, are skipped and not written.
                if (!isInsideDirectory(destDir, entryFile)) {
                    zipEntryItem = zip.getNextEntry();
                    continue;
                }
                if (!zipEntryItem.isDirectory()) {
                    File file = entryFile;
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // createNewFile does nothing for an existing file; FileOutputStream then
                    // truncates it, so existing files are overwritten.
                    file.createNewFile();
                    fout = new FileOutputStream(file);
                    int res;
                    // zip.read returns data of the current entry only and stops at its end.
                    while ((res = zip.read(buffer)) > 0) {
                        fout.write(buffer, 0, res);
                    }
                    closeQuietly(fout);
                } else {
                    entryFile.mkdir();
                }
                zipEntryItem = zip.getNextEntry();
            }
            // These streams are closed again in finally; closeQuietly swallows any error from the
            // repeated close.
            closeQuietly(in);
            closeQuietly(zip);
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            closeQuietly(fout);
            closeQuietly(zip);
            closeQuietly(in);
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * appended to the base before the prefix test, so /data/out2/x does not count as inside
     * /data/out.
     */
    private static boolean isInsideDirectory(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    public static boolean copyAll(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        // Returns false only for a null stream. Otherwise it copies in 4 KB chunks until read
        // returns -1 or 0, and leaves closing to the caller.
        if (inputStream == null || outputStream == null) {
            return false;
        }

        byte[] buffer = new byte[4096];
        int bytesRead = 0;
        while ((bytesRead = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, bytesRead);
        }

        return true;
    }

    public static boolean writeBytes(File file, byte[] bytes) {
        return writeBytes(file.getAbsolutePath(), bytes);
    }

    public static boolean writeBytes(String path, byte[] bytes) {
        // Replaces any existing file, creating parent directories first. Returns true once all
        // bytes are copied and false for a null path or any exception; both streams are closed in
        // finally.
        if (path == null) {
            return false;
        }

        FileOutputStream fos = null;
        ByteArrayInputStream bis = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            // The second argument true keeps the file writable by its owner only.
            file.setWritable(true, true);

            bis = new ByteArrayInputStream(bytes);
            fos = new FileOutputStream(path);
            copyAll(bis, fos);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeQuietly(fos);
            closeQuietly(bis);
        }
        return false;
    }

}
