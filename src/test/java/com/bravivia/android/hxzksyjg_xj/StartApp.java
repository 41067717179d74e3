/*
 * A single Robolectric test follows the app from its manifest launcher to the main screen and
 * prints that screen's headline, grids and tabs. Each wait idles the main looper by hand, so work
 * posted to it, such as the stubs' HTTP callbacks, gets run. Each polling wait gives up after 400
 * rounds of 25 ms, about ten seconds. A grid or tab view absent from the layout ends the test with
 * a NullPointerException.
 */
package com.bravivia.android.hxzksyjg_xj;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.bravivia.android.hb.syjg.R;
import com.bravivia.android.hxzksyjg_xj.domain.model.ChannelItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): the host's part only. Starts the portal replacement, launches
 * the manifest's launcher activity, follows the screen it opens, waits for the home tab and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		portal.PortalServer.start();
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the test follows whichever activity is
		// marked as launcher rather than naming one.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		System.out.println("launching " + launch.getComponent().getClassName());
		// setup() drives the activity through create, start, resume and visible, so its start-up
		// code runs before polling begins.
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		Intent next = null;
		// Each round idles the looper so posted work runs, then checks whether the splash has
		// asked to start another activity.
		for (int i = 0; i < 400 && next == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the launcher opened no screen", next);
		System.out.println("opened " + next.getComponent().getClassName());
		// Robolectric only records startActivity, so the opened screen has to be built from the
		// captured intent.
		Activity main = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

		// If the progress-query grid never appears, this loop simply ends and the later lookups
		// fail.
		for (int i = 0; i < 400 && main.findViewById(R.id.gridViewProgressQuery) == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("== main screen ==");
		TextView title = (TextView) main.findViewById(R.id.header_title);
		// A missing headline view is read as the refresh icon standing in its place, and the month
		// and day are then skipped.
		if (title != null) {
			System.out.println("headline: " + title.getText());
			System.out.println("month/day: " + ((TextView) main.findViewById(R.id.id_text_yue)).getText()
					+ " " + ((TextView) main.findViewById(R.id.id_text_ri)).getText());
		} else {
			System.out.println("headline: none (refresh icon shown)");
		}
		// names and grids are parallel arrays: entry g labels grid g, so both must keep the same
		// order and length.
		String[] names = {"政务信息", "最新工作", "主体许可", "机构监管", "监管数据查询", "办结进度查询"};
		int[] grids = {R.id.gridViewZhengWu, R.id.gridViewZuiXin, R.id.gridViewXuKe, R.id.gridViewJiGou,
				R.id.gridViewDataQuery, R.id.gridViewProgressQuery};
		for (int g = 0; g < grids.length; g++) {
			GridView grid = (GridView) main.findViewById(grids[g]);
			StringBuilder sb = new StringBuilder(names[g]).append(":");
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				// Every adapter item is cast to ChannelItemModel, so a grid holding another item
				// type fails here.
				sb.append(' ').append(((ChannelItemModel) grid.getAdapter().getItem(i)).getName());
			}
			System.out.println(sb);
		}
		System.out.println("tabs: " + ((TextView) main.findViewById(R.id.bar_home)).getText() + " | "
				+ ((TextView) main.findViewById(R.id.bar_search)).getText() + " | "
				+ ((TextView) main.findViewById(R.id.bar_collect)).getText() + " | "
				+ ((TextView) main.findViewById(R.id.bar_my)).getText());
	}
}
