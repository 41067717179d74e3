// Stand-in (stubs/) for Umeng update's UmengUpdateListener: told the status of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

	/** updateStatus: 0 update found, 1 none, 2 no wifi, 3 timeout. */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
