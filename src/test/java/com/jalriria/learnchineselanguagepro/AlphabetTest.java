/*
 * Runs the alphabet list and its two kinds of detail screen under Robolectric. The tests check the
 * list's contents and font, the welcome dialog, the routing of row 0 to the tones page and of
 * other rows to an entry page, and the entry page's sizes and sound playback. A final check
 * confirms that the resource arrays give every entry row its texts, picture and sound. The
 * clickRow helper opens a fresh list, clicks a position and returns the intent it started, which
 * later tests replay to build the target screen.
 */
package com.jalriria.learnchineselanguagepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {
	/**
	 * Each call sets up a new list screen. It also asserts the slide-in-from-right transition, so
	 * every row test checks that as well.
	 */
	private Intent clickRow(int pos) {
		ZAlphabetZH list = Robolectric.setupActivity(ZAlphabetZH.class);
		ListView listView = list.findViewById(R.id.listView1);
		listView.performItemClick(null, pos, pos);
		assertEquals(R.anim.slidein_right, shadowOf(list).getPendingTransitionEnterAnimationResourceId());
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void listShowsEveryRowInTheAppFont() {
		ZAlphabetZH list = Robolectric.setupActivity(ZAlphabetZH.class);
		// With no title stored in preferences, the list falls back to the default title.
		assertEquals("LanguageApp", list.getSupportActionBar().getTitle());
		assertTrue((list.getSupportActionBar().getDisplayOptions() & android.support.v7.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ListView listView = list.findViewById(R.id.listView1);
		assertEquals(22, listView.getAdapter().getCount());
		TextView row = (TextView) listView.getAdapter().getView(14, null, listView);
		assertEquals("x", row.getText().toString());
		// Only checks that the font differs from the default, which shows that the asset font was
		// applied.
		assertNotEquals(Typeface.DEFAULT, row.getTypeface());
	}

	@Test
	public void welcomeShowsOnTheFirstThreeOpeningsAndItsButtonClosesIt() {
		// Shown dialogs pile up across the loop. After openings 1 to 3 the count is 1, 2 and 3,
		// and on opening 4 it stays at 3, so the fourth opening shows no welcome dialog.
		for (int opening = 1; opening <= 4; opening++) {
			Robolectric.setupActivity(ZAlphabetZH.class);
			assertEquals(Math.min(opening, 3), ShadowDialog.getShownDialogs().size());
			Dialog welcome = ShadowDialog.getLatestDialog();
			if (opening <= 3) {
				assertTrue(welcome.isShowing());
				TextView text = welcome.findViewById(R.id.tdialog);
				assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tones_exp), text.getText().toString());
				// Clicking the dialog's own button must dismiss it.
				welcome.findViewById(R.id.bdialog).performClick();
				assertFalse(welcome.isShowing());
			}
		}
	}

	@Test
	public void row0OpensTheTonesScreen() {
		Intent intent = clickRow(0);
		assertEquals(ZAlphabetView2ZH.class.getName(), intent.getComponent().getClassName());
		// The captured intent is replayed to build the target screen, just as Android would start
		// it.
		ZAlphabetView2ZH tones = Robolectric.buildActivity(ZAlphabetView2ZH.class, intent).setup().get();
		TextView text = tones.findViewById(R.id.tTones);
		assertEquals(tones.getString(R.string.tones_exp), text.getText().toString());
	}

	@Test
	public void row1OpensItsEntryWithPictureAndSpeakerSizedFromTheScreen() {
		Intent intent = clickRow(1);
		assertEquals(ZAlphabetViewZH.class.getName(), intent.getComponent().getClassName());
		ZAlphabetViewZH entry = Robolectric.buildActivity(ZAlphabetViewZH.class, intent).setup().get();
		String[] shown = {"b", "爸", "bà", "father"};
		int[] ids = {R.id.tPhonetic1, R.id.tNative, R.id.tPhonetic2, R.id.tEnglish};
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], ((TextView) entry.findViewById(ids[i])).getText().toString());
		assertEquals("snd_b", intent.getStringExtra("SOUND"));
		// The picture width is a quarter of the screen height and the speaker height a tenth of
		// it. For example, an 800 px tall screen gives 200 px and 80 px.
		int height = entry.getResources().getDisplayMetrics().heightPixels;
		assertEquals(height / 4, entry.findViewById(R.id.iPic).getLayoutParams().width);
		assertEquals(R.drawable.pic_b, shadowOf(entry.findViewById(R.id.iPic).getBackground()).getCreatedFromResId());
		assertEquals(height / 10, entry.findViewById(R.id.bSpeaker).getLayoutParams().height);
	}

	@Test
	public void speakerPlaysTheRowSoundThroughAPoolRebuiltOnResume() {
		ActivityController<ZAlphabetViewZH> controller =
				Robolectric.buildActivity(ZAlphabetViewZH.class, clickRow(3)).setup();
		ZAlphabetViewZH entry = controller.get();
		// The private soundPool field is read by reflection, so renaming the field breaks this
		// test.
		SoundPool first = ReflectionHelpers.getField(entry, "soundPool");
		entry.findViewById(R.id.bSpeaker).performClick();
		assertTrue(shadowOf(first).wasResourcePlayed(R.raw.snd_m));
		// Pausing must release the pool and null the field, and resuming must build a new pool
		// that still plays the same row's sound.
		controller.pause();
		assertNull(ReflectionHelpers.getField(entry, "soundPool"));
		controller.resume();
		SoundPool second = ReflectionHelpers.getField(entry, "soundPool");
		entry.findViewById(R.id.bSpeaker).performClick();
		assertTrue(shadowOf(second).wasResourcePlayed(R.raw.snd_m));
	}

	@Test
	public void everyEntryRowHasItsTextsPictureAndSound() {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		int[] texts = {R.array.alphabet_chs, R.array.alphabet_phn, R.array.alphabet_en};
		String[] raws = res.getStringArray(R.array.alphabet_raws), pics = res.getStringArray(R.array.alphabet_pics);
		int rows = res.getStringArray(R.array.alphabet).length;
		// Starts at row 1 because row 0 opens the tones page and has no entry. getIdentifier
		// returns 0 when no resource has that name, which is what these checks rule out.
		for (int row = 1; row < rows; row++) {
			for (int text : texts)
				assertFalse(res.getStringArray(text)[row].isEmpty());
			assertNotEquals(0, res.getIdentifier(raws[row], "raw", "com.jalriria.learnchineselanguagepro"));
			assertNotEquals(0, res.getIdentifier(pics[row], "drawable", "com.jalriria.learnchineselanguagepro"));
		}
	}
}
