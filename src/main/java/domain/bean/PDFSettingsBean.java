/*
 * Gathers page-level settings, which are four page margins, together with the table and paragraph
 * settings beans nested inside it. Margins pass through scaling setters, while both nested beans
 * start as fresh instances that callers fill in through the getters.
 */
package domain.bean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class PDFSettingsBean {
    /**
     * These 0f initialisers skip the setters, so the default margins are unscaled zeros.
     */
    private float leftMargin = 0f;
    private float rightMargin = 0f;
    private float topMargin = 0f;
    private float bottomMargin = 0f;

    /**
     * Both nested beans are created eagerly, so their getters return null only after a setter has
     * been passed null.
     */
    private TableSettingsBean tableSettings = new TableSettingsBean();
    private ParagraphSettingsBean paragraphSettings = new ParagraphSettingsBean();

    // Margin setters store the given value scaled by 60
    public void setLeftMargin(float leftMargin) {
        // For example, setLeftMargin(1.5f) stores 90f and getLeftMargin returns 90f. Feeding a
        // getter's result back into a setter therefore multiplies by 60 again.
        this.leftMargin = leftMargin * 60;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin * 60;
    }

    public void setTopMargin(float topMargin) {
        this.topMargin = topMargin * 60;
    }

    public void setBottomMargin(float bottomMargin) {
        this.bottomMargin = bottomMargin * 60;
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

    public TableSettingsBean getTableSettings() {
        return tableSettings;
    }

    public ParagraphSettingsBean getParagraphSettings() {
        return paragraphSettings;
    }

    public void setTableSettings(TableSettingsBean tableSettings) {
        this.tableSettings = tableSettings;
    }

    public void setParagraphSettings(ParagraphSettingsBean paragraphSettings) {
        this.paragraphSettings = paragraphSettings;
    }
}
