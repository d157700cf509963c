/*
 * A generic front end that passes every add, delete, update, select, save and XML/bean conversion
 * call on to an XmlUtilServiceImpl built for the bean class given to the constructor. Each
 * instance creates its own service object, and the return values and exceptions of these methods
 * are those of the service. The only shared state is the XmlConfig held in a static field, which
 * is set through initConfiguration and read through getXmlConfig.
 */
package com.telvirel.util;

import com.telvirel.bean.XmlBean;
import com.telvirel.bean.XmlConfig;
import com.telvirel.service.XmlUtilService;
import com.telvirel.service.impl.XmlUtilServiceImpl;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * @Description: xmlUtil使用入口
 */
public class XmlUtils<T extends XmlBean> {


    private String className;

    /**
     * The bean class from the constructor, also handed to the service implementation.
     */
    private Class<T> clazz;

    /**
     * xml dao层实现
     */
    private XmlUtilService<T> xmlUtilService;

    /**
     * Static, so one configuration is shared by every XmlUtils instance whatever T is; it stays
     * null until initConfiguration is called.
     */
    private static XmlConfig xmlConfig;

    /**
     * clazz must be non-null, since getName is called on it before anything else; a new service
     * implementation is built for every XmlUtils created.
     */
    public XmlUtils(Class<T> clazz) {
        className = clazz.getName();
        this.clazz = clazz;
        this.xmlUtilService = new XmlUtilServiceImpl<>(clazz);
    }

    /**
     * Replaces the shared configuration for all instances at once; a later call overwrites an
     * earlier one.
     */
    public static void initConfiguration(XmlConfig xmlConfig) {
        XmlUtils.xmlConfig = xmlConfig;
    }

    public static XmlConfig getXmlConfig() {
        return xmlConfig;
    }

    /**
     * 增加单个
     */
    public boolean add(T bean) throws Exception {
        return xmlUtilService.add(bean);
    }

    /**
     * 增加多个（多个元素）
     */
    public boolean addByElementList(List<Element> elementList) {
        // Hands raw dom4j elements straight to the service, with no conversion from T beans.
        return xmlUtilService.addByElements(elementList);
    }

    /**
     * 增加多个list
     */
    public boolean add(List<T> bean) throws Exception {
        return xmlUtilService.add(bean);
    }

    /**
     * 根据 ID 删除
     */
    public boolean deleteById(String id) throws InstantiationException,
            IllegalAccessException {
        return xmlUtilService.deleteById(id);
    }

    /**
     * 删除
     */
    public boolean delete(T bean) {
        return xmlUtilService.delete(bean);
    }

    /**
     * 删除多个
     */
    public boolean delete(List<T> beanList) throws Exception {
        return xmlUtilService.delete(beanList);
    }

    /**
     * 删除全部
     */
    public boolean deleteAll() {
        return xmlUtilService.deleteAll();
    }

    /**
     * 修改单个
     */
    public boolean update(T bean) {
        return xmlUtilService.update(bean);
    }

    /**
     * 修改多个
     */
    public boolean update(List<T> beanList) throws Exception {
        return xmlUtilService.update(beanList);
    }

    /**
     * 查询全部
     */
    public List<T> selectAll() throws Exception {
        return xmlUtilService.selectAll();
    }

    /**
     * 通过 ID 查询
     */
    public T selectById(Object id) throws Exception {
        // Takes any Object as id, unlike deleteById, which takes a String; matching is left to the
        // service.
        return xmlUtilService.selectById(id);
    }

    /**
     * 拿到所有T的list
     */
    public List<T> selectByObject(T bean) throws Exception {
        return xmlUtilService.selectByObject(bean);
    }

    /**
     * 保存单个
     *
     * @param bean
     */
    public boolean save(T bean) {
        return xmlUtilService.save(bean);
    }

    /**
     * @param beanList 对象集合
     * @Description: 将Bean对象转换为xml文件
     */

    public Document changeBeanToXml(List<T> beanList) throws Exception {
        return xmlUtilService.changeBeanToXml(beanList);
    }

    /**
     * 将XML转换为对象，
     *
     * @return List<T>
     */
    public List<T> changeXmlToBean(Document document) throws Exception {
        return xmlUtilService.changeXmlToBean(document);
    }

    /**
     * 将XML转换为对象，
     *
     * @param xmlContent xml文件内容
     * @return List<T>
     */
    public List<T> changeXmlToBean(String xmlContent) throws Exception {
        return xmlUtilService.changeXmlToBean(xmlContent);
    }

    /**
     * 通过File拿到Document
     *
     * @param file File
     * @return Document
     */
    public Document changeFileToDocument(File file) {
        return xmlUtilService.changeFileToDocument(file);
    }





}
