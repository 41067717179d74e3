/*
 * Popup for a map point: setData fills name, address, phone and distance from a MapModel, and the
 * phone icon, shown only when a number exists, starts a call to that number through the host
 * activity. initView wires the click once views are bound. The context must be a BaseActivity.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.domain.model.MapModel;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 地图上点View
 */
@EViewGroup(R.layout.map_pop)
public class MapViews extends LinearLayout implements View.OnClickListener {
	@ViewById(R.id.shop_name)
	protected TextView mShopName;
	@ViewById(R.id.shop_address)
	protected TextView mShopAddress;
	@ViewById(R.id.shop_phone)
	protected TextView mShopPhone;
	private final Context mContext;
	@ViewById(R.id.shop_distance)
	protected TextView mDistance;
	@ViewById(R.id.phone)
	protected ImageView mPhone;

	private String mPhoneNum;

	public MapViews(Context context) {
		super(context);
		this.mContext = context;
	}

	@AfterViews
	void initView() {
		mPhone.setOnClickListener(this);
	}

	public void setData(MapModel mapModel) {
		// A null model changes nothing, so the popup keeps the previous point's text.
		if (mapModel != null) {
			mShopName.setText(mapModel.getmShopName());
			mShopAddress.setText("地址：" + mapModel.getmShopAddress());
			mPhoneNum = mapModel.getmShopPhone();
			// An empty or null number shows a placeholder and hides the icon, so this icon never
			// dials an empty tel: address.
			if (TextUtils.isEmpty(mPhoneNum)) {
				mShopPhone.setText("电话：暂无");
				mPhone.setVisibility(View.GONE);
			} else {
				mShopPhone.setText("电话：" + mPhoneNum);
				mPhone.setVisibility(View.VISIBLE);
			}
			// Distance is shown as given followed by 米, with no rounding here.
			mDistance.setText("距离：" + mapModel.getmDistance() + "米");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.phone:
			// ACTION_CALL dials at once rather than opening the dialer, and Android requires the
			// CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ mPhoneNum));
			((BaseActivity) mContext).startActivity(intent);
			break;

		}
	}
}
