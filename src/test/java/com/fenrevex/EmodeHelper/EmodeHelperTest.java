/*
 * Robolectric tests that start the package's launcher activity, check that its list shows
 * EmodeHelper.MENU_ITEMS in order, and check that tapping a row broadcasts a code and shows it in
 * a short toast. Each test calls start() first; the filter test then uses awaitRows() before
 * tapping, because filtering finishes off the main thread, and assertSent() reads only the newest
 * broadcast and toast.
 */
package com.fenrevex.EmodeHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmodeHelperTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the package's launcher activity, as the phone's launcher does. */
	private ListView start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs the activity through create, start and resume, so the action bar and list
		// exist before they are read.
		Activity started = Robolectric.buildActivity(activity, launch).setup().get();
		assertTrue(started.getActionBar().isShowing());
		return ((EmodeHelper) started).getListView();
	}

	/** Waits for the list's filter, which runs off the main thread, to show the given row count. */
	private void awaitRows(ListView lv, int rows) {
		// Each pass advances the main looper by 10 ms, so the wait is capped at 500 passes (5
		// seconds of looper time); the assert below then reports the row count that was actually
		// shown.
		for (int i = 0; i < 500 && lv.getCount() != rows; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		assertEquals(rows, lv.getCount());
	}

	/** Taps the row at the given position of the list as it is shown. */
	private void tap(ListView lv, int position) {
		// The position also serves as the row id, and a null convertView makes the adapter build a
		// fresh row.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	private void assertSent(String code) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// If nothing was broadcast, get(-1) throws IndexOutOfBoundsException.
		Intent last = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.emdoe", last.getAction());
		assertEquals(code, last.getStringExtra("com.zte.smartdialer.input"));
		assertEquals(code, ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void startListsEveryItemInOrder() throws Exception {
		ListView lv = start();
		assertEquals(75, lv.getCount());
		for (int i = 0; i < EmodeHelper.MENU_ITEMS.length; i++) {
			TextView row = (TextView) lv.getAdapter().getView(i, null, lv);
			assertEquals(EmodeHelper.MENU_ITEMS[i], row.getText().toString());
		}
	}

	@Test
	public void tapSendsTheBracketedCode() throws Exception {
		ListView lv = start();
		tap(lv, 14);
		assertSent("*#06#");
	}

	@Test
	public void filteredTapSendsTheShownRowsCode() throws Exception {
		ListView lv = start();
		lv.setFilterText("imei");
		awaitRows(lv, 1);
		// Position 0 of the filtered list must send the code of the matching row, not the code of
		// MENU_ITEMS[0].
		tap(lv, 0);
		assertSent("*#06#");
		lv.setFilterText("nothing matches");
		awaitRows(lv, 0);
		// Clearing the filter must bring back all 75 rows.
		lv.clearTextFilter();
		awaitRows(lv, 75);
	}
}
