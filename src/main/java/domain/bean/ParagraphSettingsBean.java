/*
 * Holds the paragraph layout: an iText alignment code, four margins and six iText Font slots for
 * titles, headers, content and items. Lombok equality and toString span every field, including the
 * Font objects. Callers can replace a font through its setter or change the returned Font in
 * place.
 */
package domain.bean;

import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class ParagraphSettingsBean {
    /**
     * Starts as iText's centre alignment, and any int is accepted without checking.
     */
    private int alignment = Element.ALIGN_CENTER;
    /**
     * Unlike PDFSettingsBean, these margins are stored exactly as given, with no scaling by 60.
     */
    private float leftMargin = 0f;
    private float rightMargin = 0f;
    private float topMargin = 0f;
    private float bottomMargin = 0f;

    /**
     * Each slot gets its own default-constructed Font. Because a getter returns that same object,
     * changing it changes this bean, and passing one Font to two setters makes both slots share
     * it.
     */
    private Font titleFont = new Font();
    private Font headerFont = new Font();
    private Font headerFont2 = new Font();
    private Font contentFont = new Font();
    private Font contentFont2 = new Font();
    private Font itemFont = new Font();

    public int getAlignment() {
        return alignment;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public float getTopMargin() {
        return topMargin;
    }

    public float getBottomMargin() {
        return bottomMargin;
    }

    public Font getTitleFont() {
        return titleFont;
    }

    public Font getHeaderFont() {
        return headerFont;
    }

    public Font getHeaderFont2() {
        return headerFont2;
    }

    public Font getContentFont() {
        return contentFont;
    }

    public Font getContentFont2() {
        return contentFont2;
    }

    public Font getItemFont() {
        return itemFont;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setTitleFont(Font titleFont) {
        this.titleFont = titleFont;
    }

    public void setHeaderFont(Font headerFont) {
        this.headerFont = headerFont;
    }

    public void setHeaderFont2(Font headerFont2) {
        this.headerFont2 = headerFont2;
    }

    public void setContentFont(Font contentFont) {
        this.contentFont = contentFont;
    }

    public void setContentFont2(Font contentFont2) {
        this.contentFont2 = contentFont2;
    }

    public void setItemFont(Font itemFont) {
        this.itemFont = itemFont;
    }
}
