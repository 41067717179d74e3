/*
 * Exercises the progress query screen, its per-type search history and the QR scan that fills its
 * search box. A search starts the list screen; runList builds that screen, waits for rows or the
 * no-data toast, and hands the result back to the query screen by hand. History is written to a
 * database and checked both on screen and through HistoryDao and DbUtils, grouped by the typeid
 * extra. Scans feed synthetic NV21 frames, blank or with a QR code drawn in, to the shadow camera
 * through its preview callback.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.activity.ProgressDetailsActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ProgressListActivity_;
import com.bravivia.android.hxzksyjg_xj.db.HistoryDao;
import com.bravivia.android.hxzksyjg_xj.db.entities.ProgressHistoryEntity;
import com.bravivia.android.hxzksyjg_xj.domain.model.HistoryModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.CaptureActivity_;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The progress query with its history, and the QR scan. Known keys come from the portal
 * replacement's data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

	/**
	 * Keys the server's data knows, each with a record to list.
	 */
	private static final String KNOWN = "SP2015000101";
	private static final String KNOWN2 = "SP2015000102";

	@BeforeClass
	public static void startPortal() throws Exception {
		portal.PortalServer.start();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 200 times, 25 ms apart, idling the main looper each time, and fails if the
		// condition is still false after about 5 s.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lets background work that nothing can be seen waiting for run its course. */
	private static void settle() throws InterruptedException {
		// A fixed 12 rounds of about 25 ms each, for updates that leave no sign to poll for.
		for (int i = 0; i < 12; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The query screen as the home grid's item 38 opens it (typeid 2), or with another type. */
	private static Activity openQuery(String typeid) throws InterruptedException {
		// The same extras that the home grid's item 38 passes; typeid decides whose history the
		// screen shows and records.
		Bundle bundle = new Bundle();
		bundle.putString("title", "申报进度查询");
		bundle.putString("id", "38");
		bundle.putString("typeid", typeid);
		Activity activity = Robolectric.buildActivity(ProgressDetailsActivity_.class,
				new Intent().putExtras(bundle)).setup().get();
		// Lets the history load that the screen posts on start finish before the test looks at it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ListView history(Activity activity) {
		return (ListView) activity.findViewById(R.id.history_listview);
	}

	private static String row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, so the text can be read even
		// though Robolectric lays out no list children.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.history_key)).getText().toString();
	}

	/** Types the key, searches, runs the list screen the query starts, and goes back with its result. */
	private static ListView search(Activity query, String key) throws InterruptedException {
		EditText box = (EditText) query.findViewById(R.id.search1);
		box.setText(key);
		// Sends the search action the way the keyboard's search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return runList(query);
	}

	/** Runs the list screen that the query started and hands its result back to the query. */
	private static ListView runList(Activity query) throws InterruptedException {
		// The start intent is consumed here, so each search must be paired with one runList.
		Intent started = shadowOf(query).getNextStartedActivity();
		assertEquals(ProgressListActivity_.class.getName(), started.getComponent().getClassName());
		// Clears earlier toasts so that a no-data toast from a previous search cannot end the wait
		// early.
		ShadowToast.reset();
		ProgressListActivity_ list = Robolectric.buildActivity(ProgressListActivity_.class, started).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// Ends on rows, or on the no-data toast when the key matches nothing.
		waitFor(() -> rows.getAdapter().getCount() > 0 || "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// The result is passed back by hand because Robolectric does not route it; the query
		// screen refreshes its history from it.
		shadowOf(query).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		return rows;
	}

	private static boolean listHas(ListView rows, String name, String content) {
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			SearchDetailsModel model = (SearchDetailsModel) rows.getAdapter().getItem(i);
			// Name and content must match on the same row.
			if (model.getName().equals(name) && model.getContent().equals(content)) {
				return true;
			}
		}
		return false;
	}

	// ---- progress query

	@Test
	public void knownKeyListsItsRecordAndEntersHistory() throws Exception {
		Activity query = openQuery("2");
		assertEquals("申报进度查询", ((TextView) query.findViewById(R.id.title)).getText().toString());

		ListView rows = search(query, KNOWN);
		assertTrue(listHas(rows, "受理号", KNOWN));
		assertTrue(listHas(rows, "企业名称", "石家庄长城食品有限公司"));
		// The list screen records a successful key itself, counted here by its accepted column.
		assertEquals(1, DbUtils.create(query).count(Selector.from(ProgressHistoryEntity.class).where("accepted", "=", KNOWN)));

		waitFor(() -> history(query).getAdapter().getCount() == 1);
		assertEquals(KNOWN, row(history(query), 0));
	}

	// ---- its rules

	private static int shown(Activity query) throws InterruptedException {
		// The history refresh after a result has nothing visible to wait on, so fixed idling comes
		// first.
		settle();
		return history(query).getAdapter().getCount();
	}

	@Test
	public void historyHoldsEachKeyOncePerTypeNewestFirst() throws Exception {
		Activity query = openQuery("2");
		search(query, KNOWN);
		// Searching the same key again leaves one entry, not two.
		search(query, KNOWN);
		assertEquals(1, shown(query));
		// the list screen's own record of the key is replaced, not doubled
		assertEquals(1, DbUtils.create(query).count(Selector.from(ProgressHistoryEntity.class).where("accepted", "=", KNOWN)));
		search(query, KNOWN2);
		assertEquals(2, shown(query));
		// The newest key is listed first.
		assertEquals(KNOWN2, row(history(query), 0));
		assertEquals(KNOWN, row(history(query), 1));

		// Type 3 sees none of type 2's history, and its own search leaves type 2's count at 2.
		Activity other = openQuery("3");
		assertEquals(0, shown(other));
		search(other, KNOWN);
		assertEquals(1, shown(other));
		assertEquals(2, new HistoryDao(query).getHistory("2").size());
	}

	@Test
	public void keyWithoutResultsEntersNoHistoryAndTapSearchesAgain() throws Exception {
		Activity query = openQuery("2");
		search(query, KNOWN);
		// An unknown key lists nothing and adds no history entry.
		ListView rows = search(query, "SP1999999999");
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals(1, shown(query));

		// the tapped key is the one checked, not the last one typed
		history(query).performItemClick(null, 0, 0);
		// The tap started a new search with the tapped row's key, which runList now completes.
		rows = runList(query);
		assertTrue(listHas(rows, "受理号", KNOWN));
		assertEquals(1, shown(query));
		// Searching a key already in history again adds no second entry.
		assertEquals(1, new HistoryDao(query).getHistory("2").size());
	}

	@Test
	public void deleteAndClearActOnTheScreensType() throws Exception {
		// Seeded through the DAO: KNOWN then KNOWN2 for type 2, and KNOWN for type 3.
		HistoryDao dao = new HistoryDao(RuntimeEnvironment.getApplication());
		for (String[] entry : new String[][] { { KNOWN, "2" }, { KNOWN2, "2" }, { KNOWN, "3" } }) {
			HistoryModel model = new HistoryModel();
			model.setHistorykey(entry[0]);
			model.setHistorytypeid(entry[1]);
			dao.addHistory(model);
		}
		Activity query = openQuery("2");
		assertEquals(2, shown(query));

		ListView list = history(query);
		// Long-pressing row 0 removes the newest type 2 entry, KNOWN2, once the dialog is
		// confirmed, leaving KNOWN.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(KNOWN, row(list, 0));
		assertEquals(1, dao.getHistory("2").size());

		// Clear all empties only the screen's type and hides its own button; type 3 keeps its
		// entry.
		query.findViewById(R.id.clear_all).performClick();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, query.findViewById(R.id.clear_all).getVisibility());
		assertEquals(0, dao.getHistory("2").size());
		assertEquals(1, dao.getHistory("3").size());
	}

	@Test
	public void emptyKeyOnlyToasts() throws Exception {
		Activity query = openQuery("2");
		EditText box = (EditText) query.findViewById(R.id.search1);
		// An empty key only toasts a prompt and starts no list screen.
		box.setText("");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	// ---- QR scan

	/** An NV21 frame of the camera's preview size; with a text, a QR code of it in the middle. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		// NV21 holds width by height luma bytes and then half as many chroma bytes; a 640x480
		// preview gives 307200 + 153600 = 460800.
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] data = new byte[size.width * size.height * 3 / 2];
		// An even grey luma of 200 holds no code.
		Arrays.fill(data, (byte) 200);
		if (text != null) {
			// A 300 by 300 QR matrix is drawn into the luma plane only, which the decoder reads;
			// the preview must be at least 300 in each dimension.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			// Centred in the frame: for 640x480 this gives left 170 and top 90.
			int left = (size.width - 300) / 2;
			int top = (size.height - 300) / 2;
			for (int y = 0; y < 300; y++) {
				for (int x = 0; x < 300; x++) {
					// Dark modules get luma 10 and light ones 240, for strong contrast; the index
					// is row times width plus column.
					data[(top + y) * size.width + left + x] = (byte) (matrix.get(x, y) ? 10 : 240);
				}
			}
		}
		return data;
	}

	/**
	 * Kept so that the result can be handed back with the same intent that started the scanner.
	 */
	private Intent scanRequest;

	private Activity openScanner(Activity query) {
		query.findViewById(R.id.scan_qrcode).performClick();
		scanRequest = shadowOf(query).getNextStartedActivity();
		assertEquals(CaptureActivity_.class.getName(), scanRequest.getComponent().getClassName());
		return Robolectric.buildActivity(CaptureActivity_.class, scanRequest).setup().get();
	}

	@Test
	public void scannedCodeFillsTheBoxAndShowsThatRecord() throws Exception {
		Activity query = openQuery("2");
		Activity scanner = openScanner(query);
		assertEquals("扫描条码", ((TextView) scanner.findViewById(R.id.title)).getText().toString());

		// The scanner's camera is reached by reflection so that frames can be given to it through
		// its shadow.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		shadowOf(camera).invokePreviewCallback(frame(camera, KNOWN2));
		// The scanner finishes only after it has decoded a code.
		waitFor(scanner::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		Intent result = shadowOf(scanner).getResultIntent();
		assertEquals(KNOWN2, result.getStringExtra("result"));

		// Returning the result fills the box and starts a search on its own, which runList then
		// completes.
		shadowOf(query).receiveResult(scanRequest, Activity.RESULT_OK, result);
		assertEquals(KNOWN2, ((EditText) query.findViewById(R.id.search1)).getText().toString());
		ListView rows = runList(query);
		assertTrue(listHas(rows, "企业名称", "河北神威药业有限公司"));
		waitFor(() -> history(query).getAdapter().getCount() == 1);
		assertEquals(KNOWN2, row(history(query), 0));
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		Activity scanner = openScanner(openQuery("2"));
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		shadowOf(camera).invokePreviewCallback(frame(camera, null));
		// Idling after a blank frame gives a failed decode time to settle, and the scanner keeps
		// running.
		settle();
		assertFalse(scanner.isFinishing());

		// A later frame with a code is still decoded, so the preview callback stays active after a
		// miss.
		shadowOf(camera).invokePreviewCallback(frame(camera, KNOWN));
		waitFor(scanner::isFinishing);
		assertEquals(KNOWN, shadowOf(scanner).getResultIntent().getStringExtra("result"));
	}
}
