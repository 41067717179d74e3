/*
 * Shows a fixed list of units in a ListView, with a title read from the intent's "title" extra.
 * initView builds one model per entry of names and pairs it with the same index in paths, so both
 * arrays must keep the same length and order. If paths were shorter, the loop would throw. Tapping
 * a row opens its address through an ACTION_VIEW intent, and the back view finishes the activity.
 */
package com.bravivia.android.hxzksyjg_xj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.adapter.ZhiShuDanWeiAdapter;
import com.bravivia.android.hxzksyjg_xj.domain.model.ZhiShuDanWeiModel;

import java.util.ArrayList;

/**
 * 直属单位
 */
public class ZhiShuDanWeiActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTextViewBack,mTextViewTitle;
	private ListView mListView;
	private ArrayList<ZhiShuDanWeiModel> mList;
	private ZhiShuDanWeiAdapter mAdapter;
	private String[] names = {
			"河北省食品药品监督管理局稽查局（食品药品投诉举报中心）",  
			"河北省食品检验研究院（国家果类及农副加工产品质量监督检验中心、河北省食品安全实验室）",
			"河北省药品检验研究院（河北省化妆品检验研究中心）",  
			"河北省医疗器械与药品包装材料检验研究院（河北省医疗器械技术审评中心）",  
			"河北省食品药品审评认证中心",  
			"河北省药品监测评价中心",  
			"河北省食品药品监督管理局信息中心",
			"河北省食品药品监督管理局宣传培训中心"
			};
	private String[] paths = {
			"http://www.hebfda.gov.cn/CL0037/",
			"http://hebfqs.nepp.com.cn/",
			"http://www.hebyjs.com/",
			"http://www.hbmit.cn/",
			"http://www.hebcec.org.cn/directory/web/WS01/CL0001/",
			"http://www.hebyjadr.org/CL0001/",
			"http://www.hebfda.gov.cn/CL0272/",
			"http://www.hbfda.com/"
	};
	private ZhiShuDanWeiModel mModel;
	/**
	 * This stays empty when the activity is started without extras.
	 */
	private String mTitle = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jggk_zhishudanwei);
		initView();
	}
	
	private void initView(){
		if(getIntent().getExtras()!=null){
			mTitle = getIntent().getExtras().getString("title");
		}
		mTextViewBack = (TextView) findViewById(R.id.back);
		mTextViewTitle = (TextView) findViewById(R.id.title);
		mTextViewBack.setOnClickListener(this);
		mTextViewTitle.setText(mTitle);
		mListView = (ListView) findViewById(R.id.id_zhishudanwei_listview);
		mList = new ArrayList<ZhiShuDanWeiModel>();
		for (int i = 0; i < names.length; i++) {
			mModel = new ZhiShuDanWeiModel();
			mModel.setName(names[i]);
			mModel.setPath(paths[i]);
			mList.add(mModel);
		}
		// initView runs once from onCreate, so on that path the adapter is always created here.
		if (mAdapter == null) {
			mAdapter = new ZhiShuDanWeiAdapter(this, mList);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// position is used to index mList directly, because the adapter was built from
				// that same list.
				Uri content_url = Uri.parse(mList.get(position).getPath());
				intent.setData(content_url);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The back view is the only view registered with this listener.
		if(v.getId()==R.id.back){
			finish();
		}
		
	}
}
