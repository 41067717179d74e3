/*
 * Drives the data-query screens under Robolectric against the portal server: open a query with the
 * home grid's extras, type a keyword, page through hits, and tap one to save history and open its
 * detail. It then covers the history list, the category list and its column editor. Helpers build
 * each next activity from the intent the previous screen started, so screens hand off to each
 * other as they do for a user. Loads run off the main thread, so checks first poll with waitFor or
 * settle, which idle the main looper between sleeps. History rows live in the app database and
 * column choices in a cache file, and both carry over between steps of a test.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.activity.CompanyInfoSearchActivity;
import com.bravivia.android.hxzksyjg_xj.activity.CompanyInfoSearchActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SearchDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SearchEditColumnActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SearchHistoryActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.SerachListActivity_;
import com.bravivia.android.hxzksyjg_xj.db.entities.SearchHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchColumnModel;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.PinnedHeaderListView;
import com.bravivia.android.hxzksyjg_xj.widget.pinnedheader.SectionedBaseAdapter;
import com.bravivia.android.hxzksyjg_xj.widget.swiptlistview.SwipeListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The data query and record detail, search history, and data categories with column editing,
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSearchTest {

	/**
	 * Started once for the class; the hit counts and record names asserted below are what this
	 * server returns for each keyword.
	 */
	@BeforeClass
	public static void startPortal() throws Exception {
		portal.PortalServer.start();
	}

	/**
	 * Zero puts the last accepted tap far in the past, so the first tap of each test always
	 * counts.
	 */
	@Before
	public void acceptClicks() {
		// Taps within a second of the last accepted one, in any test, are dropped.
		ReflectionHelpers.setStaticField(DateUtils.class, "lastTime", 0L);
	}

	/** Runs the main looper until the condition holds; background work runs on other threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times at 25 ms, about five seconds. On timeout it returns quietly, so
		// each caller asserts the condition itself afterwards.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Idling runs the work that background loads post back to the main thread, where
			// adapters and views are updated.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Gives background work that may have started half a second to show. */
	private static void settle() throws InterruptedException {
		// A fixed 20 rounds of 25 ms. It is used where the expected outcome is that nothing
		// changes, so there is no condition to wait for.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The query screen as the home data grid opens it (HomeFragment's extras for a grid id). */
	private static SerachListActivity_ openQuery(int tipId, int typeid, String typename) {
		// typeid and typename are later stored with each history row saved from this screen; tipId
		// picks the tip text checked under the title.
		Bundle bundle = new Bundle();
		bundle.putInt("tipId", tipId);
		bundle.putInt("typeid", typeid);
		bundle.putString("typename", typename);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SerachListActivity_.class).putExtras(bundle);
		// setup() runs create through resume, so the returned screen already has its views and
		// takes input.
		return Robolectric.buildActivity(SerachListActivity_.class, intent).setup().get();
	}

	/** Types the keyword and presses the keyboard's search key. */
	private static void search(Activity activity, String keyword) {
		EditText edit = (EditText) activity.findViewById(R.id.search_edit);
		edit.setText(keyword);
		// Calling onEditorAction directly fires the screen's search-key handling without a
		// keyboard.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static int rows(ListView list) {
		// Counts result rows only: header and footer views such as the load-more footer are
		// subtracted, so 6 hits with one footer read 6, not 7.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static List<SearchHistoryEntity> history(Activity activity, String id) {
		// Reads history straight from the app database by record id; more than one row for an id
		// would mean the tap added a duplicate.
		return DbUtils.create(activity).findAll(Selector.from(SearchHistoryEntity.class).where("id", "=", id));
	}

	private static CompanyInfoSearchActivity_ openCategories() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyInfoSearchActivity_.class)
				.putExtra("title", "数据查询");
		final CompanyInfoSearchActivity_ activity = Robolectric.buildActivity(CompanyInfoSearchActivity_.class, intent).setup().get();
		// The null check covers the list not yet inflated, and count > 0 waits for the first
		// background load of categories.
		waitFor(() -> activity.findViewById(R.id.dataSearchItem) != null
				&& ((ListView) activity.findViewById(R.id.dataSearchItem)).getCount() > 0);
		return activity;
	}

	/** Opens column editing from the categories' edit button, as the user does. */
	private static Activity openColumnEdit(CompanyInfoSearchActivity_ categories) {
		categories.findViewById(R.id.top_edit).performClick();
		// The edit button starts column editing for a result; rebuilding it from that same intent
		// lets leaveColumnEdit route the result back.
		Intent intent = shadowOf(categories).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SearchEditColumnActivity_.class, intent).setup().get();
	}

	/** Leaves column editing with back and hands its result to the categories screen. */
	private static void leaveColumnEdit(CompanyInfoSearchActivity_ categories, Activity edit) {
		// Back is what ends editing, and it must finish with RESULT_OK, since that result is what
		// the categories screen reloads from.
		edit.onBackPressed();
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		// receiveResult delivers the result to the categories' onActivityResult; callers then wait
		// for the list to reach its new count.
		shadowOf(categories).receiveResult(edit.getIntent(),
				shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/** The item names of a sectioned list, headers left out. */
	private static String names(ListView list) {
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		StringBuilder names = new StringBuilder();
		// Walks every adapter position and skips section headers, giving names each followed by a
		// comma, as in "a,b,", so a prefix or contains check can be used.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (!adapter.isSectionHeader(i)) {
				names.append(((SearchColumnModel) adapter.getItem(i)).getItemName()).append(',');
			}
		}
		return names.toString();
	}

	// ---- data query, record and its fields

	@Test
	public void dataQueryListsHitsRecordsTheTapAndShowsTheFields() throws Exception {
		// Keyword 保定 in this category returns 6 hits from the portal; the first tap must save one
		// history row and start the detail with the record name as content.
		final SerachListActivity_ query = openQuery(22, 75, "食品生产");
		assertEquals("食品生产", ((TextView) query.findViewById(R.id.title)).getText().toString());
		assertEquals(query.getString(R.string.spsc_tips), ((TextView) query.findViewById(R.id.tip_content)).getText().toString());

		search(query, "保定");
		final ListView list = (ListView) query.findViewById(R.id.searchlistview);
		waitFor(() -> rows(list) == 6);
		assertEquals(6, rows(list));

		// History is read right after the tap with no wait, so the row is saved on the main thread
		// during the click.
		list.performItemClick(null, 0, 0);
		List<SearchHistoryEntity> saved = history(query, "750011");
		assertEquals(1, saved.size());
		assertEquals(75, saved.get(0).getTypeId());
		assertEquals("食品生产", saved.get(0).getTypeName());
		Intent detail = shadowOf(query).getNextStartedActivity();
		assertEquals(SearchDetailActivity_.class.getName(), detail.getComponent().getClassName());
		assertEquals("保定莲池食品有限公司", detail.getStringExtra("content"));

		final Activity record = Robolectric.buildActivity(SearchDetailActivity_.class, detail).setup().get();
		assertEquals("保定莲池食品有限公司", ((TextView) record.findViewById(R.id.title)).getText().toString());
		final ListView fields = (ListView) record.findViewById(R.id.listview);
		// Fields load in the background; 4 is the field count the portal gives for this record.
		waitFor(() -> fields.getCount() == 4);
		assertEquals(4, fields.getCount());
		// Tapping a field opens a dialog titled with that field's name; position 1 is 许可证编号.
		fields.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("许可证编号", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
	}

	// ---- search history

	@Test
	public void historyListsViewedRecordsNewestFirstAndOpensThem() throws Exception {
		final SerachListActivity_ query = openQuery(24, 70, "药品生产");
		search(query, "药业");
		final ListView list = (ListView) query.findViewById(R.id.searchlistview);
		waitFor(() -> rows(list) == 2);
		list.performItemClick(null, 0, 0);
		// 5 ms apart gives the two taps different save times, so newest-first order comes from
		// time, not from insertion.
		Thread.sleep(5);
		list.performItemClick(null, 1, 1);
		// A row with an older fixed time, saved straight to the database, must sort last.
		// GregorianCalendar months count from zero, so month 5 formats as 06.
		SearchHistoryEntity older = new SearchHistoryEntity();
		older.setId("700009");
		older.setName("一条下午看过的记录");
		older.setTime(new GregorianCalendar(2015, 5, 17, 13, 5, 0).getTime());
		DbUtils.create(query).save(older);

		Activity history = Robolectric.buildActivity(SearchHistoryActivity_.class).setup().get();
		ListView rows = (ListView) history.findViewById(R.id.historylistview);
		// Three rows: the two tapped records plus the hand-saved one.
		assertEquals(3, rows.getCount());
		View first = rows.getAdapter().getView(0, null, rows);
		// Position 0 is the second hit tapped, the latest save.
		assertEquals("石药集团欧意药业有限公司", ((TextView) first.findViewById(R.id.itemlistsearch)).getText().toString());
		View last = rows.getAdapter().getView(2, null, rows);
		assertEquals("2015-06-17 13:05:00", ((TextView) last.findViewById(R.id.itemlisthistorytime)).getText().toString());

		// Opening from history passes the record id and table id as string extras.
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(history).getNextStartedActivity();
		assertEquals(SearchDetailActivity_.class.getName(), detail.getComponent().getClassName());
		assertEquals("700002", detail.getStringExtra("itemid"));
		assertEquals("70", detail.getStringExtra("tableid"));
	}

	// ---- data categories and column editing

	@Test
	public void categoriesOpenTheQueryAndColumnEditingChangesThem() throws Exception {
		final CompanyInfoSearchActivity_ categories = openCategories();
		assertEquals("数据查询", ((TextView) categories.findViewById(R.id.title_recent)).getText().toString());
		final ListView list = (ListView) categories.findViewById(R.id.dataSearchItem);
		// 4 group headers and 16 categories; position 10 is the first of the second group (药品生产).
		assertEquals(20, list.getCount());
		Thread.sleep(1000); // the list lets one tap through per second
		// The started query carries the typeid and typename of the tapped category.
		list.performItemClick(null, 10, 0);
		Intent query = shadowOf(categories).getNextStartedActivity();
		assertEquals(SerachListActivity_.class.getName(), query.getComponent().getClassName());
		assertEquals(70, query.getIntExtra("typeid", 0));
		assertEquals("药品生产", query.getStringExtra("typename"));

		Activity edit = openColumnEdit(categories);
		ListView columns = (ListView) edit.findViewById(R.id.dataSearchEditItem);
		columns.performItemClick(null, 1, 0);   // hides 食品生产
		columns.performItemClick(null, 18, 0);  // the 化妆品 header: all shown, so hides its one column
		leaveColumnEdit(categories, edit);
		// 17 is 20 less the 食品生产 row, the 化妆品 header and its one column: a group with nothing
		// shown loses its header too.
		waitFor(() -> list.getCount() == 17);
		assertEquals(17, list.getCount());
		String shown = names(list);
		// 食品经营 now leading shows that 食品生产 was the first item before it was hidden.
		assertTrue(shown, shown.startsWith("食品经营,"));
		assertTrue(shown, !shown.contains("化妆品"));
	}

	// ---- rules of the data query

	@Test
	public void queryPagesUpToTheCountAndAnEmptyKeywordOnlyToasts() throws Exception {
		final SerachListActivity_ query = openQuery(22, 75, "食品生产");
		final SwipeListView list = (SwipeListView) query.findViewById(R.id.searchlistview);

		// An empty keyword only toasts; the tip staying visible shows no result list replaced it.
		search(query, "");
		assertEquals(query.getString(R.string.no_search_data), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, query.findViewById(R.id.tip_content).getVisibility());

		// 16 hits of 15 a page: two pages, and a third is never asked for.
		search(query, "食品");
		waitFor(() -> rows(list) == 15);
		assertEquals(15, rows(list));
		// footerButton is the load-more control; the second page adds the one hit left.
		list.footerButton.performClick();
		waitFor(() -> rows(list) == 16);
		assertEquals(16, rows(list));
		// With 16 of 16 loaded, another press must ask for nothing. settle gives any stray load
		// time; the unchanged rows, the hidden progress bar and no empty-data toast show that no
		// third page was requested.
		list.footerButton.performClick();
		settle();
		assertEquals(16, rows(list));
		assertEquals(View.GONE, list.footerProgressBar.getVisibility());
		assertNotEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		// A new search starts again at its first page.
		search(query, "保定");
		// 6 rather than 22 shows a new search replaces the rows instead of appending to them.
		waitFor(() -> rows(list) == 6);
		assertEquals(6, rows(list));
	}

	@Test
	public void historyKeepsOneRowPerRecordWithTheNewestTime() throws Exception {
		// Tapping the same record twice must update its one history row, not add a second.
		final SerachListActivity_ query = openQuery(34, 84, "餐饮服务许可信息");
		search(query, "石家庄");
		final ListView list = (ListView) query.findViewById(R.id.searchlistview);
		waitFor(() -> rows(list) == 1);
		list.performItemClick(null, 0, 0);
		long first = history(query, "840001").get(0).getTime().getTime();
		// 5 ms apart so the second save time is strictly later than the first.
		Thread.sleep(5);
		list.performItemClick(null, 0, 0);
		List<SearchHistoryEntity> saved = history(query, "840001");
		assertEquals(1, saved.size());
		assertTrue(saved.get(0).getTime().getTime() > first);
	}

	@Test
	public void editingShowsEveryColumnAndSavesOnlyAChange() throws Exception {
		final CompanyInfoSearchActivity_ categories = openCategories();
		ListView list = (ListView) categories.findViewById(R.id.dataSearchItem);

		// A hidden column stays in column editing, marked hidden, and leaves the category list.
		Activity edit = openColumnEdit(categories);
		((ListView) edit.findViewById(R.id.dataSearchEditItem)).performItemClick(null, 10, 0);
		// Position 10 in the editor is 药品生产, the first column of the second group.
		leaveColumnEdit(categories, edit);
		waitFor(() -> !names(list).contains("药品生产"));
		assertTrue(!names(list).contains("药品生产"));

		edit = openColumnEdit(categories);
		ListView columns = (ListView) edit.findViewById(R.id.dataSearchEditItem);
		// Editing still lists all 20 positions, the hidden column included.
		assertEquals(20, columns.getCount());
		assertTrue(names(columns).contains("药品生产"));
		View row = columns.getAdapter().getView(10, null, columns);
		// A hidden column's state image is the cancel drawable.
		assertEquals(R.drawable.cancel, shadowOf(((ImageView) row.findViewById(R.id.ckbstate)).getDrawable()).getCreatedFromResId());

		// Leaving without a change leaves the cache file as it was; a change rewrites it.
		File[] cached = new File(categories.getCacheDir(), "ACache").listFiles();
		// Column choices are held in a single ACache file; its modification time shows whether
		// leaving rewrote it.
		assertEquals(1, cached.length);
		// Setting a known old time lets a leave without changes be told apart from a rewrite.
		assertTrue(cached[0].setLastModified(1000000000L));
		leaveColumnEdit(categories, edit);
		assertEquals(1000000000L, cached[0].lastModified());

		edit = openColumnEdit(categories);
		((ListView) edit.findViewById(R.id.dataSearchEditItem)).performItemClick(null, 9, 0); // 药品 header: not all shown, so shows all
		leaveColumnEdit(categories, edit);
		// Showing the group changed the choices, so the file was rewritten and its time moved.
		assertNotEquals(1000000000L, cached[0].lastModified());
		waitFor(() -> names(list).contains("药品生产"));
		assertTrue(names(list).contains("药品生产"));
	}
}
