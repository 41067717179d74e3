/*
 * Serializable holder of five String fields, each with a plain getter and setter.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

public class EnterpriseModel extends BaseModel
{
   /**
    * Each field stays null until its setter is called.
    */
   private String id;
   private String qym;
   private String qylx;
   private String qylxmc;
   private String areaname;
   
   
   
   
   
	public String getId() {
	return id;
}

public void setId(String id) {
	this.id = id;
}

	public String getQym() {
		return qym;
	}
	
	public void setQym(String qym) {
		this.qym = qym;
	}
	
	public String getQylxmc() {
		return qylxmc;
	}
	
	public void setQylxmc(String qylxmc) {
		this.qylxmc = qylxmc;
	}
	
	public String getQylx() {
		return qylx;
	}
	
	public void setQylx(String qylx) {
		this.qylx = qylx;
	}
	
	public String getAreaname() {
		return areaname;
	}
	
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	
	/**
	 * Falls through to Object.toString, so the output is the class name and hash code rather than
	 * any field values.
	 */
	@Override
	public String toString() 
	{
		return super.toString();
	}
   
}
