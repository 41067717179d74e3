/*
 * List row for a milk product: setData copies the model's cpname, gg, scrq and qymc into four text
 * views, each shown as given.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.MilkModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 乳品的视图
 */
@EViewGroup(R.layout.item_list_milkresult)
public class MilkResultView extends LinearLayout {
	@ViewById(R.id.cpname)
	TextView mMilkname;
	@ViewById(R.id.gg)
	TextView mGg;
	@ViewById(R.id.scrq)
	TextView mDate;
	@ViewById(R.id.qymc)
	TextView mFactory;
	protected Context context;

	public MilkResultView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Every call overwrites all four fields, so a recycled row keeps no text from its earlier
	 * item.
	 */
	public void setData(MilkModel model) {
		mMilkname.setText(model.getCpname());
		mGg.setText(model.getGg());
		mDate.setText(model.getScrq());
		mFactory.setText(model.getQymc());
	}
}
