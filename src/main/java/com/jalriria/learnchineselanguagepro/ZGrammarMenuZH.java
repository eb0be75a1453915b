/*
 * Lists grammar lesson titles from a string array, with an arrow or lock icon on each row. The
 * activity is its own item-click listener. Tapping rows 0 to 5, or any row for a premium user,
 * opens ZGrammarZH with the row index as the NUMBER extra. Tapping any other row opens a buy-pro
 * dialog built from per-language string resources. onCreate must read preferences and the premium
 * status before setupList runs, because the adapter and the click handler read them.
 */
package com.jalriria.learnchineselanguagepro;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ZGrammarMenuZH extends AppCompatActivity implements AdapterView.OnItemClickListener{
	SharedPreferences prefs;
	/**
	 * premiumStatus holds "yes" or "no" from resources or preferences. languageCode selects dialog
	 * texts and layout, and appLanguage selects the icon and whether titles load.
	 */
	private String premiumStatus,appLanguage,languageCode,title;
	/**
	 * These titles feed the adapter, and an item's position is the lesson number sent to
	 * ZGrammarZH.
	 */
	private String[] grammarTitles;
	private AlertDialog proDialog;
	private Typeface typeface;
	private boolean lgeLayout;
	private void setupToolbar(){
		Toolbar toolbar=findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	private class GrammarViewHolder {
    	TextView titleView;
    	ImageView iconView;
    }
	/**
	 * Each row shows a title plus an icon that signals whether the row is locked.
	 */
	private class GrammarAdapter extends ArrayAdapter<String> {
		/**
		 * A single holder field is reassigned on every getView call, taken either from a newly
		 * inflated row or from a recycled row's tag.
		 */
		GrammarViewHolder holder;		
		public GrammarAdapter(Context context, int resourceid, String[] titles) { 
			super(context, resourceid, titles); 
		} 
		@SuppressWarnings("unchecked")
		public View getView(int pos, View convertView, ViewGroup parent) {		
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.z_row_one,null);
				holder = new GrammarViewHolder();
				holder.titleView = convertView.findViewById(R.id.tTitle);
				holder.iconView = convertView.findViewById(R.id.iArrow);
				convertView.setTag(holder);
			} 
			else {
				holder = (GrammarViewHolder) convertView.getTag();
			}	
			holder.titleView.setText(grammarTitles[pos]);
			// The lock appears from row 6 only when the status is exactly "no". onItemClick gates
			// from row 6 whenever the status is not "yes", so any other status value shows arrows
			// on rows the click handler still gates.
			if (pos>5 && premiumStatus.equals("no"))
				holder.iconView.setBackgroundResource(R.drawable.i_lock100);
			else
				holder.iconView.setBackgroundResource(R.drawable.icon_arrow);
			return convertView;
		}		
	}
	private void setupList(){
		ListView listView=findViewById(R.id.listView1);
		listView.setDividerHeight(0);
		listView.setDivider(null);
		listView.setAdapter(new GrammarAdapter(this, R.layout.z_row_one, grammarTitles));  
		// The activity's own onItemClick handles row taps.
		listView.setOnItemClickListener(this);
	}
	@SuppressLint("InflateParams")
	private void showBuyProDialog() {
		View contentView;
		ImageView dbButton1,dbButton2,dbButton3;
		TextView dbTextView1,dbTextView2;
		String message1,message2,message3,iconName;
		int iconRes,layoutId;
		// Arabic and Persian get the second layout; every other code gets the first.
		if (languageCode.equals("ar") || languageCode.equals("fa"))
			layoutId=R.layout.d_buypro2;
		else
			layoutId=R.layout.d_buypro1;
		// Each languageCode needs string resources named d_pro_, d_pro2_ and d_pro3_ followed by
		// the code, because getString throws when getIdentifier finds nothing and returns 0.
		message1 = getString(getResources().getIdentifier("d_pro_" + languageCode, "string", getPackageName()));
		message2 = getString(getResources().getIdentifier("d_pro2_" + languageCode, "string", getPackageName()));
		message3 = getString(getResources().getIdentifier("d_pro3_" + languageCode, "string", getPackageName()));
		// The app icon's drawable name is the icon_<appLanguage> string with "p" appended.
		iconName = getString(getResources().getIdentifier("icon_" + appLanguage, "string", getPackageName())) + "p";
		contentView=getLayoutInflater().inflate(layoutId, null);
		dbButton1=contentView.findViewById(R.id.bExit);
		dbButton2=contentView.findViewById(R.id.iIcon);
		dbTextView1=contentView.findViewById(R.id.tDialog);
		dbTextView2=contentView.findViewById(R.id.tDialog2);
		dbButton3=contentView.findViewById(R.id.bOk);
		iconRes=getResources().getIdentifier("mi_google_play_badge","drawable", getPackageName());
		dbButton3.setBackgroundResource(iconRes);
		dbTextView1.setTypeface(typeface);
		dbTextView2.setTypeface(typeface);
		// Text sizes in dip depend on the language: fr/ru use 22 and 24, ko/chs/cht/th/fa/ar use
		// 26 for both, and every other code uses 24 for both.
		if (languageCode.equals("fr") || languageCode.equals("ru")) {
			dbTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			dbTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}
		else if (languageCode.equals("ko") || languageCode.equals("chs") || languageCode.equals("cht") || languageCode.equals("th")
				|| languageCode.equals("fa") || languageCode.equals("ar")) {
			dbTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			dbTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		}
		else {
			dbTextView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			dbTextView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}
		// When lgeLayout is set, the first and third messages go on separate lines; otherwise they
		// are joined with a space.
		if (lgeLayout)
			dbTextView1.setText(message1 + "\n" + message3);
		else
			dbTextView1.setText(message1 + " " + message3);
		dbTextView2.setText(message2);
		iconRes=getResources().getIdentifier(iconName, "drawable", getPackageName());
		dbButton2.setBackgroundResource(iconRes);							
		AlertDialog.Builder builder = new AlertDialog.Builder(ZGrammarMenuZH.this);
		proDialog = builder.create();        
		proDialog.setCancelable(true);
		proDialog.setView(contentView);
		proDialog.getWindow().setBackgroundDrawableResource(
		   android.R.color.transparent );  
		proDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;		
		proDialog.show();
		dbButton3.setOnClickListener(new View.OnClickListener() {  						
			@Override
			public void onClick(View v) {
				Intent intent;
				String appUrl=getString(R.string.app_url);
				// The market: URI opens the store app. If no activity handles it, the same app id
				// is opened as a web URL, and the dialog is dismissed in both cases.
				try {
					intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appUrl));
					ZGrammarMenuZH.this.startActivity(intent);
				}
				catch (ActivityNotFoundException anfe){
					intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+appUrl));
					ZGrammarMenuZH.this.startActivity(intent);
				}
				proDialog.dismiss();
			}
		});				
		dbButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				proDialog.dismiss();				
			}
		});	
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);		
	}
	@SuppressLint("CommitPrefEdits")@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		languageCode=prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout=prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		title=prefs.getString(getString(R.string.i_title), "LanguageApp");
		appLanguage = getString(R.string.app_language);
		// A premium string resource other than "no" takes precedence over the IS_PREMIUM
		// preference.
		premiumStatus=getString(R.string.is_premium);
		if (premiumStatus.equals("no"))
			premiumStatus=prefs.getString("IS_PREMIUM", "no");
		// For appLanguage "ko" with language code "fr" or "vi", the title array is empty, so the
		// list shows no rows and no lesson can be opened.
		if (appLanguage.equals("ko") && (languageCode.equals("fr") || languageCode.equals("vi"))) {grammarTitles=new String[0];} //skip
		else {
			grammarTitles=getResources().getStringArray(R.array.grammar_titles);
		}
		typeface=Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
		setContentView(R.layout.z_grammar_menu);
		setupToolbar();
		setupList();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main2, menu);
		return true;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Rows 0 to 5 always open; for example, row 6 opens the dialog unless the status is "yes".
		if(!premiumStatus.equals("yes") && pos>=6){
			showBuyProDialog();
		}
		else{
			Intent intent=new Intent(ZGrammarMenuZH.this, ZGrammarZH.class);
			// The lesson is identified only by its row position, so the order of the
			// grammar_titles array must match the lesson numbering used by ZGrammarZH.
			intent.putExtra("NUMBER", pos);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch(item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	@Override
	protected void onPause() {
		// Dismissing here keeps the buy-pro dialog from outliving the visible activity.
		if(proDialog!=null && proDialog.isShowing())
			proDialog.dismiss();
		super.onPause();
	}
}
