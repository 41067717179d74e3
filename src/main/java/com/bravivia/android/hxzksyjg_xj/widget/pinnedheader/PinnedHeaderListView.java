package com.bravivia.android.hxzksyjg_xj.widget.pinnedheader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a SectionedBaseAdapter that keeps the header of the top section pinned above
 * the rows, pushed up by the next section's header as it arrives. Clicks are reported as section
 * and position through PinnedHeaderListView.OnItemClickListener; a tap on a header (in the list
 * or pinned) is a section click.
 */
public class PinnedHeaderListView extends ListView {

	private SectionedBaseAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;
	/** The pinned header view, rebound to the current section on each draw. */
	private View mHeader;
	/** The section the pinned header shows, -1 while none is drawn. */
	private int mHeaderSection = -1;
	private float mHeaderBottom;
	private boolean mHeaderTouched;
	private float mDownY;
	private final int mTouchSlop;

	public PinnedHeaderListView(Context context) {
		this(context, null);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter turns pinning off; mHeader is dropped because a view from the old
		// adapter cannot be reused.
		mAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
		mHeader = null;
		super.setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
		// Kept as well so header taps, which bypass the list's own click handling, can reach
		// onSectionClick.
		super.setOnItemClickListener(listener);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Reset before any early return, so touches never target a header that was not drawn this
		// frame.
		mHeaderSection = -1;
		// Adapter position of the top row; negative while a list header view is at the top, and
		// then nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (mAdapter == null || getChildCount() == 0 || first < 0) {
			return;
		}
		int section = mAdapter.getSectionForPosition(first);
		if (section < 0) {
			return;
		}
		mHeader = mAdapter.getSectionHeaderView(section, mHeader, this);
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		// Full content width and natural height; laid out at the origin because it is drawn by
		// hand, not added as a child.
		mHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeader.layout(0, 0, mHeader.getMeasuredWidth(), mHeader.getMeasuredHeight());
		int height = mHeader.getMeasuredHeight();

		// The next section's header row pushes the pinned one up as it comes to the top.
		float offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < mAdapter.getCount() && mAdapter.isSectionHeader(position)) {
				int top = getChildAt(i).getTop();
				if (top < height) {
					// e.g. header height 48 and the next header's top at 30 give offset -18,
					// sliding the pinned one 18px up.
					offset = top - height;
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		mHeader.draw(canvas);
		canvas.restore();
		mHeaderSection = section;
		mHeaderBottom = offset + height;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A tap on the pinned header is its section's click, not a click on the row beneath it.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Compared with the bottom of the header as last drawn, push-up included.
			mHeaderTouched = mHeaderSection >= 0 && ev.getY() < mHeaderBottom;
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
				// A drag past the touch slop is a scroll, not a tap on the header.
				mHeaderTouched = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mHeaderTouched && ev.getY() < mHeaderBottom) {
				mHeaderTouched = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				// Cancels the touch already sent to the row beneath, so it neither clicks nor
				// stays pressed.
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				if (mOnItemClickListener != null) {
					// The id argument carries -1, as a header has no item id.
					mOnItemClickListener.onSectionClick(this, mHeader, mHeaderSection, -1);
				}
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Click listener that receives the section and the position within it instead of the flat
	 * list position.
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			PinnedHeaderListView list = (PinnedHeaderListView) adapterView;
			// Flat positions count the list's header views first, so they are taken off before
			// mapping to a section.
			int position = rawPosition - list.getHeaderViewsCount();
			int section = list.mAdapter.getSectionForPosition(position);
			int inSection = list.mAdapter.getPositionInSectionForPosition(position);
			if (inSection == -1) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
