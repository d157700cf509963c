/*
 * Declares a generic dom4j-backed store for beans bounded by XmlBean: add, delete, update, select
 * and save operations on one bean or a list, plus conversions among bean lists, Documents, XML
 * strings and files; most mutators return a boolean outcome.
 */
package com.telvirel.service;

import com.telvirel.bean.XmlBean;

import java.io.File;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;

public interface XmlUtilService<T extends XmlBean> {

    public boolean add(T object) throws Exception;

    public boolean add(List<T> objects) throws Exception;

    /**
     * Takes raw dom4j Elements instead of beans, and declares no checked exception.
     */
    public boolean addByElements(List<Element> elements);

    /**
     * Declares only these two reflection exceptions, whereas selectById accepts any Object id.
     */
    public boolean deleteById(String id) throws IllegalAccessException, InstantiationException;

    public boolean delete(T object);

    public boolean delete(List<T> objects) throws Exception;

    public boolean deleteAll();

    public boolean update(T object);

    public boolean update(List<T> objects) throws Exception;

    public List<T> selectAll() throws Exception;

    public T selectById(Object id) throws Exception;

    public List<T> selectByObject(T object) throws Exception;

    public boolean save(T object);

    public boolean save(List<T> objects);

    public Document changeBeanToXml(List<T> objects) throws Exception;

    public List<T> changeXmlToBean(Document document) throws Exception;

    public List<T> changeXmlToBean(String xml) throws Exception;

    public Document changeFileToDocument(File file);

}
