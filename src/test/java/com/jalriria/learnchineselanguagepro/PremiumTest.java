/*
 * Tests the premium dialog that locked rows of the alphabet and grammar lists show instead of
 * opening a screen. The cases cover the IS_PREMIUM preference that unlocks the rows, the
 * per-language texts, sizes and layout direction chosen through KEY_LANG and LGE_LAYOUT, and the
 * OK button's store intent with its web fallback. They also cover dismissal by OK, by Exit and by
 * pausing the host. Preferences are written straight into the same "prefs_string" file the screens
 * read.
 */
package com.jalriria.learnchineselanguagepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

	private static void click(Activity list, int pos) {
		ListView listView = list.findViewById(R.id.listView1);
		listView.performItemClick(null, pos, pos);
	}

	/**
	 * Runs pending main-looper work so a dialog posted by the click is showing. The bOk check
	 * tells the premium dialog apart from the list's welcome dialog, which has no such button.
	 */
	private static Dialog proDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.bOk));
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Converts dp to pixels with the device's display metrics. At density 2, dip(24) is 48 px.
	 */
	private float dip(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, app.getResources().getDisplayMetrics());
	}

	@Test
	public void lockedRowsOpenTheDialogUntilPrefsSayPremium() {
		Activity alphabet = Robolectric.setupActivity(ZAlphabetZH.class);
		Activity grammar = Robolectric.setupActivity(ZGrammarMenuZH.class);
		click(alphabet, 20);
		proDialog().dismiss();
		click(grammar, 6);
		proDialog();
		// While locked, neither click may start an activity.
		assertNull(shadowOf(alphabet).getNextStartedActivity());
		assertNull(shadowOf(grammar).getNextStartedActivity());

		// The value must be exactly "yes". The lists are built again so they read the new value.
		prefs.edit().putString("IS_PREMIUM", "yes").commit();
		alphabet = Robolectric.setupActivity(ZAlphabetZH.class);
		grammar = Robolectric.setupActivity(ZGrammarMenuZH.class);
		click(alphabet, 20);
		assertEquals("c", shadowOf(alphabet).getNextStartedActivity().getStringExtra("ALPHABET"));
		click(grammar, 6);
		assertEquals(6, shadowOf(grammar).getNextStartedActivity().getIntExtra("NUMBER", -1));
	}

	@Test
	public void dialogTextsLayoutAndSizesFollowTheLanguage() {
		click(Robolectric.setupActivity(ZGrammarMenuZH.class), 7);
		Dialog dialog = proDialog();
		// With no language stored, the English strings apply: the first two join with a space, the
		// second text gets 24dp and the button stays left-to-right.
		assertEquals(app.getString(R.string.d_pro_en) + " " + app.getString(R.string.d_pro3_en), text(dialog, R.id.tDialog));
		assertEquals(app.getString(R.string.d_pro2_en), text(dialog, R.id.tDialog2));
		assertEquals(dip(24), ((TextView) dialog.findViewById(R.id.tDialog)).getTextSize(), 0.01);
		assertEquals(View.LAYOUT_DIRECTION_LTR, dialog.findViewById(R.id.bOk).getLayoutDirection());
		assertEquals(R.drawable.ic_zhp, shadowOf(dialog.findViewById(R.id.iIcon).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.mi_google_play_badge,
				shadowOf(dialog.findViewById(R.id.bOk).getBackground()).getCreatedFromResId());

		// French with the large-layout flag joins the texts with a newline instead of a space and
		// shrinks the first text to 22dp.
		prefs.edit().putBoolean("LGE_LAYOUT", true).putString("KEY_LANG", "fr").commit();
		click(Robolectric.setupActivity(ZAlphabetZH.class), 21);
		dialog = proDialog();
		assertEquals(app.getString(R.string.d_pro_fr) + "\n" + app.getString(R.string.d_pro3_fr), text(dialog, R.id.tDialog));
		assertEquals(dip(22), ((TextView) dialog.findViewById(R.id.tDialog)).getTextSize(), 0.01);

		// Arabic sizes the second text at 26dp and turns the button right-to-left.
		prefs.edit().putBoolean("LGE_LAYOUT", false).putString("KEY_LANG", "ar").commit();
		click(Robolectric.setupActivity(ZGrammarMenuZH.class), 6);
		dialog = proDialog();
		assertEquals(app.getString(R.string.d_pro2_ar), text(dialog, R.id.tDialog2));
		assertEquals(dip(26), ((TextView) dialog.findViewById(R.id.tDialog2)).getTextSize(), 0.01);
		assertEquals(View.LAYOUT_DIRECTION_RTL, dialog.findViewById(R.id.bOk).getLayoutDirection());
	}

	@Test
	public void okOpensTheStoreAndTheDialogClosesOnOkExitAndPause() {
		String url = "details?id=com.jalriria.learnchineselanguagepro";
		Activity alphabet = Robolectric.setupActivity(ZAlphabetZH.class);
		click(alphabet, 20);
		Dialog dialog = proDialog();
		// OK must both close the dialog and start an ACTION_VIEW intent on the market scheme.
		dialog.findViewById(R.id.bOk).performClick();
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(alphabet).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://" + url, store.getDataString());

		// Without a market app the web store address opens.
		Uri web = Uri.parse("http://play.google.com/store/apps/" + url);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		// With activity checking on, Robolectric throws when nothing resolves an intent. The
		// market intent then fails and only the registered browser can take the web address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity grammar = Robolectric.setupActivity(ZGrammarMenuZH.class);
		click(grammar, 6);
		proDialog().findViewById(R.id.bOk).performClick();
		assertEquals(web, shadowOf(grammar).getNextStartedActivity().getData());

		click(grammar, 6);
		dialog = proDialog();
		dialog.findViewById(R.id.bExit).performClick();
		assertFalse(dialog.isShowing());

		ActivityController<ZAlphabetZH> controller = Robolectric.buildActivity(ZAlphabetZH.class).setup();
		click(controller.get(), 20);
		dialog = proDialog();
		// Pausing the host activity must dismiss any open premium dialog.
		controller.pause();
		assertFalse(dialog.isShowing());
	}
}
