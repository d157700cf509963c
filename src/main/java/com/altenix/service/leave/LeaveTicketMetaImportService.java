/*
 * Runs the same whole-table replacement as the annual import, on the three leave tables, in the
 * order template, evaluation item, poll config.
 */
package com.altenix.service.leave;

import com.altenix.model.leave.LeaveEvaluateItem;
import com.altenix.model.leave.LeavePollConfigInfo;
import com.altenix.model.leave.LeaveTicketTemplate;
import com.altenix.service.TicketMetaImportService;

import java.io.File;

/**
 * 导入离任评议数据包中的配置文件：离任选票模板、评议项、评议配置
 */
public class LeaveTicketMetaImportService {

    /**
     * 导入配置文件，替换 leave_ticket_template、leave_evaluate_item、leave_poll_config_info 表的数据
     *
     * @param file 配置文件
     * @throws IllegalStateException 导入失败
     */
    public void importCfgFile(File file) {
        TicketMetaImportService.importTables(file, LeaveTicketTemplate.class, LeaveEvaluateItem.class, LeavePollConfigInfo.class);
    }
}
