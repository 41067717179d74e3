/*
 * List row for one enterprise: setData copies three fields of an EnterpriseModel into the title,
 * area and type text views.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.EnterpriseModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_enterprise)
public class EnterpriseItemView extends RelativeLayout {

    @ViewById(R.id.new_title)
    protected TextView mTitle;
    @ViewById(R.id.enter_area)
    protected TextView mEnterArea;
    @ViewById(R.id.enter_type)
    protected TextView mEnterType;


    public EnterpriseItemView(Context context) {
        super(context);

    }

    public void setData(EnterpriseModel enterpriseModel) {
        // A null model leaves the three text views as they were, so a reused row keeps its earlier
        // values.
        if (enterpriseModel != null) {
            mTitle.setText(enterpriseModel.getQym());
            mEnterArea.setText(enterpriseModel.getAreaname());
            mEnterType.setText(enterpriseModel.getQylxmc());
        }
    }
}
