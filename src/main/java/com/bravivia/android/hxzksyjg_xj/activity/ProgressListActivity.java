/*
 * Runs a search for the key it was started with on a background thread, shows the rows on the UI
 * thread, and reports the row count back to the caller as the "size" extra. When rows come back,
 * it also records the search in a ProgressHistoryEntity table keyed by the search key, replacing
 * any earlier row for that key.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.SearchDetailsAdapter;
import com.bravivia.android.hxzksyjg_xj.db.entities.ProgressHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.domain.ProgressLogic;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.utils.DialogUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 进度查询页面
 * 
 */
@EActivity(R.layout.activity_progress_list)
public class ProgressListActivity extends BaseActivity{
	@Bean SearchDetailsAdapter adapter;
	@ViewById(R.id.listview)
	protected ListView mListView;
	@ViewById(R.id.title)
	protected TextView mTextViewTitle;
	private String id;
	private String searchKey;
	private String typeid;
	private DbUtils db;
	List<SearchDetailsModel> lists = null;
	
	@AfterViews
	public void initView(){
		if (getIntent().getExtras() != null) {
			mTextViewTitle.setText("");
			id = getIntent().getExtras().getString("id");
			searchKey = getIntent().getExtras().getString("searchKey");
			typeid = getIntent().getExtras().getString("typeid");
		}
	
		getProgressList();
		db = DbUtils.create(this);
		mListView.setAdapter(adapter);
	}

	@Background
	void getProgressList() {
		try{
			// Both the count for the caller and the rows for the UI come from this one call.
			lists = ProgressLogic.Instance().getDataList(ProgressListActivity.this, searchKey);
			int size = lists.size();
			// An empty search closes the screen, and the UI update then shows the no-data toast.
			if(size == 0){
				finish();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("size", size);
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
		}catch(Exception e){
			e.printStackTrace();
		}
		updateProgressList(lists);
	}

	@UiThread
	void updateProgressList(List<SearchDetailsModel> lists) {
		try{
		if (lists != null && lists.size()>0) {
			adapter.appendList(lists);
			String companyname = null;
			String accepted = searchKey;
			// Scans every row for the given label; if several match, the last one's content is
			// kept, and if none does the saved name is null.
			for(int i=0; i<lists.size(); i++){
				SearchDetailsModel model = lists.get(i);
				if(model.getName().equals("产品名称")){
					companyname = model.getContent();
				}
			}
			
			ProgressHistoryEntity item = new ProgressHistoryEntity();
			
			System.out.println(companyname+"----");
			// The key is the row's id, so the delete below finds the old row.
			item.setId(accepted);
			item.setName(companyname);
			item.setAccepted(accepted);
			item.setTypeId(id);
			item.setTime(new Date());
		
			// With no row for this key the item is saved; otherwise the first matching row is
			// deleted and the new one saved, refreshing its time.
			long count = db.count(Selector.from(ProgressHistoryEntity.class).where("accepted","=",accepted)); 
			if(count<=0){
				db.save(item);
			}else{
				ProgressHistoryEntity prohis = (ProgressHistoryEntity)db.findFirst(Selector.from(ProgressHistoryEntity.class).where("accepted","=",accepted));
				db.delete(prohis);
				db.save(item);
			}
			
		} else {
			showToast("暂无数据");
		}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs after success, empty results or a failure, so the progress dialog is dismissed
			// in every case.
			dismissProgressDialog();
		}
	}
	
	@ItemClick
	void listviewItemClicked(SearchDetailsModel model) {
		DialogUtil.createDetailsDialog(this, model.getName(), model.getContent()).show();
	}
}
