/*
 * Nested interfaces that mirror an XML tree of names. The root holds remark, columns and datas.
 * Columns holds column elements with name, type and remark attributes. Datas holds data elements,
 * each carrying a uuid. Constants are reached by path, for example
 * COLUMNS_NODE.COLUMN_NODE.ATTRIBUTE.NAME.
 */
package com.telvirel.commonconst;

/**
 * 下面的常量为xml的数据结构
 */
public interface XmlStructureConst {

    /**
     * 备注
     */
    String REMARK = "remark";

    /**
     * 字段
     */
    String COLUMNS = "columns";

    /**
     * 数据
     */
    String DATAS = "datas";


    /**
     * Names for the children of the columns element.
     */
    interface COLUMNS_NODE {

        /**
         * 下面的常量为数据库的字段属性
         */
        String COLUMN = "column";

        interface ATTRIBUTION {
        }

        interface COLUMN_NODE {
            /**
             * Attribute names set on each column element.
             */
            interface ATTRIBUTE {
                String NAME = "name";
                String TYPE = "type";
                String REMARK = "remark";
            }
        }
    }


    /**
     * Names for the children of the datas element. Each data element is one row.
     */
    interface DATAS_NODE {

        String DATA = "data";


        interface ATTRIBUTION {

        }

        interface DATA_NODE {
            /**
             * 行数据
             */
            String UUID = "uuid";

            interface ATTRIBUTE {

            }

            interface UUID_NODE {


                interface ATTRIBUTE {
                }

            }
        }
    }

    interface REMARK_NODE {

        interface ATTRIBUTEION {

        }
    }
}
