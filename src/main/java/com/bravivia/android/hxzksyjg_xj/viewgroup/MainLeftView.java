/*
 * Side-menu panel whose click handlers run a manual app-update check with the Umeng update agent,
 * open Umeng's feedback screen, or trigger the host activity's transition; the context must be a
 * BaseActivity for the casts to work.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.activity_left)
public class MainLeftView extends LinearLayout {

	public Context context;

	public MainLeftView(Context context) {
		super(context);
		this.context = context;
	}

	@Click
	void leftSearchClicked() {
		((BaseActivity) context).actityAnim();
	}

	@Click
	void leftCheckUpdateClicked() {
		checkUpdate();
	}

	@Click
	void leftFeedbackClicked() {
		feedback();
	}

	@Click
	void leftSettingClicked() {
	}

	private void checkUpdate() {
		// Auto popup is off, so the listener below decides what to show: status 0 shows the update
		// dialog, 1 says the app is up to date, 2 says there is no wifi, 3 says the connection
		// timed out, and any other status shows nothing.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0:
					UmengUpdateAgent.showUpdateDialog(getContext(), updateInfo);
					break;
				case 1:
					Toast.makeText(getContext(), "当前为最新版本", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(getContext(), "没有wifi连接", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		// The result of this check arrives in the listener set above.
		UmengUpdateAgent.forceUpdate(getContext());
	}

	private void feedback() {
		FeedbackAgent agent = new FeedbackAgent(getContext());
		agent.startFeedbackActivity();
		((BaseActivity) context).actityAnim();
	}
}
