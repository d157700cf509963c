/*
 * Dispatches named commands from an embedded Chromium browser (JCEF CefBrowser and
 * CefQueryCallback) to executor objects, using a string-keyed lookup table. The constructor sets
 * the XML configuration's database path. initExecutors builds the table of command names.
 * executeCommand then either hands each request to the matching executor or reports a failure
 * through the callback. initExecutors must run before the first executeCommand, because the table
 * is null until then and the lookup would throw a NullPointerException. Each table entry is a
 * single executor instance reused by every call with that name.
 */
package com.altenix.handler;

import com.alibaba.fastjson.JSON;
import com.telvirel.bean.XmlConfig;
import com.telvirel.util.XmlUtils;
import com.altenix.common.vo.ReturnMsg;
import com.altenix.handler.executor.AssociateSchoolDeleteExecutor;
import com.altenix.handler.executor.AssociateSchoolGetListExecutor;
import com.altenix.handler.executor.AssociateSchoolImportPersonExecutor;
import com.altenix.handler.executor.AssociateSchoolModifyExecutor;
import com.altenix.handler.executor.AssociateSchoolSaveExecutor;
import com.altenix.handler.executor.AssociateSchoolSwapExecutor;
import com.altenix.handler.executor.CadreDeleteExecutor;
import com.altenix.handler.executor.CadreGetListExecutor;
import com.altenix.handler.executor.CadreImportPersonExecutor;
import com.altenix.handler.executor.CadreImportPersonTemplateExecutor;
import com.altenix.handler.executor.CadreModifyExecutor;
import com.altenix.handler.executor.CadreSaveExecutor;
import com.altenix.handler.executor.CadreSwapExecutor;
import com.altenix.handler.executor.CommandExecutor;
import com.altenix.handler.executor.DeptCheckImportExecutor;
import com.altenix.handler.executor.DeptExportDocumentExecutor;
import com.altenix.handler.executor.DeptExportExecutor;
import com.altenix.handler.executor.DeptGetExecutor;
import com.altenix.handler.executor.DeptGetListExecutor;
import com.altenix.handler.executor.DeptImportExecutor;
import com.altenix.handler.executor.DeptModifyExecutor;
import com.altenix.handler.executor.DeptSaveExecutor;
import com.altenix.handler.executor.DeptTypeGetExecutor;
import com.altenix.handler.executor.JHRetireTicketDownloadExecutor;
import com.altenix.handler.executor.MakeAppraisalExportExecutor;
import com.altenix.handler.executor.PartyCommitteeDeleteExecutor;
import com.altenix.handler.executor.PartyCommitteeGetListExecutor;
import com.altenix.handler.executor.PartyCommitteeImportPersonExecutor;
import com.altenix.handler.executor.PartyCommitteeModifyExecutor;
import com.altenix.handler.executor.PartyCommitteeSaveExecutor;
import com.altenix.handler.executor.PartyCommitteeSwapExecutor;
import com.altenix.handler.executor.SysCheckWorkflowExecutor;
import com.altenix.handler.executor.SysInitExecutor;
import com.altenix.handler.executor.SysLoginExecutor;
import com.altenix.handler.executor.SysModifyExecutor;
import com.altenix.handler.executor.SysPollConfigInfoExecutor;
import com.altenix.handler.executor.SysResetExecutor;
import com.altenix.handler.executor.SysTagExecutor;
import com.altenix.handler.executor.SysWorkflowExecutor;
import com.altenix.handler.executor.TicketCountRequireFlagExecutor;
import com.altenix.handler.executor.TicketCountSaveExecutor;
import com.altenix.handler.executor.TicketDutyDisplayGetExecutor;
import com.altenix.handler.executor.TicketDutyDisplayInitExecutor;
import com.altenix.handler.executor.TicketDutyDisplayUpdateExecutor;
import com.altenix.handler.executor.TicketMakeExecutor;
import com.altenix.handler.executor.leave.LeaveCadreDeleteExecutor;
import com.altenix.handler.executor.leave.LeaveCadreGetListExecutor;
import com.altenix.handler.executor.leave.LeaveCadreImportPersonExecutor;
import com.altenix.handler.executor.leave.LeaveCadreImportPersonTemplateExecutor;
import com.altenix.handler.executor.leave.LeaveCadreModifyExecutor;
import com.altenix.handler.executor.leave.LeaveCadreSaveExecutor;
import com.altenix.handler.executor.leave.LeaveCadreSwapExecutor;
import com.altenix.handler.executor.leave.LeaveDeptCheckImportExecutor;
import com.altenix.handler.executor.leave.LeaveDeptExportDocumentExecutor;
import com.altenix.handler.executor.leave.LeaveDeptExportExecutor;
import com.altenix.handler.executor.leave.LeaveDeptGetExecutor;
import com.altenix.handler.executor.leave.LeaveDeptGetListExecutor;
import com.altenix.handler.executor.leave.LeaveDeptImportExecutor;
import com.altenix.handler.executor.leave.LeaveDeptModifyExecutor;
import com.altenix.handler.executor.leave.LeaveDeptSaveExecutor;
import com.altenix.handler.executor.leave.LeaveDeptTypeGetExecutor;
import com.altenix.handler.executor.leave.LeaveJHRetireTicketDownloadExecutor;
import com.altenix.handler.executor.leave.LeaveMakeAppraisalExportExecutor;
import com.altenix.handler.executor.leave.LeaveSysCheckWorkflowExecutor;
import com.altenix.handler.executor.leave.LeaveSysPollConfigInfoExecutor;
import com.altenix.handler.executor.leave.LeaveSysWorkflowExecutor;
import com.altenix.handler.executor.leave.LeaveTicketCountRequireFlagExecutor;
import com.altenix.handler.executor.leave.LeaveTicketCountSaveExecutor;
import com.altenix.handler.executor.leave.LeaveTicketDutyDisplayGetExecutor;
import com.altenix.handler.executor.leave.LeaveTicketDutyDisplayInitExecutor;
import com.altenix.handler.executor.leave.LeaveTicketDutyDisplayUpdateExecutor;
import com.altenix.handler.executor.leave.LeaveTicketMakeExecutor;
import com.altenix.util.FileUtils;

