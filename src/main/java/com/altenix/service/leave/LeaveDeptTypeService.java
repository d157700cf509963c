/*
 * Reports a boolean unit-type flag, read from the "deptType" resource and wrapped in a ReturnMsg.
 */
package com.altenix.service.leave;

import com.gardania.util.Util;
import com.altenix.common.vo.ReturnMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单位类型
 */
public class LeaveDeptTypeService {

    private static final Logger logger = LoggerFactory.getLogger(LeaveDeptTypeService.class);

    /**
     * 获取单位类型
     */
    public ReturnMsg get() {
        try {
            String deptType = Util.getResourceString("deptType");
            // Returns true when the value contains the text deptType or equals "1", and false
            // otherwise. A null value makes contains throw, and the catch returns that as a
            // failure.
            if(deptType.contains("deptType")){
                return ReturnMsg.consSuccess().setData(true);
            }
            if ("1".equals(deptType)) {
                return ReturnMsg.consSuccess().setData(true);
            }
            return ReturnMsg.consSuccess().setData(false);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            return ReturnMsg.consFail(e.getMessage());
        }
    }

}
