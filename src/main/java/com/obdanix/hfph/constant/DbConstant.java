/*
 * Holds database constants: operation result codes, the database file name, names that tag stored
 * data versions, and the flags that mark a price choice as single, multiple or jzquan.
 */
package com.obdanix.hfph.constant;

/**
 * 数据库常量
 */
public class DbConstant {
    /**
     * 数据库操作的返回值
     */
    public static final int SUCCESS = 1;
    /**
     * Since SUCCESS is 1 and ERROR is 0, any other result code matches neither constant.
     */
    public static final int ERROR = 0;

    /**
     * 数据库的名字
     */
    public static final String DATABASE_NAME = "hfph.db";
    /**
     * 徽房排行筛选数据的版本名称
     */
    public static final String SIFTVERSION_NAME = "sift";

    /**
     * 客户状态版本名称
     */
    public static final String CUSTOMER_STATUS_VERSION_NAME = "customerStatus";

    /**
     * 价格单选的标志
     */
    public static final String SINGLE_VALUE = "single";
    /**
     * 价格多选的标志
     */
    public static final String MULTI_VALUE = "multi";
    /**
     * 价格jzquan类型的标志
     */
    public static final String JZQUAN_VALUE = "jzquan";
}
