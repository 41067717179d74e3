/*
 * List row that shows one city string in a single TextView.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_city)
public class CityView extends LinearLayout {

    @ViewById(R.id.textview)
    protected TextView mCityName;

    public CityView(Context context) {
        super(context);
    }

    public void setData(String mData) {
        mCityName.setText(mData);
        // Text containing the Chinese enumeration comma "、" is left-aligned; any other text keeps
        // whatever gravity the view already has.
        if (!TextUtils.isEmpty(mData)) {
            if (mData.contains("、")) {
                mCityName.setGravity(Gravity.LEFT);
            }
        }

    }
}
