/*
 * Resolves app storage paths and performs common file operations: sizing, listing, reading,
 * deleting, copying and saving bitmaps. The path helpers build on getInternalCacheDir and
 * getFilesDirPath, which use internal storage from API 24 and app-specific external storage before
 * that; both depend on AppContext.context being set. Several operations catch their exceptions,
 * print the stack trace and return a partial or default result instead of throwing, so callers
 * must check the results rather than catch.
 */
package com.elsazo.mxsa.base.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Below API 24 the external cache directory is used. getExternalCacheDir returns null when
     * shared storage is unavailable, and the fallback is then the internal files directory, not
     * the internal cache directory.
     */
    public static String getInternalCacheDir() {
        if (Build.VERSION.SDK_INT >= 24) {
            return AppContext.context.getCacheDir().getAbsolutePath();
        }
        File dir = AppContext.context.getExternalCacheDir();
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return AppContext.context.getFilesDir().getAbsolutePath();
    }

    /**
     * Follows the same selection rule as getInternalCacheDir, using an external files subdirectory
     * named "file" below API 24.
     */
    public static String getFilesDirPath() {
        if (Build.VERSION.SDK_INT >= 24) {
            return AppContext.context.getFilesDir().getAbsolutePath();
        }
        File dir = AppContext.context.getExternalFilesDir("file");
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        return AppContext.context.getFilesDir().getAbsolutePath();
    }

    public static String getCacheFilePath(String fileName) {
        // Only builds the path string; neither the file nor any subdirectory is created.
        return getInternalCacheDir() + File.separator + fileName;
    }

    public static String getCacheSubFilePath(String subDirectory, String fileName) {
        return getInternalCacheDir() + File.separator + subDirectory +
                File.separator + fileName;
    }

    public static String getFilesFilePath(String fileName) {
        return getFilesDirPath() + File.separator + fileName;
    }

    public static String getFilesSubFilePath(String subDirectory, String fileName) {
        return getFilesDirPath() + File.separator + subDirectory +
                File.separator + fileName;
    }

    /**
     * 获取文件夹下所有文件大小
     *
     * @param dir 文件夹路径
     * @return 所有文件大小(字节)
     */
    public static long getDirSize(String dir) {
        // Sums file lengths recursively. A missing path gives 0, and so does a plain file, because
        // listFiles returns null for it. If an exception occurs part way through, the total
        // counted so far is returned.
        File file = new File(dir);
        if (!file.exists()) {
            return 0;
        }
        long length = 0;
        try {
            File[] files = file.listFiles();
            if (files != null) {
                for (File value : files) {
                    if (value.isDirectory()) {
                        length += getDirSize(value.getAbsolutePath());
                    } else {
                        length = length + value.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(String fileAbsolutePath) {
        boolean exists;
        try {
            // Any exception while checking, such as the NullPointerException from a null path, is
            // reported as not existing.
            File file = new File(fileAbsolutePath);
            exists = file.exists();
        } catch (Exception e) {
            return false;
        }
        if (!exists) {
            return false;
        }
        return true;
    }

    /**
     * 列出文件名字.
     *
     * @return 文件/目录的路径
     */
    public static List<String> listChildPaths(String dirPath) {
        List<String> resultList = new ArrayList<>();
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            String[] results = file.list();
            if (results != null && results.length > 0) {
                for (String name : results) {
                    // Each entry is dirPath plus a separator plus the child name, so entries stay
                    // relative or absolute as dirPath was. A missing path or a non-directory gives
                    // an empty list.
                    resultList.add(dirPath + File.separator + name);
                }
            }
        }
        return resultList;
    }

    /**
     * 读取输入文本.
     *
     * @return 读取text文本
     */
    public static String readFileAsString(String path) {
        StringBuilder text = new StringBuilder();
        try {
            // Reads with the platform default charset. Every line, the last included, is followed
            // by '\n', so "a\r\nb" becomes "a\nb\n". On an error such as a missing file, the text
            // read so far is returned, possibly "".
            FileReader fileReader = new FileReader(path);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line = bufferedReader.readLine();
            while (line != null) {
                text.append(line.replace("\n", ""))
                        .append('\n');
                line = bufferedReader.readLine();
            }
            bufferedReader.close();
            fileReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    public static boolean isSameFileName(String absFilePath1, String absFilePath2) {
        if (TextUtils.isEmpty(absFilePath1) || TextUtils.isEmpty(absFilePath2)) {
            return false;
        }
        // Compares only the part after the last '/', or the whole string when there is none, so
        // "/x/a.png" and "y/a.png" match.
        String prefix1 = absFilePath1.substring(absFilePath1.lastIndexOf("/") + 1);
        String prefix2 = absFilePath2.substring(absFilePath2.lastIndexOf("/") + 1);
        return prefix1.equals(prefix2);
    }

    /**
     * get the path of external storage.
     *
     * @return external storage path
     */
    public static String getExternalStoragePath() {
        // Returns "" when external storage is not mounted, so callers must check for an empty
        // result before building paths on it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 获取应用在外部存储中的目录，不存在时创建
     */
    public static String getAppDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // mkdir creates only this one level under the storage root. The path is returned
            // without checking mkdir's result.
            String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + "SampleApp";
            if (!isFileExists(appDir)) {
                new File(appDir).mkdir();
            }
            return appDir;
        } else {
            return "";
        }
    }

    /*
     * 保存图片到Pictures目录
     */
    public static Uri saveBitmapToPictures(Bitmap bitmap, String filePath) {
        // The Pictures folder sits under getFilesDirPath. mkdir creates only that last level, so
        // the files directory must already exist.
        File myDir = new File(getFilesFilePath("Pictures"));
        if (!myDir.exists()) {
            myDir.mkdir();
        }

        File file = new File(getFilesFilePath("Pictures"), filePath);
        // An existing file with that name is removed first, so a save always replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The file is written as JPEG at quality 100, whatever extension filePath has. An
            // IOException is only printed, and the Uri of the intended file is still returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    public static boolean deleteRecursively(String path) {
        // An empty or missing path returns true, treating nothing to delete as success.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            // 排除应用存储文件夹
            String appDirectory = FileUtils.getAppDirectory();
            // This is a plain string prefix test against the app directory, and it runs again on
            // each recursive call. A directory at or under that directory is refused, but a single
            // file path under it has already reached file.delete above.
            if (!TextUtils.isEmpty(appDirectory) && path.startsWith(appDirectory)) {
                return false;
            }
            // 递归删除子文件
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                // The results of child deletions are ignored. If any child remains, the final
                // delete of this directory fails and false is returned.
                for (File child : childFiles) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        deleteRecursively(child.getAbsolutePath());
                    }
                }
            }
            return file.delete();
        }
        return false;
    }

    /*
     * 读取输入流中的文本
     */
    public static @NotNull
    String readStreamAsString(@NotNull InputStream inputStream) {
        StringBuilder text = new StringBuilder();
        try {
            // Decodes as UTF-8 and appends '\n' after every line. The reader is never closed, so
            // closing inputStream is left to the caller.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /*
     * 确保文件夹存在, 如果存在的是文件则删除
     */
    public static void ensureDirectory(String path) {
        File file = new File(path);
        // A regular file at the path is deleted so a directory can take its place. mkdir creates
        // only the last level, so if a parent is missing nothing is created.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /*
     * 文件大小换算
     */
    public static String formatFileSize(double size) {
        // Unit sizes are in bytes. TB needs a long because 1024 to the fourth power exceeds the
        // int range; GB still fits in an int.
        int KB = 1024;
        int MB = 1024 * 1024;
        int GB = 1024 * 1024 * 1024;
        long TB = 1024L * 1024 * 1024 * 1024;

        double result = size / KB;
        // Sizes under 1024 bytes print "0K". Each later branch divides by the next smaller unit
        // and rounds half up to one decimal, using the double's decimal string: 1536 gives "1.5K",
        // and 1310720 gives "1.3M" from 1.25.
        if (result < 1) {
            return "0K";
        } else if ((result = size / MB) < 1) {
            return new BigDecimal(Double.toString(size / KB)).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + "K";
        } else if ((result = size / GB) < 1) {
            return new BigDecimal(Double.toString(size / MB)).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + "M";
        } else if ((result = size / TB) < 1) {
            return new BigDecimal(Double.toString(size / GB)).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + "G";
        } else {
            // result already holds size / TB from the last condition, so 2 TB prints "2.0T".
            return new BigDecimal(result).setScale(1, RoundingMode.HALF_UP)
                    .toPlainString() + "T";
        }
    }

    public static void copyFile(String source, String destDir, String newFileName) {
        try {
            File destDirFile = new File(destDir);
            // Creates any missing destination directories first. An empty newFileName keeps the
            // source file's own name, and an existing destination file is overwritten.
            destDirFile.mkdirs();
            String destFileName = TextUtils.isEmpty(newFileName) ?
                    new File(source).getName() : newFileName;

            FileChannel inChannel = new FileInputStream(source).getChannel();
            FileChannel outChannel =
                    new FileOutputStream(destDir + File.separator + destFileName).getChannel();
            // Copies from position 0 over the source's full size in one transferTo call. Any
            // exception is printed, and the method returns without reporting the failure.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
            outChannel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
