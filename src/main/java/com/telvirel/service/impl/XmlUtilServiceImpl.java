/*
 * Stores beans of type T as rows in one XML file per table, and reads and rewrites that whole file
 * on each operation. The first public call runs initIfNecessary, which reads the @Table and field
 * annotations into tableName and propertiesMap. If the file is absent it is then created with a
 * remark, a columns header and an empty datas element. Writes turn beans into ordered name-to-text
 * maps by reflection and check them once against the types in the header. Reads select
 * /tableName/datas/data, convert each child's text back to its field type and call the public
 * setters. Every row carries a uuid child, and delete and update find rows by it.
 */
package com.telvirel.service.impl;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Exclude;
import com.telvirel.annotation.Table;
import com.telvirel.bean.ColumnProperties;
import com.telvirel.bean.XmlBean;
import com.telvirel.service.XmlUtilService;
import com.telvirel.util.GuidUtils;
import com.telvirel.util.XmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * One instance serves one bean class; the Class token is what reflection uses to create instances,
 * read annotations and look up setters.
 */
@SuppressWarnings("ALL")
public class XmlUtilServiceImpl<T extends XmlBean> implements XmlUtilService<T> {
    private static final Logger logger = LoggerFactory.getLogger(XmlUtilServiceImpl.class);
    /**
     * Appended to tableName to form the file name, and required as the name ending of any file
     * passed to changeFileToDocument.
     */
    private static final String XML_TYPE_SUFFIX = ".xml";

    //数据表对应的xml文件
    private File file;
    private Class<T> clazz;
    /**
     * Becomes true after the first mapping pass that finds no type mismatch; from then on bean
     * fields are no longer compared with the header's declared types.
     */
    private boolean hasCheckPropertiesType = false;

    /**
     * Used both as the XML root element name and as the file's base name; assigned only after all
     * annotations have been read without error.
     */
    private String tableName;
    private Map<String, ColumnProperties> propertiesMap = new HashMap<>();//对应数据库字段
    /**
     * Set only when both init steps finish, so a failed init is retried by the next public call.
     */
    private boolean hasInit = false;

    /**
     * No file or annotation work happens here; it is deferred to the first public call.
     */
    public XmlUtilServiceImpl(Class<T> clazz) {
        this.clazz = clazz;
    }


