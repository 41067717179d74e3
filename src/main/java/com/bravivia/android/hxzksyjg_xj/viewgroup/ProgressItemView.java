/*
 * Shows one progress item by name and styles its dividers so the list's last row looks different
 * from the rest.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.ProgressItemModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_progress)
public class ProgressItemView extends LinearLayout {
    @ViewById(R.id.itemlistprogress)
    TextView mTextViewName;



    @ViewById(R.id.divider)
    View mViewDivider;

    @ViewById(R.id.last_divider)
    View mViewLastDivider;


    public ProgressItemView(Context context) {
        super(context);
    }

    public void bind(ProgressItemModel model, int count, int position) {
        mTextViewName.setText(model.getName());
        // The last row is position count - 1, e.g. position 2 of 3: its divider takes the list
        // background and the extra divider appears; each branch sets both views so rebinding
        // resets them.
        if (count-1 ==position) {
            mViewDivider.setBackgroundResource(R.color.list_bg);
            mViewLastDivider.setVisibility(VISIBLE);
        } else {
            mViewDivider.setBackgroundResource(R.color.list_divider);
            mViewLastDivider.setVisibility(GONE);

        }

    }
}
