/*
 * Robolectric tests that drive the real screens against a local portal server started once for the
 * class. Activities open through start, which records each controller so destroyScreens can take
 * it down; results that arrive from background requests are polled with waitFor. Helpers count
 * list rows without the footer, find the detail page on screen by scroll offset, and read its
 * loaded HTML from the WebView shadow.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ArticleSerachActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ImageDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.MainActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ZuiXinArticleListActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ZuiXinArticleListActivity_;
import com.bravivia.android.hxzksyjg_xj.db.ArticleDao;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.utils.PreferencesUtils;
import com.bravivia.android.hxzksyjg_xj.viewgroup.ArticleDetailView;
import com.bravivia.android.hxzksyjg_xj.widget.ZoomImageView;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The category list, category search, article detail, search tab, favourites and image viewer,
 * then the rules they rest on. Articles come from the portal replacement's
 * data.json: category CL0228 (flags 0, "头条关注") holds 60001-60012, ten to a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

	/**
	 * Controllers of every activity opened through start, in opening order, for destroyScreens to
	 * take down after each test.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	@BeforeClass
	public static void startPortal() throws Exception {
		// Started once for the whole class; tests switch it between failing and answering with
		// setDown.
		portal.PortalServer.start();
	}

	@Before
	public void acceptClicks() {
		// Taps within a second of the last accepted one are dropped; tests tap faster than that.
		ReflectionHelpers.setStaticField(DateUtils.class, "lastTime", 0L);
	}

	@After
	public void destroyScreens() {
		// Reset first, so a test that left the server down does not make the next test's requests
		// fail.
		portal.PortalServer.setDown(false);
		// Destroying unregisters the screens from the EventBus, which outlives a test.
		for (ActivityController<?> controller : started) {
			// Each controller was set up through resume, so pause is the first step down.
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Polls up to 200 times, each round 25 ms of real sleep plus 50 ms of main-looper time, so
	 * about 5 s of real time before giving up.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		// Checked once more after the loop so a timeout fails here and not at a later, less
		// telling assertion.
		assertTrue(condition.getAsBoolean());
	}

	/** Runs the main thread's tasks, layout passes included. */
	private static void idle() {
		// Advances the main looper's clock by 50 ms, running tasks posted with delays up to that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup creates, starts and resumes the activity and makes it visible, so its views get
		// laid out.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		// Lets work posted during creation run before the caller reads any views.
		idle();
		return controller.get();
	}

	/** The category list as the home header's "more" opens it. */
	private ZuiXinArticleListActivity openList(int flags) {
		Bundle bundle = new Bundle();
		// Other tests pass 1 and 3 for categories with nothing cached or nothing served.
		bundle.putInt("flags", flags);
		return start(ZuiXinArticleListActivity_.class, new Intent().putExtras(bundle));
	}

	private static void networkOff() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screens take their offline path.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static SwipeListView list(Activity activity) {
		return (SwipeListView) activity.findViewById(R.id.listview);
	}

	private static int rows(ListView list) {
		// The adapter count includes the footer that SwipeListView adds: ten articles plus the
		// footer give 11 - 1 = 10 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	private static String id(ListView list, int position) {
		// With no header views, a row's list position is its article index.
		return ((NewsListModel) list.getItemAtPosition(position)).getId();
	}

	private static void search(EditText box, String keyword) {
		box.setText(keyword);
		// Sends the keyboard's search action, as pressing search would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** The page on screen: the pager's child where the pager is scrolled to. */
	private static ArticleDetailView shownPage(Activity detail) {
		ViewGroup pager = (ViewGroup) detail.findViewById(R.id.vPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// ViewPager places pages side by side and scrolls, so with no page margin the page
			// whose left edge equals the scroll offset fills the screen; at item 1 of 1080 px
			// pages both are 1080.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return (ArticleDetailView) pager.getChildAt(i);
			}
		}
		// Null before the pager has laid out a page at its current offset.
		return null;
	}

	/** The content loaded into the page on screen, or null. */
	private static String shownContent(Activity detail) {
		ArticleDetailView page = shownPage(detail);
		ShadowWebView.LoadDataWithBaseURL data = page == null ? null
				: shadowOf(page.webView).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	/** Opens the detail from a list row as the list screens do, and waits for its page. */
	private Activity openDetail(Activity from, ListView list, int position) throws InterruptedException {
		// Only the first visible row is passed as the view; the position argument picks the
		// article.
		list.performItemClick(list.getChildAt(0), position, position);
		// Robolectric records the started intent without launching it, so the detail is started
		// here by hand with that intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(ArticleDetailActivity_.class.getName(), intent.getComponent().getClassName());
		Activity detail = start(ArticleDetailActivity_.class, intent);
		// The article arrives from the server asynchronously, so this waits until the page on
		// screen has content.
		waitFor(() -> shownContent(detail) != null);
		return detail;
	}

	// ---- the screens

	@Test
	public void categoryListShowsFirstPage() throws Exception {
		Activity activity = openList(0);
		SwipeListView list = list(activity);
		// Rows arrive asynchronously; exact counts are checked only once the first have come.
		waitFor(() -> rows(list) > 0);
		assertEquals("头条关注", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// The first page stops at the tenth article, leaving two for page 2.
		assertEquals(10, rows(list));
		assertEquals("60001", id(list, 0));
		assertEquals("60010", id(list, 9));
		assertEquals(View.GONE, activity.findViewById(R.id.no_data).getVisibility());
	}

	@Test
	public void categorySearchFindsKeywordInCategory() throws Exception {
		Activity listScreen = openList(0);
		// The search button opens the search limited to this category, which is why its title
		// matches the list's.
		listScreen.findViewById(R.id.top_search).performClick();
		Intent intent = shadowOf(listScreen).getNextStartedActivity();
		assertEquals(ArticleSerachActivity_.class.getName(), intent.getComponent().getClassName());
		Activity activity = start(ArticleSerachActivity_.class, intent);
		assertEquals("头条关注", ((TextView) activity.findViewById(R.id.title)).getText().toString());

		search((EditText) activity.findViewById(R.id.article_search_query), "药品");
		SwipeListView list = list(activity);
		waitFor(() -> rows(list) > 0);
		// CL0228's articles with "药品": 60003, 60004 and 60009.
		assertEquals(3, rows(list));
		assertEquals("60003", id(list, 0));
		assertEquals("60009", id(list, 2));

		// An empty keyword keeps the rows on screen, and a tap still hands them on.
		search((EditText) activity.findViewById(R.id.article_search_query), "");
		list.performItemClick(list.getChildAt(0), 0, 0);
		// mListModels carries the whole row list to the detail, so its size equals the three rows.
		assertEquals(3, ((List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("mListModels")).size());
	}

	@Test
	public void detailShowsArticleAtSavedFontAndCollects() throws Exception {
		// Saved before any screen opens, so the detail uses it when building its HTML.
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "article_font", "18px");
		Activity listScreen = openList(0);
		SwipeListView list = list(listScreen);
		waitFor(() -> rows(list) > 0);
		// Position 1 is the second row, article 60002, which the collect check below expects in
		// the database.
		Activity detail = openDetail(listScreen, list, 1);

		assertEquals("头条关注", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		String content = shownContent(detail);
		assertTrue(content, content.contains("省局开展夏季食品安全专项检查"));
		assertTrue(content, content.contains("2015-06-17"));
		assertTrue(content, content.contains("重点检查冷饮和熟食"));
		// The saved font size appears in the page's inline style.
		assertTrue(content, content.contains("font-size:18px"));

		detail.findViewById(R.id.btn_collect).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		List<NewsListModel> saved = new ArticleDao(detail).getArticle();
		assertEquals(1, saved.size());
		// The DAO reads back exactly one article, the one on screen.
		assertEquals("60002", saved.get(0).getId());
	}

	@Test
	public void searchTabSearchesAllCategories() throws Exception {
		Activity main = start(MainActivity_.class, new Intent());
		((RadioButton) main.findViewById(R.id.bar_search)).setChecked(true);
		// Lets the tab switch add its fragment before the fragment is looked up by tag.
		idle();
		View tab = main.getFragmentManager().findFragmentByTag("mSerachFragment").getView();

		search((EditText) tab.findViewById(R.id.article_search_query), "药品");
		ListView list = (ListView) tab.findViewById(R.id.listview);
		waitFor(() -> rows(list) > 0);
		List<String> categories = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) {
			// Only the id's first three characters are compared, enough to tell rows of different
			// categories apart.
			categories.add(id(list, i).substring(0, 3));
		}
		// Hits outside CL0228 (600xx) as well, e.g. the drug category CL0066 or policy CL0210.
		assertTrue(categories.toString(), categories.contains("600"));
		assertTrue(categories.toString(), categories.stream().anyMatch(c -> !c.equals("600")));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetailActivity_.class.getName(), intent.getComponent().getClassName());
		// The detail receives every result row, not only the tapped one.
		assertEquals(rows(list), ((List<?>) intent.getSerializableExtra("mListModels")).size());

		// A keyword that no article holds lists nothing.
		ShadowToast.reset();
		// The toasts were cleared just before, so the wait below can only be satisfied by this
		// search's toast.
		search((EditText) tab.findViewById(R.id.article_search_query), "无此关键字");
		waitFor(() -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
		// The earlier hits are cleared, not kept.
		assertEquals(0, rows(list));
	}

	@Test
	public void favouritesNewestFirstAndLongPressDeletes() throws Exception {
		// Both are inserted before MainActivity opens, so the favourites tab lists them on first
		// display; 60005 goes in last.
		ArticleDao dao = new ArticleDao(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "60001", "60005" }) {
			NewsListModel model = new NewsListModel();
			model.setId(id);
			model.setTitle("article " + id);
			dao.addArticle(model);
		}
		Activity main = start(MainActivity_.class, new Intent());
		((RadioButton) main.findViewById(R.id.bar_collect)).setChecked(true);
		idle();
		ListView list = (ListView) main.getFragmentManager().findFragmentByTag("mCollectFragment").getView()
				.findViewById(R.id.listview);
		assertEquals(2, list.getCount());
		// The later insert, 60005, is row 0.
		assertEquals("60005", id(list, 0));

		// The long-press listener is called directly; it opens a confirm dialog, and only its
		// positive button deletes.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the list refresh after the delete before counting.
		idle();
		assertEquals(1, list.getCount());
		assertEquals("60001", id(list, 0));
		// Both the list and the database lose the deleted row.
		assertEquals(1, dao.getArticle().size());
		assertEquals("60001", dao.getArticle().get(0).getId());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleDetailActivity_.class.getName(), intent.getComponent().getClassName());
		// The tap hands on the remaining favourite, not the deleted one.
		assertEquals("60001", ((NewsListModel) ((List<?>) intent.getSerializableExtra("mListModels")).get(0)).getId());
	}

	@Test
	public void imageTapOpensViewerWithPageNumbers() throws Exception {
		Activity listScreen = openList(0);
		SwipeListView list = list(listScreen);
		waitFor(() -> rows(list) > 0);
		Activity detail = openDetail(listScreen, list, 1);
		// What the page's script hands over when an image is tapped: every image address, comma-ended.
		String photo = "http://www.agency-portal.example:8888/wbpp/files/photo1.png";
		// The object registered under this name is what the page's script calls on an image tap.
		Object images = shadowOf(shownPage(detail).webView).getJavascriptInterface("imagelistner");
		// Two addresses: of two pages with one address, the image loader completes only one.
		((ArticleDetailView.JavascriptInterface) images).openImage(photo + "?1," + photo + "?2,");
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(ImageDetailActivity_.class.getName(), intent.getComponent().getClassName());

		Activity viewer = start(ImageDetailActivity_.class, intent);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.vPager);
		// One page per address; the trailing comma adds no third page.
		assertEquals(2, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		// Pages are numbered from 1, over the total.
		assertEquals("1/2", ((TextView) page.findViewById(R.id.current_page)).getText().toString());
		ViewGroup zoom = (ViewGroup) page.findViewById(R.id.ll_imageviewzoom);
		// The image loads in the background; the zoom view is added only once it has loaded.
		waitFor(() -> zoom.getChildCount() > 0);
		assertTrue(zoom.getChildAt(0) instanceof ZoomImageView);
	}

	// ---- rules: paging, refresh, offline cache, empty keyword, next-page hand-off, attachments

	@Test
	public void listPagesAtBottomAndRefreshReplacesRows() throws Exception {
		ZuiXinArticleListActivity activity = openList(0);
		SwipeListView list = list(activity);
		waitFor(() -> rows(list) > 0);

		// Tapping the footer loads page 2 below page 1.
		list.footerButton.performClick();
		// Page 2 adds the two remaining articles after row 9: 10 + 2 = 12.
		waitFor(() -> rows(list) > 10);
		assertEquals(12, rows(list));
		assertEquals("60011", id(list, 10));
		// Past the last page the server sends []: nothing is added and the footer goes.
		list.footerButton.performClick();
		// The footer disappearing is what ends further paging from the footer and from scrolling.
		waitFor(() -> list.footerButton.getVisibility() == View.GONE);
		assertEquals(12, rows(list));

		// Pull to refresh: page 1 again, replacing the rows, and the footer is back.
		activity.onRefresh();
		// Refresh replaces rather than appends, so the count falls from 12 back to 10.
		waitFor(() -> rows(list) == 10);
		assertEquals("60001", id(list, 0));
		assertEquals(View.VISIBLE, list.footerButton.getVisibility());

		// A scroll that stops on the last row loads the next page as the footer does.
		list.setSelection(rows(list) - 1);
		// onScrollStateChanged fires only when the last position, the footer, is visible, so
		// layout after selecting row 9 must bring it on screen.
		idle();
		// Called directly, as a fling coming to rest would be.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The same page 2 comes again after the refresh, so 10 again becomes 12.
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void offlineScreensShowCachedPages() throws Exception {
		Activity online = openList(0);
		waitFor(() -> rows(list(online)) > 0);
		// This screen takes the category as "flag", not the list's "flags".
		Activity search = start(ArticleSerachActivity_.class, new Intent().putExtra("flag", 0));
		search((EditText) search.findViewById(R.id.article_search_query), "药品");
		// Both loads run online first so their pages are stored for the offline half.
		waitFor(() -> rows(list(search)) > 0);

		networkOff();
		Activity offline = openList(0);
		assertEquals(getString(R.string.not_network), ShadowToast.getTextOfLatestToast());
		// Checked right after start with no wait: the stored page is on screen once start has
		// idled.
		assertEquals(10, rows(list(offline)));
		assertEquals("60001", id(list(offline), 0));
		// A category never loaded has nothing cached.
		Activity empty = openList(1);
		// Offline, nothing is requested, so a category with nothing stored stays empty.
		assertEquals(0, rows(list(empty)));

		Activity offlineSearch = start(ArticleSerachActivity_.class, new Intent().putExtra("flag", 0));
		search((EditText) offlineSearch.findViewById(R.id.article_search_query), "药品");
		// Offline the search gives the same three rows as the online one.
		assertEquals(3, rows(list(offlineSearch)));
		assertEquals("60003", id(list(offlineSearch), 0));
	}

	@Test
	public void emptyKeywordOnlyToasts() throws Exception {
		Activity activity = start(ArticleSerachActivity_.class, new Intent().putExtra("flag", 0));
		// A blank keyword and one of only spaces are treated alike.
		for (String keyword : new String[] { "", "   " }) {
			ShadowToast.reset();
			search((EditText) activity.findViewById(R.id.article_search_query), keyword);
			// Gives any background load time to fill the list before the rows are counted.
			Thread.sleep(300);
			idle();
			assertEquals(getString(R.string.no_search_data), ShadowToast.getTextOfLatestToast());
			assertEquals(0, rows(list(activity)));
			// The tips view stays shown while there are no results.
			assertEquals(View.VISIBLE, activity.findViewById(R.id.tips).getVisibility());
		}
	}

	@Test
	public void lastDetailPageFetchesAndAppendsNextPage() throws Exception {
		Activity listScreen = openList(0);
		SwipeListView list = list(listScreen);
		waitFor(() -> rows(list) > 0);
		// Opens the tenth and last row of page 1.
		Activity detail = openDetail(listScreen, list, 9);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vPager);
		// The detail asked for more (1111), the list loaded its page 2 and handed it over.
		waitFor(() -> pager.getAdapter().getCount() == 12);
		// The list grows too, since the hand-off went through its own paging.
		assertEquals(12, rows(list));

		// Index 10 is the first article of page 2; without smooth scrolling the pager jumps
		// straight there.
		pager.setCurrentItem(10, false);
		waitFor(() -> shownContent(detail) != null && shownContent(detail).contains("2015-05-28"));
	}

	@Test
	public void attachmentLinkDownloadsAndOpensFile() throws Exception {
		Activity listScreen = openList(0);
		SwipeListView list = list(listScreen);
		waitFor(() -> rows(list) > 0);
		Activity detail = openDetail(listScreen, list, 2);
		WebView webView = shownPage(detail).webView;
		String url = "http://www.agency-portal.example:8888/wbpp/files/notice.doc";
		// Called as a link tap in the page would call it; a .doc link is downloaded rather than
		// loaded in the WebView.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
		// The download runs off the main thread; the viewing intent is started only after it
		// finishes.
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The MIME type follows from the .doc extension.
		assertEquals("application/msword", view.getType());
		File file = new File(view.getData().getPath());
		assertEquals("notice.doc", file.getName());
		// A non-empty file shows the response body was written.
		assertTrue(file.length() > 0);

		// A link to a file that no installed app opens says so.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// A path to an existing local .txt file, whose viewing intent has no handler here.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, File.createTempFile("link", ".txt").getPath());
		assertEquals("无法打开该文件，请先安装相关软件", ShadowToast.getTextOfLatestToast());
		// A lower-case .pdf link is downloaded too (this one is not on the portal).
		ShadowToast.reset();
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url.replace("notice.doc", "guide.pdf"));
		// The failure of the request for the missing file is reported by toast once it comes back.
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	private Activity openArticle(String id, String title) {
		NewsListModel model = new NewsListModel();
		model.setId(id);
		model.setTitle(title);
		ArrayList<NewsListModel> models = new ArrayList<>();
		models.add(model);
		// A one-article list at position 0, opened without any list screen.
		return start(ArticleDetailActivity_.class, new Intent().putExtra("mListModels", models).putExtra("position", 0));
	}

	/** Runs the action and waits for the request failure's toast that it brings. */
	private static void failing(Runnable action) throws InterruptedException {
		// Counted first, so the same toast from an earlier step cannot satisfy the wait.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown
				&& getString(R.string.httpError).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void failedLoadsSayWhyAndStopTheirSpinners() throws Exception {
		// The article says so and closes its loading dialog (first: its ask for more reaches open lists).
		portal.PortalServer.setDown(true);
		failing(() -> openArticle("60001", "全省食品安全工作会议在石家庄召开"));
		// The latest dialog is the loading dialog the detail opened.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());

		// A failed refresh stops the spinner and keeps the rows.
		portal.PortalServer.setDown(false);
		ZuiXinArticleListActivity refreshed = openList(0);
		waitFor(() -> rows(list(refreshed)) == 10);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) refreshed.findViewById(R.id.swipe_container);
		portal.PortalServer.setDown(true);
		// Set by hand as a pull would; onRefresh is called directly and must clear it when the
		// request fails.
		swipe.setRefreshing(true);
		failing(refreshed::onRefresh);
		assertEquals(false, swipe.isRefreshing());
		// Rows loaded before the failure stay.
		assertEquals(10, rows(list(refreshed)));

		// The category search and the search tab say so and close their loading dialogs.
		Activity search = start(ArticleSerachActivity_.class, new Intent().putExtra("flag", 0));
		failing(() -> search((EditText) search.findViewById(R.id.article_search_query), "药品"));
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
		Activity main = start(MainActivity_.class, new Intent());
		((RadioButton) main.findViewById(R.id.bar_search)).setChecked(true);
		idle();
		View tab = main.getFragmentManager().findFragmentByTag("mSerachFragment").getView();
		failing(() -> search((EditText) tab.findViewById(R.id.article_search_query), "药品"));
		// Each of these checks reads the latest dialog, the one the screen just opened.
		assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void nextSearchPageIsOfTheSearchedKeyword() throws Exception {
		Activity search = start(ArticleSerachActivity_.class, new Intent().putExtra("flag", 0));
		EditText box = (EditText) search.findViewById(R.id.article_search_query);
		// A keyword every article of the category holds, so the results fill two pages.
		search(box, "。");
		waitFor(() -> rows(list(search)) == 10);
		// The box changes without a search, so the next page must still use the keyword that was
		// searched.
		box.setText("无此关键字");
		list(search).footerButton.performClick();
		// Twelve rows come only if page 2 is asked for the first keyword; the new text matches
		// nothing.
		waitFor(() -> rows(list(search)) == 12);
	}

	@Test
	public void refreshOfAnEmptyCategoryStopsTheSpinner() throws Exception {
		// Category 3 has no articles, so its first load ends with the footer hidden.
		ZuiXinArticleListActivity activity = openList(3);
		waitFor(() -> list(activity).footerButton.getVisibility() == View.GONE);
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_container);
		swipe.setRefreshing(true);
		activity.onRefresh();
		// The spinner clears even though the refresh brings no rows.
		waitFor(() -> !swipe.isRefreshing());
	}

	private static String getString(int id) {
		// Read from the app's resources, so assertions follow whatever the strings currently are.
		return RuntimeEnvironment.getApplication().getString(id);
	}
}
