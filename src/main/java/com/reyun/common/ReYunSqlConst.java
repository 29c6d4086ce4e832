/*
 * Holds the SQLite database file name, table name, schema version and log tag as shared constants.
 */
package com.reyun.common;

public class ReYunSqlConst {
	public static final String DATABASENAME = "reyunsdk.db";
	public static final String TABLE_NAME = "reyunsdk_table2";
	public static final int  DATABASE_VERSION = 1;
	public static final String TAG = "SQLITE";
}
