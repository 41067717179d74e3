/*
 * List row for one history entry, showing its key.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.HistoryModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_history_details)
public class HistoryView extends LinearLayout {

    @ViewById(R.id.history_key)
    TextView mKey;


    public HistoryView(Context context) {
        super(context);
    }

    /**
     * The model must not be null: getHistorykey is called without a check, so null throws
     * NullPointerException.
     */
    public void bind(HistoryModel mData) {
        mKey.setText(mData.getHistorykey());
    }
}
