/*
 * Shows one grammar topic, chosen by the intent's integer extra NUMBER, as a title and a body text
 * taken from two parallel string arrays at the same index. The toolbar title comes from the
 * "prefs_string" preferences, with "LanguageApp" as the default. Both texts use the font loaded
 * from assets. Back and the toolbar's up arrow close the screen through the same slide-out
 * animation.
 */
package com.jalriria.learnchineselanguagepro;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A grammar topic, opened with the extra NUMBER: its title from grammar_titles and its text from
 * grammar_texts, at that position.
 */
public class ZGrammarZH extends AppCompatActivity {
	SharedPreferences prefs;
	private String title;
	private Typeface typeface;
	private void setupToolbar(){
		Toolbar toolbar=findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	/**
	 * Lets the superclass finish the screen, then sets a left-to-right slide for the transition
	 * back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		title=prefs.getString(getString(R.string.i_title), "LanguageApp");
		typeface=Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
		// A missing extra gives topic 0. The value must be a valid index into both grammar_titles
		// and grammar_texts, or the array reads below throw ArrayIndexOutOfBoundsException.
		int number=getIntent().getIntExtra("NUMBER", 0);
		setContentView(R.layout.z_grammar_zh);
		setupToolbar();
		TextView titleView=findViewById(R.id.tTitle);
		TextView textView=findViewById(R.id.tText);
		titleView.setTypeface(typeface);
		textView.setTypeface(typeface);
		// The two arrays are read at the same index, so they must stay aligned entry for entry:
		// grammar_titles[2] heads grammar_texts[2].
		titleView.setText(getResources().getStringArray(R.array.grammar_titles)[number]);
		textView.setText(getResources().getStringArray(R.array.grammar_texts)[number]);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main2, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
		// Routing up through onBackPressed keeps the slide animation and reports the item as
		// handled.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
}
