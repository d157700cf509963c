/*
 * Extracts a zip archive into the directory that contains it and returns the files and directories
 * created, in the archive's entry order. An entry is skipped when its resolved path would land
 * outside that directory.
 */
package com.altenix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @desc 文件压缩解压类
 */
public class ZipUtils {

    public static List<File> unZipFile(File file) throws Exception {
        List<File> fileList = new ArrayList<>();
        String unZipPath = file.getParent();
        // The existence check comes before opening the archive, so a missing file gives this
        // message rather than an IOException from ZipFile.
        if (!file.exists()) throw new Exception("被解压文件不存在，请确定路径是否正确");
        try (ZipFile zipFile = new ZipFile(file)) {
            // The trailing separator stops a sibling such as "/data2" from passing a prefix test
            // meant for "/data".
            String canonicalBase = new File(unZipPath + "/").getCanonicalPath() + File.separator;
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // 跳过解压后会落在目标目录之外的条目
                if (!new File(unZipPath + "/" + entry.getName()).getCanonicalPath().startsWith(canonicalBase)) {
                    continue;
                }
                File unZipFile;
                if (entry.isDirectory()) {
                    String dirPath = unZipPath + "/" + entry.getName();
                    unZipFile = new File(dirPath);
                    unZipFile.mkdirs();
                } else {
                    unZipFile = new File(unZipPath + "/" + entry.getName());

                    // 父目录不存在时,先创建目录
                    if (!unZipFile.getParentFile().exists()) {
                        unZipFile.getParentFile().mkdirs();
                    }
                    // FileOutputStream truncates any existing file of the same name, so entries
                    // overwrite earlier files on disk.
                    unZipFile.createNewFile();

                    // 关流顺序，先打开的后关闭
                    try (InputStream is = zipFile.getInputStream(entry);
                         FileOutputStream fos = new FileOutputStream(unZipFile)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                    }
                }
                fileList.add(unZipFile);
            }
        }
        return fileList;
    }
}
