/*
 * Serializable pair of Strings, a history key and a type id, with getters, setters and a fixed
 * serialVersionUID of 1.
 */
package com.bravivia.android.hxzksyjg_xj.domain.model;

import java.io.Serializable;

public class HistoryModel  implements Serializable {

	
	private static final long serialVersionUID = 1L;
	
	private String historykey;
	

	private String historytypeid;
	
	
	
	
	
	
	public String getHistorytypeid() {
		return historytypeid;
	}
	public void setHistorytypeid(String historytypeid) {
		this.historytypeid = historytypeid;
	}
	public String getHistorykey() {
		return historykey;
	}
	public void setHistorykey(String historykey) {
		this.historykey = historykey;
	}
	
	
}
