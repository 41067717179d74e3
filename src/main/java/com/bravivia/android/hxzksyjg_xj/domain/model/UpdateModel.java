package com.bravivia.android.hxzksyjg_xj.domain.model;

/**
 * 版本更新信息: the server's version and the address of the new package.
 */
public class UpdateModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Version text reported by the server, compared with PackageUtils.getVersion.
	 */
	private String version;
	private String dowloadurl;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDowloadurl() {
		return dowloadurl;
	}

	public void setDowloadurl(String dowloadurl) {
		this.dowloadurl = dowloadurl;
	}
}
