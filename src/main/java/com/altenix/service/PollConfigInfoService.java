/*
 * Reads the stored poll configuration through XmlUtils and returns only its first record wrapped
 * in a ReturnMsg; an empty store or any read error becomes a failure reply instead of an
 * exception.
 */
package com.altenix.service;

import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.model.PollConfigInfo;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PollConfigInfoService {

	private static final Logger logger = LoggerFactory.getLogger(PollConfigInfoService.class);

	public ReturnMsg get() {

		try {
			XmlUtils<PollConfigInfo> xmlUtils = new XmlUtils<>(PollConfigInfo.class);
			List<PollConfigInfo> pollConfigInfos = xmlUtils.selectAll();
			// 只取第一条数据
			if (CollectionUtils.isNotEmpty(pollConfigInfos)) {
				return ReturnMsg.consSuccess().setData(pollConfigInfos.get(0));
			} else {
				return ReturnMsg.consFail("未导入年度评议数据!");
			}

		} catch (Exception e) {
			// Read errors return their own message, unlike the fixed text used when nothing is
			// stored.
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			return ReturnMsg.consFail(e.getMessage());
		}
	}
}
