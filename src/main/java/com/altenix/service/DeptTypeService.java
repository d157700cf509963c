/*
 * Reports from the "deptType" resource whether the user unit type is enabled, returning a boolean
 * wrapped in ReturnMsg.
 */
package com.altenix.service;

import com.gardania.util.Util;
import com.altenix.common.vo.ReturnMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *    封装对于用户单位的操作。
 */
public class DeptTypeService {

    private final static Logger logger = LoggerFactory.getLogger(DeptTypeService.class);
    public ReturnMsg get() {
        try {
            String deptType= Util.getResourceString("deptType");
            // True when the value contains the text "deptType" or equals "1"; any other value
            // gives false. A null value throws, which the catch turns into a failure.
            if(deptType.contains("deptType")){
                return ReturnMsg.consSuccess().setData(true);
            }
            if("1".equals(deptType)){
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