import java.util.HashMap;
import java.util.Map;

import org.cef.browser.CefBrowser;
import org.cef.callback.CefQueryCallback;

public class TicketMakingHandler {
    /**
     * Maps an exact, case-sensitive command path to the one executor instance that serves it. It
     * stays null until initExecutors runs. Any state an executor keeps is shared by all calls that
     * use the same key.
     */
    private Map<String, CommandExecutor> executorMap;

    /**
     * Builds an XmlConfig whose database path is the "/db" folder resolved by
     * FileUtils.getDataDirectoryAbsolutePath, then passes it to XmlUtils.initConfiguration.
     * initExecutors is an instance method, so on any given handler this setup always finishes
     * before any executor is created.
     */
    public TicketMakingHandler() {
        XmlConfig xmlConfig = new XmlConfig();
        xmlConfig.setDbPath(FileUtils.getDataDirectoryAbsolutePath("/db"));
        XmlUtils.initConfiguration(xmlConfig);
    }

    /**
     * Each call allocates a new HashMap and new executor instances, replacing the previous table
     * and dropping whatever the old executors held. The keys must match the strings the page sends
     * character for character, including their spelling: "api/ticket/duyDisplayInit" is only
     * reachable by that exact text. HashMap.put overwrites, so adding a key that already exists
     * would silently replace the earlier executor rather than fail.
     */
    public void initExecutors() {
        executorMap = new HashMap<>();

        // Eight department operations, covering import, save, modify, get, export, list, import
        // checking and document export. The api/leave/dept block below mirrors all eight.
        executorMap.put("api/dept/import", new DeptImportExecutor());
        executorMap.put("api/dept/save", new DeptSaveExecutor());
        executorMap.put("api/dept/modify", new DeptModifyExecutor());
        executorMap.put("api/dept/get", new DeptGetExecutor());
        executorMap.put("api/dept/export", new DeptExportExecutor());
        executorMap.put("api/dept/getList", new DeptGetListExecutor());
        executorMap.put("api/dept/checkImport", new DeptCheckImportExecutor());
        executorMap.put("api/dept/exportDocument", new DeptExportDocumentExecutor());

        // The associate-school and party-committee groups each register the same six actions:
        // save, modify, getList, swap, delete and importPerson.
        executorMap.put("api/associateSchool/save", new AssociateSchoolSaveExecutor());
        executorMap.put("api/associateSchool/modify", new AssociateSchoolModifyExecutor());
        executorMap.put("api/associateSchool/getList", new AssociateSchoolGetListExecutor());
        executorMap.put("api/associateSchool/swap", new AssociateSchoolSwapExecutor());
        executorMap.put("api/associateSchool/delete", new AssociateSchoolDeleteExecutor());
        executorMap.put("api/associateSchool/importPerson", new AssociateSchoolImportPersonExecutor());

        executorMap.put("api/partyCommittee/save", new PartyCommitteeSaveExecutor());
        executorMap.put("api/partyCommittee/modify", new PartyCommitteeModifyExecutor());
        executorMap.put("api/partyCommittee/getList", new PartyCommitteeGetListExecutor());
        executorMap.put("api/partyCommittee/swap", new PartyCommitteeSwapExecutor());
        executorMap.put("api/partyCommittee/delete", new PartyCommitteeDeleteExecutor());
        executorMap.put("api/partyCommittee/importPerson", new PartyCommitteeImportPersonExecutor());

        // The cadre group has the same six actions plus importPersonTemplate, which makes seven
        // keys. The api/leave/cadre block mirrors all seven.
        executorMap.put("api/cadre/save", new CadreSaveExecutor());
        executorMap.put("api/cadre/modify", new CadreModifyExecutor());
        executorMap.put("api/cadre/getList", new CadreGetListExecutor());
        executorMap.put("api/cadre/swap", new CadreSwapExecutor());
        executorMap.put("api/cadre/delete", new CadreDeleteExecutor());
        executorMap.put("api/cadre/importPerson", new CadreImportPersonExecutor());
        executorMap.put("api/cadre/importPersonTemplate", new CadreImportPersonTemplateExecutor());

        // Eight system commands. Only workflow, checkWorkflow and pollConfigInfo have api/leave
        // counterparts, so a path such as "api/leave/sys/login" is not in the table and ends in
        // the failure branch of executeCommand.
        executorMap.put("api/sys/tagName", new SysTagExecutor());
        executorMap.put("api/sys/login", new SysLoginExecutor());
        executorMap.put("api/sys/modify", new SysModifyExecutor());
        executorMap.put("api/sys/reset", new SysResetExecutor());
        executorMap.put("api/sys/init", new SysInitExecutor());
        executorMap.put("api/sys/workflow", new SysWorkflowExecutor());
        executorMap.put("api/sys/checkWorkflow", new SysCheckWorkflowExecutor());
        executorMap.put("api/sys/pollConfigInfo", new SysPollConfigInfoExecutor());

        // Ticket-related commands, with api/depttype/get and api/makeAppraisal/export registered
        // alongside them. The same nine paths reappear under the api/leave prefix further down.
        executorMap.put("api/makeAppraisal/export", new MakeAppraisalExportExecutor());
        executorMap.put("api/ticket/make_ticket", new TicketMakeExecutor());
        executorMap.put("api/ticket/dutyDisplayUpdate", new TicketDutyDisplayUpdateExecutor());
        executorMap.put("api/ticket/duyDisplayInit", new TicketDutyDisplayInitExecutor());
        executorMap.put("api/ticket/dutyDisplayGet", new TicketDutyDisplayGetExecutor());
        executorMap.put("api/depttype/get", new DeptTypeGetExecutor());
        executorMap.put("api/ticket/saveTicketCount", new TicketCountSaveExecutor());
        executorMap.put("api/ticket/requireTicketCount", new TicketCountRequireFlagExecutor());
        executorMap.put("api/ticket/downloadRetireTicket", new JHRetireTicketDownloadExecutor());

        // The leave variants are copies of the keys above with "api/leave/" in place of "api/" and
        // a Leave-prefixed executor class. A new plain command therefore needs its own leave entry
        // if the leave pages are meant to reach it.
        executorMap.put("api/leave/dept/import", new LeaveDeptImportExecutor());
        executorMap.put("api/leave/dept/save", new LeaveDeptSaveExecutor());
        executorMap.put("api/leave/dept/modify", new LeaveDeptModifyExecutor());
        executorMap.put("api/leave/dept/get", new LeaveDeptGetExecutor());
        executorMap.put("api/leave/dept/export", new LeaveDeptExportExecutor());
        executorMap.put("api/leave/dept/getList", new LeaveDeptGetListExecutor());
        executorMap.put("api/leave/dept/checkImport", new LeaveDeptCheckImportExecutor());
        executorMap.put("api/leave/dept/exportDocument", new LeaveDeptExportDocumentExecutor());

        executorMap.put("api/leave/cadre/save", new LeaveCadreSaveExecutor());
        executorMap.put("api/leave/cadre/modify", new LeaveCadreModifyExecutor());
        executorMap.put("api/leave/cadre/getList", new LeaveCadreGetListExecutor());
        executorMap.put("api/leave/cadre/swap", new LeaveCadreSwapExecutor());
        executorMap.put("api/leave/cadre/delete", new LeaveCadreDeleteExecutor());
        executorMap.put("api/leave/cadre/importPerson", new LeaveCadreImportPersonExecutor());
        executorMap.put("api/leave/cadre/importPersonTemplate", new LeaveCadreImportPersonTemplateExecutor());

        // Only three of the eight plain sys commands get a leave version.
        executorMap.put("api/leave/sys/workflow", new LeaveSysWorkflowExecutor());
        executorMap.put("api/leave/sys/checkWorkflow", new LeaveSysCheckWorkflowExecutor());
        executorMap.put("api/leave/sys/pollConfigInfo", new LeaveSysPollConfigInfoExecutor());

        // Leave counterparts of the nine ticket, depttype and makeAppraisal keys, in the same
        // order as the plain block.
        executorMap.put("api/leave/makeAppraisal/export", new LeaveMakeAppraisalExportExecutor());
        executorMap.put("api/leave/ticket/make_ticket", new LeaveTicketMakeExecutor());
        executorMap.put("api/leave/ticket/dutyDisplayUpdate", new LeaveTicketDutyDisplayUpdateExecutor());
        executorMap.put("api/leave/ticket/duyDisplayInit", new LeaveTicketDutyDisplayInitExecutor());
        executorMap.put("api/leave/ticket/dutyDisplayGet", new LeaveTicketDutyDisplayGetExecutor());
        executorMap.put("api/leave/depttype/get", new LeaveDeptTypeGetExecutor());
        executorMap.put("api/leave/ticket/saveTicketCount", new LeaveTicketCountSaveExecutor());
        executorMap.put("api/leave/ticket/requireTicketCount", new LeaveTicketCountRequireFlagExecutor());
        executorMap.put("api/leave/ticket/downloadRetireTicket", new LeaveJHRetireTicketDownloadExecutor());
    }

