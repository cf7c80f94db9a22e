/*
 * An MtopResponse whose isApiSuccess can be forced true through setApiSuccess; when the flag is
 * false, it defers to the inherited check.
 */
package com.ali.yulebao.net.mtop;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseProxy extends MtopResponse {
	
	private static final long serialVersionUID = -5204980496331701187L;

	
	private boolean isApiSuccess;
	
	

	@Override
	public boolean isApiSuccess() {
		
		if(isApiSuccess) {
			return true;
		}
		
		return super.isApiSuccess();
	}



	public void setApiSuccess(boolean isApiSuccess) {
		this.isApiSuccess = isApiSuccess;
	}
	
	
	
}