    /**
     * 初始化表名、字段信息及对应的xml文件
     */
    private void initIfNecessary() {
        // Order matters: createOrGetXmlDocument builds the path from tableName and writes the
        // columns from propertiesMap, both filled by the first step. Errors are only logged, so
        // later calls then fail on the missing file and return their failure values.
        try {
            if (!hasInit) {
                getTableNameAndColumnRemark();
                createOrGetXmlDocument();
                hasInit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public boolean add(T bean) {
        // A single bean is wrapped in a list so one code path handles both forms.
        initIfNecessary();
        try {
            List<T> beanList = new ArrayList<>();
            beanList.add(bean);
            return add(beanList);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean add(List<T> beanList) {
        initIfNecessary();
        try {
            // A null or empty list returns false without reading or writing the file.
            if (beanList == null || beanList.size() < 1) {
                return false;
            }

            Document document = getDocument(file);

            // Mapping uses the column types read from this file's header, not from propertiesMap;
            // the first write fails here if a field's type disagrees.
            List<LinkedHashMap<String, String>> nameValueMapList = getColumnAndValueMapping(beanList, document);

            Element datasElement = getDatasNode(document);
            // Each row gets a new uuid inside addDataToXml, so any uuid already set on the bean is
            // not stored.
            addDataToXml(nameValueMapList, document, datasElement);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean addByElements(List<Element> elements) {
        initIfNecessary();
        try {

            Document document = getDocument(file);

            Element datasElement = getDatasNode(document);
            addDataElementToXml(datasElement, elements);
            outputDocumentToFile(document);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }


    @Override
    public boolean deleteById(String id) throws IllegalAccessException, InstantiationException {
        T bean = clazz.newInstance();
        bean.setUuid(id);
        return this.delete(bean);
    }

    @Override
    public boolean delete(T bean) {
        initIfNecessary();
        try {
            List<T> beanList = new ArrayList<>();
            beanList.add(bean);
            return delete(beanList);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean delete(List<T> beanList) {
        initIfNecessary();
        try {
            if (beanList == null || beanList.size() < 1) {
                return false;
            }

            Document document = getDocument(file);

            Element datasElement = getDatasNode(document);

            deleteDataFromXml(beanList, document, datasElement);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean deleteAll() {
        initIfNecessary();
        try {
            Document document = getDocument(file);
            Element datasElement = document.getRootElement().element("datas");
            List<Element> dataElementList = datasElement.elements();
            dataElementList.forEach(dataElement -> {
                datasElement.remove(dataElement);
            });
            outputDocumentToFile(document);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean update(T bean) {
        initIfNecessary();
        try {
            List<T> beanList = new ArrayList<>();
            beanList.add(bean);
            return update(beanList);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean update(List<T> beanList) {
        initIfNecessary();
        logger.info("update===>" + beanList);
        try {
            if (beanList == null || beanList.size() < 1) {
                return false;
            }
            Document document = getDocument(file);

            Element datasElement = getDatasNode(document);

            updateDataToXml(beanList, document, datasElement);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public List<T> selectAll() {
        initIfNecessary();
        try {
            return changeXmlToBean(getDocument(file));
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    @Override
    public T selectById(Object id) {
        initIfNecessary();
        try {
            List<T> beanList = changeXmlToBean(getDocument(file));
            for (T bean : beanList) {
                // String.equals is used, so id matches only when it is a String with the same text
                // as the stored uuid; an Integer 5 never matches "5".
                if (bean.getUuid().equals(id)) {
                    return bean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public List<T> selectByObject(T bean) {
        initIfNecessary();
        try {
            List<T> tempBeanList = new ArrayList<>();
            tempBeanList.add(bean);

            List<LinkedHashMap<String, String>> propertiesMapList = getColumnAndValueMapping(tempBeanList, getDocument(file));
            LinkedHashMap<String, String> map = propertiesMapList.get(0);

            // Conditions are pruned from a copy so the map being iterated is not modified.
            LinkedHashMap<String, String> conditionMap = new LinkedHashMap<>(map);

            //值为空，或基本类型的属性为默认值（0、false）时，不作为条件
            map.forEach((key, value) -> {
                Class type = propertiesMap.get(key).getType();
                // A one-element array of a primitive type holds that type's default, so its text
                // is e.g. "0", "0.0" or "false"; an int field of 0 is thus dropped, and a search
                // for zero or false is not possible.
                if (value == null || StringUtils.equals("null", value)
                        || (type.isPrimitive() && StringUtils.equals(String.valueOf(Array.get(Array.newInstance(type, 1), 0)), value))) {
                    conditionMap.remove(key);
                }
            });

            List<T> beanList = changeXmlToBean(getDocument(file));
            // Filtering removes from a copy so the list being looped over is not changed mid-loop.
            List<T> exportList = new ArrayList<>(beanList);

            for (T exportBean : beanList) {
                if (!matchesConditions(conditionMap, exportBean)) {
                    exportList.remove(exportBean);
                }
            }
            return exportList;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    @Override
    public boolean save(T bean) {
        initIfNecessary();
        try {
            boolean saved;
            // A non-blank uuid means update, otherwise add; update leaves the file untouched when
            // no row has that uuid.
            if (StringUtils.isNotBlank(bean.getUuid())) {
                saved = update(bean);
            } else {
                saved = add(bean);
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean save(List<T> beanList) {
        initIfNecessary();
        try {
            // Each bean is saved on its own, each reading and rewriting the file; &= makes the
            // result true only if every save succeeded, while later beans are still processed
            // after a failure.
            boolean saved = true;
            for (T bean : beanList) {
                if (StringUtils.isNotBlank(bean.getUuid())) {
                    saved &= update(bean);
                } else {
                    saved &= add(bean);
                }
            }
            return saved;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return false;
    }

    @Override
    public Document changeBeanToXml(List<T> beanList) {
        initIfNecessary();
        try {
            //以数据表的xml（含字段信息）为基础，只保留传入的数据
            Document document = getDocument(file);
            List<LinkedHashMap<String, String>> nameValueMapList = getColumnAndValueMapping(beanList, document);
            Element datasElement = getDatasNode(document);
            // Existing rows are cleared only in this parsed copy, so the stored file keeps them.
            datasElement.clearContent();
            for (LinkedHashMap<String, String> nameValueMap : nameValueMapList) {
                Element dataElement = datasElement.addElement("data");
                dataElement.addElement("uuid").setText(GuidUtils.get());
                for (Map.Entry<String, String> entry : nameValueMap.entrySet()) {
                    if (entry.getKey().equals("uuid")) {
                        continue;
                    }
                    dataElement.addElement(entry.getKey()).setText(StringUtils.defaultString(entry.getValue()));
                }
            }
            return document;
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return null;
    }

    @Override
    public List<T> changeXmlToBean(Document document) {
        initIfNecessary();
        try {
            return changeDocumentToBean(document);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return new ArrayList<>();
    }

    @Override
    public List<T> changeXmlToBean(String xmlContent) {
        initIfNecessary();
        try {
            Document document = createSaxReader().read(new StringReader(xmlContent));
            return changeDocumentToBean(document);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return new ArrayList<>();
    }


    @Override
    public Document changeFileToDocument(File file) {
        initIfNecessary();
        try {
            // The name ending check is case-sensitive, so "a.XML" is rejected and null is
            // returned.
            if (!file.getName().endsWith(XML_TYPE_SUFFIX)) {
                throw new Exception("文件类型错误");
            }
            return getDocument(file);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(e.getMessage(), e);
        }
        return null;
    }


    /**
     * 将数据(以数据Map对象形式)添加到xml文件中
     *
     * @param nameValueMapList
     * @param document
     * @param datasElement
     */
    private void addDataToXml(List<LinkedHashMap<String, String>> nameValueMapList, Document document, Element datasElement) throws IOException {
        for (LinkedHashMap<String, String> nameValueMap : nameValueMapList) {
            Element dataElement = datasElement.addElement("data");
            dataElement.addElement("uuid").setText(GuidUtils.get());
            for (Map.Entry<String, String> entry : nameValueMap.entrySet()) {
                if (entry.getKey().equals("uuid")) {
                    continue;
                }
                dataElement.addElement(entry.getKey()).setText(StringUtils.defaultString(entry.getValue()));
            }
        }
        outputDocumentToFile(document);
    }

    /**
     * 将数据象形式以元素对象Element添加到xml文件中
     *
     * @param datasElement
     * @param elements
     */
    private void addDataElementToXml(Element datasElement, List<Element> elements) {
        for (Element element : elements) {
            datasElement.add(element);
        }
    }


    /**
     * * 解析Data节点数据成T类型的bean
     *
     * @param dataNode
     * @return T 对象Bean
     */
    private T analysisNodeAndSetDataToBean(Node dataNode) throws Exception {
        Element element = (Element) dataNode;
        List<Element> childElementList = element.elements();
        T bean = clazz.newInstance();

        Map<String, Object> nameValueMap = new HashMap<>();
        for (Element childElement : childElementList) {
            String elementName = childElement.getName();
            String elementTextTrim = childElement.getTextTrim();
            // Every child element of a row must be named after a field held in propertiesMap.
            Class type = propertiesMap.get(elementName).getType();
            if (type != null) {
                Object object = changeParamType(elementTextTrim, type);
                if (object != null) {
                    nameValueMap.put(elementName, object);
                }
            }
        }
        setBeanParamValue(bean, nameValueMap);
        return bean;
    }


    /**
     * 创建或获取xml文件
     */
    private void createOrGetXmlDocument() throws IOException {
        Path path = FileSystems.getDefault().getPath(XmlUtils.getXmlConfig().getDbPath(), tableName + XML_TYPE_SUFFIX);
        File folder = path.getParent().toFile();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        file = path.toFile();
        // The header is written only for a new file, so an existing file keeps its old columns
        // section even if the bean class has changed.
        if (!file.exists()) {
            file.createNewFile();
            // A freshly created file is empty and would not parse, so the base structure is
            // written immediately.
            createXmlBaseStructure();
        }
    }

    /**
     * 创建数据表对应的xml文件的基本结构
     *
     * @throws IOException
     */
    private void createXmlBaseStructure() throws IOException {
        Document document = DocumentHelper.createDocument();
        Element rootNode = document.addElement(tableName);
        setRemarkNode(rootNode);
        setColumnNode(rootNode);
        rootNode.addElement("datas");
        outputDocumentToFile(document);
    }


    /**
     * 校验选择的数据是否合法
     *
     * @param conditionMap
     * @param bean
     * @return
     */
    private boolean matchesConditions(Map<String, String> conditionMap, T bean) throws IllegalAccessException {
        List<Field> fieldList = getBeanFields(true);
        for (Field field : fieldList) {
            field.setAccessible(true);
            String fieldName = field.getName();
            if (conditionMap.get(fieldName) != null) {
                String fieldValue = String.valueOf(field.get(bean));
                if (!StringUtils.equals(conditionMap.get(fieldName), fieldValue)) {
                    return false;
                }
            }
            field.setAccessible(false);
        }
        return true;
    }

    /**
     * Document转Bean
     *
     * @param document
     * @return
     * @throws Exception
     */
    private List<T> changeDocumentToBean(Document document) throws Exception {
        String path = new StringBuilder()
                .append("/")
                .append(tableName)
                .append("/")
                .append("datas")
                .append("/")
                .append("data")
                .toString();
        XPath xPath = document.createXPath(path);
        List<Node> nodeList = xPath.selectNodes(document);
        List<T> list = new ArrayList<>();
        for (Node node : nodeList) {
            list.add(analysisNodeAndSetDataToBean(node));
        }
        return list;
    }


    /**
     * 通过键值对设置Bean对象的属性和值
     *
     * @param bean
     * @param nameValueMap
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    private void setBeanParamValue(T bean, Map<String, Object> nameValueMap) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        List<Field> fieldList = getBeanFields(true);
        for (Field field : fieldList) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Class cls = field.getType();
            String methodName = "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
            Object value = nameValueMap.get(field.getName());
            Method method;
            // The uuid setter is looked up on the direct superclass with the field's type as
            // parameter.
            if (StringUtils.equals(field.getName(), "uuid")) {
                method = clazz.getSuperclass().getMethod(methodName, cls);
            } else {
                method = clazz.getMethod(methodName, cls);
            }
            if (cls.isPrimitive()) {
                String primitiveClsName = cls.getName();
                // Unboxes through the wrapper method named after the primitive, e.g. "int" gives
                // intValue on Integer. When no value was read the setter is skipped, so the
                // primitive keeps its default.
                String typeMethodName = primitiveClsName + "Value";
                if (value != null) {
                    Method typeMethod = value.getClass().getMethod(typeMethodName);
                    method.invoke(bean, typeMethod.invoke(value));
                }
            } else {
                // Reference-type fields absent from the row are set to null.
                method.invoke(bean, value);
            }
        }
    }

    /**
     * 为数据表对应的xml的文件设置字段的基本信息
     *
     * @param rootElement
     */
    private void setColumnNode(Element rootElement) {
        Element columnNode = rootElement.addElement("columns");
        for (Map.Entry<String, ColumnProperties> entry : propertiesMap.entrySet()) {
            ColumnProperties columnProperties = entry.getValue();
            Element columnElement = columnNode.addElement("column");
            columnElement.addAttribute("name", entry.getKey());
            columnElement.addAttribute("type", columnProperties.getType().getName());
            columnElement.addAttribute("remark", columnProperties.getRemark());
        }
    }

    /**
     * 为数据表对应的xml的文件添加备注
     *
     * @param rootNode
     */
    private void setRemarkNode(Element rootNode) {
        Element remarkNode = rootNode.addElement("remark");
        remarkNode.setText(tableName + "对应的xml");
    }


    /**
     * 将数据库字段和相应的数据映射成数据键值对象，用于输入到数据表对应的xml中
     *
     * @param beanList
     * @param document
     * @return
     */
    private List<LinkedHashMap<String, String>> getColumnAndValueMapping(List<T> beanList, Document document) throws Exception {
        String path = new StringBuilder()
                .append("/")
                .append(tableName)
                .append("/")
                .append("columns")
                .append("/")
                .append("column")
                .toString();
        XPath xPath = document.createXPath(path);
        List<Node> nodeList = xPath.selectNodes(document);
        Map<String, String> nameTypeMap = new HashMap<>();
        for (Node node : nodeList) {
            Element element = (Element) node;
            // Each column element must carry name and type attributes.
            nameTypeMap.put(element.attribute("name").getValue(), element.attribute("type").getValue());
        }
        return getBeanPropertiesNameAndValue(nameTypeMap, beanList);
    }

    /**
     * 返回对应的数据表的xml文档对象，包含xml节点的基本信息
     *
     * @param file
     * @return
     * @throws DocumentException
     */
    private Document getDocument(File file) throws DocumentException, SAXException {
        SAXReader saxReader = createSaxReader();
        return saxReader.read(file);
    }

    /**
     * 创建禁止DOCTYPE声明的SAXReader，防止外部实体注入
     *
     * @return
     * @throws SAXException
     */
    private SAXReader createSaxReader() throws SAXException {
        SAXReader saxReader = new SAXReader();
        saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return saxReader;
    }

    /**
     * 返回Bean中的属性（包含继承）的属性名和相应的属性值，以键值对的形式
     *
     * @param nameTypeMap：xml字段属性名和类型集合
     * @param beanList：Bean实体
     * @return
     * @throws Exception
     */
    private List<LinkedHashMap<String, String>> getBeanPropertiesNameAndValue(Map<String, String> nameTypeMap, List<T> beanList) throws Exception {
        List<LinkedHashMap<String, String>> linkedHashMapList = new ArrayList<>();
        StringBuilder errorMsg = new StringBuilder();
        for (T bean : beanList) {
            LinkedHashMap<String, String> nameValueMap = new LinkedHashMap<>();
            List<Field> fieldList = getBeanFields(true);
            for (Field field : fieldList) {
                if (field.getAnnotation(Exclude.class) != null) {
                    continue;
                }
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                //值为null的属性不写成文字"null"，保存为空
                String value = field.get(bean) == null ? null : String.valueOf(field.get(bean));
                if (!hasCheckPropertiesType) {
                    if (checkMethodValueTypeEqualsDefineType(field.getType().getName(), nameTypeMap.get(field.getName()))) {
                        nameValueMap.put(field.getName(), value);
                    } else {
                        errorMsg.append(clazz.getName() + "中的属性：" + field.getName() + "的类型应为：" + nameTypeMap.get(field.getName()) + "\n");
                    }
                } else {
                    nameValueMap.put(field.getName(), value);
                }
                field.setAccessible(false);
            }
            linkedHashMapList.add(nameValueMap);
        }
        if (errorMsg.length() > 0) {
            throw new Exception(errorMsg.toString());
        }
        // Set only after a pass with no mismatches, so a failing class is checked again on every
        // write.
        hasCheckPropertiesType = true;
        return linkedHashMapList;
    }

    /**
     * 检查方法值类型和定义的类型是否相等
     *
     * @param methodValueType
     * @param defineType
     * @return
     */
    private boolean checkMethodValueTypeEqualsDefineType(String methodValueType, String defineType) {
        if (defineType.matches("(java\\.lang\\.Integer)|(java\\.lang\\.Character)")) {
            return (defineType.equals("java.lang.Integer") && methodValueType.matches("(int)|(java\\.lang\\.Integer)"))
                    || (defineType.equals("java.lang.Character") && methodValueType.matches("(char)|(java\\.lang\\.Character)"));
        } else {
            return methodValueType.equalsIgnoreCase(defineType);
        }
    }

    /**
     * 获取datas节点
     *
     * @param document
     * @return
     */
    private Element getDatasNode(Document document) {
        return document.getRootElement().element("datas");
    }


    /**
     * 在xml文件中删除数据
     *
     * @param beanList
     * @param document
     * @param datasElement
     * @throws IOException
     */
    private void deleteDataFromXml(List<T> beanList, Document document, Element datasElement) throws IOException {
        List<Element> dataElementList = datasElement.elements();
        Map<String, Element> existUuidMap = getExistDataUuid(dataElementList);
        for (T bean : beanList) {
            if (existUuidMap.containsKey(bean.getUuid())) {
                datasElement.remove(existUuidMap.get(bean.getUuid()));
            }
        }
        outputDocumentToFile(document);
    }

    /**
     * 更新xml文件中的数据
     *
     * @param beanList
     * @param document
     * @param datasElement
     * @throws Exception
     */
    private void updateDataToXml(List<T> beanList, Document document, Element datasElement) throws Exception {
        List<Element> dataElementList = datasElement.elements();
        Map<String, Element> existUuidMap = getExistDataUuid(dataElementList);
        List<LinkedHashMap<String, String>> linkedHashMapList = getColumnAndValueMapping(beanList, document);
        for (LinkedHashMap<String, String> linkedHashMap : linkedHashMapList) {
            if (existUuidMap.containsKey(linkedHashMap.get("uuid"))) {
                Element element = existUuidMap.get(linkedHashMap.get("uuid"));
                updateXmlData(element, linkedHashMap);
            }
        }
        outputDocumentToFile(document);
    }

    /**
     * 更新xml的某一行的数据
     *
     * @param dataElement
     * @param dataMap
     */
    private void updateXmlData(Element dataElement, LinkedHashMap<String, String> dataMap) {
        List<Element> propertiesElementList = dataElement.elements();
        for (Element propertiesElement : propertiesElementList) {
            String propertiesName = propertiesElement.getName();
            if (StringUtils.equals(propertiesName, "uuid")) {
                continue;
            }
            String propertiesValue = dataMap.get(propertiesName);
            propertiesElement.setText(propertiesValue == null ? "" : propertiesValue);
        }
    }

    /**
     * 获取已存在数据的uuid与数据元素的映射
     *
     * @param dataElementList
     * @return
     */
    private Map<String, Element> getExistDataUuid(List<Element> dataElementList) {
        Map<String, Element> uuidMap = new HashMap<>();
        dataElementList.forEach(element -> {
            List<Element> propertiesElementList = element.elements();
            propertiesElementList.forEach(propertiesElement -> {
                if (StringUtils.equals("uuid", propertiesElement.getName())) {
                    uuidMap.put(propertiesElement.getText(), element);
                }
            });
        });
        return uuidMap;
    }

    /**
     * 将文档输出到xml文件，文本内容会自动转义
     *
     * @param document
     * @throws IOException
     */
    private void outputDocumentToFile(Document document) throws IOException {
        OutputFormat format = OutputFormat.createPrettyPrint();
        format.setEncoding(StandardCharsets.UTF_8.toString());
        XMLWriter xmlWriter = new XMLWriter(new FileOutputStream(file), format);
        xmlWriter.setEscapeText(true);
        try {
            xmlWriter.write(document);
        } finally {
            xmlWriter.close();
        }
    }


    /**
     * 将参数转变为指定的类型
     *
     * @param param 参数
     * @param type  参数类型
     * @return
     */
    private static Object changeParamType(Object param, Class type) {
        String paramStr = param.toString();
        if (type != null) {
            String typeName = type.getName();
            if (typeName.contains("String")) {
                return paramStr;
            } else if (paramStr.isEmpty() && !type.isPrimitive()) {//空值（保存时为null）
                return null;
            } else if (typeName.contains("int") || typeName.contains("Integer")) {
                return Integer.valueOf(paramStr);
            } else if (typeName.contains("double") || typeName.contains("Double")) {
                return Double.valueOf(paramStr);
            } else if (typeName.contains("char") || typeName.contains("Character")) {
                return paramStr.charAt(0);
            } else if (typeName.contains("boolean") || typeName.contains("Boolean")) {
                return Boolean.valueOf(paramStr);
            } else if (typeName.contains("long") || typeName.contains("Long")) {
                return Long.valueOf(paramStr);
            } else if (typeName.contains("byte") || typeName.contains("Byte")) {
                return Byte.valueOf(paramStr);
            } else if (typeName.contains("float") || typeName.contains("Float")) {
                return Float.valueOf(paramStr);
            } else if (typeName.contains("short") || typeName.contains("Short")) {
                return Short.valueOf(paramStr);
            }
        }
        return null;
    }


    /**
     * 获取Bean的所有属性，子类的属性放前面，父类的属性放后面
     *
     * @param needSuperClassProperties
     * @return
     */
    private List<Field> getBeanFields(boolean needSuperClassProperties) {
        List<Field> fieldList = new ArrayList<>(Arrays.asList(clazz.getDeclaredFields()));
        if (needSuperClassProperties) {
            fieldList.addAll(new ArrayList(Arrays.asList(clazz.getSuperclass().getDeclaredFields())));
        }
        return fieldList;
    }

    /**
     * Maps each field name to its value's toString in list order; an IllegalAccessException is
     * logged and that field left out.
     */
    private LinkedHashMap<String, String> getBeanParamValues(List<Field> fieldList, T bean) {
        LinkedHashMap<String, String> nameValueMap = new LinkedHashMap<>();
        fieldList.forEach(field -> {
            field.setAccessible(true);
            try {
                nameValueMap.put(field.getName(), field.get(bean).toString());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                logger.error(e.getMessage(), e);
            }
            field.setAccessible(false);
        });
        return nameValueMap;
    }


    /**
     * 获取数据库表名和字段备注
     */
    private void getTableNameAndColumnRemark() throws Exception {
        Table table = clazz.getAnnotation(Table.class);
        String tableName = table == null ? null : table.value();
        if (StringUtils.isBlank(tableName)) {
            logger.error("bean has not annotation which named Table or annotation's value is blank");
            throw new Exception("bean has not annotation which named Table or annotation's value is blank");
        }
        List<Field> fieldList = getBeanFields(true);
        for (Field field : fieldList) {
            Column columnInterface = field.getAnnotation(Column.class);
            Exclude excludeInterface = field.getAnnotation(Exclude.class);
            if(excludeInterface != null || Modifier.isStatic(field.getModifiers())){
                continue;
            }
            String columnName = field.getName();
            Class type = field.getType();
            ColumnProperties columnProperties;
            if (columnInterface == null) {
                columnProperties = new ColumnProperties(columnName, type, "");
            } else {
                columnName = StringUtils.isNotBlank(columnInterface.name()) ? columnInterface.name() : columnName;
                String typeName = columnInterface.type();
                Class typeClass;
                if (typeName.matches("^[a-z].*")) {//首个字母为小写，一般为基础类型
                    typeClass = field.getType();
                } else {
                    typeClass = StringUtils.isNotBlank(typeName) ? Class.forName(typeName) : type;
                }
                columnProperties = new ColumnProperties(columnName, typeClass, columnInterface.remark());
            }
            //数据按属性名读写，所以以属性名为键
            propertiesMap.put(field.getName(), columnProperties);
        }
        // Assigned last, so a failure above leaves the field unset and hasInit false.
        this.tableName = tableName;
    }
}
