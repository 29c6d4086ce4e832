/*
 * Captures uncaught exceptions app-wide: creating an instance saves the previous default handler
 * and installs itself, and each crash is reported as an "exception" event carrying the reason and
 * the stack frames before the same exception goes on to that saved handler.
 */
package com.reyun.common;

import com.reyun.sdk.ReYun;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {//实现UncaughtException接口

	private Map extra = new HashMap(); 
    private Thread.UncaughtExceptionHandler exceptionHandler;//定义默认的UncaughtException接口，用于发生异常使用默认的异常处理方法
    
	public CrashHandler(){
		this.exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
	}


	@Override
	public void uncaughtException(Thread thread, Throwable ex) {//捕获异常后执行自定义操作
		
		//异常信息
		extra.put("reason", ex.toString());
		
		//堆栈信息
		StackTraceElement[] arrays = ex.getStackTrace();
		StringBuilder stack = new StringBuilder();
		for(int i = 0;i<arrays.length;i++){
			// Each frame is followed by one space, so the callstack value is a single line.
			stack.append(arrays[i].toString()+" ");
		}
		extra.put("callstack", stack.toString());
		
		//记录异常事件
		ReYun.setEvent("exception",extra);
		//调用默认异常处理方法
		exceptionHandler.uncaughtException(thread, ex);
    }
}
