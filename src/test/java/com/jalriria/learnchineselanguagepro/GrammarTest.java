/*
 * Tests the grammar menu and the topic screen it opens. One test checks the row count, the titles
 * and where the arrow icon gives way to the lock icon. The other stores a title in preferences,
 * clicks a row and then builds the topic from the intent that was started, to confirm the number,
 * title and text it receives.
 */
package com.jalriria.learnchineselanguagepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {
	@Test
	public void menuShowsTheTitlesWithLocksFromRow6() {
		ZGrammarMenuZH menu = Robolectric.setupActivity(ZGrammarMenuZH.class);
		ListView listView = menu.findViewById(R.id.listView1);
		assertEquals(8, listView.getAdapter().getCount());
		int[] icons = {R.drawable.icon_arrow, R.drawable.i_lock100};
		// Checks the boundary only: row 5 must show the arrow and row 6 the lock, selected as
		// icons[pos - 5].
		for (int pos = 5; pos <= 6; pos++) {
			View row = listView.getAdapter().getView(pos, null, listView);
			assertEquals(menu.getResources().getStringArray(R.array.grammar_titles)[pos],
					((TextView) row.findViewById(R.id.tTitle)).getText().toString());
			assertEquals(icons[pos - 5], shadowOf(row.findViewById(R.id.iArrow).getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void row2OpensItsTopicUnderTheStoredTitle() {
		// ZGrammarZH looks up its title under getString(R.string.i_title), so this test relies on
		// that string resolving to the key "I_TITLE".
		RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
				.edit().putString("I_TITLE", "中文").commit();
		ZGrammarMenuZH menu = Robolectric.setupActivity(ZGrammarMenuZH.class);
		ListView listView = menu.findViewById(R.id.listView1);
		// Row 2 is not locked, so the click starts an activity and shows no dialog.
		listView.performItemClick(null, 2, 2);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("NUMBER", -1));
		ZGrammarZH topic = Robolectric.buildActivity(ZGrammarZH.class, intent).setup().get();
		assertEquals("中文", topic.getSupportActionBar().getTitle());
		assertEquals("Questions with 吗", ((TextView) topic.findViewById(R.id.tTitle)).getText().toString());
		// Only checks that the text contains a known phrase, so the rest of the topic text can
		// change freely.
		assertTrue(((TextView) topic.findViewById(R.id.tText)).getText().toString().contains("你好吗"));
	}
}
