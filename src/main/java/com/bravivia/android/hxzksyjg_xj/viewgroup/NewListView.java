/*
 * List row for a news item showing its title, its time and a rank built from the zero-based list
 * position.
 */
package com.bravivia.android.hxzksyjg_xj.viewgroup;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.widget.htmltextview.HtmlTextView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_new_change)
public class NewListView extends RelativeLayout {
	@ViewById(R.id.new_title)
	protected HtmlTextView mNewTitle;// 标题
	@ViewById(R.id.new_time)
	protected TextView mNewTime;// 时间
	@ViewById(R.id.list_position)
	protected TextView mNewPostion; // 数字
	protected Context context;

	public NewListView(Context context) {
		super(context);
		this.context = context;
	}

	public void setData(NewsListModel newsListModel, int position) {
		mNewTitle.setText(newsListModel.getTitle());
		mNewTime.setText(newsListModel.getTime());
		// The shown number is position + 1, padded with a leading 0 below ten: 0 shows "01", 8
		// shows "09", 9 shows "10" and 99 shows "100".
		if (position < 9) {
			mNewPostion.setText("0" + (position + 1));
		} else if (position >= 9) {
			mNewPostion.setText((position + 1) + "");
		}
	}
}
