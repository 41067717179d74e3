/*
 * List row showing one property key as plain text and its value rendered as HTML.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.MilkDetailModel;
import com.bravivia.android.hxzksyjg_xj.widget.htmltextview.HtmlTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_list_milkdetails)
public class MilkDetailsView extends LinearLayout {
	@ViewById(R.id.prokey)
	protected TextView mProkey;
	@ViewById(R.id.milkdetails)
	HtmlTextView milkdetails;
	protected Context context;

	public MilkDetailsView(Context context) {
		super(context);
		this.context = context;
	}
	
	public void setData(MilkDetailModel info) {
		try {
			mProkey.setText(info.getProKey());
			// A value with "<li>" shows only the piece after the first "<li>" and before the next:
			// "a<li>b<li>c" shows "b". For "x<li>" the split drops the trailing empty piece, index
			// 1 throws, and the catch below clears the text.
			if (info.getProVal().contains("<li>")) {
				milkdetails.setHtmlFromString(info.getProVal().split("<li>")[1], false);
			}else {
				milkdetails.setHtmlFromString(info.getProVal(), false);
			}

		} catch (Exception e) {
			// A value that can't be shown leaves no earlier row's text behind.
			milkdetails.setText("");
			e.printStackTrace();
		}

	}
}
