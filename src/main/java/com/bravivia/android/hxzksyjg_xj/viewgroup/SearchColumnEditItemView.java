/*
 * Shows one search column as an editable list row: its name, an ok or cancel icon for whether it
 * is shown, and a divider blended into the background on the last row.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_column_edit)
public class SearchColumnEditItemView extends LinearLayout {
    @ViewById(R.id.itemcolumnsearch)
    TextView mTextViewTitle;

    @ViewById(R.id.ckbstate)
    ImageView mCheckBox;


    @ViewById(R.id.divider)
    View mViewDivider;


    public SearchColumnEditItemView(Context context) {
        super(context);
    }

    public void bind(SearchColumnModel model, int count, int position) {
        mTextViewTitle.setText(model.getItemName());
        if (model.isShow()) {
            mCheckBox.setImageResource(R.drawable.ok);
        } else {
            mCheckBox.setImageResource(R.drawable.cancel);
        }
        // With count 1 the only row, position 0, is the last one; each branch sets the colour, so
        // a view bound again never keeps its previous divider.
        if (count - 1 == position) {
            mViewDivider.setBackgroundResource(R.color.list_bg);
        } else {
            mViewDivider.setBackgroundResource(R.color.list_divider);

        }

    }
}
