/*
 * Main menu screen of the yoga app, shown full-screen. Its buttons open the store page, a
 * music-mode dialog, a contact/share list, a tips dialog, the exercise screen and a session
 * screen. The music choice (none, default or a picked track) lives in the "backMusic" preferences;
 * this activity reads and writes those flags, and TestActivity supplies the track name. On launch
 * it may start the Airpush SDK and runs an ad-registration routine. Pressing back goes through an
 * exit dialog instead of closing at once.
 */
package valnorio.dailyyoga.back;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.airpush.android.Airpush;
import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActvity extends Activity implements OnClickListener {

    /**
     * Postal codes for ad registration; ZIP() picks one at random each time registration data is
     * set.
     */
    private String[] zip = { "35255", "35259", "35283", "36140", "36142",
	    "36177", "36675", "36685", "36688", "99811", "99507", "99712",
	    "99775", "85051", "85053", "85055", "85210", "85216", "94282",
	    "94291", "90101", "90103", "06167", "06176", "19884", "32232",
	    "31193", "46283", "46825", "47909", };

    /**
     * Preference file "backMusic"; it holds the three mode flags and the chosen "musicName", and
     * is shared with TestActivity.
     */
    SharedPreferences musicshar;
    RelativeLayout relayout;
    /**
     * Radio buttons for none, default and selected music, in that index order; they are filled
     * only once showModeListWindows has run.
     */
    RadioButton rb[] = new RadioButton[3];
    TextView tv, T_noMusic, T_defultMusic;

    // 模式选择判断条件
    String musicName = "", musicPath = "";
    /**
     * Cached copies of the stored flags, refreshed before the music dialog opens and in onRestart.
     */
    boolean noMusic, defultMusic, selectMusic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Must run before setContentView, because window features cannot be requested once content is
	// set.
	initWindowsStyle();
	setContentView(R.layout.home);

	TelephonyManager telManager = (TelephonyManager) this
		.getSystemService(Context.TELEPHONY_SERVICE);
	// Null when no SIM is present, so the null check below is needed before taking a prefix.
	String imsi = telManager.getSubscriberId();

	Log.v("123", "imsi" + imsi);
	if (imsi != null) {
	    // The Airpush SDK is created only when the first two digits of the subscriber ID differ
	    // from "31".
	    if (!imsi.substring(0, 2).equals("31")) {
		new Airpush(getApplicationContext(), "YOUR_AIRPUSH_APP_ID",
			"YOUR_AIRPUSH_API_KEY", false);
		Log.v("123", "new");
	    }
	}
	musicshar = getSharedPreferences("backMusic", MODE_PRIVATE);

	Button button = (Button) findViewById(R.id.tips);
	button.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(
			Intent.ACTION_VIEW,
			Uri
				.parse("https://market.android.com/details?id=valnorio.dailyyoga.abs.full&feature=search_result"));
		startActivity(intent);

	    }
	});
	Button shareButton = (Button) findViewById(R.id.share);

	shareButton.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Defaults make "default music" the mode on first use, when no flag has been saved yet.
		noMusic = musicshar.getBoolean("noMusic", false);
		defultMusic = musicshar.getBoolean("defultMusic", true);
		selectMusic = musicshar.getBoolean("selectMusic", false);
		musicName = musicshar.getString("musicName", null);
		Log.v("tag", selectMusic + "");
		Log.v("tag", musicName + "");
		// The dialog reads the fields loaded just above to decide which radio starts checked.
		showModeListWindows();
	    }
	});
	Button aboutButton = (Button) findViewById(R.id.about);
	aboutButton.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// Each map is one row; SimpleAdapter binds "img" to the image view and "text" to the
		// title, so the row order here fixes the "which" values below.
		List<Map<String, Object>> showlist = new ArrayList<Map<String, Object>>();
		Map<String, Object> temp1 = new HashMap<String, Object>();
		temp1.put("img", R.drawable.m_false);
		temp1.put("text", getResources().getString(R.string.consult));
		showlist.add(temp1);
		Map<String, Object> temp2 = new HashMap<String, Object>();
		temp2.put("img", R.drawable.share_false);
		temp2.put("text", getResources().getString(R.string.share));
		showlist.add(temp2);
		SimpleAdapter adapter = new SimpleAdapter(HomeActvity.this,
			showlist, R.layout.sharelist,
			new String[] { "img", "text" }, new int[] {
				R.id.list_share_imgview, R.id.list_share_title });

		Dialog share = new AlertDialog.Builder(HomeActvity.this)
			.setAdapter(adapter,
				new DialogInterface.OnClickListener() {

				    @Override
				    public void onClick(DialogInterface dialog,
					    int which) {
					Intent intent = new Intent(
						Intent.ACTION_SEND);

					// 0 is the first row (consult) and opens an e-mail to the advisor address; 1
					// is the share row and sends the share text with no recipient.
					switch (which) {
					case 0:

					    intent.putExtra(Intent.EXTRA_EMAIL,
						    new String[] { "advisor@yogaapps.example" });
					    intent
						    .putExtra(
							    Intent.EXTRA_SUBJECT,
							    getResources()
								    .getString(
									    R.string.connect_email_title));
					    intent.setType("message/rfc822");
					    startActivity(Intent
						    .createChooser(
							    intent,
							    getResources()
								    .getText(
									    R.string.app_name)));
					    break;
					case 1:

					    intent.putExtra(Intent.EXTRA_TEXT,
						    getResources().getString(
							    R.string.share_email_title));
					    intent.putExtra(Intent.EXTRA_SUBJECT,
						    getResources().getString(
							    R.string.app_name));
					    intent.setType("message/rfc822");
					    startActivity(Intent
						    .createChooser(
							    intent,
							    getResources()
								    .getText(
									    R.string.app_name)));
					    break;
					default:
					    break;
					}
				    }

				}).setTitle(
				HomeActvity.this.getResources().getString(
					R.string.title)).setNegativeButton(
			getResources().getString(R.string.cancel), null)
			.create();
		share.show();
	    }

	});
	Button yogaseries = (Button) findViewById(R.id.yogaseries);
	yogaseries.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		showTips(HomeActvity.this);

	    }

	});
	Button enterButton = (Button) findViewById(R.id.enter);
	enterButton.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {

		Intent in = new Intent(HomeActvity.this, ExerciseActvity.class);

		startActivity(in);
	    }
	});
	Button studyButton = (Button) findViewById(R.id.study);
	studyButton.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent in = new Intent();
		// SessionActvity reads this extra to choose which session data to load.
		in.putExtra("sessione_XML_Name", "class_abs");
		in.setClass(HomeActvity.this, SessionActvity.class);
		startActivity(in);
	    }
	});
	// Runs the ad check first, then the scroll-in animation; init() has an empty body.
	AD();
	showText();
	init();
    }

    private void initWindowsStyle() {

	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 添加Tips以及其效果
    void showTips(Activity activity) {
	// Builds a custom dialog rather than an AlertDialog so the info_bg background and layout can
	// be used.
	Dialog d = new Dialog(this, android.R.style.Theme_Dialog);
	d.getWindow().setBackgroundDrawable(
		getResources().getDrawable(R.drawable.info_bg));

	LayoutInflater inflater = LayoutInflater.from(this);
	View view = inflater.inflate(R.layout.dialog, null);
	// The title feature must be removed before setContentView on the dialog, just as in the
	// activity.
	d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	d.setContentView(view);

	TextView title = (TextView) d.findViewById(R.id.title);
	title.setText(getString(R.string.Tips));
	TextView content = (TextView) d.findViewById(R.id.content);
	content.setText(getString(R.string.tipsmassege));
	d.show();
	// Applied after show(), because the dialog window only takes its final size once it is shown.
	d.getWindow().setLayout(LayoutParams.WRAP_CONTENT,

	LayoutParams.WRAP_CONTENT);

    }

    private void showText() {
	ScrollView sv = (ScrollView) findViewById(R.id.scrollview);

	// X stays at full scale while Y grows from 0 to 1, pivoting at the right edge and the vertical
	// middle, so the text opens outward from its centre line over 1000 ms.
	ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0f,
		1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
		Animation.RELATIVE_TO_SELF, 0.5f);

	scaleAnimation.setDuration(1000);

	sv.startAnimation(scaleAnimation);
    }

    // 手机短信
    @Override
    protected Dialog onCreateDialog(int id) {
	// Only id 1 builds a dialog; any other id returns null.
	Dialog dialog = null;
	switch (id) {
	case 1:
	    List<Map<String, Object>> showlist = new ArrayList<Map<String, Object>>();
	    Map<String, Object> temp1 = new HashMap<String, Object>();
	    temp1.put("img", R.drawable.email);
	    temp1.put("text",
		    this.getResources().getString(R.string.share_email_title));
	    showlist.add(temp1);
	    Map<String, Object> temp2 = new HashMap<String, Object>();
	    temp2.put("img", R.drawable.msm);
	    temp2.put("text",
		    this.getResources().getString(R.string.share_email_title));
	    showlist.add(temp2);

	    SimpleAdapter adapter = new SimpleAdapter(this, showlist,
		    R.layout.sharelist, new String[] { "img", "text" },
		    new int[] { R.id.list_share_imgview,
			    R.id.list_share_title });

	    // Row 0 sends the share text by e-mail chooser; row 1 opens the SMS app with the same text
	    // as "sms_body".
	    dialog = new AlertDialog.Builder(this).setAdapter(adapter,
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {

			    Intent intent;
			    switch (which) {
			    case 0:

				intent = new Intent(Intent.ACTION_SEND);
				intent
					.putExtra(
						Intent.EXTRA_TEXT,
						getResources()
							.getString(
								R.string.share_email_title));
				intent.putExtra(Intent.EXTRA_SUBJECT,
					getResources().getString(
						R.string.app_name));
				intent.setType("message/rfc822");
				startActivity(Intent.createChooser(intent,
					getResources().getText(
						R.string.app_name)));
				break;
			    case 1:

				intent = new Intent(Intent.ACTION_VIEW);
				Bundle sms_bundle = new Bundle();
				sms_bundle.putString("sms_body", getResources()
					.getString(R.string.share_email_title));
				intent.putExtras(sms_bundle);
				intent.setType("vnd.android-dir/mms-sms");
				// The result of the SMS activity is not handled anywhere in this class.
				int requestCode = 0;
				startActivityForResult(intent, requestCode);
				break;
			    default:
				break;
			    }

			}
		    })
		    .setTitle(getResources().getString(R.string.share))
		    .setNegativeButton(getResources().getString(R.string.cancel),
			    null).create();
	    break;

	default:
	    break;
	}

	return dialog;
    }

    private void init() {

    }

    private void save() {
    }

    // 不直接关闭，先弹出退出对话框
    public void finish() {
	save();
	displayExiteDialog();
    }

    /**
     * Calls the real Activity.finish, skipping the override above; it is reached only from the
     * exit dialog's exit button.
     */
    private void distroy() {
	super.finish();
    }

    private void displayExiteDialog() {
	final LayoutInflater inflater = getLayoutInflater();
	View view = inflater.inflate(R.layout.top_dialog, null);

	// The padding is in pixels, not dp, so it looks smaller on dense screens.
	view.setPadding(10, 20, 10, 20);
	Dialog dialog = new AlertDialog.Builder(HomeActvity.this).setTitle(
		R.string.Top_Rated).setNegativeButton(R.string.exit,
		new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
			distroy();
		    }
		}).setNeutralButton(R.string.more,
		new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("http://www.yogaapps.example/daily-yoga.php"));
			startActivity(intent);

		    }
		}).setView(view).create();

	dialog.getWindow().setGravity(Gravity.CENTER);
	dialog.show();

	// The three images inside top_dialog link to store pages; they are looked up on the inflated
	// view, so this works after show().
	ImageView back = (ImageView) view.findViewById(R.id.back);
	back.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent intent = new Intent(
			Intent.ACTION_VIEW,
			Uri
				.parse("https://market.android.com/details?id=valnorio.dailyyoga.abs.full&feature=search_result"));
		startActivity(intent);
	    }
	});
	ImageView myyoga = (ImageView) view.findViewById(R.id.myyoga);
	myyoga.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		Intent intent = new Intent(
			Intent.ACTION_VIEW,
			Uri
				.parse("https://market.android.com/details?id=valnorio.myyoga&feature=search_result"));
		startActivity(intent);
	    }
	});
	ImageView back1 = (ImageView) view.findViewById(R.id.back1);
	back1.setOnClickListener(new OnClickListener() {
	    public void onClick(View v) {
		Intent intent = new Intent(
			Intent.ACTION_VIEW,
			Uri
				.parse("https://market.android.com/details?id=valnorio.dailyyoga.abs&feature=search_result"));
		startActivity(intent);

	    }
	});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// Item ids 5, 8 and 6 match the cases in onOptionsItemSelected; the order values 1, 0, 2 put
	// "More apps" first.
	menu.add(0, 5, 1, R.string.about_Name).setIcon(
		android.R.drawable.ic_menu_help).setAlphabeticShortcut('C');
	menu.add(0, 8, 0, R.string.MoreApps).setIcon(
		android.R.drawable.ic_menu_gallery).setAlphabeticShortcut('M');
	menu.add(0, 6, 2, R.string.guanggao).setIcon(
		android.R.drawable.ic_menu_gallery).setAlphabeticShortcut('M');
	return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Every branch ends by returning true, so a tap on any item counts as handled.
	switch (item.getItemId()) {
	case 5:
	    new AlertDialog.Builder(HomeActvity.this)
		    .setTitle(R.string.about_Name).setMessage(
			    R.string.about_message).setNeutralButton(
			    R.string.homepageTitele,
			    new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int which) {
				    startActivity(new Intent(
					    Intent.ACTION_VIEW, Uri
						    .parse("http://yogaapps.example/index.php")));
				}
			    }).setNegativeButton(R.string.cancel,
			    new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
					int which) {

				}
			    }).show();
	    break;
	case 6:
	    IAdManager adManager = AdManagerFactory.createInstance(getApplication());
	    // Shows offers when registration already exists; otherwise it sets a random postal code
	    // and opens the registration screen.
	    if (adManager.hasValidRegistrationData()) {
		adManager.startMultiOfferActivity();
	    } else {
		adManager.setRegistrationData("postal_code", zip[ZIP()]);
		adManager.startRegistrationActivity();
	    }
	    break;
	case 8:
	    startActivity(new Intent(Intent.ACTION_VIEW, Uri
		    .parse("http://yogaapps.example/products.php")));

	}
	return true;
    }

    private int ZIP() {
	// Scales a random double in [0,1) by length minus one and truncates it; with 30 entries this
	// gives an index from 0 to 28.
	return (int) (Math.random() * (zip.length - 1));

    }

    /**
     * Drives ad registration using two default-preference keys: "ADS" marks that registration has
     * been started once, and "count" counts launches between offer screens.
     */
    private void AD() {
	Log.v("xxx", "in the AD()");
	try {
	    IAdManager adManager = AdManagerFactory.createInstance(getApplication());
	    // On the very first run this is false, so the else branch opens registration right away
	    // and then sets the flag.
	    boolean isReg = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ADS", false);

	    if (isReg) {
		if (adManager.hasValidRegistrationData()) {
		    int tmp = PreferenceManager.getDefaultSharedPreferences(this).getInt("count", 0);
		    Log.v("xxx", "" + tmp);
		    // The counter goes 0 to 8 over eight calls; the ninth call finds 8, resets it to 0 and
		    // shows the offer screen, so offers appear once every nine launches while registered.
		    if (tmp >= 8) {
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("count", 0).commit();
			adManager.startMultiOfferActivity();
		    } else {
			tmp++;
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("count", tmp).commit();
			Log.v("xxx", tmp + " esle is ");
		    }
		} else {
		    // With the flag set but no valid registration, the SDK is set to ask again after an
		    // interval of three launches instead of prompting now.
		    adManager.setRegistrationData("postal_code", zip[ZIP()]);
		    adManager.setRegistrationInterval(3);
		    adManager.setRegistrationMode(IAdManager.RegistrationMode.RegistrationAfterIntervalInLaunches);
		}

	    } else {
		adManager.setRegistrationData("postal_code", zip[ZIP()]);
		adManager.startRegistrationActivity();
		Log.v("xxx", "in the else");
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		sp.edit().putBoolean("ADS", true).commit();

	    }
	} catch (Exception e) {
	    Log.i("error_me", String.valueOf(e.getMessage()));
	}
    }

    // 模式选择框

    private void showModeListWindows() {
	// 实例化窗口对话框
	LayoutInflater inflater = LayoutInflater.from(this);
	// The dialog view and its radios are inflated fresh each time, and the fields are repointed to
	// them, so onClick and onRestart always act on the latest dialog.
	View DialogView = inflater.inflate(R.layout.dialog_music, null);
	rb[0] = (RadioButton) DialogView.findViewById(R.id.rb_noMusic);
	rb[1] = (RadioButton) DialogView.findViewById(R.id.rb_defultMusic);
	rb[2] = (RadioButton) DialogView.findViewById(R.id.rb_selectMusic);
	// Only one radio is checked, with priority none, then default, then selected; if all three
	// flags are false, none is checked.
	if (noMusic) {
	    rb[0].setChecked(true);
	} else {
	    if (defultMusic) {
		rb[1].setChecked(true);
	    } else if (selectMusic) {
		rb[2].setChecked(true);
	    }
	}
	tv = (TextView) DialogView.findViewById(R.id.tv_select);
	T_defultMusic = (TextView) DialogView.findViewById(R.id.T_defultMusic);
	T_noMusic = (TextView) DialogView.findViewById(R.id.T_noMusic);
	tv.setText(R.string.selectMusic);
	T_defultMusic.setText(R.string.defultMusic);
	T_noMusic.setText(R.string.noMusic);
	relayout = (RelativeLayout) DialogView
		.findViewById(R.id.RL_selectMusic);
	musicName = musicshar.getString("musicName", null);
	// The selected-music option can be picked only once a track name has been saved; until then
	// its row shows the prompt text.
	if (musicName != null) {
	    tv.setText(musicName);
	    rb[2].setEnabled(true);
	} else {

	    rb[2].setEnabled(false);
	}
	// The activity's own onClick handles the radios and the track row, since the radios are
	// toggled by hand there.
	relayout.setOnClickListener(this);
	rb[0].setOnClickListener(this);
	rb[1].setOnClickListener(this);
	rb[2].setOnClickListener(this);
	// 显示窗口
	AlertDialog dlg = new AlertDialog.Builder(this).setTitle(
		this.getResources().getString(R.string.selectMusictitle))
		.setView(DialogView).setNegativeButton(
			this.getResources()
				.getString(R.string.exit_select),
			new DialogInterface.OnClickListener() {

			    public void onClick(DialogInterface dialog,
				    int whichButton) {
			    }
			}).create();
	dlg.show();
    }

    @Override
    public void onClick(View v) {
	// Each branch checks one radio and clears the others, keeping exactly one mode set.
	if (v.getId() == rb[0].getId()) {
	    rb[0].setChecked(true);
	    rb[1].setChecked(false);
	    rb[2].setChecked(false);
	} else if (v.getId() == rb[1].getId()) {
	    rb[1].setChecked(true);
	    rb[0].setChecked(false);
	    rb[2].setChecked(false);
	} else if (v.getId() == rb[2].getId()) {
	    // With no saved track, tapping the third radio opens TestActivity to pick one and leaves
	    // the radio unchecked, so the mode stays unchanged until a track exists.
	    if (musicName == null) {
		Intent in = new Intent();
		in.setClass(this, TestActivity.class);
		startActivity(in);
		rb[2].setChecked(false);
	    } else {
		rb[2].setChecked(true);
		rb[1].setChecked(false);
		rb[0].setChecked(false);

	    }
	} else if (v.getId() == relayout.getId()) {
	    Intent in = new Intent();
	    in.setClass(this, TestActivity.class);
	    startActivity(in);
	}
	// Runs after every handled click, so the stored flags always mirror the radios; three separate
	// commits mean each flag is written on its own.
	musicshar.edit().putBoolean("noMusic", rb[0].isChecked()).commit();
	musicshar.edit().putBoolean("defultMusic", rb[1].isChecked()).commit();
	musicshar.edit().putBoolean("selectMusic", rb[2].isChecked()).commit();
	Log.v("musicpath", musicPath);
    }

    @Override
    protected void onRestart() {

	super.onRestart();
	// Runs when returning from TestActivity or another screen, so it reloads the name and flags
	// that the picker may have changed.
	musicName = musicshar.getString("musicName", null);

	noMusic = musicshar.getBoolean("noMusic", false);
	defultMusic = musicshar.getBoolean("defultMusic", true);
	selectMusic = musicshar.getBoolean("selectMusic", false);

	// tv is non-null only after the music dialog has been opened once; a fresh pick switches the
	// mode to selected music, clears TestActivity.name so this runs only once per pick, and saves
	// the flags.
	if (musicName != null && TestActivity.name != "" && tv != null) {
	    TestActivity.name = "";
	    Log.v("name", musicName + " ");
	    tv.setText(musicName);
	    rb[2].setChecked(true);
	    rb[1].setChecked(false);
	    rb[0].setChecked(false);

	    musicshar.edit().putBoolean("noMusic", rb[0].isChecked()).commit();
	    musicshar.edit().putBoolean("defultMusic", rb[1].isChecked())
		    .commit();
	    musicshar.edit().putBoolean("selectMusic", rb[2].isChecked())
		    .commit();
	} else if (tv != null && musicName == null) {
	    tv.setText(R.string.selectMusic);
	    rb[2].setChecked(selectMusic);
	    rb[1].setChecked(defultMusic);
	    rb[0].setChecked(noMusic);
	}

    }
}
