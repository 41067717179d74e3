/*
 * Drives the home flow under Robolectric against portal.PortalServer, which is started once for
 * the class. The flow runs from the splash screen to the main screen, then covers channel editing,
 * headline refresh, agency pages, back-to-exit and the upgrade dialog. Answers come back from
 * background work, so launch, openMain and the tests poll the main looper through waitFor. names
 * and tapItem read and drive the adapter views by id. DateUtils.lastTime is cleared before each
 * test and the served version is reset after each, so no test inherits the last one's tap time or
 * version.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.activity.ChannelActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.JiGouGaiKuangActivity;
import com.bravivia.android.hxzksyjg_xj.activity.MainActivity;
import com.bravivia.android.hxzksyjg_xj.activity.MainActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SplashActivity;
import com.bravivia.android.hxzksyjg_xj.activity.SplashActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ZhiShuDanWeiActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ZuiXinArticleListActivity_;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelManage;
import com.bravivia.android.hxzksyjg_xj.fragment.HomeFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launch, channel editing, headline refresh, agency pages and the main screen, then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Expected as the main screen's header title, both after a normal launch and after a manual
	 * refresh.
	 */
	private static final String HEADLINE = "全省食品安全工作会议在石家庄召开";

	@BeforeClass
	public static void startPortal() throws Exception {
		// Started before any activity is built, so the requests those activities make have a
		// server to answer them.
		portal.PortalServer.start();
	}

	@Before
	public void acceptClicks() {
		// Taps within a second of the last accepted one, in any test, are dropped.
		ReflectionHelpers.setStaticField(DateUtils.class, "lastTime", 0L);
	}

	@After
	public void resetVersion() {
		// Null puts back the default served version, so a test that served "2.0" does not bring an
		// upgrade dialog into the next one.
		portal.PortalServer.setVersion(null);
	}

	/**
	 * Polls up to 200 times, 25 ms apart (about 5 s). The condition is checked before each sleep,
	 * so a condition that is already true costs nothing.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Gives background threads time to post their results.
			Thread.sleep(25);
			// Runs the posted callbacks; without it, results handed to the main thread would never
			// reach the views.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Launches SplashActivity_ and opens the MainActivity_ it starts. */
	private static MainActivity launch() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
		ShadowActivity shadow = shadowOf(splash);
		// A one-element array lets the lambda keep the intent, since a lambda can only assign into
		// effectively final locals.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the value is saved on the same
		// call that finds it.
		waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		assertNotNull(next[0]);
		assertEquals(MainActivity_.class.getName(), next[0].getComponent().getClassName());
		// The splash screen finishes itself once it has started the main screen.
		assertTrue(splash.isFinishing());
		return openMain(next[0]);
	}

	private static MainActivity openMain(Intent intent) throws Exception {
		// Built from the splash screen's own intent, so any extras it passed along are seen as in
		// the app.
		MainActivity main = Robolectric.buildActivity(MainActivity_.class, intent).setup().get();
		// The grid exists only once the home content is inflated, so its presence serves as the
		// ready signal; on a timeout the caller's asserts fail instead.
		waitFor(() -> main.findViewById(R.id.gridViewZhengWu) != null);
		return main;
	}

	private static List<String> names(Activity activity, int gridId) {
		AdapterView<?> grid = (AdapterView<?>) activity.findViewById(gridId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Every adapter item is taken to be a ChannelItemModel; an adapter holding another
			// type would throw ClassCastException here.
			names.add(((ChannelItemModel) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void tapItem(Activity activity, int viewId, int position) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(viewId);
		// A null view is passed and the position doubles as the id, because only the item-click
		// listener is under test.
		view.performItemClick(null, position, position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsHeadlineAndChannelGrids() throws Exception {
		MainActivity main = launch();
		assertEquals(HEADLINE, text(main, R.id.header_title));
		// The date appears in two boxes, month with its suffix and day alone, taken from the first
		// headline.
		assertEquals("06月", text(main, R.id.id_text_yue));
		assertEquals("18", text(main, R.id.id_text_ri));
		assertEquals(Arrays.asList("政策法规", "工作文件", "质量公告", "曝光台"), names(main, R.id.gridViewZhengWu));
		assertEquals(Arrays.asList("领导讲话", "领导活动", "工作动态", "地市动态"), names(main, R.id.gridViewZuiXin));
		assertEquals(Arrays.asList("食品", "保健食品", "药品", "化妆品"), names(main, R.id.gridViewXuKe));
		assertEquals(Arrays.asList("机构职能", "领导信息", "相关处室", "直属单位"), names(main, R.id.gridViewJiGou));
		assertEquals(Arrays.asList("食品生产", "食品经营", "药品生产", "药品批发"), names(main, R.id.gridViewDataQuery));
		assertEquals(Arrays.asList("企业申报查询"), names(main, R.id.gridViewProgressQuery));

		// a grid item opens its list with the channel id in "flags"
		tapItem(main, R.id.gridViewXuKe, 0);
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ZuiXinArticleListActivity_.class.getName(), list.getComponent().getClassName());
		// Item 0 of this grid carries channel id 7, and the list screen receives it as an int
		// extra; -1 would mean the extra is missing.
		assertEquals(7, list.getIntExtra("flags", -1));
	}

	@Test
	public void channelEditingChangesTheHomeGrid() throws Exception {
		MainActivity main = launch();
		// The editor is started for a result; key 1 and tpId "1" pick the category shown in the
		// first grid.
		main.findViewById(R.id.infoEnter).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(HomeFragment.CHANNELREQUEST, request.requestCode);
		assertEquals(1, request.intent.getIntExtra("key", 0));
		assertEquals("1", request.intent.getStringExtra("tpId"));

		// Built from the request intent itself, so the editor reads the same key and tpId.
		Activity channel = Robolectric.buildActivity(ChannelActivity_.class, request.intent).setup().get();
		assertEquals("政务信息", text(channel, R.id.title));
		assertEquals(Arrays.asList("每周要情", "河北食药"), names(channel, R.id.otherGridView));
		// Tapping a chosen channel moves it into the other grid, so the chosen list shrinks from
		// four to three.
		tapItem(channel, R.id.userGridView, 0);
		assertEquals(Arrays.asList("工作文件", "质量公告", "曝光台"), names(channel, R.id.userGridView));
		assertTrue(names(channel, R.id.otherGridView).contains("政策法规"));

		// Back saves the edit and finishes with CHANNELRESULT, the code the home screen acts on.
		channel.onBackPressed();
		assertTrue(channel.isFinishing());
		assertEquals(HomeFragment.CHANNELRESULT, shadowOf(channel).getResultCode());
		// The result is handed back by hand because Robolectric does not route it; without this
		// the home grid would still list four channels.
		shadowOf(main).receiveResult(request.intent, shadowOf(channel).getResultCode(), null);
		assertEquals(Arrays.asList("工作文件", "质量公告", "曝光台"), names(main, R.id.gridViewZhengWu));
	}

	@Test
	public void refreshFetchesMissingHeadlines() throws Exception {
		// An empty headline list is what the main screen gets when the splash screen fetched
		// nothing; a bare intent skips the splash screen.
		SplashActivity.allModel = new ArrayList<>();
		MainActivity main = openMain(new Intent());
		View refresh = main.findViewById(R.id.refresh);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		// With no headlines there is no header view, only the refresh button.
		assertNull(main.findViewById(R.id.header_title));

		refresh.performClick();
		// The header view appears once the fetch answers, and the refresh button is then hidden.
		waitFor(() -> main.findViewById(R.id.header_title) != null);
		assertEquals(HEADLINE, text(main, R.id.header_title));
		assertEquals(View.GONE, refresh.getVisibility());
	}

	@Test
	public void agencyPagesLoadRecordAndOpenUnitSites() throws Exception {
		MainActivity main = launch();
		// Item 0 of the agency grid opens the description page.
		tapItem(main, R.id.gridViewJiGou, 0);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(JiGouGaiKuangActivity.class.getName(), page.getComponent().getClassName());
		Activity jggk = Robolectric.buildActivity(JiGouGaiKuangActivity.class, page).setup().get();
		assertEquals("机构职能", text(jggk, R.id.title));
		WebView web = (WebView) jggk.findViewById(R.id.id_jigougaikuang_webview);
		// The page text is loaded through loadDataWithBaseURL, which the shadow records; the wait
		// ends once a load has been recorded.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("负责全省食品"));

		// Item 3 opens the unit list, which has 8 rows.
		tapItem(main, R.id.gridViewJiGou, 3);
		Intent units = shadowOf(main).getNextStartedActivity();
		Activity zsdw = Robolectric.buildActivity(ZhiShuDanWeiActivity.class, units).setup().get();
		assertEquals(8, ((AdapterView<?>) zsdw.findViewById(R.id.id_zhishudanwei_listview)).getAdapter().getCount());
		// Row 1 starts a view intent for that unit's site.
		tapItem(zsdw, R.id.id_zhishudanwei_listview, 1);
		Intent view = shadowOf(zsdw).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://hebfqs.nepp.com.cn/", view.getDataString());
	}

	@Test
	public void mainScreenBackNetworkErrorAndUpdate() throws Exception {
		// Set before launch so that the main screen's own check at start sees a version other than
		// the app's and offers the upgrade.
		portal.PortalServer.setVersion("2.0");
		MainActivity main = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("版本升级", shadowOf(dialog).getMessage().toString());
		// The click is dispatched through the looper, so the idle below must run before the
		// download intent can be read.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("app.apk"));

		// The main screen listens for this broadcast action and answers it with a toast.
		main.sendBroadcast(new Intent("network error"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());

		// The first back press only records its time and toasts; the second, within the window,
		// finishes the screen.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertEquals(main.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	// rules: first run writes the defaults; moving a channel out and back
	@Test
	public void channelDefaultsAndMoves() {
		// As at a first start: the first read writes the defaults and gives its own category's.
		ReflectionHelpers.setStaticField(ChannelManage.class, "channelManage", null);
		// Clearing the singleton field makes getManage build a new instance, which on its first
		// read writes the defaults.
		ChannelManage manage = ChannelManage.getManage(App.getApp().getSQLHelper());
		assertEquals(4, manage.getUserChannel("3").size());
		assertEquals(0, manage.getOtherChannel("4").size());
		List<String> xuke = new ArrayList<String>();
		for (ChannelItemModel m : manage.getUserChannel("3")) {
			xuke.add(m.getName());
		}
		assertEquals(Arrays.asList("食品", "保健食品", "药品", "化妆品"), xuke);
		List<ChannelItemModel> others = manage.getOtherChannel("3");
		assertEquals(2, others.size());
		assertEquals("医疗器械", others.get(0).getName());

		// With "1" the channel moves into the chosen list: chosen 4 to 5, others 2 to 1.
		manage.updateChannel(others.get(0), "1");
		assertEquals(5, manage.getUserChannel("3").size());
		assertEquals(1, manage.getOtherChannel("3").size());
		// With "3" the first chosen channel moves back out, restoring 4 and 2.
		manage.updateChannel(manage.getUserChannel("3").get(0), "3");
		assertEquals(4, manage.getUserChannel("3").size());
		assertEquals(2, manage.getOtherChannel("3").size());
		// other categories keep their defaults
		assertEquals(4, manage.getUserChannel("1").size());
		assertEquals(2, manage.getOtherChannel("0").size());

		// Moving every channel of a category out keeps that, and the other categories' choices.
		manage.updateChannel(manage.getUserChannel("1").get(0), "0");
		// Each of the four chosen channels of category 3 is moved out, giving 0 chosen and 2 + 4 =
		// 6 others.
		for (ChannelItemModel m : manage.getUserChannel("3")) {
			manage.updateChannel(m, "3");
		}
		assertEquals(0, manage.getUserChannel("3").size());
		assertEquals(6, manage.getOtherChannel("3").size());
		// Category 1 keeps only its own single move-out, 4 to 3.
		assertEquals(3, manage.getUserChannel("1").size());
	}

	// rule: back exits only within 3 s of the previous press
	@Test
	public void backOutsideTheWindowOnlyToasts() throws Exception {
		MainActivity main = openMain(new Intent());
		// This first press stores the current time in back_pressed.
		main.onBackPressed();
		Field backPressed = MainActivity.class.getDeclaredField("back_pressed");
		backPressed.setAccessible(true);
		// The stored time is backdated 3.1 s, just past the 3 s window, so the next press counts
		// as a first press again.
		backPressed.setDouble(main, System.currentTimeMillis() - 3100);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		// This press falls within 3 s of the one before and exits.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	// rule: the same version as the app's shows no upgrade dialog
	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		portal.PortalServer.setVersion("1.0");
		openMain(new Intent());
		// About one second of idling with no condition to wait on, which gives the check at start
		// time to answer before the dialog is checked for.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
