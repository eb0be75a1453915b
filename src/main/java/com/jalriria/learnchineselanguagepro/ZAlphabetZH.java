/*
 * Lists the Chinese alphabet from string-array resources, one row per entry, showing only the
 * letter in the app font. Tapping row 0 opens ZAlphabetView2ZH. Rows 20 and above open a buy-pro
 * dialog unless the premium status is "yes". Every other row opens ZAlphabetViewZH and passes, as
 * extras, the entry at the same index from six parallel arrays. onCreate also shows a welcome
 * dialog about tones on its first three runs and counts those runs in the FIRST_ALP preference.
 * onPause dismisses the buy-pro dialog if it is showing.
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
import android.util.DisplayMetrics;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ZAlphabetZH extends AppCompatActivity {	
	SharedPreferences prefs;
	private String premiumStatus,appLanguage,languageCode,title;
	/**
	 * These six arrays are parallel: a row position indexes all of them, so each must be at least
	 * as long as alphabets, which sets the number of rows.
	 */
	private String[] alphabets,chineseTexts,phoneticTexts,englishTexts,soundNames,imageNames;
	private ArrayList<HashMap<String, String>> alphabetItems;
	private Typeface typeface;
	/**
	 * itemWidth is a quarter of the screen width (1080 px gives 270 px) and sizes the welcome
	 * dialog's close button.
	 */
	private int itemWidth;
	/**
	 * The dialog is kept in a field so onPause can dismiss it.
	 */
	private AlertDialog proDialog;
	private boolean lgeLayout;
	private void setupToolbar(){
		Toolbar toolbar=findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	@SuppressLint("InflateParams")
	private void showWelcomeDialog() {
		TextView dialogText;
		ImageView dialogButton;
		View contentView=getLayoutInflater().inflate(R.layout.d_welcome, null);
		dialogText=contentView.findViewById(R.id.tdialog);
		dialogButton=contentView.findViewById(R.id.bdialog);
		dialogText.setText(getString(R.string.tones_exp));
		dialogButton.getLayoutParams().height=itemWidth;
		dialogButton.getLayoutParams().width=itemWidth;
		AlertDialog.Builder builder = new AlertDialog.Builder(ZAlphabetZH.this);
		final AlertDialog dialog = builder.create();        
		dialog.setCancelable(false);
		dialog.setView(contentView);
		dialog.getWindow().setBackgroundDrawableResource(
		   android.R.color.transparent );  
		// The transparent window background lets the inflated layout supply the dialog's look.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;		
		dialog.show();
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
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
		message1 = getString(getResources().getIdentifier("d_pro_" + languageCode, "string", getPackageName()));
		message2 = getString(getResources().getIdentifier("d_pro2_" + languageCode, "string", getPackageName()));
		message3 = getString(getResources().getIdentifier("d_pro3_" + languageCode, "string", getPackageName()));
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
		AlertDialog.Builder builder = new AlertDialog.Builder(ZAlphabetZH.this);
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
				// is opened as a web URL instead, and the dialog is dismissed in both cases.
				try {
					intent=new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+appUrl));
					ZAlphabetZH.this.startActivity(intent);
				}
				catch (ActivityNotFoundException anfe){
					intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+appUrl));
					ZAlphabetZH.this.startActivity(intent);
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
	private class AlphabetViewHolder {
    	TextView textView;
    }
	/**
	 * The adapter inflates row layouts itself and fills only the letter text from each item's
	 * "alphabet" key.
	 */
	private class AlphabetAdapter extends ArrayAdapter<HashMap<String, String>> {
		/**
		 * A single holder field is reassigned on every getView call, taken either from a newly
		 * inflated row or from a recycled row's tag.
		 */
		AlphabetViewHolder holder;		
		public AlphabetAdapter(Context context, int resourceid, ArrayList<HashMap<String, String>> targetArrayList) { 
			super(context, resourceid, targetArrayList); 
		} 
		@SuppressWarnings("unchecked")
		public View getView(int pos, View convertView, ViewGroup parent) {		
			// A recycled row already carries its holder as a tag, which avoids a second
			// findViewById.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.z_alp_row_zh, null);
				holder = new AlphabetViewHolder();
				holder.textView = convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} 
			else {
				holder = (AlphabetViewHolder) convertView.getTag();
			}	
			holder.textView.setTypeface(typeface);
			holder.textView.setText(alphabetItems.get(pos).get("alphabet"));
			return convertView;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);		
	}
	@SuppressLint("CommitPrefEdits") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		appLanguage = getString(R.string.app_language);
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The language code defaults to "en" when none is saved.
		languageCode=prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout=prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		title=prefs.getString(getString(R.string.i_title), "LanguageApp");
		// A premium string resource other than "no" takes precedence over the IS_PREMIUM
		// preference; only "no" falls back to the stored value.
		premiumStatus=getString(R.string.is_premium);
		if (premiumStatus.equals("no"))
			premiumStatus=prefs.getString("IS_PREMIUM", "no");
		alphabets=getResources().getStringArray(R.array.alphabet);
		chineseTexts=getResources().getStringArray(R.array.alphabet_chs);
		phoneticTexts=getResources().getStringArray(R.array.alphabet_phn);
		englishTexts=getResources().getStringArray(R.array.alphabet_en);
		soundNames=getResources().getStringArray(R.array.alphabet_raws);
		imageNames=getResources().getStringArray(R.array.alphabet_pics);
		typeface=Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		itemWidth=screenWidth/4;
		setContentView(R.layout.z_alp_list_zh);
		setupToolbar();
		ListView listView=findViewById(R.id.listView1);
		// Setting the divider height to 0 and the divider to null removes the lines between rows.
		listView.setDividerHeight(0);
		listView.setDivider(null);
		alphabetItems = new ArrayList<>();
		// Each letter is wrapped in a map under "alphabet", the key the adapter reads.
		for (int i = 0; i < alphabets.length; i++) {
			HashMap<String, String> map = new HashMap<>();
			map.put("alphabet", alphabets[i]);
			alphabetItems.add(map);
		}
		listView.setAdapter(new AlphabetAdapter(this,
				R.layout.z_alp_row_zh, alphabetItems));  
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				// Row 0 goes to a different screen and receives no extras.
				if(pos==0){
					Intent intent=new Intent(ZAlphabetZH.this, ZAlphabetView2ZH.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				}else if(!premiumStatus.equals("yes") && pos>=20){
					showBuyProDialog();
				}
				else{
					Intent intent=new Intent(ZAlphabetZH.this, ZAlphabetViewZH.class);
					intent.putExtra("ALPHABET", alphabets[pos]);
					intent.putExtra("CHINESE", chineseTexts[pos]);
					intent.putExtra("PHONETIC", phoneticTexts[pos]);
					intent.putExtra("ENGLISH", englishTexts[pos]);
					intent.putExtra("SOUND", soundNames[pos]);
					intent.putExtra("IMAGE", imageNames[pos]);
					startActivity(intent);
					overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				}
			}});
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The counter starts at 0, so the welcome dialog shows while it is 0, 1 or 2 and stops
		// after the third stored increment.
		int first_alp=prefs.getInt("FIRST_ALP", 0);
		if(first_alp<3){
			showWelcomeDialog();
			first_alp++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("FIRST_ALP",first_alp);  
			// commit writes the incremented count synchronously before onCreate returns.
			editor.commit(); 
		}		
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
		// Dismissing here keeps the dialog from outliving the visible activity.
		if(proDialog!=null && proDialog.isShowing())
			proDialog.dismiss();
		super.onPause();
	}
}
