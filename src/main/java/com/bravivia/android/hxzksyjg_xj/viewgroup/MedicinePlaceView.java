/*
 * List row for a place's price quote: setData copies the model's place, count and price into three
 * text views.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.MedicinePlaceModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 药品产地报价列表条目的视图
 */
@EViewGroup(R.layout.item_list_medicineplace)
public class MedicinePlaceView extends LinearLayout {
	@ViewById(R.id.company)
	protected TextView mCompanyName;
	@ViewById(R.id.day_count)
	protected TextView mDayCount;
	@ViewById(R.id.medicine_price)
	protected TextView mPrice;
	protected Context context;

	public MedicinePlaceView(Context context) {
		super(context);
		this.context = context;
	}

	public void setData(MedicinePlaceModel placeModel) {
		mCompanyName.setText(placeModel.getPlace());
		// The count is shown as a number of days ago, so 3 becomes "3 天前".
		mDayCount.setText(placeModel.getCount() + " 天前");
		mPrice.setText(placeModel.getPrice());
	}
}
