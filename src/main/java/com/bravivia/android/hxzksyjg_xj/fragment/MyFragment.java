/*
 * Runs the "my" settings screen: update check, feedback, about page and article font dialog. A
 * click on the update button hides the "newest" label, shows the spinner and calls ifUpdate.
 * ifUpdate fetches the update JSON on a worker thread, stores the first entry's download URL and
 * version in fields, then posts message 0, or message 1 on any exception. The handler compares
 * that version with the installed one from PackageUtils. A difference opens a confirm dialog that
 * views the download URL; a match shows the "newest" label. Every outcome except the dialog hides
 * the spinner at once; the dialog's buttons hide it.
 */
package com.bravivia.android.hxzksyjg_xj.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.AboutUsActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.activity.UmengConversationActivity;
import com.bravivia.android.hxzksyjg_xj.domain.ArticleLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.UpdateModel;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.bravivia.android.hxzksyjg_xj.utils.PackageUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.UpdateJsonUtils;
import com.bravivia.android.hxzksyjg_xj.widget.CircularProgress;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_my)
public class MyFragment extends BaseFragment {

	@ViewById(R.id.update_progress)
	public CircularProgress mProgressBar;

	@ViewById(R.id.newest)
	public TextView mTextViewNewest;

	/**
	 * Written by the worker thread in ifUpdate and read by the handler only after message 0, which
	 * is sent once both assignments are done.
	 */
	String dowloadurl;
	String versioncode;
	/**
	 * Replaced by each parse; only element 0 is ever read.
	 */
	List<UpdateModel> list = new ArrayList<UpdateModel>();

	@AfterViews
	public void initView() {
	}

	@Click
	void checkUpdateClicked() {
		// Hidden first so the "newest" label left by an earlier check does not show beside the new
		// spinner.
		mTextViewNewest.setVisibility(View.GONE);

		mProgressBar.setVisibility(View.VISIBLE);

		ifUpdate(getActivity());
	}

	@Click
	void feedbackClicked() {
		feedback();
	}

	@Click
	void aboutUsClicked() {
		getMyActivity().openActivity(AboutUsActivity_.class, null);
	}

	@Click(R.id.about_font)
	void onArticleFont() {

		Dialog dialog = DialogUtil.createArticleFontDialog(getActivity());
		dialog.show();
	}

	/**
	 * 通过友盟来判断更新
	 */
	@SuppressWarnings("unused")
	private void checkUpdate() {

		// 非自动更新。点击按钮更新
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
					break;
				case 1: // has no update
					mTextViewNewest.setVisibility(View.VISIBLE);
					break;
				case 2: // none wifi
					Toast.makeText(getActivity(), "没有wifi连接", Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(getActivity(), "连接超时", Toast.LENGTH_SHORT).show();
					break;
				}

				mProgressBar.setVisibility(View.GONE);
			}
		});

		UmengUpdateAgent.forceUpdate(getActivity());

	}

	/**
	 * 通过自定义服务器来更新
	 * 
	 * @param context
	 */
	private void ifUpdate(final Context context) {

		// Without a network no request is made; the spinner stops and the user is told.
		if (hasNetWork()) {
			// The request runs off the main thread; results come back through the handler because
			// views may only be touched on the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						String result = ArticleLogic.Instance().getUpdate(context);

						// An empty list makes get(0) throw; the catch below reports it as a
						// failure.
						list = UpdateJsonUtils.instance(context).readJsonUpdateModles(result);
						dowloadurl = list.get(0).getDowloadurl();
						versioncode = list.get(0).getVersion();
						// what 0 carries a version to compare; what 1 is a failed check.
						handler.sendEmptyMessage(0);

					} catch (Exception e) {

						e.printStackTrace();
						handler.sendEmptyMessage(1);
					}
				}
			}).start();

		} else {
			mProgressBar.setVisibility(View.GONE);
			showToast(getString(R.string.not_network));
		}

	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, so
	 * handleMessage runs on that thread.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			// The fragment may have been left while the request ran.
			if (getActivity() == null) {
				return;
			}

			String version = PackageUtils.getVersion(getActivity());
			if (msg.what == 0) {

				// Any string difference counts as an update, not only a higher number: "1.2"
				// against "1.2.0" still opens the dialog.
				if (!version.equals(versioncode)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					// Not cancelable, so the back key cannot close it; only the two buttons close
					// it, and each of them hides the spinner.
					builder.setMessage("版本升级").setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {

							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							// ACTION_VIEW with the parsed URL lets the system pick an app that can
							// open the download link.
							Uri content_url = Uri.parse(dowloadurl);
							intent.setData(content_url);
							getActivity().startActivity(intent);
							mProgressBar.setVisibility(View.GONE);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
							mProgressBar.setVisibility(View.GONE);
						}
					});
					builder.show();
				} else {
					mTextViewNewest.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
				}

			} else {
				mProgressBar.setVisibility(View.GONE);
				showToast(getString(R.string.httpError));
			}

		};
	};

	private void feedback() {
		getMyActivity().openActivity(UmengConversationActivity.class);
		((BaseActivity) getActivity()).actityAnim();
	}
}
