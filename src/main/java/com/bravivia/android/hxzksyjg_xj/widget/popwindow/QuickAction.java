package com.bravivia.android.hxzksyjg_xj.widget.popwindow;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 定义了一个QuickAction（操作条目），保存条目的标题文字
 */
public class QuickAction {

	/**
	 * Held weakly, so this item does not keep the view alive.
	 */
	WeakReference<View> mView;
	public CharSequence mTitle;

	/**
	 * Constructor
	 *
	 * @param ctx	上下文
	 *: (Context)
	 * @param drawableId	qa的 icon drawableId（未使用）
	 *: (int)
	 * @param title	qa的 标题文字 CharSequence
	 */
	public QuickAction(Context ctx, int drawableId, CharSequence title) {
		// Only the title is kept; ctx and drawableId are ignored.
		this.mTitle = title;
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param titleId
	 */
	public QuickAction(Context context, int titleId) {
		// titleId must be a string resource, or getString throws Resources.NotFoundException.
		this.mTitle = context.getResources().getString(titleId);
	}

	/**
	 * Constructor
	 *
	 * @param context	上下文
	 * : (Context)
	 * @param drawableId	qa的 图标Icon 的drawableId（未使用）
	 * : (int)
	 * @param titleId	qa的文字title的： stringId
	 * : (int)
	 */
	public QuickAction(Context context, int drawableId, int titleId) {
		// drawableId is ignored; the title text is fixed at construction.
		this.mTitle = context.getResources().getString(titleId);
	}

	/**
	 * Constructor
	 *
	 * @param title	qa的文字
	 *: (CharSequence)
	 */
	public QuickAction(CharSequence title) {
		this.mTitle = title;
	}

	/**
	 * Set action title
	 * 设置qa条目的标题
	 * @param title  the title
	 *: (CharSequence )
	 */
	public void setTitle(CharSequence title) {
		// Null is stored as given, and getTitle then returns null.
		this.mTitle = title;
	}

	/**
	 * Get action title
	 * @return  Action title
	 *：(CharSequence )
	 */
	public CharSequence getTitle() {
		return this.mTitle;
	}
}
