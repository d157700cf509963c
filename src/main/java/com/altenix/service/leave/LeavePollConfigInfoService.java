/*
 * Returns the first stored poll configuration record as success data. It gives a "not imported"
 * failure when the store is empty, and the exception message when reading fails.
 */
package com.altenix.service.leave;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.leave.LeavePollConfigInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeavePollConfigInfoService {

	private static final Logger logger = LoggerFactory.getLogger(LeavePollConfigInfoService.class);

	/**
	 * 获取评议信息
	 * @return
	 */
	public ReturnMsg get(){
		try {
			XmlUtils<LeavePollConfigInfo> xmlUtils = new XmlUtils<LeavePollConfigInfo>(LeavePollConfigInfo.class);
			List<LeavePollConfigInfo> pollConfigInfos = xmlUtils.selectAll();
			if(CollectionUtils.isNotEmpty(pollConfigInfos)){
				return ReturnMsg.consSuccess().setData(pollConfigInfos.get(0));
			}
			return ReturnMsg.consFail("未导入年度评议数据!");
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			return ReturnMsg.consFail(e.getMessage());
		}
	}
}
