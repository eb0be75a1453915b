/*
 * Shows one alphabet entry received through intent extras: its letter, Chinese, phonetic and
 * English texts in the app font, a picture and a speaker button that plays a raw sound. onCreate
 * reads the extras, sizes the picture and icon from the screen height and fills the views.
 * onResume builds a new SoundPool and loads the sound named by the SOUND extra, and onPause
 * releases it. The click handler reads soundPool and soundId each time it runs, so it plays
 * through whichever pool the latest onResume built.
 */
package com.jalriria.learnchineselanguagepro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class ZAlphabetViewZH extends AppCompatActivity {
	SharedPreferences prefs;
	private String alphabet,chinese,phonetic,english,soundName,imageName,title;
	private Typeface typeface;
	private ImageView speakerButton;
	private TextView alphabetView;
	private TextView chineseView;
	private TextView phoneticView;
	private TextView englishView;
	private ImageView picView;
	/**
	 * soundId is set by the load in onResume, and screenHeight drives both sizes: on a
	 * 1920-pixel-tall screen the picture becomes 480 px square and the speaker icon 192 px square.
	 */
	private int soundId,screenHeight,iconSize;
	private SoundPool soundPool;
	private void setupToolbar(){
		Toolbar toolbar=findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initSoundPool(){
		AudioAttributes audioAttributes;
		audioAttributes= new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
				.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
		// With a maximum of one stream, only one copy of the sound plays at a time.
		soundPool=new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
		// The SOUND extra is turned into a raw resource id by name; getIdentifier returns 0 when
		// no resource has that name.
		int soundRes=getResources().getIdentifier(soundName,"raw",getPackageName());
		soundId = soundPool.load(this, soundRes, 1);
	}	
	@SuppressWarnings("deprecation")
	private void initSoundPoolLegacy(){
		soundPool=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		int soundRes=getResources().getIdentifier(soundName,"raw",getPackageName());
		soundId = soundPool.load(this, soundRes, 1);
	}	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);		
	}
	@SuppressLint("CommitPrefEdits") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView runs further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
		// title has to be read here because setupToolbar uses it.
		title=prefs.getString(getString(R.string.i_title), "LanguageApp");
		Bundle extras = getIntent().getExtras();
		// Without extras, every text field stays null and the text views show empty text.
		if (extras != null) {
			alphabet = extras.getString("ALPHABET");
			chinese = extras.getString("CHINESE");
			phonetic = extras.getString("PHONETIC");
			english = extras.getString("ENGLISH");
			soundName = extras.getString("SOUND");
			imageName = extras.getString("IMAGE");
		}
		typeface=Typeface.createFromAsset(getAssets(), getString(R.string.myfont));   
		screenHeight=getResources().getDisplayMetrics().heightPixels;
		int imageSize=screenHeight/4;
		iconSize=screenHeight/10;
		setContentView(R.layout.z_alp_view2_zh);
		setupToolbar();
		speakerButton=findViewById(R.id.bSpeaker);
		alphabetView=findViewById(R.id.tPhonetic1);
		chineseView=findViewById(R.id.tNative);
		phoneticView=findViewById(R.id.tPhonetic2);
		englishView=findViewById(R.id.tEnglish);
		picView=findViewById(R.id.iPic);
		alphabetView.setTypeface(typeface);
		chineseView.setTypeface(typeface);
		phoneticView.setTypeface(typeface);
		englishView.setTypeface(typeface);
		// The layout params are changed after requestLayout, and the new square size takes effect
		// on the pending layout pass.
		speakerButton.requestLayout();
		speakerButton.getLayoutParams().height=iconSize;
		speakerButton.getLayoutParams().width=iconSize;
		alphabetView.setText(alphabet);
		chineseView.setText(chinese);
		phoneticView.setText(phonetic);
		englishView.setText(english);
		picView.requestLayout();
		picView.getLayoutParams().height=imageSize;
		picView.getLayoutParams().width=imageSize;
		int imageRes=getResources().getIdentifier(imageName, "drawable", getPackageName());
		picView.setBackgroundResource(imageRes);		
		speakerButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
	    		// Playing is skipped when the load gave no usable sample id.
	    		if(soundId != 0)
	    			soundPool.play(soundId, 1, 1, 0, 0, 1);				
			}
		});		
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
		// Releasing on every pause and recreating in onResume keeps the pool and its sample alive
		// only while the activity is in the foreground; setting the field to null keeps this
		// release from running twice.
		if(soundPool!= null){
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Lollipop and later use the builder with speech AudioAttributes; older versions use the
		// deprecated constructor on the music stream.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			initSoundPoolLegacy();
		else 
			initSoundPool();
	}

}
