/*
 * Exercises the fourth tab of the main screen: the update check and its failures, the article font
 * setting, the about screen and feedback messages. openMoreTab builds the main screen with no
 * active network, then restores the network and switches tabs, so only the checks a test clicks
 * for reach portal.PortalServer. Unlike the other test classes, waitFor here asserts its condition
 * after the loop, so a timeout fails at the wait. After each test the served version and the
 * server's down flag go back to normal, because some tests change them.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.AboutUsActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.MainActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.UmengConversationActivity;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" tab (update check, article font, about, feedback). The portal replacement
 * serves version 1.0, the app's own, unless a test sets another.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@BeforeClass
	public static void startPortal() throws Exception {
		// Started once per class so every test's update check has a server to answer it.
		portal.PortalServer.start();
	}

	@After
	public void servedVersionBack() {
		portal.PortalServer.setVersion(null);
		// A test that takes the server down would otherwise leave later tests' checks failing.
		portal.PortalServer.setDown(false);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 polls 25 ms apart, idling the main looper each time so that posted results
		// reach the views.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails here if about 5 s pass without the condition becoming true.
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * The main screen on its fourth tab. It starts offline, so that its own update check at start
	 * stays out of the tab's way; the network is back before the tab is used.
	 */
	private static Activity openMoreTab() {
		// This first instance is never set up; it is built only to reach the ConnectivityManager
		// and save the current network before clearing it.
		Activity main = Robolectric.buildActivity(MainActivity_.class).get();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the update check that the main screen runs at start ends without
		// a request.
		shadowOf(cm).setActiveNetworkInfo(null);
		// The screen actually returned, set up while offline.
		main = Robolectric.buildActivity(MainActivity_.class).setup().get();
		// The saved network is put back before the tab is used, so clicks in the tab go online.
		shadowOf(cm).setActiveNetworkInfo(network);
		((RadioGroup) main.findViewById(R.id.main_footer)).check(R.id.bar_my);
		// Lets the tab switch, dispatched through the radio group, finish before the screen is
		// used.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void checkUpdateWithTheAppsVersionShowsNewest() throws Exception {
		Activity main = openMoreTab();
		main.findViewById(R.id.checkUpdate).performClick();
		// The spinner is shown at once, on the click, before any answer.
		assertEquals(View.VISIBLE, main.findViewById(R.id.update_progress).getVisibility());

		// The served default matches the app's version, so the answer shows the already-newest
		// mark instead of a dialog.
		waitFor(() -> main.findViewById(R.id.newest).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.update_progress).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void anotherVersionOffersTheDownload() throws Exception {
		Activity main = openMoreTab();
		// Set after the tab is open, so only the clicked check sees "2.0".
		portal.PortalServer.setVersion("2.0");
		main.findViewById(R.id.checkUpdate).performClick();

		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button click is dispatched through the looper and must run before the download
		// intent exists.
		shadowOf(Looper.getMainLooper()).idle();

		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The download intent points at the server's app.apk file.
		assertEquals("http://www.agency-portal.example:8888/wbpp/files/app.apk", view.getDataString());
		// The already-newest mark stays hidden when an upgrade is offered.
		assertEquals(View.GONE, main.findViewById(R.id.newest).getVisibility());
	}

	@Test
	public void aCheckThatCantBeMadeSaysWhyAndStopsTheSpinner() throws Exception {
		Activity main = openMoreTab();
		View spinner = main.findViewById(R.id.update_progress);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the click stops the spinner and toasts at once, without sending a
		// request.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.findViewById(R.id.checkUpdate).performClick();
		assertEquals(View.GONE, spinner.getVisibility());
		assertEquals(main.getString(R.string.not_network), ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the server down the request is made but fails, so the spinner stops only when the
		// failure comes back.
		portal.PortalServer.setDown(true);
		main.findViewById(R.id.checkUpdate).performClick();
		waitFor(() -> spinner.getVisibility() == View.GONE);
		assertEquals(main.getString(R.string.httpError), ShadowToast.getTextOfLatestToast());

		// Leaving the tab before the answer comes is no fault.
		portal.PortalServer.setDown(false);
		// A check is started and the tab is left at once; the idling after it lets the late answer
		// arrive, and the test fails only if that throws.
		main.findViewById(R.id.checkUpdate).performClick();
		((RadioGroup) main.findViewById(R.id.main_footer)).check(R.id.bar_home);
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void fontChosenIsKeptAndUsedByTheArticleDetail() throws Exception {
		Activity main = openMoreTab();
		main.findViewById(R.id.about_font).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Choosing font2 and confirming with deteMine saves the choice and dismisses the dialog.
		dialog.findViewById(R.id.font2).performClick();
		dialog.findViewById(R.id.deteMine).performClick();
		assertFalse(dialog.isShowing());

		main.findViewById(R.id.about_font).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		// Reopening shows font2 still checked, so the choice was stored and not just held by the
		// dialog.
		assertTrue(((RadioButton) again.findViewById(R.id.font2)).isChecked());
		assertFalse(((RadioButton) again.findViewById(R.id.font3)).isChecked());

		NewsListModel article = new NewsListModel();
		article.setId("60001");
		article.setTitle("全省食品安全工作会议在石家庄召开");
		ArrayList<NewsListModel> list = new ArrayList<NewsListModel>();
		list.add(article);
		// The detail screen takes the article list and a position in it, and shows the article at
		// that position.
		Intent intent = new Intent(main, ArticleDetailActivity_.class).putExtra("mListModels", list).putExtra("position", 0);
		Activity detail = Robolectric.buildActivity(ArticleDetailActivity_.class, intent).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.wb_details);
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The chosen font2 appears in the page HTML as an 18px font size.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("font-size:18px"));
	}

	@Test
	public void aboutShowsTheAppsVersion() throws Exception {
		Activity main = openMoreTab();
		main.findViewById(R.id.aboutUs).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutUsActivity_.class.getName(), started.getComponent().getClassName());

		Activity about = Robolectric.buildActivity(AboutUsActivity_.class, started).setup().get();
		// The about screen shows the app's version after a prefix, here 1.0.
		assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
		// The back control finishes the about screen.
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackSendsAndKeepsTypedMessages() throws Exception {
		Activity main = openMoreTab();
		main.findViewById(R.id.feedback).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(UmengConversationActivity.class.getName(), started.getComponent().getClassName());

		Activity conversation = Robolectric.buildActivity(UmengConversationActivity.class, started).setup().get();
		EditText box = (EditText) conversation.findViewById(R.id.umeng_fb_reply_content);
		ListView replies = (ListView) conversation.findViewById(R.id.umeng_fb_reply_list);
		box.setText("希望增加药品查询");
		conversation.findViewById(R.id.umeng_fb_send).performClick();
		// A send adds the typed text to the reply list and empties the box.
		assertEquals(1, replies.getAdapter().getCount());
		assertEquals("希望增加药品查询", replies.getAdapter().getItem(0));
		assertEquals("", box.getText().toString());

		box.setText("  ");
		// Text of spaces alone is not sent, so the count stays at 1.
		conversation.findViewById(R.id.umeng_fb_send).performClick();
		assertEquals(1, replies.getAdapter().getCount());

		// A new instance built from the same intent still shows the sent message, so messages
		// outlive the screen.
		Activity reopened = Robolectric.buildActivity(UmengConversationActivity.class, started).setup().get();
		ListView kept = (ListView) reopened.findViewById(R.id.umeng_fb_reply_list);
		assertEquals(1, kept.getAdapter().getCount());
	}
}
