/*
 * Holds application-wide settings and constants. Three static flags come from the first record of
 * the poll configuration XML store, and they hold their defaults until refreshIdcardRequired runs.
 * Two helpers read the ticket-count requirement from the regular or the leave configuration, each
 * time they are called. The rest are lists of excluded XML file names and enums and interfaces.
 * These map string or int codes to labels, font sizes, alignment values and workflow steps.
 */
package com.altenix.common;

import com.telvirel.util.XmlUtils;
import com.altenix.model.PollConfigInfo;
import com.altenix.model.leave.LeavePollConfigInfo;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Global {
    /**
     * 身份证是否必填，默认非必填："0"，必填："1"
     */
    public static String idcardRequired = "0";
    /**
     * 是否ZZB部门
     */
    public static boolean isZZBDept = false;
    /**
     * 是否启动新的岗位反馈页
     */
    public static boolean newJobFeedbackPage = false;

    /**
     * 刷新idcardRequired/isZZBDept/newJobFeedbackPage值
     */
    public static synchronized void refreshIdcardRequired() {
        //读不到评议配置时恢复默认值
        idcardRequired = "0";
        // All three flags are reset before the read, so a refresh never leaves values from an
        // earlier configuration. The method is synchronized on the class, so two refreshes cannot
        // interleave their writes.
        isZZBDept = false;
        newJobFeedbackPage = false;
        try {
            XmlUtils<PollConfigInfo> xmlUtils = new XmlUtils(PollConfigInfo.class);
            List<PollConfigInfo> pollConfigInfos = xmlUtils.selectAll(); //读取xml文件
            // Only the first record counts; any further records are ignored.
            if (pollConfigInfos.size() > 0) {
                PollConfigInfo pollConfigInfo = pollConfigInfos.get(0);
                // idcardRequired takes the stored string as-is, while the two booleans are true
                // only for exactly "1"; "01", "" or null give false.
                idcardRequired = pollConfigInfo.getIdcardRequired();
                isZZBDept = "1".equals(pollConfigInfo.getZzbDeptFlag());
                newJobFeedbackPage = "1".equals(pollConfigInfo.getNewJobFeedbackPage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 票箱监督员是否需要填写票数（1需要填写）
     *
     * @return
     */
    public static boolean shouldReportTicketCount() {
        // Reads the XML store anew on every call with no caching; an empty store or any exception
        // yields false.
        XmlUtils<PollConfigInfo> xmlUtils = new XmlUtils(PollConfigInfo.class);
        try {
            List<PollConfigInfo> pollConfigInfos = xmlUtils.selectAll(); //读取xml文件
            if (pollConfigInfos.size() <= 0) {
                return false;
            }
            // Only the first record is checked, and only the exact string "1" means the count must
            // be filled in.
            return "1".equals(pollConfigInfos.get(0).getTicketCountRequired());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //票箱监督员是否需要填写票数（1需要填写）

    public static boolean leaveShouldReportTicketCount() {
        // Same logic as shouldReportTicketCount but against the leave configuration records.
        XmlUtils<LeavePollConfigInfo> xmlUtils = new XmlUtils(LeavePollConfigInfo.class);
        try {
            List<LeavePollConfigInfo> pollConfigInfos = xmlUtils.selectAll(); //读取xml文件
            if (pollConfigInfos.size() <= 0) {
                return false;
            }
            return "1".equals(pollConfigInfos.get(0).getTicketCountRequired());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 相关数据：排除的文件列表
     */
    public final static List<String> excludeFile = Arrays.asList("tbl_user_info.xml");

    /**
     * 相关数据：排除的xml文件列表
     */
    public final static List<String> excludeOnFile = Arrays.asList(
            "tbl_dept_effective.xml",
            "tbl_deptList.xml",
            "evaluate_item.xml",
            "tbl_manage_cadre.xml",
            "poll_config_info.xml",
            "poll_ticket_count.xml",
            "ticket_template.xml",
            "tbl_workflow_status.xml");

    /**
     * 相关数据：排除的xml文件列表(pre_del)
     */
    public final static List<String> excludeOnFilePreDel = Arrays.asList(
            "pre_del_tbl_dept_effective.xml",
            "pre_del_tbl_deptList.xml",
            "pre_del_evaluate_item.xml",
            "pre_del_tbl_manage_cadre.xml",
            "pre_del_poll_config_info.xml",
            "pre_del_poll_ticket_count.xml",
            "pre_del_ticket_template.xml",
            "pre_del_tbl_workflow_status.xml");

    /**
     * 相关数据：离任排除的xml文件列表
     */
    public final static List<String> excludeLeaveFile = Arrays.asList(
            "leave_tbl_dept_effective.xml",
            "leave_tbl_deptList.xml",
            "leave_evaluate_item.xml",
            "leave_tbl_manage_cadre.xml",
            "leave_poll_config_info.xml",
            "leave_poll_ticket_count.xml",
            "leave_ticket_template.xml",
            "leave_tbl_workflow_status.xml");

    /**
     * 相关数据：离任排除的xml文件列表(pre_del)
     */
    public final static List<String> excludeLeaveFilePreDel = Arrays.asList(
            "pre_del_leave_tbl_dept_effective.xml",
            "pre_del_leave_tbl_deptList.xml",
            "pre_del_leave_evaluate_item.xml",
            "pre_del_leave_tbl_manage_cadre.xml",
            "pre_del_leave_poll_config_info.xml",
            "pre_del_leave_poll_ticket_count.xml",
            "pre_del_leave_ticket_template.xml",
            "pre_del_leave_tbl_workflow_status.xml");

    /**
     * 根据岗位测评打印显示范围：岗位
     */
    public final static String ITEM_CATEGORY_SHOW_SCOPE_JOB = "1";
    /**
     * 根据岗位测评打印显示范围：个人
     */
    public final static String ITEM_CATEGORY_SHOW_SCOPE_PERSON = "2";
    /**
     * 根据岗位测评打印显示范围：按问题
     */
    public final static String ITEM_CATEGORY_SHOW_SCOPE_PROBLEM = "3";

    // 民主测评类型枚举类
    public enum AppraisalTypeEnum {
        // 一报告两评议(干部)
        TWO_REPORT_CADRE("1", "一报告两评议"),
        // 一报告两评议(党务干部)
        TWO_REPORT_PARTY("2", "一报告两评议"),
        // 一报告一评议
        ONE_REPORT("3", "一报告一评议"),
        //不参与评议
        NOT_POLL("4", "不参与评议");

        // 成员变量
        private String type;
        /**
         * TWO_REPORT_CADRE and TWO_REPORT_PARTY share the same label, so only the type code tells
         * them apart.
         */
        private String name;

        // 构造方法
        private AppraisalTypeEnum(String type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * Returns the type code, e.g. ONE_REPORT gives "3", matching the AppraisalType interface
         * constants.
         */
        public String getId() {
            return this.type;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Linear scan calling type.equals, so a null argument throws NullPointerException; an
         * unknown code returns "".
         */
        public static String nameOf(String type) {
            for (AppraisalTypeEnum a : AppraisalTypeEnum.values()) {
                if (type.equals(a.type)) {
                    return a.name;
                }
            }
            return "";
        }
    }

    // 离任民主测评类型枚举类
    public enum leaveAppraisalTypeEnum {
        // 离任两评议(干部)
        TWO_REPORT_CADRE_LEAVE("1", "离任两评议"),
        // 离任两评议(党务干部)
        TWO_REPORT_PARTY_LEAVE("2", "离任两评议"),
        // 离任一评议
        ONE_REPORT_LEAVE("3", "离任一评议"),
        //离任不参与评议
        NOT_POLL_LEAVE("4", "离任不参与评议");

        // 成员变量
        private String type;
        /**
         * Mirrors AppraisalTypeEnum with the same codes 1 to 4 but leave labels; the two cadre and
         * party entries again share one label.
         */
        private String name;

        // 构造方法
        private leaveAppraisalTypeEnum(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public String getId() {
            return this.type;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Same lookup as AppraisalTypeEnum.nameOf: null throws NullPointerException, no match
         * returns "".
         */
        public static String nameOf(String type) {
            for (leaveAppraisalTypeEnum a : leaveAppraisalTypeEnum.values()) {
                if (type.equals(a.type)) {
                    return a.name;
                }
            }
            return "";
        }
    }

    // 选票上指定的民主推荐职务字体大小枚举类
    public enum DutyFontSizeEnum {
        // 限制字数32，字号10
        FOUR_EIGHT(32, 10f),
        // 限制字数50，字号8
        FIVE_TEN(50, 8f),
        // 限制字数78，字号6
        SIX_THIRTEEN(78, 6f);

        // 成员变量
        private int fontNumLimit;
        /**
         * Longer character limits pair with smaller fonts: 32 gives 10, 50 gives 8, 78 gives 6.
         */
        private float size;

        // 构造方法
        private DutyFontSizeEnum(int fontNumLimit, float size) {
            this.fontNumLimit = fontNumLimit;
            this.size = size;
        }

        //取得限制字数
        public int getFontNumLimit() {
            return this.fontNumLimit;
        }

        //取得字体尺寸
        public float getSize() {
            return this.size;
        }

        //取得指定限制字数的字体尺寸
        public static float getSize(int fontNumLimit) {
            // Exact match only, not the nearest tier: a limit of 40 matches nothing and returns 0.
            for (DutyFontSizeEnum a : DutyFontSizeEnum.values()) {
                if (fontNumLimit == a.getFontNumLimit()) {
                    return a.getSize();
                }
            }
            return 0;
        }

    }

    //对齐方式
    public enum HorizontalAlignEnum {
        //左靠拢
        LEFT("0", 0),
        //居中
        CENTER("1", 1),
        //右对齐
        RIGHT("2", 2);
        /**
         * Fields are package-visible and not final, unlike the private fields of the other enums
         * here.
         */
        String code;
        int align;

        HorizontalAlignEnum(String code, int align) {
            this.code = code;
            this.align = align;
        }

        public String getCode() {
            return code;
        }

        public int getAlign() {
            return align;
        }

        /**
         * 传入对齐代码返回对齐方式常量，默认居中
         *
         * @param code
         * @return
         */
        public static int getAlign(String code) {
            // Null or empty code gives CENTER's 1; "2" gives 2; an unknown code such as "5" also
            // falls through to 1 at the end.
            if (StringUtils.isEmpty(code)) {
                return CENTER.getAlign();
            }
            for (HorizontalAlignEnum a : HorizontalAlignEnum.values()) {
                if (code.equals(a.getCode())) {
                    return a.getAlign();
                }
            }
            return CENTER.getAlign();
        }
    }

    /**
     * Interface fields are implicitly public static final; "0" and "1" are codes for default
     * versus shrunk duty printing, with shrinkValue as a float constant.
     */
    public interface DutyDisplayFontSize {
        //默认打印
        String defaultSize = "0";
        //缩小打印字号
        String shrinkSize = "1";
        //缩小值
        float shrinkValue = 1f;
    }

    /**
     * The path starts and ends with a slash, so a file name can be appended directly.
     */
    public interface PDFFile {
        String DOWNLOAD_PATH = "/pdfSave/";  //PDF文件保存路径
    }

    /**
     * Workflow step codes as strings "1" to "6" in the listed order; compare them with equals, not
     * by number.
     */
    public interface WorkFlowType {
        String DEPT_IMPORT_STATUS = "1"; //部门导入
        String PARTY_STATUS = "2"; //输入党务干部情况
        String ASSOCIATE_SCHOOL_STATUS = "3"; //输入关联院校
        String CADRE_STATUS = "4"; //定名单
        String MAKE_APPRAISAL_STATUS = "5"; //制作民推表
        String EXPORT_DATA_STATUS = "6"; //导出
    }

    //是/否
    public interface Whether {
        /**
         * YES matches the "1" that the config checks above test for; the idcardRequired default
         * "0" equals NO.
         */
        String YES = "1";
        String NO = "0";
    }

    //人员类别
    public interface PersonType {
        /**
         * Person category codes kept as strings "1" to "3".
         */
        String CADRE = "1"; //行政干部
        String PARTY = "2";     //党务干部
        String ASSOCIATE_SCHOOL = "3";         //关联院校干部
    }

    //民主测评类型
    public interface AppraisalType {
        /**
         * Same codes as the ids of AppraisalTypeEnum, without the labels.
         */
        String TWO_REPORT_CADRE = "1"; //一报告两评议(干部)
        String TWO_REPORT_PARTY = "2"; //一报告两评议(党务干部)
        String ONE_REPORT = "3"; //一报告一评议
        String NOT_POLL = "4"; //不参与评议
    }

    //选票类型
    public interface TicketType {
        /**
         * Ticket types are ints, unlike the string codes elsewhere; 5 and 6 are the two leave
         * forms.
         */
        int CHOOSE_PERSON_TICKET = 1; //遴选意见表
        int NEW_PROMOTED_CADRE_TICKET = 2; //新提拔干部测评表
        int NEW_PROMOTED_COMMITTEE_TICKET = 3; //新提拔委员测评表
        int NEW_PROMOTED_SCHOOL_TICKET = 4; //关联院校测评表
        int LEAVE_JOB_TICKET = 5; //离任岗位表
        int LEAVE_PERSON_TICKET = 6; //离任个人表
    }

    /**
     * Both the older .xls and the newer .xlsx name are kept for the department sheet.
     */
    public interface DeptFiles {
        String DEPT_XLS = "dept.xls";
        String DEPT_XLSX = "dept.xlsx";
    }

}
