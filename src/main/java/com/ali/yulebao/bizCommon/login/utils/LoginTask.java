/*
 * Runnable base that calls excuteTask and catches any Exception it throws, printing the stack
 * trace instead of passing it on.
 */
package com.ali.yulebao.bizCommon.login.utils;

public abstract class LoginTask implements Runnable{
    public static final String TAG="LoginTask";
	@Override
	public void run() {
        try{
            excuteTask();            
        }catch(Exception e){
            e.printStackTrace(); 
        } 
	}
	
	public abstract void excuteTask();

}
