/*
 * Global flag; when true, ReYun.record also logs each event it stores.
 */
package com.reyun.common;

public class ReYunConst {
	public static boolean DebugMode;
}
