/*
 * Header row for one group of data categories in the sectioned query list; AndroidAnnotations
 * supplies its layout and title view, and bind fills in the title.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchMainModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The header of a group of data categories: the group's title.
 */
@EViewGroup(R.layout.item_search_column_title)
public class SearchColumnTitleItemView extends LinearLayout {
    @ViewById(R.id.itemcolumntitlesearch)
    TextView mTextViewTitle;

    public SearchColumnTitleItemView(Context context) {
        super(context);
    }

    /**
     * section is not used; only the model's title is shown.
     */
    public void bind(SearchMainModel model, int section) {
        mTextViewTitle.setText(model.getTitle());
    }
}
