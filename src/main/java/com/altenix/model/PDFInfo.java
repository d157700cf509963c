/*
 * Lombok @Data holder pairing an Integer flag with a server file path.
 */
package com.altenix.model;

import lombok.Data;

/**
 * 生成PDF文件BASE64 暨名称Bean类
 */
@Data
public class PDFInfo {
    private Integer flag;
    private String base64_path;  //文件存储到服务器的路径
}
