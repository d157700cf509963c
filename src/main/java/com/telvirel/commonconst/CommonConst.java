/*
 * String keys for XML element and attribute names. REMARK and COLUMN_REMARK have the same value
 * "remark", so code can use either one.
 */
package com.telvirel.commonconst;

public class CommonConst {

    public static final String COLUMNS = "columns";
    
    public static final String COLUMN = "column";
    
    public static final String DATAS = "datas";
    
    public static final String DATA = "data";
    
    public static final String REMARK = "remark";
    
    public static final String UUID = "uuid";
    
    public static final String COLUMN_NAME = "name";
    
    public static final String COLUMN_TYPE = "type";
    
    public static final String COLUMN_REMARK = "remark";
    
}
