/*
 * Serializable key/value pair of Strings that extends BaseModel but declares its own
 * serialVersionUID of 1.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

public class MilkDetailModel extends BaseModel 
{

   	private static final long serialVersionUID = 1L;
    private String proKey;
    private String proVal;
	public String getProKey() {
		return proKey;
	}
	public void setProKey(String proKey) {
		this.proKey = proKey;
	}
	public String getProVal() {
		return proVal;
	}
	public void setProVal(String proVal) {
		this.proVal = proVal;
	}
   
    
}
