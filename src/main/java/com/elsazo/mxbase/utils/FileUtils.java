/*
 * Static helpers for the app's file work: building paths under the cache and files directories,
 * and splitting paths into parent, name and extension. They also check existence, create, delete
 * and clear files and directories, and measure and format sizes, plus small read, copy and
 * bitmap-save routines. Most methods come as a String and a File pair; the String overloads go
 * through toFile, which turns a null or blank path into null so the File overload's null check
 * decides the result. Directory locations come from MxBase.getApplication(), which must return an
 * application before the path helpers are called. Deletion is split between deleteDirectory, which
 * clearMatching reuses for subdirectories, and deleteDirectoryTree, which refuses paths under
 * getAppRootDirPath.
 */
package com.elsazo.mxbase.utils;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.elsazo.mxbase.MxBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Lines are read with the default charset and each is followed by '\n', so non-empty output
     * ends in a newline; any exception is printed and whatever was read so far is returned.
     */
    public static String readTextFile(String fileName) {
        StringBuilder str = new StringBuilder();
        try {
            FileReader fr = new FileReader(fileName);
            BufferedReader bf = new BufferedReader(fr);
            String line = bf.readLine();
            while (line != null) { // 判断是否为null是否读到文件为末尾，如果不是则进入循环
                line = line.replace("\n", "");
                str.append(line);
                str.append('\n');
                line = bf.readLine();
            }
            bf.close();
            fr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.toString();
    }

    public static String getCacheDirPath() {
        // From API 24 the internal cache directory is used; below it the external cache directory,
        // falling back to the internal files directory (not the cache directory) when
        // getExternalCacheDir returns null.
        if (Build.VERSION.SDK_INT >= 24) {
            return MxBase.getApplication().getCacheDir().getAbsolutePath();
        } else {
            File file = MxBase.getApplication().getExternalCacheDir();
            if (file != null) {
                return file.getAbsolutePath();
            } else {
                return MxBase.getApplication().getFilesDir().getAbsolutePath();
            }
        }
    }

    public static String getFilesDirPath() {
        // Same split as getCacheDirPath: internal files directory from API 24, otherwise the
        // external "file" subdirectory, falling back to the internal files directory when that is
        // null.
        if (Build.VERSION.SDK_INT >= 24) {
            return MxBase.getApplication().getFilesDir().getAbsolutePath();
        } else {
            File file = MxBase.getApplication().getExternalFilesDir("file");
            if (file != null) {
                return file.getAbsolutePath();
            } else {
                return MxBase.getApplication().getFilesDir().getAbsolutePath();
            }
        }
    }

    /**
     * 判断两个文件的文件名是否相同
     *
     * @param oldFileDir 文件路径
     */
    public static boolean isSameFileName(String oldFileDir, String newFileDir) {
        if (TextUtils.isEmpty(oldFileDir) || TextUtils.isEmpty(newFileDir)) {
            return false;
        }
        // Only the text after the last "/" is compared, so "/a/x.png" and "/b/x.png" count as the
        // same; a path with no "/" is compared whole.
        int index = oldFileDir.lastIndexOf("/");
        String oldFileName = oldFileDir.substring(index + 1);
        index = newFileDir.lastIndexOf("/");
        String newFileName = newFileDir.substring(index + 1);
        return oldFileName.equals(newFileName);
    }

    /**
     * 获取 /storage/emulated/0 路径
     */
    public static String getExternalStoragePath() {
        String state = Environment.getExternalStorageState();
        // Returns the root of shared external storage only while it is mounted; any other state
        // yields "".
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            /** 获取外存目录 */
            File fileExternal = Environment.getExternalStorageDirectory();
            return fileExternal.getAbsolutePath();
        } else {
            /** 没外存 */
            return "";
        }
    }

    /**
     * 删除(文件夹 所有包含文件 )
     */
    public static boolean deleteFileOrDirectory(String path) {
        File file = toFile(path);
        return deleteFileOrDirectory(file);
    }

    public static boolean deleteDirectory(File filePath) {
        if (filePath == null) {
            return false;
        }
        // A missing directory counts as already deleted; a plain file is refused with false rather
        // than deleted.
        if (!filePath.exists()) {
            return true;
        }
        if (!filePath.isDirectory()) {
            return false;
        }
        File[] files = filePath.listFiles();
        if (files != null && files.length != 0) {
            // Stops at the first entry that can't be removed, so a failure can leave part of the
            // tree already deleted; entries that are neither file nor directory are skipped.
            for (File file : files) {
                if (file.isFile()) {
                    boolean ok = file.delete();
                    if (!ok) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    boolean ok = deleteDirectory(file);
                    if (!ok) {
                        return false;
                    }
                }
            }
        }
        // The directory delete succeeds only once it is empty, so the result reflects whether
        // every child was removed.
        return filePath.delete();
    }

    public static boolean deleteDirectoryTree(String directory) {
        // A blank or missing path counts as success; a plain file is deleted directly, without the
        // app-root check below.
        if (TextUtils.isEmpty(directory)) {
            return true;
        }
        File file = new File(directory);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }
        // 不能删除应用根目录
        String appRootDirPath = getAppRootDirPath();
        if (!TextUtils.isEmpty(appRootDirPath) && directory.startsWith(appRootDirPath)) {
            return false;
        }

        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (File current : fileArray) {
                // Unlike deleteDirectory, child results are ignored and deletion continues; only
                // the final delete of this directory decides the return value.
                if (current.isFile()) {
                    current.delete();
                } else if (current.isDirectory()) {
                    deleteDirectoryTree(current.getAbsolutePath());
                }
            }
        }
        return file.delete();
    }

    /**
     * 清空文件目录（ 文件夹 只清空所有包含文件 ）
     *
     * @param filePath 文件路径
     * @return true 清空目录成功
     */
    public static boolean clearFiles(String filePath) {
        return clearFiles(toFile(filePath));
    }

    public static String getCacheFilePath(String name) {
        // Joins the name onto getCacheDirPath without checking that the file exists, e.g. "a.txt"
        // gives "<cache dir>/a.txt".
        return getCacheDirPath() + File.separator + name;
    }

    /**
     * 获取文件路径
     */
    public static String getParentDirPath(File file) {
        if (file == null) {
            return "";
        }
        return getParentDirPath(file.getAbsolutePath());
    }

    /**
     * 通过路径字符创建文件没有返回空
     *
     * @param filePath 路径
     */
    public static File toFile(String filePath) {
        // Whitespace-only strings count as blank, so "  " yields null just as null does; every
        // String overload relies on this to reach its File overload's null check.
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * 根据file对象获取文件扩展名 -> png或jpg...
     */
    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        return getFileExtension(file.getPath());
    }

    /**
     * 获取文件的大小
     *
     * @param filePath 文件路径或网络地址
     * @return 文件大小 失败-1
     */
    public static long getFileLength(String filePath) {
        // 是一个网络路径
        if (filePath.matches("[a-zA-z]+://[^\\s]*")) {
            try {
                URL url = new URL(filePath); //创建URL对象
                //打开url连接
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                //获取请求响应
                connection.setRequestProperty("Accept-Encoding", "identity");//防止网络文件自动解压
                // Asking for identity encoding keeps the server from compressing the body, so
                // Content-Length matches the file's byte size.
                connection.connect();
                //正常请求
                if (connection.getResponseCode() == 200) {
                    // HttpURLConnection reports a missing Content-Length as -1; any status other
                    // than 200 also yields -1.
                    return connection.getContentLength();
                }
                return -1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Local paths, and URLs whose connection threw an IOException, fall through to the File
        // overload, which returns -1 unless an existing regular file is found.
        return getFileLength(toFile(filePath));
    }

    /**
     * 获取路径文件名称 E.g. test.png
     */
    public static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        return getFileName(file.getAbsolutePath());
    }

    /**
     * 返回 不包含后缀名的文件名
     */
    public static String getFileNameWithoutExtension(File file) {
        if (file == null) {
            return "";
        }
        return getFileNameWithoutExtension(file.getPath());
    }

    public static String getFilesFilePath(String name) {
        return getFilesDirPath() + File.separator + name;
    }

    /**
     * 计算目录占用空间大小
     *
     * @return 目录大小 失败0
     */
    public static long calculateDirectorySize(String filePath) {
        // Sums regular-file lengths recursively; a missing path gives 0, and so does a plain file,
        // whose listFiles is null. This differs from getDirectorySize, which returns -1 for
        // non-directories.
        File file = new File(filePath);
        long size = 0;
        if (!file.exists()) {
            return size;
        }
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File file1 : fileList) {
                    if (file1.isDirectory()) {
                        size = size + calculateDirectorySize(file1.getAbsolutePath());
                    } else {
                        size = size + file1.length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件大小返回文本
     */
    public static String getFormattedSize(File file) {
        if (file == null) {
            return "";
        }
        // Directories are summed recursively and files are measured directly; both helpers turn a
        // size of -1 into "".
        if (file.isDirectory()) {
            return getFormattedDirectorySize(file);
        }
        return getFormattedFileSize(file);
    }

    /**
     * 判断文件夹是否存在。
     */
    public static boolean isExistingDirectory(File file) {
        return file != null && file.exists() && file.isDirectory();
    }

    /**
     * 判断文件夹是否存在
     *
     * @param directory 路径
     */
    public static boolean isExistingDirectory(String directory) {
        return isExistingDirectory(toFile(directory));
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return 文件存在返回true
     */
    public static boolean isPathExists(String filePath) {
        try {
            // A null path makes the File constructor throw, which is caught and reported as false.
            File file = new File(filePath);
            if (!file.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 判断文件是否存在
     *
     * @param file 路径
     */
    public static boolean isExistingFile(String file) {
        return isExistingFile(toFile(file));
    }

    public static boolean isUriOrPathExists(String uriOrPath) {
        // Blank strings become null and give false; a path that doesn't exist on disk is then
        // tried as a content URI.
        File file = toFile(uriOrPath);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        } else {
            return isContentUriExists(uriOrPath);
        }
    }

    public static boolean isContentUriExists(String path) {
        // Content URIs are probed only on API 29 and above, and earlier versions always report
        // false. Opening the descriptor read-only is the existence test, and the descriptor is
        // closed right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AssetFileDescriptor descriptor = null;
            try {
                descriptor = MxBase.getApplication().getContentResolver()
                    .openAssetFileDescriptor(Uri.parse(path), "r");
            } catch (FileNotFoundException e) {
                return false;
            }
            if (descriptor == null) {
                return false;
            }
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为null或只包含空白字符
     *
     * @param directory 字符串
     */
    public static boolean isBlank(String directory) {
        if (null == directory) {
            return true;
        }
        final int length = directory.length();
        // The loop makes whitespace-only strings such as " \t" count as blank; the empty string
        // has no characters and also returns true.
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(directory.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static List<String> listFilePaths(String directory) {
        List<String> filePaths = new ArrayList<>();
        File dir = new File(directory);
        // Entries are joined to the directory string as given, not to an absolute path; a missing
        // or non-directory path yields an empty list.
        if (dir.exists() && dir.isDirectory()) {
            String[] list = dir.list();
            if (list != null && list.length > 0) {
                for (String filename : list) {
                    filePaths.add(directory + File.separator + filename);
                }
            }
        }
        return filePaths;
    }

    public static boolean clearDirectory(File directory) {
        // Accept-all filter: every entry, subdirectories included, is removed, while the directory
        // itself is kept.
        return clearMatching(directory, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return true;
            }
        });
    }

    public static boolean clearFiles(File file) {
        // Only top-level regular files are removed; subdirectories and their contents are left
        // untouched.
        return clearMatching(file, new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isFile();
            }
        });
    }

    public static long getDirectorySize(final File directory) {
        // -1 marks a missing or non-directory argument, and an empty directory gives 0; nested
        // directories recurse, so every level adds its files' lengths.
        if (!isExistingDirectory(directory)) {
            return -1;
        }
        long size = 0;
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return size;
        }
        for (File file : files) {
            size += file.isDirectory() ? getDirectorySize(file) : file.length();
        }
        return size;
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(final long byteSize) {
        // Uses three decimal places, e.g. 1536 bytes gives "1.500KB"; the locale lint is
        // suppressed because String.format uses the default locale.
        return formatFileSize(byteSize, 3);
    }

    /**
     * 获取文件的路径
     *
     * @param path E.g. /mnt/sdcard/MxBase/test.png  ->  /mnt/sdcard/MxBase/
     */
    public static String getParentDirPath(String path) {
        if (isBlank(path)) {
            return "";
        }
        String directory = "";
        // The trailing separator is kept, e.g. "/a/b.png" gives "/a/"; a path without any
        // separator yields "".
        int index = path.lastIndexOf(File.separator);
        if (index != -1) {
            directory = path.substring(0, index + 1);
        }
        return directory;
    }

    public static String getFormattedDirectorySize(File directory) {
        long size = getDirectorySize(directory);
        return size == -1 ? "" : formatFileSize(size);
    }

    /**
     * 获取文件的扩展名 E.g. test.png -> png
     */
    public static String getFileExtension(String path) {
        if (isBlank(path)) {
            return "";
        }
        // The dot must come after the last separator, so "/dir.v2/file" gives "" while "a.tar.gz"
        // gives "gz".
        int extPos = path.lastIndexOf('.');
        int filePos = path.lastIndexOf(File.separator);
        if (extPos == -1 || filePos >= extPos) {
            return "";
        }
        return path.substring(extPos + 1);
    }

    /**
     * 根据路径获取文件名 E.g. /mnt/sdcard/MxBase/test.png -> test.png
     */
    public static String getFileName(String path) {
        if (isBlank(path)) {
            return "";
        }
        final int filePos = path.lastIndexOf(File.separator);
        // With no separator the whole path is the name; a trailing separator yields "".
        return (filePos == -1) ? path : path.substring(filePos + 1);
    }

    /**
     * 截取出文件名称 E.g. /path/baseName.extension -> baseName
     *
     * @return 文件名称
     */
    public static String getFileNameWithoutExtension(String path) {
        if (isBlank(path)) {
            return "";
        }
        // Uses the last dot, so "/p/a.tar.gz" gives "a.tar"; a dot only in a directory name, as in
        // "/p.d/file", is ignored and "file" is returned, while "/p/.hidden" gives "".
        final int extPos = path.lastIndexOf('.');
        final int filePos = path.lastIndexOf(File.separator);
        if (filePos == -1) {
            return (extPos == -1 ? path : path.substring(0, extPos));
        }
        if (extPos == -1 || filePos > extPos) {
            return path.substring(filePos + 1);
        }
        return path.substring(filePos + 1, extPos);
    }

    /**
     * 获取文件大小返回文本
     */
    public static String getFormattedFileSize(File file) {
        // getFileLength(File) returns -1 for anything that isn't an existing regular file, which
        // maps to "".
        long size = getFileLength(file);
        return size == -1 ? "" : formatFileSize(size);
    }

    /**
     * 获取文件大小返回文本
     */
    public static String getFormattedSize(String file) {
        return getFormattedSize(toFile(file));
    }

    /**
     * 判断文件是否存在。
     */
    public static boolean isExistingFile(File file) {
        return file != null && file.exists() && file.isFile();
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isPathExists(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        } else {
            // Reached only for a path that doesn't exist, so in practice this ends in the
            // content-URI check on the absolute path.
            return isUriOrPathExists(file.getAbsolutePath());
        }
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFileOrDirectory(File file) {
        if (file == null) {
            return false;
        }
        // Directories go through deleteDirectory recursively; files and missing paths go to
        // deleteFile, which reports a missing path as success.
        if (file.isDirectory()) {
            return deleteDirectory(file);
        }
        return deleteFile(file);
    }

    /**
     * 获取路径文件大小
     *
     * @param path 路径
     */
    public static long getPathSize(String path) {
        return getPathSize(toFile(path));
    }

    /**
     * 创建文件。
     *
     * @param file 目标文件/目录（若目录不存在则在连同递归创建目录）
     * @return 若文件已经存在，若路径为文件则返回true，路径为目录则返回false<br>若创建文件成功为true
     */
    public static boolean createFile(String file) {
        return createFile(toFile(file));
    }

    /**
     * 删除文件。
     *
     * @param file 目标文件路径
     * @return 若删除文件成功则返回true
     */
    public static boolean deleteFile(final File file) {
        // A missing file counts as deleted; an existing directory returns false without being
        // touched.
        return null != file && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * 从流中读取字符串
     *
     * @param inputStream 输入流
     * @return 文件字符 流需由调用方关闭
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder linesBuilder = new StringBuilder();
        try {
            // Decodes as UTF-8 whatever the platform charset; each line gets '\n' appended, and an
            // exception stops reading but keeps what was already read.
            final InputStreamReader isr = new InputStreamReader(inputStream, "utf-8");
            final BufferedReader reader = new BufferedReader(isr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                linesBuilder.append(line);
                linesBuilder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return linesBuilder.toString();
    }

    /**
     * 创建文件夹，如果同名文件存在则替换
     *
     * @param dic 文件夹路径
     */
    public static void ensureDirectory(String dic) {
        File file = new File(dic);
        // A regular file with the same name is deleted first so the directory can take its place.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            // mkdir creates only the last path element, so the parent must already exist.
            file.mkdir();
        }
    }

    /**
     * A long or int argument resolves to formatFileSize(long) instead, so this overload is reached
     * only with a double or float.
     */
    public static String formatFileSize(double file_size) { //保留一位小数，将长度单位变为K,M,G等单位
        // Each step divides by 1024 and rounds half-up to one decimal, e.g. 1536 bytes gives
        // "1.5K" and 5242880 gives "5.0M"; anything under 1024 bytes prints "0K".
        double kbyte = file_size / 1024;
        if (kbyte < 1) {
            return "0K";
        }
        double mbyte = kbyte / 1024;
        if (mbyte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kbyte));
            BigDecimal scale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);// 保留1位
            return scale.toPlainString() + "K";
        }
        double gbyte = mbyte / 1024;
        if (gbyte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mbyte));
            BigDecimal scale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);// 保留1位
            return scale.toPlainString() + "M";
        }
        double tbyte = gbyte / 1024;
        if (tbyte < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gbyte));
            BigDecimal scale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);// 保留1位
            return scale.toPlainString() + "G";
        }
        BigDecimal bigDecimal = new BigDecimal(tbyte);
        BigDecimal scale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);// 保留1位
        return scale.toPlainString() + "T";
    }

    /**
     * 复制文件。
     *
     * @param sourceFile 源文件路径
     * @param targetPath 目标文件路径
     * @param newName    新文件名 不填则自动获取
     */
    public static void copyFile(final String sourceFile, final String targetPath, String newName) {
        try {
            // Missing target directories are created first, and an empty newName keeps the source
            // file's name; FileOutputStream overwrites an existing target.
            new File(targetPath).mkdirs();
            if (TextUtils.isEmpty(newName)) {
                newName = new File(sourceFile).getName();
            }
            final FileChannel inputChannel = new FileInputStream(sourceFile).getChannel();
            final FileChannel outputChannel = new FileOutputStream(targetPath + File.separator + newName).getChannel();
            // Copies the whole file with one transferTo call; exceptions are printed and not
            // rethrown, so callers get no signal of failure.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            outputChannel.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新创建文件
     *
     * @return 旧文件如果存在并删除失败返回false，父目录创建失败返回false，新文件创建失败返回false
     */
    public static boolean recreateFile(File file) {
        if (file == null) {
            return false;
        }

        // 如果文件存在，则删除
        if (file.exists()) {
            // The old file must be removed first, because createNewFile returns false for a path
            // that already exists.
            if (!file.delete()) {
                return false;
            }
        }

        // 父目录不存在，则创建父目录
        if (!createDirectory(file.getParentFile())) {
            return false;
        }

        // Reached only after any old file is gone and the parent directory exists.
        try {
            return file.createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 清除指定路径下过滤后的内容
     *
     * @param directory 待清除的目录
     * @param filter    过滤器，若该值为null，返回false。
     * @return 若该目录下有一个文件无法删除，返回false。
     */
    public static boolean clearMatching(final String directory, final FileFilter filter) {
        return clearMatching(toFile(directory), filter);
    }

    /**
     * 清除指定路径下过滤后的内容
     *
     * @param directory 待清除的目录
     * @param filter    过滤器，若该值为null，返回false。
     * @return 若该目录下有一个文件无法删除，返回false。
     */
    public static boolean clearMatching(final File directory, final FileFilter filter) {
        // A null directory or filter gives false, a missing directory true, and a non-directory
        // false.
        if (directory == null) {
            return false;
        }
        if (filter == null) {
            return false;
        }
        if (!directory.exists()) {
            return true;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        File[] files = directory.listFiles();
        if (files == null || files.length == 0) {
            return true;
        }

        for (File file : files) {
            // Accepted directories are removed whole via deleteDirectory; the loop stops at the
            // first failed deletion and leaves earlier removals in place.
            if (filter.accept(file)) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    public static String formatFileSize(final long byteSize, final int precision) {
        if (precision < 0) {
            throw new IllegalArgumentException("precision shouldn't be less than zero!");
        }

        if (byteSize < 0) {
            throw new IllegalArgumentException("byteSize shouldn't be less than zero!");
        } else if (byteSize < 1024L) {
            // The thresholds are 1024, 1024² and 1024³, and there is no unit above GB; e.g.
            // 2147483648 bytes with precision 1 gives "2.0GB".
            return String.format("%." + precision + "fB", (double) byteSize);
        } else if (byteSize < 1048576L) {
            return String.format("%." + precision + "fKB", (double) byteSize / 1024.0);
        } else if (byteSize < 1073741824L) {
            return String.format("%." + precision + "fMB", (double) byteSize / 1048576.0);
        } else {
            return String.format("%." + precision + "fGB", (double) byteSize / 1073741824.0);
        }
    }

    public static String getAppRootDirPath() {
        String path = "";
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // Builds "MXBC" under shared external storage and creates it with mkdir if missing, so
            // calling this has a side effect; "" is returned when storage isn't mounted.
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MXBC";
            if (!isPathExists(path)) {
                new File(path).mkdir();
            }
        }
        return path;
    }

    public static String getCacheSubFilePath(String dir, String name) {
        // No directories are created here; callers must create "dir" themselves, e.g. through
        // createFile, which builds missing parents.
        return getCacheDirPath() + File.separator + dir + File.separator + name;
    }

    public static String getFilesSubFilePath(String dir, String name) {
        return getFilesDirPath() + File.separator + dir + File.separator + name;
    }

    public static Uri saveBitmap(Bitmap bm, String picName) {
        // The "Pictures" folder sits under getFilesDirPath; an existing file with the same name is
        // deleted before writing.
        File dir = new File(getFilesFilePath("Pictures"));
        if (!dir.exists()) {
            dir.mkdir();
        }
        File f = new File(getFilesFilePath("Pictures"), picName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // Writes a JPEG at quality 100; an IOException is only printed, and the file Uri is
            // returned either way.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(f);
    }

    /**
     * 创建文件夹。
     *
     * @return 若文件夹创建成功或已存在，则返回true；若file==null或创建失败，则返回false。
     */
    public static boolean createDirectory(File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs creates every
        // missing level.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 重新创建文件
     *
     * @param file 目标文件路径
     * @return 旧文件如果存在并删除失败返回false，父目录创建失败返回false，新文件创建失败返回false
     */
    public static boolean recreateFile(String file) {
        return recreateFile(toFile(file));
    }

    /**
     * 创建文件夹。
     *
     * @param directory 目录路径
     * @return 若文件夹创建成功或已存在，则返回true；若file==null或创建失败，则返回false。
     */
    public static boolean createDirectory(String directory) {
        return createDirectory(toFile(directory));
    }

    /**
     * 获取文件的大小
     *
     * @param file 目标文件
     * @return 文件大小 失败-1
     */
    public static long getFileLength(File file) {
        if (!isExistingFile(file)) {
            return -1;
        }
        return file.length();
    }

    /**
     * 获取路径文件大小
     *
     * @param file 路径
     */
    public static long getPathSize(File file) {
        if (file == null) {
            // A null file gives 0 and a directory its recursive size; anything else goes to
            // getFileLength, which gives -1 for a missing path.
            return 0;
        }
        if (file.isDirectory()) {
            return getDirectorySize(file);
        }
        return getFileLength(file);
    }

    /**
     * 创建文件。
     *
     * @param file 目标文件/目录（若目录不存在则在连同递归创建目录）
     * @return 若文件已经存在，若路径为文件则返回true，路径为目录则返回false<br>若创建文件成功为true
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            // An existing regular file counts as created, while an existing directory makes this
            // false.
            return file.isFile();
        }
        // Parents are built with mkdirs first, since createNewFile doesn't create missing
        // directories.
        if (!createDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 清空目录下的所有内容
     *
     * @param directory 目录路径
     */
    public static boolean clearDirectory(String directory) {
        return clearDirectory(toFile(directory));
    }
}
