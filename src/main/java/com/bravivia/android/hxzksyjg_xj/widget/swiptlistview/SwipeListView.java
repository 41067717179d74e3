package com.bravivia.android.hxzksyjg_xj.widget.swiptlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bravivia.android.hb.syjg.R;

/**
 * A list with a "more" footer. Tapping the footer, or a scroll that comes to rest at the bottom of
 * the list, shows the footer's progress bar and calls the bottom listener once; onBottomComplete
 * ends that loading state and shows the footer button again.
 */
public class SwipeListView extends ListView implements AbsListView.OnScrollListener {

	public Button footerButton;
	public ProgressBar footerProgressBar;
	private OnClickListener onBottomListener;
	private boolean isOnBottomLoading = false;

	public SwipeListView(Context context) {
		super(context);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflating against the list without attaching lets the footer's layout params be read for
		// a list child. The footer is then added by addFooterView.
		View footer = LayoutInflater.from(context).inflate(R.layout.drop_down_list_footer, this, false);
		footerButton = (Button) footer.findViewById(R.id.drop_down_list_footer_button);
		footerProgressBar = (ProgressBar) footer.findViewById(R.id.drop_down_list_footer_progress_bar);
		footerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBottom();
			}
		});
		// The footer is not selectable, so it never counts as a list item for selection or item
		// clicks.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnBottomListener(OnClickListener onBottomListener) {
		this.onBottomListener = onBottomListener;
	}

	/** Starts loading the next page, unless a load is running or the footer is hidden. */
	public void onBottom() {
		// The visibility check means that hiding the footer button also stops loads started by a
		// scroll. That is how paging ends.
		if (isOnBottomLoading || onBottomListener == null
				|| footerButton.getVisibility() != View.VISIBLE) {
			return;
		}
		// The flag is set before the listener runs. A second tap or scroll during the load returns
		// early until onBottomComplete.
		isOnBottomLoading = true;
		footerProgressBar.setVisibility(View.VISIBLE);
		footerButton.setText(R.string.drop_down_list_footer_loading_text);
		onBottomListener.onClick(footerButton);
	}

	/** Ends the bottom loading state. */
	public void onBottomComplete() {
		isOnBottomLoading = false;
		footerProgressBar.setVisibility(View.GONE);
		// This makes the button visible again. A caller that has reached the last page must hide
		// it after this call.
		footerButton.setVisibility(View.VISIBLE);
		footerButton.setText(R.string.drop_down_list_footer_default_text);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll that stops on the last row counts, so laying out a short list loads nothing.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			onBottom();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
