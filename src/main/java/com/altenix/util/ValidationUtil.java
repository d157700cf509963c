/*
 * Checks imported personnel rows field by field and builds one error message per row. The four
 * validate methods apply the same six field checks to different bean types. Each non-blank check
 * result is appended followed by a full-width semicolon, and the whole message gets a row-number
 * prefix only when something failed. An empty string therefore means the row passed. These methods
 * also modify the bean, turning a blank original position or ID card into "". Two checks depend on
 * configuration: original position is required only when the sysTagName resource equals "TJSW",
 * and ID card only when Global.idcardRequired is "1". The isContinue methods report a row whose
 * six fields are all blank, so the caller can tell an empty row apart from an invalid one.
 */
package com.altenix.util;

import com.gardania.util.Util;
import com.altenix.common.Global;
import com.altenix.model.ManageAssociateSchoolBean;
import com.altenix.model.ManageCadreBean;
import com.altenix.model.ManagePartyCommitteeBean;
import com.altenix.model.leave.LeaveManageCadreBean;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ValidationUtil {

    /**
     * Every check runs before any message is appended, so a row reports all of its problems at
     * once rather than stopping at the first.
     */
    public static String validateManagePartyCommitteeBean(ManagePartyCommitteeBean t, int rowNumber) {
        StringBuffer sb = new StringBuffer();
        String checkName = checkName(t.getName());
        String checkBirthDay = checkBirthDay(t.getBirthDay());
        String checkOriginalPosition = checkOriginalPosition(t.getOriginalPosition());
        String checkPresentPosition = checkPresentPosition(t.getPresentPosition());
        String checkPositionDate = checkPositionDate(t.getPositionDate());
        String checkIdCard = checkIdCard(t.getIdCard());
        if(StringUtils.isNotBlank(checkName)){
            sb.append(checkName).append("；");
        }
        if(StringUtils.isNotBlank(checkBirthDay)){
            sb.append(checkBirthDay).append("；");
        }
        if(StringUtils.isNotBlank(checkOriginalPosition)){
            sb.append(checkOriginalPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPresentPosition)){
            sb.append(checkPresentPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPositionDate)){
            sb.append(checkPositionDate).append("；");
        }
        if(StringUtils.isNotBlank(checkIdCard)){
            sb.append(checkIdCard).append("；");
        }
        // Blank values, including null, are replaced by "" after checking, so later code sees an
        // empty string rather than null.
        if(StringUtils.isBlank(t.getOriginalPosition())){
            t.setOriginalPosition("");
        }
        if(StringUtils.isBlank(t.getIdCard())){
            t.setIdCard("");
        }
        // The row prefix is added only when there is at least one message, keeping the return
        // value "" for a valid row.
        if(sb.length()>0){
            sb.insert(0,"第"+rowNumber+"行数据：");
        }
        return sb.toString();
    }

    /**
     * Same steps and messages as validateManagePartyCommitteeBean, applied to
     * ManageAssociateSchoolBean.
     */
    public static String validateManageAssociateSchoolBean(ManageAssociateSchoolBean t, int rowNumber) {
        StringBuffer sb = new StringBuffer();
        String checkName = checkName(t.getName());
        String checkBirthDay = checkBirthDay(t.getBirthDay());
        String checkOriginalPosition = checkOriginalPosition(t.getOriginalPosition());
        String checkPresentPosition = checkPresentPosition(t.getPresentPosition());
        String checkPositionDate = checkPositionDate(t.getPositionDate());
        String checkIdCard = checkIdCard(t.getIdCard());
        if(StringUtils.isNotBlank(checkName)){
            sb.append(checkName).append("；");
        }
        if(StringUtils.isNotBlank(checkBirthDay)){
            sb.append(checkBirthDay).append("；");
        }
        if(StringUtils.isNotBlank(checkOriginalPosition)){
            sb.append(checkOriginalPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPresentPosition)){
            sb.append(checkPresentPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPositionDate)){
            sb.append(checkPositionDate).append("；");
        }
        if(StringUtils.isNotBlank(checkIdCard)){
            sb.append(checkIdCard).append("；");
        }
        if(StringUtils.isBlank(t.getOriginalPosition())){
            t.setOriginalPosition("");
        }
        if(StringUtils.isBlank(t.getIdCard())){
            t.setIdCard("");
        }
        if(sb.length()>0){
            sb.insert(0,"第"+rowNumber+"行数据：");
        }
        return sb.toString();
    }

    /**
     * Same steps and messages as validateManagePartyCommitteeBean, applied to ManageCadreBean.
     */
    public static String validateManageCadreBean(ManageCadreBean t, int rowNumber) {
        StringBuffer sb = new StringBuffer();
        String checkName = checkName(t.getName());
        String checkBirthDay = checkBirthDay(t.getBirthDay());
        String checkOriginalPosition = checkOriginalPosition(t.getOriginalPosition());
        String checkPresentPosition = checkPresentPosition(t.getPresentPosition());
        String checkPositionDate = checkPositionDate(t.getPositionDate());
        String checkIdCard = checkIdCard(t.getIdCard());
        if(StringUtils.isNotBlank(checkName)){
            sb.append(checkName).append("；");
        }
        if(StringUtils.isNotBlank(checkBirthDay)){
            sb.append(checkBirthDay).append("；");
        }
        if(StringUtils.isNotBlank(checkOriginalPosition)){
            sb.append(checkOriginalPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPresentPosition)){
            sb.append(checkPresentPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPositionDate)){
            sb.append(checkPositionDate).append("；");
        }
        if(StringUtils.isNotBlank(checkIdCard)){
            sb.append(checkIdCard).append("；");
        }
        if(StringUtils.isBlank(t.getOriginalPosition())){
            t.setOriginalPosition("");
        }
        if(StringUtils.isBlank(t.getIdCard())){
            t.setIdCard("");
        }
        if(sb.length()>0){
            sb.insert(0,"第"+rowNumber+"行数据：");
        }
        return sb.toString();
    }

    /**
     * Same steps and messages as validateManagePartyCommitteeBean, applied to
     * LeaveManageCadreBean.
     */
    public static String validateLeaveManageCadreBean(LeaveManageCadreBean t, int rowNumber) {
        StringBuffer sb = new StringBuffer();
        String checkName = checkName(t.getName());
        String checkBirthDay = checkBirthDay(t.getBirthDay());
        String checkOriginalPosition = checkOriginalPosition(t.getOriginalPosition());
        String checkPresentPosition = checkPresentPosition(t.getPresentPosition());
        String checkPositionDate = checkPositionDate(t.getPositionDate());
        String checkIdCard = checkIdCard(t.getIdCard());
        if(StringUtils.isNotBlank(checkName)){
            sb.append(checkName).append("；");
        }
        if(StringUtils.isNotBlank(checkBirthDay)){
            sb.append(checkBirthDay).append("；");
        }
        if(StringUtils.isNotBlank(checkOriginalPosition)){
            sb.append(checkOriginalPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPresentPosition)){
            sb.append(checkPresentPosition).append("；");
        }
        if(StringUtils.isNotBlank(checkPositionDate)){
            sb.append(checkPositionDate).append("；");
        }
        if(StringUtils.isNotBlank(checkIdCard)){
            sb.append(checkIdCard).append("；");
        }
        if(StringUtils.isBlank(t.getOriginalPosition())){
            t.setOriginalPosition("");
        }
        if(StringUtils.isBlank(t.getIdCard())){
            t.setIdCard("");
        }
        if(sb.length()>0){
            sb.insert(0,"第"+rowNumber+"行数据：");
        }
        return sb.toString();
    }

    /**
     * Returns a message for a blank name or one longer than 16 UTF-16 characters, and ""
     * otherwise. A 16-character name passes and a 17-character one fails.
     */
    public static String checkName(String name) {
        if(StringUtils.isBlank(name)){
            return "姓名不能为空";
        } else if(name.length()>16){
            return "姓名不能超过16个字";
        }
        return "";
    }

    //下面的正则表达式对如“2018.1”和“2018.01”两种写法都匹配
    public static String checkBirthDay(String birthDay) {
        if(StringUtils.isBlank(birthDay)){
            return "出生年月不能为空";
        }
        //验证日期
        String pattern = "^(([1-9]\\d{3}年)(([0]{0,1}[1-9]月)|([1][0-2]月)))|(([1-9]\\d{3}\\.)(([0]{0,1}[1-9])|([1][0-2])))$";
        // Pattern.matches requires the whole string to match. "1990年5月", "1990年05月", "1990.5" and
        // "1990.05" pass. "1990.13", "0990.1" and "1990-05" fail because of the month range, the
        // leading zero in the year or the separator.
        boolean isMatch = Pattern.matches(pattern, birthDay);
        if(!isMatch){
            return "出生年月格式为XXXX年XX月或XXXX.XX";
        }
        return "";
    }

    /**
     * A blank value is an error only when the sysTagName resource is exactly "TJSW". Any non-blank
     * value is accepted without further checks.
     */
    public static String checkOriginalPosition(String originalPosition) {
        if(StringUtils.isBlank(originalPosition)){
            //仅当系统标识为TJSW时，原任职务及任职时间为必填
            if(StringUtils.isNotEmpty(Util.getResourceString("sysTagName"))
                    && "TJSW".equals(Util.getResourceString("sysTagName"))){
                return "原任职务及任职时间不能为空";
            }else{
                return "";
            }
        }
        return "";
    }

    /**
     * Only presence is checked, so any non-blank text passes.
     */
    public static String checkPresentPosition(String presentPosition) {
        if(StringUtils.isBlank(presentPosition)){
            return "现任职务及任职时间不能为空";
        }
        return "";
    }

    /**
     * Always returns "", so the position date never adds a message.
     */
    public static String checkPositionDate(String positionDate) {
        //任职年月暂不校验
        return "";
    }

    /**
     * A blank ID is an error only when Global.idcardRequired is "1". A non-blank ID must be at
     * most 18 ASCII letters or digits.
     */
    public static String checkIdCard(String idCard) {
        if(StringUtils.isBlank(idCard)){
            if("1".equals(Global.idcardRequired)){
                return "身份证号不能为空";
            }else{
                return "";
            }
        }

        String pattern = "^[a-z0-9A-Z]{0,18}$";
        // "11010519491231002X" passes. A value with a hyphen, a space or 19 characters fails.
        // Length and characters are the only things checked.
        boolean isMatch = Pattern.matches(pattern, idCard);
        if(!isMatch){
            return "身份证信息有误";
        }
        return "";
    }

    /**
     * Returns true only when all six fields are blank, which marks the row as empty rather than
     * invalid.
     */
    public static boolean isContinueManageCadreBean(ManageCadreBean t) {
        if(StringUtils.isBlank(t.getBirthDay()) && StringUtils.isBlank(t.getName()) && StringUtils.isBlank(t.getOriginalPosition())
                && StringUtils.isBlank(t.getPositionDate()) && StringUtils.isBlank(t.getPresentPosition()) && StringUtils.isBlank(t.getIdCard())){
            return true;
        }
        return false;
    }

    /**
     * Same six-field emptiness test as isContinueManageCadreBean, applied to LeaveManageCadreBean.
     */
    public static boolean isContinueLeaveManageCadreBean(LeaveManageCadreBean t) {
        if(StringUtils.isBlank(t.getBirthDay()) && StringUtils.isBlank(t.getName()) && StringUtils.isBlank(t.getOriginalPosition())
                && StringUtils.isBlank(t.getPositionDate()) && StringUtils.isBlank(t.getPresentPosition()) && StringUtils.isBlank(t.getIdCard())){
            return true;
        }
        return false;
    }

    /**
     * Same six-field emptiness test as isContinueManageCadreBean, applied to
     * ManagePartyCommitteeBean.
     */
    public static boolean isContinueManagePartyCommitteeBean(ManagePartyCommitteeBean t) {
        if(StringUtils.isBlank(t.getBirthDay()) && StringUtils.isBlank(t.getName()) && StringUtils.isBlank(t.getOriginalPosition())
                && StringUtils.isBlank(t.getPositionDate()) && StringUtils.isBlank(t.getPresentPosition()) && StringUtils.isBlank(t.getIdCard())){
            return true;
        }
        return false;
    }

    /**
     * Same six-field emptiness test as isContinueManageCadreBean, applied to
     * ManageAssociateSchoolBean.
     */
    public static boolean isContinueManageAssociateSchoolBean(ManageAssociateSchoolBean t) {
        if(StringUtils.isBlank(t.getBirthDay()) && StringUtils.isBlank(t.getName()) && StringUtils.isBlank(t.getOriginalPosition())
                && StringUtils.isBlank(t.getPositionDate()) && StringUtils.isBlank(t.getPresentPosition()) && StringUtils.isBlank(t.getIdCard())){
            return true;
        }
        return false;
    }
}
