/*
 * Prints what a user would see on first launch, without asserting anything about it.
 */
package com.jalriria.learnchineselanguagepro;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts each launcher screen in Robolectric, as Android does, and prints its title and rows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Runs this class through JUnit, so Robolectric still sets up its environment. It exits with
	 * status 0 on success and 1 on failure.
	 */
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		show(Robolectric.setupActivity(ZAlphabetZH.class));
		show(Robolectric.setupActivity(ZGrammarMenuZH.class));
	}

	private static void show(AppCompatActivity screen) {
		System.out.println("== " + screen.getSupportActionBar().getTitle());
		ListView listView = screen.findViewById(R.id.listView1);
		for (int pos = 0; pos < listView.getAdapter().getCount(); pos++)
			System.out.println(pos + ": " + text(listView.getAdapter().getView(pos, null, listView)));
	}

	/**
	 * A row that is not itself a TextView is searched through its first child, again and again,
	 * until a TextView is reached. So a row with a title and an icon prints the text of its first
	 * text view.
	 */
	private static CharSequence text(View row) {
		if (row instanceof TextView)
			return ((TextView) row).getText();
		return text(((ViewGroup) row).getChildAt(0));
	}
}
