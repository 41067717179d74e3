/*
 * Fills a list with one TextView per unit, showing the unit's name. A ViewHolder stored in the
 * row's tag keeps the lookup of that TextView to one call per inflated row.
 */
package com.bravivia.android.hxzksyjg_xj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.ZhiShuDanWeiModel;

import java.util.ArrayList;

public class ZhiShuDanWeiAdapter extends ArrayAdapter<ZhiShuDanWeiModel> {

	static class ViewHolder {
		TextView name;
	}

	private ArrayList<ZhiShuDanWeiModel> units;
	private Context myContext;

	public ZhiShuDanWeiAdapter(Context context, ArrayList<ZhiShuDanWeiModel> objects) {
		// Resource id 0 is passed because getView inflates its own layout rather than using
		// ArrayAdapter's default.
		super(context, 0, objects);
		this.myContext = context;
		this.units = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ZhiShuDanWeiModel unit = units.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(myContext).inflate(R.layout.adapter_jggk_zhishudanwei_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.id_textview_name);
			convertView.setTag(holder);
		} else {
			// A reused row already holds its ViewHolder from inflation, so only the text is set
			// again.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(unit.getName());
		return convertView;
	}
}
