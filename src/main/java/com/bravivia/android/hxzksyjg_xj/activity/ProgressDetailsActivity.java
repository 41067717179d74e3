/*
 * Lets a user look up progress by a typed key, a scanned code or a tapped history entry. Each
 * search opens the list screen with the stored id, the key and typeid, and records the key in
 * historyModel. When the list screen returns, the key is saved to the history database if any
 * results came back, and history is reloaded. History rows are loaded on a background thread, then
 * reversed and shown on the UI thread. mHistorylist and the adapter must keep the same order,
 * because clicks, long-press deletes and the clear button index or empty both together.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.google.zxing.CaptureActivity_;
import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.HistoryAdapter;
import com.bravivia.android.hxzksyjg_xj.db.HistoryDao;
import com.bravivia.android.hxzksyjg_xj.domain.model.HistoryModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.bravivia.android.hxzksyjg_xj.utils.InputMethodUtils;
import com.bravivia.android.hxzksyjg_xj.widget.MyListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 进度查询
 *
 */

@EActivity(R.layout.activity_progress_details)
public class ProgressDetailsActivity extends BaseActivity implements OnEditorActionListener, OnItemClickListener, OnItemLongClickListener, OnClickListener {

	@ViewById(R.id.title)
	protected TextView mTextViewTitle;

	@ViewById(R.id.no_data)
	protected ImageView mImageViewNodata;

	@ViewById(R.id.history_listview)
	protected MyListView mHistorylistview;

	@Bean
	HistoryAdapter historyAdapter;;

	public static final int SEARCH_BACK_CODE = 3333;
	public static final int SCAN_QRCODE_REQUEST_CODE = 2222;
	String title;
	/**
	 * Forwarded unchanged as the "id" extra to every list search.
	 */
	public String pid;

	@ViewById(R.id.clear_all)
	protected Button clear_all;

	/**
	 * Holds the key and type of the last search, typed, scanned or tapped in the history. It is
	 * written to history only after the list screen reports at least one result.
	 */
	private HistoryModel historyModel = new HistoryModel();

	private List<HistoryModel> mHistorylist = new ArrayList<HistoryModel>();
	private HistoryDao historyDao;
	@ViewById(R.id.history_tips)
	protected TextView mTips;
	/**
	 * Scopes history: the same value loads, tags and clears history rows, and is forwarded with
	 * each search.
	 */
	private String typeid;

	// 监听EditText，edittext输入内容后回报search事件
	@ViewById(R.id.search1)
	protected EditText mEditTextSearch1;

	@ViewById(R.id.scan_qrcode)
	protected ImageView mImageViewScanQRCode;

	private int hint;

	@AfterViews
	public void initView() {
		if (getIntent().getExtras() != null) {
			title = getIntent().getExtras().getString("title");
			pid = getIntent().getExtras().getString("id");
			hint = getIntent().getExtras().getInt("hint");
			typeid = getIntent().getExtras().getString("typeid");
			// An extra "hint" of 1111 swaps the search box prompt; any other value, or no extras,
			// keeps the layout's hint.
			if (hint == 1111) {
				mEditTextSearch1.setHint("请输入受理号或核对码");
			}
		}
		// The DAO must exist before getHistoryList runs, since the background load uses it at
		// once.
		historyDao = new HistoryDao(this);
		getHistoryList();
		mTextViewTitle.setText(title);

		mEditTextSearch1.setOnEditorActionListener(this);

		mHistorylistview.setAdapter(historyAdapter);
		mHistorylistview.setOnItemClickListener(this);
		mHistorylistview.setOnItemLongClickListener(this);
		clear_all.setOnClickListener(this);
	}


	@Background
	void getHistoryList() {
		// 初始化数据
		try {
			// Replaces the list reference rather than filling it; on failure the previous list is
			// kept and still passed to the UI update.
			mHistorylist = historyDao.getHistory(typeid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateHistoryList(mHistorylist);
	}

	@UiThread
	void updateHistoryList(List<HistoryModel> lists) {
		// 将数据反转
		Collections.reverse(lists);
		// The reversal above works in place on mHistorylist itself, because that is the list
		// passed in. Position N in the adapter and in mHistorylist therefore names the same entry,
		// which onItemClick and the delete dialog rely on.
		if (lists.size() > 0) {
			// appendList adds to the current rows; with no history the clear button and tips go.
			historyAdapter.appendList(lists);
		} else {
			clear_all.setVisibility(View.GONE);
			mTips.setVisibility(View.GONE);
		}
	}

	/**
	 * 扫描二维码
	 */
	@Click(R.id.scan_qrcode)
	void scanQRCode() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "扫描条码");
		// The scanner's reply arrives in onResult under this request code.
		openActivity(CaptureActivity_.class, bundle, SCAN_QRCODE_REQUEST_CODE);
	}

