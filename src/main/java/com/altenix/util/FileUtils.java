/*
 * Resolves paths under the install directory from Util.getInstallPath, its data folder and
 * data/temp, and copies, writes, deletes, zips and unzips files there. The path helpers chain:
 * temp paths go through data paths, which go through getAbsoluteDataPath. Each step strips leading
 * slashes, so every part is joined as relative rather than treated as absolute.
 * getTempDirectoryAbsolutePath wipes its folder on every call, so callers that share a folder name
 * remove each other's files; uploadFile2tempLocalProject keeps only the latest upload this way.
 */
package com.altenix.util;

import com.gardania.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * 文件工具类：数据目录(安装路径/data)、临时目录、文件复制、删除、加密压缩与解压
 */
public class FileUtils {

    /**
     * 数据目录名（位于安装路径下）
     */
    private static final String DATA_DIR = "data";

    /**
     * 临时目录名（位于数据目录下）
     */
    private static final String TEMP_DIR = "temp";

    /**
     * 获取相对安装路径的绝对路径，如 data/pdf/merge.pdf、Fonts/字体名
     */
    public static String getAbsoluteDataPath(String path) {
        // normalize removes . and .. parts. For example, install path "." with
        // "/data/../Fonts/a.ttf" gives the absolute path of Fonts/a.ttf under the working
        // directory.
        return Paths.get(Util.getInstallPath(), trimLeadingSlash(path)).toAbsolutePath().normalize().toString();
    }

    /**
     * 获取数据目录下某个文件夹的绝对路径（以分隔符结尾），如 /db -> 安装路径/data/db/
     */
    public static String getDataDirectoryAbsolutePath(String dir) {
        // For example, "/db" becomes install/data/db plus the platform separator, so callers can
        // append file names directly.
        return getDataFileAbsolutePath(dir) + File.separator;
    }

    /**
     * 获取数据目录下某个文件的绝对路径，如 /tpl/importTemplate.xls -> 安装路径/data/tpl/importTemplate.xls
     */
    public static String getDataFileAbsolutePath(String file) {
        return getAbsoluteDataPath(DATA_DIR + "/" + trimLeadingSlash(file));
    }

    /**
     * 获取给定路径的绝对路径
     */
    public static String getDataPath(String path) {
        // Resolves against the working directory, not the install path.
        return new File(path).getAbsolutePath();
    }

    /**
     * 获取临时目录下某个文件夹的绝对路径（以分隔符结尾），文件夹先清空再创建，只留本次写入的文件
     */
    public static String getTempDirectoryAbsolutePath(String dir) {
        File folder = new File(getTempFileAbsolutePath(dir));
        // Deleting and then recreating the folder leaves it empty on every call.
        delFile(folder.getPath());
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * 获取临时目录下某个文件的绝对路径
     */
    public static String getTempFileAbsolutePath(String file) {
        return getDataFileAbsolutePath(TEMP_DIR + "/" + trimLeadingSlash(file));
    }

    /**
     * 目标文件不存在时，将jar包中的资源文件释放到目标路径
     *
     * @param in           资源文件流
     * @param destFilePath 目标文件路径
     */
    public static void copyJarResourceIfNeeded(InputStream in, String destFilePath) throws IOException {
        File dest = new File(destFilePath);
        // With no resource stream, an existing target counts as success. Only a missing target is
        // an error.
        if (in == null) {
            if (dest.exists()) {
                return;
            }
            throw new FileNotFoundException("资源文件不存在：" + dest.getName());
        }
        // try-with-resources closes the stream in every case, including when the target already
        // exists and nothing is copied.
        try (InputStream input = in) {
            if (!dest.exists()) {
                // Existing targets are never overwritten, so a file already on disk is kept as it
                // is.
                dest.getParentFile().mkdirs();
                Files.copy(input, dest.toPath());
            }
        }
    }

    /**
     * 复制文件到目标位置（源文件保留），目标已存在时覆盖
     */
    public static void transferTo(File source, File dest) throws IOException {
        // getAbsoluteFile makes sure a bare file name still has a parent folder to create.
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(source.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * 将用户选择的文件复制到临时目录（保持文件名）
     *
     * @param file 用户选择的文件
     * @return 临时目录中的文件
     */
    public static File uploadFile2tempLocalProject(File file) throws IOException {
        File dest = new File(getTempDirectoryAbsolutePath("upload"), file.getName());
        transferTo(file, dest);
        return dest;
    }

    /**
     * 写入文本内容（UTF-8），文件已存在时覆盖
     */
    public static void writeContent(String fileName, String content) throws IOException {
        File file = new File(fileName);
        file.getAbsoluteFile().getParentFile().mkdirs();
        // Files.write with default options truncates any existing content before writing.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false for directories and missing paths and leaves them untouched.
        return file.isFile() && file.delete();
    }

    /**
     * 删除文件或文件夹（含其中所有内容）
     */
    public static boolean delFile(String path) {
        // deleteQuietly removes directories recursively and returns false instead of throwing when
        // deletion fails.
        return org.apache.commons.io.FileUtils.deleteQuietly(new File(path));
    }

    /**
     * 解压（可带密码的）zip文件到目标文件夹
     *
     * @param source   zip文件路径
     * @param destDir  目标文件夹
     * @param password 解压密码
     */
    public static void unZip(String source, String destDir, String password) throws IOException {
        try (ZipFile zipFile = new ZipFile(source)) {
            // The password is applied only to encrypted archives, so a plain zip extracts even
            // when the password is null.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password.toCharArray());
            }
            zipFile.extractAll(destDir);
        }
    }

    /**
     * 将文件夹中的文件加密压缩为zip文件（文件放在压缩包根目录），目标文件已存在时先删除
     *
     * @param srcDir   待压缩的文件夹
     * @param dest     生成的压缩文件路径
     * @param password 压缩密码
     */
    public static void encryptCC(String srcDir, String dest, String password) throws IOException {
        ZipParameters parameters = new ZipParameters();
        // Excluding the root folder puts srcDir's contents at the archive root, so dir/a.xml is
        // stored as a.xml.
        parameters.setIncludeRootFolder(false);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        // Removing an old archive first makes addFolder build a fresh zip instead of adding to an
        // existing one.
        deleteFile(dest);
        try (ZipFile zipFile = new ZipFile(dest, password.toCharArray())) {
            zipFile.addFolder(new File(srcDir), parameters);
        }
    }

    /**
     * 去掉路径开头的分隔符
     */
    private static String trimLeadingSlash(String path) {
        // Removes any run of forward or back slashes at the start, so "\/tpl/x" becomes "tpl/x".
        return path.replaceFirst("^[/\\\\]+", "");
    }
}
