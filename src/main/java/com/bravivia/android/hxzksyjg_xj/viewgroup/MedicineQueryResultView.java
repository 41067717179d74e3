/*
 * List row for a medicine query result: setData copies the model's four fields, ypmc, scqy, pzwh
 * and gg, into the matching text views, replacing whatever a reused row showed before.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.MedicineQueryResultModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 药品查询结果列表的视图
 */
@EViewGroup(R.layout.item_list_medicineresult)
public class MedicineQueryResultView extends LinearLayout {
	@ViewById(R.id.ypmc)
	protected TextView mYpmc;
	@ViewById(R.id.scqy)
	protected TextView mScqy;
	@ViewById(R.id.pzwh)
	protected TextView mPzwh;
	@ViewById(R.id.gg)
	protected TextView mGg;
	protected Context context;

	public MedicineQueryResultView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * A null model throws NullPointerException on the first line; each value is shown as given,
	 * with no formatting.
	 */
	public void setData(MedicineQueryResultModel medicineQueryResultModel) {
		mYpmc.setText(medicineQueryResultModel.getYpmc());
		mScqy.setText(medicineQueryResultModel.getScqy());
		mPzwh.setText(medicineQueryResultModel.getPzwh());
		mGg.setText(medicineQueryResultModel.getGg());
	}
}
