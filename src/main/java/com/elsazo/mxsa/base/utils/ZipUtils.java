/*
 * Extracts every entry of a zip archive under a target directory, returning true only if the whole
 * pass runs without an exception. Entries whose canonical path falls outside the target, and files
 * named with a leading "." or "__", are skipped. Progress is logged through Logger.error, which
 * writes even outside debug mode.
 */
package com.elsazo.mxsa.base.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩操作
 */
public class ZipUtils {

    public static final int BUFFER_SIZE = 1024 * 4;

    /**
     * 解压文件
     *
     * @param zipFile         需要解压的压缩文件
     * @param targetDirectory 解压文件目录
     * @return 是否解压成功
     */
    public static boolean unzip(String zipFile, String targetDirectory) {
        try {
            Logger.error("test", "正在解压: " + zipFile);
            ZipFile zipfile = new ZipFile(zipFile);
            // 目标目录的规范路径，用于跳过解压到目录之外的条目
            String targetPath = new File(targetDirectory + "/").getCanonicalPath() + File.separator;
            Enumeration<?> zList = zipfile.entries();
            ZipEntry ze = null;
            byte[] buf = new byte[BUFFER_SIZE];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                if (ze.isDirectory()) {
                    //创建目录
                    File dir = new File(targetDirectory + "/" + ze.getName());
                    // An entry such as ../x resolves outside the target and gets no directory.
                    if (dir.getCanonicalPath().startsWith(targetPath)) {
                        dir.mkdirs();
                    }
                } else {
                    //读取压缩文件
                    BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(ze));
                    File file = new File(targetDirectory + "/" + ze.getName());
                    File parentFile = file.getParentFile();
                    if (file.getCanonicalPath().startsWith(targetPath)
                            && !file.getName().startsWith(".") && !file.getName().startsWith("__")) {
                        Logger.error("test", "解压: " + ze.getName());
                        if (parentFile != null && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }

                        // An existing file at this path is truncated and overwritten.
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        int readLen;
                        while ((readLen = is.read(buf, 0, buf.length)) != -1) {
                            bos.write(buf, 0, readLen);
                        }
                        bos.flush();
                        bos.close();
                    }
                    is.close();
                }
            }

            zipfile.close();
            Logger.error("test", "文件解压到：" + targetDirectory);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception stops extraction; files already written stay on disk and the method
            // returns false.
            return false;
        }
    }
}