    /**
     * Looks up method in executorMap and, if an executor is found, passes the raw parameter
     * string, the browser and the callback through unchanged. A null method finds no executor,
     * because nothing is stored under a null key, so it takes the failure branch. Any exception
     * thrown by an executor is not caught here and reaches the caller.
     */
    public boolean executeCommand(String method, String parameter, CefBrowser browser, CefQueryCallback callback) {
        // Logging happens before the lookup, so unknown commands are also printed to standard
        // output.
        System.out.println("cmd=" + method);
        System.out.println("param=" + parameter);
        CommandExecutor executor = executorMap.get(method);
        if (executor != null) {
            // On this branch the handler never touches the callback. Answering the browser with
            // success or failure is left entirely to the executor.
            executor.execute(parameter, browser, callback);
        } else {
            // Rejects an unknown path with code ReturnMsg.FAIL and a JSON-serialised
            // ReturnMsg.consFail body. For example, method "api/leave/sys/login" produces a
            // message whose text ends with "api/leave/sys/login".
            callback.failure(ReturnMsg.FAIL, JSON.toJSONString(ReturnMsg.consFail("无效的方法名称：" + method)));
        }
        // True is returned on both branches, so the caller cannot use the return value to tell
        // whether the method existed. The outcome reaches the page only through the callback.
        return true;
    }
}
