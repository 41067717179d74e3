/*
 * Receives eleven string fields of a progress record through setters. The class defines no
 * getters, and each value, times included, is kept as the text it was given.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * The progress record of one complaint or application.
 */
public class ProgressDetailsModel extends BaseModel {

	/**
	 * Fixed serialization version.
	 */
	private static final long serialVersionUID = 1L;
	private String accepted;
	private String companyName;
	private String state;
	private String startTime;
	private String notifTime;
	/**
	 * isFree is a String, not a boolean, so any flag value is kept exactly as given.
	 */
	private String isFree;
	private String receiveTime;
	/**
	 * costTime is text too; no arithmetic is done on it here.
	 */
	private String costTime;
	private String reportTime;
	private String permitNo;
	private String notifContent;

	public void setAccepted(String accepted) {
		this.accepted = accepted;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setNotifTime(String notifTime) {
		this.notifTime = notifTime;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public void setCostTime(String costTime) {
		this.costTime = costTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public void setPermitNo(String permitNo) {
		this.permitNo = permitNo;
	}

	public void setNotifContent(String notifContent) {
		this.notifContent = notifContent;
	}
}
