/*
 * Extracts every entry of a zip archive into a directory, creating folders as needed and copying
 * file contents in 4 KB chunks. Each entry's target is checked by canonical path. Entries
 * resolving outside the directory are skipped, as are files whose names start with a dot or "__".
 * Any exception stops extraction and returns false, leaving files already extracted in place.
 */
package com.elsazo.mxbase.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    public static final int BUFFER_SIZE = 1024 * 4;

    public static boolean unzip(String zipFile, String unzipDir) {
        try {
            Logger.debug("test", "正在解压: " + zipFile);
            ZipFile zip = new ZipFile(zipFile);

            BufferedInputStream in;
            String installedPath;
            File baseDir = new File(unzipDir + "/");
            Enumeration<? extends ZipEntry> eliveList = zip.entries();
            while(eliveList.hasMoreElements()) {
                ZipEntry ze = eliveList.nextElement();
                // Directory entries only create folders; their files arrive as separate entries.
                if(ze.isDirectory()) {
                    installedPath = unzipDir + "/" + ze.getName();
                    File dir = new File(installedPath);
                    if (!isInside(baseDir, dir)) {
                        continue;
                    }
                    dir.mkdirs();
                    continue;
                }
                File targetFile = new File(unzipDir + "/" + ze.getName());
                // An entry such as ../x resolves above unzipDir and is skipped without failing the
                // whole extraction.
                if (!isInside(baseDir, targetFile)) {
                    continue;
                }
                in = new BufferedInputStream(zip.getInputStream(ze));
                File fileDir = targetFile.getParentFile();
                // 跳过隐藏文件和 "__" 开头的文件
                if (targetFile.getName().startsWith(".") || targetFile.getName().startsWith("__")) {
                    in.close();
                    continue;
                }
                Logger.debug("test", "解压: " + ze.getName());
                // Parent folders are created here too, since an archive need not contain directory
                // entries.
                if(fileDir != null && !fileDir.exists()) {
                    fileDir.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(targetFile);
                BufferedOutputStream dest = new BufferedOutputStream(out);
                byte[] buffer = new byte[BUFFER_SIZE];
                for (int c; (c = in.read(buffer, 0, BUFFER_SIZE)) != -1; ) {
                    dest.write(buffer, 0, c);
                }
                dest.flush();
                dest.close();
                in.close();
            }
            zip.close();

            Logger.debug("test", "文件解压到：" + unzipDir);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops a sibling such as /tmp/outside from matching base /tmp/out
        // by prefix.
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        // The second clause accepts the base directory itself, e.g. target /tmp/out against
        // basePath /tmp/out/.
        return targetPath.startsWith(basePath) || (targetPath + File.separator).equals(basePath);
    }
}
