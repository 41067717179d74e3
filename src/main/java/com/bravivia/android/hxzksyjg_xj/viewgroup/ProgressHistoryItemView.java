/*
 * Shows one progress history entry as a list row, with the entity's name as title and its time,
 * formatted through DateUtils.DateFormat, as subtitle.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.db.entities.ProgressHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_history)
public class ProgressHistoryItemView extends LinearLayout {
    @ViewById(R.id.itemlistsearch)
    TextView mTextViewTitle;

    @ViewById(R.id.itemlisthistorytime)
    TextView mTextViewSubTitle;

    public ProgressHistoryItemView(Context context) {
        super(context);
    }

    /**
     * Both text views are set on every call, so a view bound again shows only the new entity.
     */
    public void bind(ProgressHistoryEntity model,
                     int position) {
        mTextViewTitle.setText(model.getName());
        mTextViewSubTitle.setText(DateUtils.DateFormat(model.getTime()));
    }
}
