package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A row of the data category list: the category's name, with a divider under every row but the
 * last of its group.
 */
@EViewGroup(R.layout.item_search_column)
public class SearchColumnItemView extends LinearLayout {
    @ViewById(R.id.itemcolumnsearch)
    TextView mTextViewTitle;

    @ViewById(R.id.divider)
    View mViewDivider;

    public SearchColumnItemView(Context context) {
        super(context);
    }

    /**
     * count is the number of rows in the group; position is this row's 0-based index in it.
     */
    public void bind(SearchColumnModel model, int count, int position) {
        mTextViewTitle.setText(model.getItemName());
        // The last row of a group gets the list background instead, so no line shows under it.
        if (count - 1 == position) {
            mViewDivider.setBackgroundResource(R.color.list_bg);
        } else {
            mViewDivider.setBackgroundResource(R.color.list_divider);
        }
    }
}