	@ItemClick
	void listviewItemClicked(SearchDetailsModel model) {
		DialogUtil.createDetailsDialog(this, model.getName(), model.getContent()).show();
	}

	@OnActivityResult(SCAN_QRCODE_REQUEST_CODE)
	void onResult(int resultCode, Intent data) {

		// A cancelled scan does nothing. On success the scanned text fills the box and is searched
		// at once, with historyModel set first so onResults can store it.
		if (resultCode == Activity.RESULT_OK) {
			String result = data.getExtras().getString("result");
			mEditTextSearch1.setText(result);
			historyModel.setHistorykey(result);
			historyModel.setHistorytypeid(typeid);
			Bundle bundle = new Bundle();
			bundle.putString("id", pid);
			bundle.putString("searchKey", result);
			bundle.putString("typeid", typeid);
			openActivity(ProgressListActivity_.class, bundle, SEARCH_BACK_CODE);
		}

	}
	
	@OnActivityResult(SEARCH_BACK_CODE)
	void onResults(int resultCode, Intent data){
		if (resultCode == Activity.RESULT_OK) {
			// The list screen puts its result count here before returning.
			int size = data.getExtras().getInt("size");

			// The search is stored only when isHave(historyModel) is true and the list screen
			// returned a non-zero "size". A search with no results never enters history.
			if (historyDao.isHave(historyModel)) {
				if(size>0){
					historyDao.addHistory(historyModel);
				}
			}
			// Reloads history from the database into an emptied adapter, since appendList adds to
			// the rows shown. The clear button and tips are shown again, and hidden once the reload
			// finds nothing.
			historyAdapter.removeAll();
			getHistoryList();
			clear_all.setVisibility(View.VISIBLE);
			mTips.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search; every action still hides the keyboard
		// and returns false, so the editor's default handling also runs.
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			Bundle bundle = new Bundle();
			bundle.putString("id", pid);
			bundle.putString("searchKey", mEditTextSearch1.getText().toString());
			bundle.putString("typeid", typeid);
			// An empty box shows a toast instead of searching. historyModel is still overwritten
			// with the empty key below.
			if (!TextUtils.isEmpty(v.getText())) {
				openActivity(ProgressListActivity_.class, bundle, SEARCH_BACK_CODE);
			} else {
				showCustomToast(getString(R.string.no_search_data));
			}

			historyModel.setHistorykey(mEditTextSearch1.getText().toString());
			historyModel.setHistorytypeid(typeid);

			break;
		}
		InputMethodUtils.InputMethodHide(v, this);
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes mHistorylist directly, matching the reversed order the adapter shows.
		String key = mHistorylist.get(position).getHistorykey();
		// The key searched is the one the result is checked against, as for a typed search.
		historyModel.setHistorykey(key);
		historyModel.setHistorytypeid(typeid);
		Bundle bundle = new Bundle();
		bundle.putString("id", pid);
		bundle.putString("searchKey", key);
		bundle.putString("typeid", typeid);
		openActivity(ProgressListActivity_.class, bundle, SEARCH_BACK_CODE);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定删除记录？").setCancelable(false).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// The row leaves the adapter and the list only after the database delete succeeds.
				// Both are removed at the same position, so they stay aligned; position is final
				// so this callback can use it.
				if (historyDao.deleteHistory(mHistorylist.get(position))) {
					historyAdapter.remove(position);
					mHistorylist.remove(position);
					if (mHistorylist.size() == 0) {
						clear_all.setVisibility(View.GONE);
						mTips.setVisibility(View.GONE);
					}
					showToast("删除成功");
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		builder.show();

		// Returning true consumes the long press, so the item click does not also fire.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_all:
			// Clearing with no rows is skipped. Otherwise every stored row for this typeid is
			// deleted, then the adapter and list are emptied to match.
			if (mHistorylist.size() != 0) {
				historyDao.deleteAllHistory(typeid);
				historyAdapter.removeAll();
				mHistorylist.clear();
				clear_all.setVisibility(View.GONE);
				mTips.setVisibility(View.GONE);
			}
			break;
		}
	}
}
