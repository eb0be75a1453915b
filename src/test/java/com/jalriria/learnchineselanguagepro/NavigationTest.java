/*
 * Checks that every screen closes from the toolbar's up arrow, reports the item as handled and
 * uses the slide-in-from-left transition.
 */
package com.jalriria.learnchineselanguagepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Test
	public void upClosesEachScreenWithTheSlide() {
		// This entry screen is given SOUND and IMAGE extras, so it is built apart from the loop,
		// whose screens all start from a bare intent.
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), ZAlphabetViewZH.class)
				.putExtra("SOUND", "snd_b").putExtra("IMAGE", "pic_b");
		Class<?>[] screens = {ZAlphabetZH.class, ZAlphabetView2ZH.class, ZGrammarMenuZH.class, ZGrammarZH.class};
		for (Class<?> screen : screens)
			closeWithUp(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get());
		closeWithUp(Robolectric.buildActivity(ZAlphabetViewZH.class, entry).setup().get());
	}

	private void closeWithUp(Activity screen) {
		// RoboMenuItem with android.R.id.home stands for a tap on the up arrow.
		assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(screen.isFinishing());
		assertEquals(R.anim.slidein_left, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
	}
}
