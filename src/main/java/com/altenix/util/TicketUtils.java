/*
 * Turns a ticket's identifying fields into a Code 128 barcode image and places it in an iText PDF
 * document as a left-aligned paragraph. createAndInsertMetaCodeToPDF joins the fields, passes them
 * through DesUtils.encodeByXor and hands the result to createBarCodeToPDF. That method writes the
 * barcode PNG through createBarCode and reads it back into an Image. The barcode file name is
 * fixed, so writing and reading happen inside one class-level lock. A parallel QR code path writes
 * a fixed-name image, scales it to a sixth of the text width and right-aligns it.
 */
package com.altenix.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.qrcode.WriterException;

import domain.bean.PDFSettingsBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc 工具类
 */
public class TicketUtils {

    private static final Logger log = LoggerFactory.getLogger(TicketUtils.class);

    /**
     * @desc 创建meta标签内容，添加到PDF文档
     */

    public static void createAndInsertMetaCodeToPDF(String appraisalId, String deptId, int type, String voteCategory, Integer pageNumber, Integer total, PDFSettingsBean pdfSettingsBean, Document document) throws Exception {

        // Fields are joined with underscores, for example "A1_D2_1_X_3_10". A null voteCategory,
        // pageNumber or total becomes the text "null" through string concatenation.
        String content = appraisalId + "_" + deptId + "_" + type + "_" + voteCategory + "_" + pageNumber + "_" + total;
        //对传参进行加密
        content = DesUtils.encodeByXor(content);
        // The encoded text, not the raw field list, is what the barcode carries.
        createBarCodeToPDF(content, pdfSettingsBean, document);
    }

    /**
     * @desc 创建二维码，添加到PDF文档
     */
    private static void createQRCodeToPDF(String content, PDFSettingsBean pdfSettingsBean, Document document) throws IOException, WriterException, DocumentException, com.google.zxing.WriterException {


        /*1.获取二维码图片信息*/
        File file = createQRCode("img/", content);
        // The image is loaded from the absolute path of the file just written, so it reflects
        // whatever createQRCode last wrote to that fixed name.
        Image image = Image.getInstance(file.getAbsolutePath());

        /*2.设置二维码图片大小*/
        Float lineWidth = document.getPageSize().getWidth() - pdfSettingsBean.getLeftMargin() - pdfSettingsBean.getRightMargin();
        // The usable line width is the page width minus both margins. For a 595-point page with
        // 36-point margins, 523 / 6 ≈ 87, so the QR code fits within about 87 × 87 points while
        // keeping its aspect ratio.
        image.scaleToFit(lineWidth / 6, lineWidth / 6);

        /*3.设置二维码位于首尾（原点位于pdf左上角）*/
        image.setAlignment(Element.ALIGN_RIGHT);


        /*4.将二维码添加到文档中*/
        Paragraph p = new Paragraph();
        p.add(image);
        // The paragraph's leading is set to -5 times its font size, which changes where the image
        // line sits relative to the content before it.
        p.setMultipliedLeading(-5.00f);
        document.add(p);
    }

    /**
     * 创建条形码 添加到PDF文档
     * 条形码图片文件名固定，生成与读取须在同一锁内，防止同时制票时读到另一张票的条形码
     */
    private static synchronized void createBarCodeToPDF(String content, PDFSettingsBean pdfSettingsBean, Document document) throws IOException, WriterException, DocumentException, com.google.zxing.WriterException {


        /*1.获取条形码图片信息*/
        String codeImgPath = createBarCode(content, "img/");
        // Logged at error level, so the message appears even when lower log levels are disabled.
        log.error("条形码开始生成……………………");
        Image image = Image.getInstance(codeImgPath);

        /*2.设置条形码图片大小*/
        Float lineWidth = document.getPageSize().getWidth() - pdfSettingsBean.getLeftMargin() - pdfSettingsBean.getRightMargin();
        // The barcode keeps its aspect ratio and fits within the full text width and 15 points of
        // height. Its narrow, wide source image is therefore usually limited by the width.
        image.scaleToFit(lineWidth, 15);

        /*3.设置条形码位于首尾（原点位于pdf左上角）*/
        image.setAlignment(Element.ALIGN_LEFT);

        /*4.将条形码添加到文档中*/
        Paragraph p = new Paragraph();

        p.add(image);
        document.add(p);
    }

    /**
     * 创建二维码，返回生成的二维码文件
     */
    private static File createQRCode(String filePath, String content) throws WriterException, IOException, com.google.zxing.WriterException {
        /*1.预设生成二维码图片信息*/
        String fileName = "tempQRCode.jpg";
        //二维码图片宽度
        int width = 290;
        //二维码图片高度
        int height = 290;
        //二维码图片格式
        String format = "png";

        /*2.设置二维码生成参数*/
        Map<EncodeHintType, Object> hints = new HashMap<>();
        //编码
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //边框距
        hints.put(EncodeHintType.MARGIN, 0);
        //容错等级
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        /*3.生成二维码*/
        BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

        /*4.将二维码写入到生成的空文件*/
        String absoluteDataPath = FileUtils.getAbsoluteDataPath(filePath + fileName);
        Path path = Paths.get(absoluteDataPath);
        MatrixToImageWriter.writeToPath(bitMatrix, format, path);

        /*5.返回生成的二维码文件*/
        return new File(absoluteDataPath);
    }


    /**
     * Writes contents as a Code 128 barcode to imgPath + "tempBarCode.png" and returns that file's
     * absolute path. Each call overwrites the same file, and any failure is rethrown wrapped in a
     * RuntimeException.
     */
    public static String createBarCode(String contents, String imgPath) {
        try {
            // 条形码图片文件名
            String fileName = "tempBarCode.png";
            // 设置条形码参数
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            //边框距
            hints.put(EncodeHintType.MARGIN, 0);

            // 创建条形码图片对象
            //条码宽度
            int width = new Code128Writer().encode(contents).length;
            // Image height in pixels. Final placement in the PDF is scaled separately by
            // createBarCodeToPDF.
            int height = 15;
            int codeMultiples = 2;
            // Code128Writer.encode gives one boolean per module, so doubling its length makes each
            // bar module two pixels wide. For example, 90 modules give a 180-pixel-wide image.
            width = width * codeMultiples;
            // With MARGIN 0 and a width that is an exact multiple of the module count, the bars
            // fill the image without a quiet zone.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height, hints);
            String imgFile = imgPath + fileName;
            File f = new File(imgFile);
            log.error("条形码文件生成路径：{}",imgFile);
            MatrixToImageWriter.writeToFile(bitMatrix, "png", f);
            // A relative imgPath resolves against the process working directory, which is why
            // callers read the file back through this absolute path.
            return f.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
            log.error("生成条形码报错，报错信息：{}",e.getMessage());
            // The stack trace goes to stderr and the message to the log before the exception is
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }


}
