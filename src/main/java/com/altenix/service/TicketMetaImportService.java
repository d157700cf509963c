/*
 * Replaces whole tables from one XML config file. importTables parses the file once, then for each
 * bean class finds the root child named by the class's Table annotation and hands it to
 * importTable. importTable converts that section to beans through XmlUtils, checks the bean count
 * against the datas/data nodes, deletes all rows, adds the new ones and reads them back to confirm
 * the count. Tables run in argument order, and nothing here undoes tables already replaced when a
 * later one fails. Failures surface as IllegalStateException.
 */
package com.altenix.service;

import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import com.telvirel.util.XmlUtils;
import com.altenix.model.EvaluateItem;
import com.altenix.model.PollConfigInfo;
import com.altenix.model.TicketTemplate;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 导入年度评议数据包中的配置文件：选票模板、评议项、评议配置
 * <p>配置文件的根节点下，每个表一个与表名同名的节点，结构与数据表的xml相同：
 * &lt;ticket_template&gt;&lt;datas&gt;&lt;data&gt;...&lt;/data&gt;&lt;/datas&gt;&lt;/ticket_template&gt;</p>
 */
public class TicketMetaImportService {

    /**
     * 导入配置文件，替换 ticket_template、evaluate_item、poll_config_info 表的数据
     *
     * @param file 配置文件
     * @throws IllegalStateException 导入失败
     */
    public void importCfgFile(File file) {
        // Order matters only for failures: a bad poll_config_info section still leaves the
        // template and evaluation-item tables replaced.
        importTables(file, TicketTemplate.class, EvaluateItem.class, PollConfigInfo.class);
    }

    /**
     * 读取配置文件，按各Bean的表名取出对应节点，并用其数据替换该表
     *
     * @param file    配置文件
     * @param classes 要导入的表对应的Bean
     * @throws IllegalStateException 导入失败
     */
    @SafeVarargs
    public static void importTables(File file, Class<? extends XmlBean>... classes) {
        try {
            SAXReader saxReader = new SAXReader();
            // Rejects any DOCTYPE declaration, so the parser never processes a DTD or external
            // entities from the file.
            saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = saxReader.read(file).getRootElement();
            for (Class<? extends XmlBean> clazz : classes) {
                importTable(root, clazz);
            }
        } catch (IllegalStateException e) {
            // Rethrown unchanged, so the table-specific messages from importTable are not wrapped
            // in the generic message.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("配置文件导入失败：" + e.getMessage(), e);
        }
    }

    /**
     * 用配置文件中与表名同名节点的数据替换该表，并校验写入后能完整读回
     */
    private static <T extends XmlBean> void importTable(Element root, Class<T> clazz) throws Exception {
        String tableName = clazz.getAnnotation(Table.class).value();
        // Only a direct child of the root is looked up. A missing section fails the import instead
        // of leaving that table empty.
        Element section = root.element(tableName);
        if (section == null) {
            throw new IllegalStateException("配置文件缺少" + tableName + "节点");
        }
        int count = section.selectNodes("datas/data").size();
        XmlUtils<T> xmlUtils = new XmlUtils<>(clazz);
        // createCopy gives a detached element, which dom4j needs before it can become the root of
        // a new document. The table node then becomes the root handed to XmlUtils.
        List<T> beanList = xmlUtils.changeXmlToBean(DocumentHelper.createDocument(section.createCopy()));
        // A mismatch means some data nodes did not convert, for example 5 data nodes giving only 4
        // beans.
        if (beanList.size() != count) {
            throw new IllegalStateException("配置文件中" + tableName + "的数据格式错误");
        }
        // The checks short-circuit in order. Null numbers stop the import before anything is
        // deleted, and deleteAll must succeed. add is skipped when count is 0, so an empty section
        // just clears the table. Finally the read-back size must equal count: 3 rows in the file
        // must read back as 3.
        if (hasNullNumber(beanList) || !xmlUtils.deleteAll() || (count > 0 && !xmlUtils.add(beanList)) || xmlUtils.selectAll().size() != count) {
            throw new IllegalStateException("配置文件中" + tableName + "的数据保存失败（数字字段不能为空）");
        }
    }

    /**
     * 是否有没有写的数字字段（存表后读回为null）
     */
    private static boolean hasNullNumber(List<? extends XmlBean> beanList) throws IllegalAccessException {
        for (XmlBean bean : beanList) {
            for (Field field : bean.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                // Checks only fields whose declared type is a Number subclass, such as Integer or
                // Float. Only fields declared on the bean's own class are checked, so the
                // inherited uuid is not.
                if (Number.class.isAssignableFrom(field.getType()) && field.get(bean) == null) {
                    return true;
                }
            }
        }
        return false;
    }
}
