/*
 * Exercises the exposure list and its article against the portal, including link handling and the
 * portal-down and offline paths. It then covers the report screen's photo list, the home header
 * slider, the HTTP helper and several reply parsers, which are called directly. Screen checks poll
 * with waitFor, which idles the main looper and fails with "timed out" after about five seconds.
 * The portal can be switched down mid-test, and an after-hook switches it back. Static state
 * matters: the click throttle is reset before each test, and photos sit in static lists on
 * ReportActivity and EnterpriseDetailActivity.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.utils.DateUtils;
import com.bravivia.android.hxzksyjg_xj.activity.BaoGuangTaiListActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.EnterpriseDetailActivity;
import com.bravivia.android.hxzksyjg_xj.activity.EnterpriseDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.HomeArticleDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ImageDetailActivity_;
import com.bravivia.android.hxzksyjg_xj.activity.ReportActivity;
import com.bravivia.android.hxzksyjg_xj.activity.ReportActivity_;
import com.bravivia.android.hxzksyjg_xj.domain.model.EnterpriseModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.MedicinePlaceModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.MedicineQueryResultModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.MilkDetailModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.MilkModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.NewsListModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.PIATSModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.PhotoModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.ProgressItemModel;
import com.bravivia.android.hxzksyjg_xj.domain.model.SearchDetailsModel;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpRequestType;
import com.bravivia.android.hxzksyjg_xj.utils.enums.HttpUtilsCallBackType;
import com.bravivia.android.hxzksyjg_xj.utils.http.BaseXutils;
import com.bravivia.android.hxzksyjg_xj.utils.interfaces.HttpUtilsInterface;
import com.bravivia.android.hxzksyjg_xj.utils.json.EnterpriseJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.MedicinePlaceJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.MedicineResultJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.MilkDetailsJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.MilkResultJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.PIATSJsonNewUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.PIATSJsonUtils;
import com.bravivia.android.hxzksyjg_xj.utils.json.ProgressItemJsonUtils;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeHeadView;
import com.bravivia.android.hxzksyjg_xj.viewgroup.HomeHeadView_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exposure list and its article, photo attachments, and the parts with no screen:
 * the home header slider and the parsers of the milk, medicine, PIATS, enterprise and
 * progress replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposurePhotoTest {

	/**
	 * Started once for the class; the exposure list, the article text and the QueryArtRecord post
	 * all come from it.
	 */
	@BeforeClass
	public static void startPortal() throws Exception {
		portal.PortalServer.start();
	}

	/**
	 * Runs even when a test fails after setDown(true), so the next test does not start with the
	 * portal down.
	 */
	@After
	public void portalUp() {
		portal.PortalServer.setDown(false);
	}

	/**
	 * Zero makes the first tap of each test count; the exposure test calls this again before its
	 * second list tap.
	 */
	@Before
	public void acceptClicks() {
		// Taps within a second of the last accepted one, in any test, are dropped.
		ReflectionHelpers.setStaticField(DateUtils.class, "lastTime", 0L);
	}

	/** Runs the main looper until the condition holds; background work runs on other threads. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times at 25 ms, idling the main looper so results posted back from
		// background threads are applied.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Failing here names the timeout at once, instead of a later assert failing on stale
		// state.
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void exposureListOpensTheArticleLoadedFromThePortal() throws Exception {
		// The key extra selects which list is shown; with 1 the title below is 曝光栏.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaoGuangTaiListActivity_.class).putExtra("key", 1);
		final BaoGuangTaiListActivity_ list = Robolectric.buildActivity(BaoGuangTaiListActivity_.class, intent).setup().get();
		final ListView listView = (ListView) list.findViewById(R.id.listview);
		// More than 1 waits until at least the two titles searched for next can be present.
		waitFor(() -> listView.getAdapter().getCount() > 1);
		assertEquals("曝光栏", text(list.getWindow().getDecorView(), R.id.title));
		// populateItems lays the rows out as child views, so the text search can find them.
		shadowOf(listView).populateItems();
		assertTrue(shadowOf(listView).findIndexOfItemContainingText("曝光一批不合格食品生产企业") >= 0);
		assertTrue(shadowOf(listView).findIndexOfItemContainingText("曝光三起药品违法广告") >= 0);

		// Item 1 is the article with id 60302, which the started intent carries as a serialized
		// NewsListModel.
		shadowOf(listView).performItemClick(1);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(HomeArticleDetailActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals("60302", ((NewsListModel) opened.getSerializableExtra("newsListModel")).getId());

		Activity detail = Robolectric.buildActivity(HomeArticleDetailActivity_.class, opened).setup().get();
		assertEquals("案件曝光台", text(detail.getWindow().getDecorView(), R.id.title));
		final WebView webView = (WebView) detail.findViewById(R.id.wb_details);
		// The article HTML reaches the WebView through loadDataWithBaseURL only after the portal
		// reply arrives.
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		// The record's own text, which only the portal holds (the list row carries a summary).
		assertTrue(page, page.contains("移送工商部门"));
		assertTrue(page, page.contains("曝光三起药品违法广告"));

		// Links: a lower-case .pdf is downloaded (this one is not on the portal); a file no app opens says so.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.agency-portal.example:8888/wbpp/files/guide.pdf");
		// The pdf is not served, so the download fails and toasts 下载失败.
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		// checkActivities(true) makes starting an activity fail when nothing resolves the intent,
		// which sends the .txt link to the cannot-open toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, File.createTempFile("link", ".txt").getPath());
		assertEquals("无法打开该文件，请先安装相关软件", ShadowToast.getTextOfLatestToast());

		// With the portal down the article says so and closes its loading dialog.
		portal.PortalServer.setDown(true);
		// A fresh detail for the same article: the load fails, toasts httpError and dismisses its
		// loading dialog.
		Robolectric.buildActivity(HomeArticleDetailActivity_.class, opened).setup();
		waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.httpError).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Offline, another article finds nothing cached under its own id.
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The earlier list tap was within a second, so the throttle would drop this one.
		acceptClicks();
		shadowOf(listView).performItemClick(0);
		Activity offline = Robolectric.buildActivity(HomeArticleDetailActivity_.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// One idle suffices: with no network the detail only looks in its cache.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf((WebView) offline.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL());
	}

	private static PhotoModel photo(String name, String address) throws Exception {
		// A real 4x4 PNG in the cache dir lets the list decode the image and lets deletion be
		// checked on disk.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Latitude 38.04 shows in the row as 纬度：38.04.
		return new PhotoModel(file.getPath(), address, 38.04, 114.51, "2015-06-18 10:00");
	}

	@Test
	public void reportPhotosShowTheirFieldsDeleteAndOpenTheViewer() throws Exception {
		PhotoModel first = photo("p1.png", "石家庄市裕华路");
		PhotoModel second = photo("p2.png", "保定市东风路");
		// The photo lists are static, so they are cleared first to keep photos from other tests
		// out.
		ReportActivity.mPhotoModels.clear();
		ReportActivity.mPhotoModels.addAll(Arrays.asList(first, second));
		EnterpriseDetailActivity.mPhotoModels.clear();
		EnterpriseDetailActivity.mPhotoModels.add(photo("e1.png", "企业"));
		ActivityController<ReportActivity_> controller = Robolectric.buildActivity(ReportActivity_.class).setup();
		ReportActivity_ report = controller.get();
		// An enterprise screen opened over the report and closed again leaves the taps to the report.
		controller.pause();
		// The enterprise screen goes through its full lifecycle while holding its own static list
		// with one photo.
		Robolectric.buildActivity(EnterpriseDetailActivity_.class).setup().pause().stop().destroy();
		controller.resume();
		ListView rows = (ListView) report.findViewById(R.id.photo_list);
		shadowOf(rows).populateItems();
		// 2 rows: the report's photos only, not the enterprise one.
		assertEquals(2, rows.getChildCount());
		assertEquals("地址：石家庄市裕华路", text(rows.getChildAt(0), R.id.address));
		assertEquals("纬度：38.04", text(rows.getChildAt(0), R.id.latitude));
		assertEquals("地址：保定市东风路", text(rows.getChildAt(1), R.id.address));

		// Tapping the second photo's image hands the viewer every file path, in list order.
		rows.getChildAt(1).findViewById(R.id.attach_img).performClick();
		Intent viewer = shadowOf(report).getNextStartedActivity();
		assertEquals(ImageDetailActivity_.class.getName(), viewer.getComponent().getClassName());
		assertEquals(Arrays.asList(first.getFilePath(), second.getFilePath()), viewer.getStringArrayListExtra("photoUrl"));

		// Delete removes the file on disk as well as the row; the other photo's file stays.
		rows.getChildAt(0).findViewById(R.id.attach_delete).performClick();
		assertFalse(new File(first.getFilePath()).exists());
		assertTrue(new File(second.getFilePath()).exists());
		shadowOf(rows).populateItems();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("地址：保定市东风路", text(rows.getChildAt(0), R.id.address));
	}

	@Test
	public void homeHeaderSlidesFourHeadlinesAndATapOpensItsArticle() throws Exception {
		List<NewsListModel> news = new ArrayList<>();
		// Five headlines with ids 60001 to 60005 and titles 头条0 to 头条4.
		for (int i = 0; i < 5; i++) {
			NewsListModel model = new NewsListModel();
			model.setId("6000" + (i + 1));
			model.setTitle("头条" + i);
			news.add(model);
		}
		ReportActivity_ host = Robolectric.buildActivity(ReportActivity_.class).setup().get();
		HomeHeadView head = HomeHeadView_.build(host);
		((android.view.ViewGroup) host.findViewById(android.R.id.content)).addView(head);
		head.setData(news);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) head.findViewById(R.id.daimajia_slider_viewpager);
		// Five headlines give four pages.
		assertEquals(4, pager.getAdapter().getCount());
		// Jump without animation; idling 100 ms lets the pager lay out the page tagged 2.
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		View page = pager.findViewWithTag(2);
		assertEquals("头条2", text(page, R.id.description));
		// Page 2 shows 头条2, the third headline, whose id is 60003.
		page.performClick();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(HomeArticleDetailActivity_.class.getName(), opened.getComponent().getClassName());
		assertEquals("60003", ((NewsListModel) opened.getSerializableExtra("newsListModel")).getId());
	}

	@Test
	public void postSendsPlainPairsAsFormFieldsAndGetEscapesValues() throws Exception {
		// A one-slot array lets the anonymous callback hand its result back to the test thread.
		String[] answer = new String[1];
		// The reply to this post comes through getCallBack, the only method here that records it.
		BaseXutils.instanceBaseXutils().postHttpUtils("http://www.agency-portal.example:8888/wbpp/QueryArtRecord", new HttpUtilsInterface() {
			public void getCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String result) {
				answer[0] = type + " " + result;
			}
			public void postCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String result) {
			}
			public void fileDownloadOrUploadCallBack(String url, HttpRequestType requestType, HttpUtilsCallBackType type, String result) {
			}
		}, new BasicNameValuePair("id", "60302"));
		waitFor(() -> answer[0] != null);
		// The answer starts with the callback type, so onSuccess plus text from the portal proves
		// the id field was sent.
		assertTrue(answer[0], answer[0].startsWith("onSuccess") && answer[0].contains("移送工商部门"));

		// A GET's values are escaped, so a space or "&" stays inside its value.
		assertEquals("u?k=a%20b%26c", BaseXutils.instanceBaseXutils().getUrl("u", new BasicNameValuePair("k", "a b&c")));
	}

	/** A reply whose "d" is JSON text holding a "data" array, as the milk, medicine and enterprise searches send. */
	private static String wrapped(String data) throws Exception {
		// The inner JSON is the string value of d, so it is escaped a second time by JSONObject.
		return new JSONObject().put("d", "{\"data\":" + data + "}").toString();
	}

	@Test
	public void dWrappedListsReadEachRowAndTellEmptyFromMalformed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The second row lacks gg and qymc; missing fields read as empty strings.
		List<MilkModel> milk = MilkResultJsonUtils.instance(context).readJsonMilkRusultListModles(wrapped(
				"[{\"id\":\"1\",\"cpname\":\"婴儿配方奶粉\",\"gg\":\"900g\",\"scrq\":\"2015-03-01\",\"qymc\":\"某乳业\"},"
						+ "{\"id\":\"2\",\"cpname\":\"较大婴儿奶粉\"}]"));
		assertEquals(2, milk.size());
		assertEquals("900g", milk.get(0).getGg());
		assertEquals("某乳业", milk.get(0).getQymc());
		assertEquals("", milk.get(1).getGg());
		// Empty input gives null, while a d that is not JSON gives an empty list, so callers can
		// tell no reply from a bad one.
		assertNull(MilkResultJsonUtils.instance(context).readJsonMilkRusultListModles(""));
		assertEquals(0, MilkResultJsonUtils.instance(context).readJsonMilkRusultListModles("{\"d\":\"not json\"}").size());

		List<MedicineQueryResultModel> medicine = MedicineResultJsonUtils.instance(context).readJsonMedicineRusultListModles(
				wrapped("[{\"id\":\"7\",\"ypmc\":\"阿莫西林胶囊\",\"scqy\":\"某药业\",\"pzwh\":\"国药准字H1\",\"gg\":\"0.25g\"}]"));
		assertEquals(1, medicine.size());
		assertEquals("国药准字H1", medicine.get(0).getPzwh());
		assertNull(MedicineResultJsonUtils.instance(context).readJsonMedicineRusultListModles(null));

		List<EnterpriseModel> enterprises = EnterpriseJsonUtils.instance(context).readJsonObject(
				wrapped("[{\"id\":\"9\",\"qym\":\"某食品厂\",\"qylx\":\"1\",\"qylxmc\":\"食品生产\",\"areaname\":\"保定\"}]"));
		assertEquals(1, enterprises.size());
		assertEquals("某食品厂", enterprises.get(0).getQym());
		assertEquals("", enterprises.get(0).getId());
		// Unparsable input gives an empty list, not null.
		assertEquals(0, EnterpriseJsonUtils.instance(context).readJsonObject("{broken").size());
	}

	@Test
	public void htmlInDIsSplitIntoFieldsByPosition() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Items are split on the list-item tags and labels are given by position, so the second
		// item's label reads 法人代表：.
		String milk = new JSONObject().put("d", "某乳业有限公司</li><li>法定代表人：张三</li><li>身份证号：1301</li><li>食药监局：石家庄").toString();
		List<MilkDetailModel> details = MilkDetailsJsonUtils.instance(context).readJsonMilkDetailsInfo(milk);
		assertEquals(4, details.size());
		assertEquals("企业名称：", details.get(0).getProKey());
		assertEquals("某乳业有限公司", details.get(0).getProVal());
		assertEquals("法人代表：", details.get(1).getProKey());
		assertEquals("张三", details.get(1).getProVal());
		assertEquals("石家庄", details.get(3).getProVal());
		// A d holding a single item yields no fields.
		assertEquals(0, MilkDetailsJsonUtils.instance(context).readJsonMilkDetailsInfo("{\"d\":\"只有一项\"}").size());

		String places = new JSONObject().put("d", "<ul><li>报价</li><li>"
				+ "<a onclick=\"show('pj1','qy1')\" style=\"color:black;\"><span style='color:blue;'>石家庄大药房</span><br />（更新:3,价格:12.5元）</a>"
				+ "</li><li>"
				+ "<a onclick=\"show('pj2','qy2')\" style=\"color:black;\"><span style='color:blue;'>保定药店</span><br />（更新:7）</a>").toString();
		// Each item after the first yields place, update count and price; an item without a price
		// reads 暂无.
		List<MedicinePlaceModel> placeModels = MedicinePlaceJsonUtils.instance(context).readJsonMedicinePlacetListModles(places);
		assertEquals(2, placeModels.size());
		assertEquals("石家庄大药房", placeModels.get(0).getPlace());
		assertEquals("3", placeModels.get(0).getCount());
		assertEquals("12.5元", placeModels.get(0).getPrice());
		assertEquals("保定药店", placeModels.get(1).getPlace());
		assertEquals("暂无", placeModels.get(1).getPrice());
		// An item without the bracketed count ends the list there.
		String unbracketed = places.replace("（更新:7）", "");
		// With the second item's bracket gone, parsing stops after the first item.
		assertEquals(1, MedicinePlaceJsonUtils.instance(context).readJsonMedicinePlacetListModles(unbracketed).size());

		// Tags such as <b> are stripped from values; the item without a colon gets the literal
		// name null and its whole text as content.
		String trace = new JSONObject().put("d", "<ul><li>药品名称：<b>阿莫西林</b></li><li>生产企业：某药业</li><li>已售出</li></ul>").toString();
		List<SearchDetailsModel> fields = new PIATSJsonUtils(context).readJsonObject(trace);
		assertEquals(3, fields.size());
		assertEquals("药品名称", fields.get(0).getName());
		assertEquals("阿莫西林", fields.get(0).getContent());
		assertEquals("null", fields.get(2).getName());
		assertEquals("已售出", fields.get(2).getContent());
	}

	@Test
	public void piatsAndProgressRepliesGiveNullWhenMalformed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Fields are read from the info object; a reply without info gives null.
		PIATSModel piats = new PIATSJsonNewUtils(context).readJsonObject(
				"{\"info\":{\"title\":\"阿莫西林胶囊\",\"retcode\":2,\"manufacturer\":\"某药业\"}}");
		assertEquals("阿莫西林胶囊", piats.getTitle());
		assertEquals(2, piats.getRetcode());
		assertEquals("某药业", piats.getManufacturer());
		assertNull(new PIATSJsonNewUtils(context).readJsonObject("{\"title\":\"不在info里\"}"));

		List<ProgressItemModel> items = new ProgressItemJsonUtils(context).readJsonObject(
				"[{\"id\":\"1\",\"name\":\"受理\",\"accepted\":\"是\"},{\"id\":\"2\",\"name\":\"审查\"}]");
		assertEquals(2, items.size());
		assertEquals("审查", items.get(1).getName());
		// Truncated JSON gives null, while an empty array gives a non-null list.
		assertNull(new ProgressItemJsonUtils(context).readJsonObject("[{\"id\":"));
		assertNotNull(new ProgressItemJsonUtils(context).readJsonObject("[]"));
	}
}
