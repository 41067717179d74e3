/*
 * Builds styled Dialogs from inflated layouts or views. Static fields keep the latest font or city
 * dialog, progress bar, city label and list, so follow-up calls act on the last dialog created.
 * Because of this, createArticleFontDialog or createCity must run before dialogDismiss or
 * setCityName, and the two-argument createLoadingDialog must run before setDialogMsg. A call to
 * any of these creators replaces the object the follow-up calls use.
 */
package com.bravivia.android.hxzksyjg_xj.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.BaseActivity;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ArticleFontView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ArticleFontView_;
import com.bravivia.android.hxzksyjg_xj.widget.htmltextview.HtmlTextView;
import com.bravivia.android.hxzksyjg_xj.widget.progressbar.NumberProgressBar;

public class DialogUtil {

	public static Dialog loadingDialog;
	private static TextView cityName;
	public static ListView mListView;

	// 加载
	public static Dialog createLoadingDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.progress_bar, null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);

		// A local variable, not the static field, so dialogDismiss does not reach this dialog.
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_tran);// 创建自定义样式dialog

		// Touches outside do not close it; the caller must dismiss it.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		return loadingDialog;
	}

	private static NumberProgressBar progressBar;

	public static Dialog createArticleFontDialog(Context context) {

		ArticleFontView articleFontView = ArticleFontView_.build(context);

		// Stored in the static field, so dialogDismiss targets this dialog until createCity or
		// another font dialog replaces it.
		loadingDialog = new Dialog(context, R.style.loading_dialog_untran);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setContentView(articleFontView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

		return loadingDialog;
	}

	/**
	 * Throws NullPointerException if no font or city dialog has been created yet.
	 */
	public static void dialogDismiss() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 详情
	public static Dialog createDetailsDialog(Context context, String title, String content) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_details, null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.layout);

		Dialog dialog = new Dialog(context, R.style.loading_dialog_untran);// 创建自定义样式dialog
		HtmlTextView mTextViewContent = (HtmlTextView) v.findViewById(R.id.content);

		TextView mTextViewTitle = (TextView) v.findViewById(R.id.title);
		// A title equal to the literal text "null" gets the default heading instead.
		if (title.equals("null")) {

			mTextViewTitle.setText("详细内容");
		} else {
			mTextViewTitle.setText(title);
		}

		mTextViewContent.setHtmlFromString(content, false);

		dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

		return dialog;
	}

	// 带进度条
	public static Dialog createLoadingDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.widget_loading_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		// Kept in a static field so setDialogMsg can update the bar of the latest progress dialog.
		progressBar = (NumberProgressBar) v.findViewById(R.id.numberbar);

		progressBar.setProgress(0);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_untran);// 创建自定义样式dialog

		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return loadingDialog;
	}

	/**
	 * 设置进度条
	 * 
	 * @param percent
	 */
	public static void setDialogMsg(int percent) {
		// Needs the two-argument createLoadingDialog to have run first; otherwise progressBar is
		// null.
		progressBar.setProgress(percent);
	}

	// 带listview
	public static Dialog createCity(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_city, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局

		// Kept in a static field so setCityName can change the label later.
		cityName = (TextView) v.findViewById(R.id.city_name);
		cityName.setText(msg);

		// Public and static, so code outside can reach the list of the latest city dialog.
		mListView = (ListView) v.findViewById(R.id.listview);
		loadingDialog = new Dialog(context, R.style.loading_dialog_untran);// 创建自定义样式dialog
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setContentView(layout);

		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辩率
		// Integer maths multiplies first: a 1920 px screen gives 5760 / 5 = 1152 px.
		lp.height = dm.heightPixels * 3 / 5; // 高度设置为屏幕的0.6
		dialogWindow.setAttributes(lp);

		return loadingDialog;
	}

	/**
	 * Acts on whatever loadingDialog holds, so it must follow createCity with no font dialog
	 * created in between. With change true the height shrinks to fit its content; with change
	 * false it returns to three fifths of the screen.
	 */
	public static Dialog setCityName(String title, boolean change, Context context) {
		cityName.setText(title);
		Window dialogWindow = loadingDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		((BaseActivity) context).getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辩率

		if (change) {

			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		} else {

			lp.height = dm.heightPixels * 3 / 5;
		}

		dialogWindow.setAttributes(lp);
		return loadingDialog;
	}

	// 加载日历dialog
	public static Dialog createCalendarDialog(Context mContext) {
		Dialog mCalenderDialog = new Dialog(mContext, R.style.comm_dialog_style);

		Window dialogWindow = mCalenderDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		DisplayMetrics dm = new DisplayMetrics();
		((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辩率
		// A 1080 px wide screen gives 1080 / 5 = 216 px.
		lp.width = dm.widthPixels / 5; // 宽度设置为屏幕的0.2
		dialogWindow.setAttributes(lp);

		return mCalenderDialog;

	}

}
