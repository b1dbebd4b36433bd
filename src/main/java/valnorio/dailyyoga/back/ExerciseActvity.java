/*
 * Runs the exercise screen of a yoga session: a gallery of the session's acts, an act view with
 * timer and progress bar, spoken start and end cues, and looping background music. Control moves
 * by broadcasts: selecting a gallery item sends COMMAND_ACT_STAET with its position, the receiver
 * builds an Act for that index and plays its start cue, and when Act.FINISH_COMMAND arrives the
 * end cue plays and the gallery selection then advances, which starts the next act, until the last
 * act opens the end dialog. Sound settings live in shared preference files that are read at each
 * use. The system screen-off timeout is overwritten on create and written back on finish or
 * destroy.
 */
package valnorio.dailyyoga.back;

import actionmodle.Act;
import actionmodle.ActManager;

import actionruning.RunningActManege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.pontiflex.mobile.webview.sdk.AdManagerFactory;
import com.pontiflex.mobile.webview.sdk.IAdManager;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import yogaviewsystem.SessionView;

public class ExerciseActvity extends Activity{
    
    /**
     * The act now running; initAct releases it before building the next one, and both cue paths
     * are read from it.
     */
    Act mAct;
    
    /**
     * Action broadcast on each gallery selection; the receiver set up in registerBroadcast starts
     * the act at the index carried in the COMMAND_START_EXTR extra.
     */
    private static  final String COMMAND_ACT_STAET="COMMAND_ACT_STAET";
    private static  final String COMMAND_START_EXTR="COMMAND_START_EXTR";

    
    Gallery mGallery=null;
    ImageView mUpdateCanvers;
    TextView mActName;
    
    private TextView tmpTextView;
    
    SeekBar divcebar;
    int size;
    
    String actName;
    TextView mActInc;
    
    TextView mTimerView;
    
    /**
     * Made lazily by the first cue and reused for every later cue through reset, so one clip at a
     * time plays.
     */
    MediaPlayer  mMediaPlayer; //正方向音频
    
    MediaPlayer  mBackAudio; //背景音频
    
    private  CheckBox playcheckBox;
    private  Button instruc;
    
    BroadcastReceiver mBroadcastReceiver;
    /**
     * Index into SessionView.ExercisemActItems of the current act: set from the start broadcast,
     * then raised by one after each end cue and held at the last index when the list runs out.
     */
    int mActIndex;
    
     /**
      * Whether play was on when the instruction dialog opened, so cancelling the dialog can resume
      * it.
      */
     boolean  preCheck;

    
    RunningActManege mRunningActManege;
    private  ScrollView scrollView;
    
    SharedPreferences  musicshar;
    /**
     * With defultMusic and selectMusic, loaded from the "backMusic" preferences by initbackMusic;
     * playBackAudio tests defultMusic before selectMusic.
     */
    boolean noMusic;
    
    boolean defultMusic;
    boolean selectMusic;
    String music_path;
    
    
    SharedPreferences SharedSelect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowsStyle();
        // Set before anything else runs, because playStartMusic and playEndMusic resolve cue paths
        // through FileTool.
        FileTool.context=this;
   
   
        
        setContentView(R.layout.session_exercise);
         	
        Log.v("ExerciseActvity", SessionView.mActItems.size()+" is ExerciseActvity");
        
        // Fills SessionView's item lists, which initGallery reads next.
        SessionView.initViewPragrams(this, "class_abs",2);    
        
        Log.v("ExerciseActvity", SessionView.mActItems.size()+" is SessionView");
        
        // Holds one boolean per SessionView.mActItems index, keyed by the index written as a
        // string; initGallery adds each true entry to the session.
        SharedSelect =  getSharedPreferences("SharedSelect", 0);
     
        initGallery();
        initUpdateCanvers();
        playchecked();
        initVolumSize();
        initbackMusic();
        
        
        registerBroadcast();   
        // Starts with no act; initAct later finds the field set and hands each new act over
        // through setRunningAct.
        mRunningActManege=new RunningActManege(null);
        mRunningActManege.start();
        initScreen(this);
        initInc();
        playBackAudio();
        new ComAd(this);
 
       
    }

    /**
     * System screen-off timeout read by initScreen; it stays 0 if that read fails, and
     * releaseScreen writes back whatever it holds.
     */
    int preLockScreen=0;
    /**
     * 初始化屏幕
     * @param context
     */
	void initScreen(Context  context){

        try {
           // The previous value is saved first so releaseScreen can put it back.
           preLockScreen= Settings.System.getInt(context.getContentResolver(), 
        		   Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (SettingNotFoundException e) {
            e.printStackTrace();
        }
        
        // Written whether or not the read above succeeded.
        Settings.System.putInt(context.getContentResolver(),

        Settings.System.SCREEN_OFF_TIMEOUT,-1);

	}
	
	/**
	 * 释放屏幕
	 * @param context
	 */
	void releaseScreen(Context context){

		 Settings.System.putInt(context.getContentResolver(),
		         Settings.System.SCREEN_OFF_TIMEOUT,preLockScreen);
		
	}
	
	
	/**
	 * 初始化背景音乐
	 */
	 private void initbackMusic(){
		 // Only the file path matters when selectMusic is true; with the default empty path the
		 // missing-file check below does nothing unless selectMusic is set.
		 musicshar=getSharedPreferences("backMusic", 0);
		 noMusic=musicshar.getBoolean("noMusic", false);//无背景音乐
		 defultMusic=musicshar.getBoolean("defultMusic", true);//默认
		 selectMusic=musicshar.getBoolean("selectMusic", false);//自定义
		 music_path=musicshar.getString("musicpath", "");
		 
		 File musicFile=new File(music_path);
		 
		 // A chosen track that no longer exists turns music off and clears the stored path and
		 // name, so later starts skip it; each key is written by a separate commit.
		 if(!musicFile.exists()&& selectMusic){
			 noMusic=true;
			 musicshar.edit().putBoolean("noMusic", true).commit();
			 musicshar.edit().putBoolean("selectMusic", false).commit();
			 musicshar.edit().putString("musicpath", "").commit();
			 musicshar.edit().putString("musicName", null).commit();
				Toast.makeText(this, "此音频文件被删除 请重新选择",Toast.LENGTH_LONG).show();
		 }
		 
	 }
	 
	/**
	 * 初始化说明图标
	 */
    private void initInc() {
		            
        instruc=(Button) findViewById(R.id.ibutton);
        
        instruc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
               
				// Shows the instructions for the current act.
				displayInfo();
			}
		});
		
	}

	  private  void  displayInfo(){
        	
        	 // Unchecking fires the play checkbox listener, which stops mRunningActManege, so the
        	 // act pauses while the text is read.
        	 preCheck=playcheckBox.isChecked();
        	
        	 if(preCheck){
        		 playcheckBox.setChecked(false);
        	 }
        	
        	final Dialog dialog = new Dialog(this,android.R.style.Theme_Dialog);
       	  
       	  
       	   
            
       	    dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.info_bg));
       	 
       	         
               LayoutInflater inflater = LayoutInflater.from(this);
               
               View view = inflater.inflate(R.layout.dialog,null); 
               
               
               // Requested before setContentView below, because a window feature cannot be
               // requested once content is set.
               dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
               dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                       WindowManager.LayoutParams.FLAG_FULLSCREEN);	
        	                  
               
               
               dialog.setContentView(view);
               
           	  TextView title= (TextView) dialog.findViewById(R.id.title);
           	  title.setText(actName);
           	  
           	  TextView content=(TextView) dialog.findViewById(R.id.content);
           	  // Uses the same rule as initAct: an extra act reads g_actinstructions at its
           	  // mActItems position, any other act reads actinstructions at mActIndex.
           	  if(isg_actName){
           		content.setText(getResources().getStringArray(R.array.g_actinstructions)[g_actPostion]);
           	  }else{
           		  content.setText(getResources().getStringArray(R.array.actinstructions)[mActIndex]);
           	  }
         
               
          
               dialog.show();
       	
               dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT);
               
               dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// Play resumes only if it was on when the dialog opened.
				if(preCheck){
					playcheckBox.setChecked(preCheck);
				}
			}
		});

        	
        }


    private void playchecked() {
        playcheckBox=(CheckBox) findViewById(R.id.play);
        playcheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox is the single switch for the running act: checking starts
                // mRunningActManege and unchecking stops it, and the dialog, onPause and onRestart
                // all drive it through this listener.
                if(isChecked){
                    mRunningActManege.start();
                }else{
                    mRunningActManege.stop();
                }
            }
        });
    }

	/**
     * 初始化背景音频
     */
    public  void playBackAudio() {
          	  
    	
		// Playback is skipped when background audio is switched off or when no music was chosen.
		if (!isBackAudioOn()||noMusic) {
			return;
		}
    	
    	

    	 // The default track wins when both flags are set; with neither set mBackAudio stays as it
    	 // was.
    	 if (defultMusic) {
			mBackAudio= MediaPlayer.create(this, R.drawable.backgroud);
		}else if(selectMusic){
			mBackAudio = MediaPlayer.create(this, Uri.parse(music_path));
			Log.v("123", music_path+"---------->>");
		}
		// A track that cannot be decoded, or no music flag set, leaves no player to start.
		if (mBackAudio == null) {
			return;
		}
    	
		mBackAudio.setLooping(true);
		
		mBackAudio.start();
		
		// The 0–100 preference is scaled to MediaPlayer's 0–1 range, so the default 20 gives 0.2f
		// on both channels.
		mBackAudio.setVolume(getBackAudioSize()/100f, getBackAudioSize()/100f);
		
	}
    
    public    boolean isFrontAudioOn() {
        // The voice on/off flag and its volume share the "FrontVolumSet" file.
        SharedPreferences set = getSharedPreferences("FrontVolumSet", 0);
     return set.getBoolean("FrontVolumSet", true);
    }
    

    public int getFrontAudioSize(){
        SharedPreferences set = getSharedPreferences("FrontVolumSet", 0);
        // Default 100, which playStartMusic turns into full volume 1.0f.
        return set.getInt("FrontAudioSize", 100);
    }

    public boolean isBackAudioOn() {
        	
    	// The background flag is stored under a key equal to its file name, "backVolumSet", next
    	// to backAudioSize.
    	SharedPreferences set = getSharedPreferences("backVolumSet", 0);
        return set.getBoolean("backVolumSet", true);
    }
    
    public int getBackAudioSize(){
    	
        SharedPreferences set = getSharedPreferences("backVolumSet", 0);
        return set.getInt("backAudioSize", 20);
    }
    
    private void initAct(){
        // The previous act is released before its replacement is built.
        if(this.mAct!=null){
            this.mAct.release();
        }
        ProgressBar progressBar=(ProgressBar) findViewById(R.id.progress);
        // The act is built from the name and running time of the item at mActIndex and draws into
        // the canvas view, timer text and progress bar.
        this.mAct=new Act(SessionView.ExercisemActItems.elementAt(mActIndex).mActname
                , this, mUpdateCanvers, 
                new Handler(), 
                mTimerView,
                progressBar,
                SessionView.ExercisemActItems.elementAt(mActIndex).mRunningTime
                );
        
        	Log.v("indext", mActIndex+"");
        String mActnames=SessionView.ExercisemActItems.elementAt(mActIndex).mActname;
        Log.v("mActnames",mActnames+"   out");

        // Items past index 17 other than the last, in a list of more than 19, are named from the
        // g_ arrays. Example: with 21 items, indexes 18 and 19 use g_actnames at their stored
        // position, while index 20, the last, uses actnames[20].
        if( SessionView.ExercisemActItems.size()>19
                && mActIndex>17 && mActIndex!=SessionView.ExercisemActItems.size()-1){
            Log.v("mActnames", "in the if");  
            
            isg_actName=true;
            
        }else{          
            isg_actName=false;
        }
        if(isg_actName){
            // position was set in initGallery to the item's index in SessionView.mActItems.
            g_actPostion=SessionView.ExercisemActItems.elementAt(mActIndex).position;
            this.actName=getResources().getStringArray(R.array.g_actnames)[g_actPostion];
            
            
             this.mActName.setText(actName);
             
             Log.v("mActnames",getResources().getStringArray(R.array.g_actnames)[SessionView.ExercisemActItems.elementAt(mActIndex).position]+"  out-----"+mActIndex+"  "
        +SessionView.ExercisemActItems.elementAt(mActIndex).position);
             
            
        }else{
        	  // Looked up by the list index mActIndex, not by the item's position.
        	  this.actName=getResources().getStringArray(R.array.actnames)[mActIndex];
        
            this.mActName.setText(actName);
        }
        
        
        // Creates the manager if none exists; otherwise the new act is swapped into the existing
        // one.
        if(this.mRunningActManege==null){
            this.mRunningActManege=new RunningActManege(mAct);
        }else{
            this.mRunningActManege.setRunningAct(mAct);
        }
       
        // Brings the act's run state and its image up to date.
        mAct.updateRun();
        mAct.updateImageView();
    }
    

    
    @SuppressWarnings("deprecation")   
    private void initGallery() {
    	
    	// num is read again on each pass, so every insert lands just before whatever item is last
    	// at that moment.
    	for (int i = 0; i < SessionView.mActItems.size(); i++) {
    		int num=SessionView.ExercisemActItems.size();
			if(SharedSelect.getBoolean(i+"", false)){
					SessionView.mActItems.elementAt(i).position=i;
				 // Example: with [A, B, Z], num is 3 and a chosen item X goes in at index 2,
				 // giving [A, B, X, Z]; the last item stays last.
				 SessionView.ExercisemActItems.add(num-1, SessionView.mActItems.elementAt(i));
			}
				}
        
        mGallery = (Gallery)findViewById(R.id.gallerycontrol);
        BaseAdapter mBaseAdapter=  new BaseAdapter() {
            
            @Override
            public int getCount() {
                Log.v("getCount", SessionView.ExercisemActItems.size()+"");
                // The count follows the list size on each call.
                return SessionView.ExercisemActItems.size();
            }
        
            @Override
            public Object getItem(int position) {
               
                return position;
            }
        
            @Override
            public long getItemId(int position) {
               
                return position;
            }
        
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final ImageView i = (ImageView)getLayoutInflater().inflate(
                        R.layout.gallryimage,null);
                String iconPath=SessionView.ExercisemActItems.elementAt(position).mActname;
                // The icon name comes from the act name: "act_" becomes "icon_act_", so
                // "act_stretch" loads "icon_act_stretch".
                iconPath=iconPath.replace("act_", "icon_act_");
                i.setImageBitmap(ActManager.getActIcon(iconPath));
                Log.d("iconPath", iconPath);
        
                return i;
            }
        };
       
        mGallery.setAdapter(mBaseAdapter);
        
        
        //获取gallery设置背景选中效果
        mGallery.setCallbackDuringFling(false);
        mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {   
            View  preview;
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                    int position, long id) {
               
                         // On the first selection there is no earlier view, so the current one
                         // stands in for it.
                         if(preview==null){
                             preview=view;
                         }
                         // Clears the highlight on the previous item before the new item is
                         // marked.
                         preview.setBackgroundResource(R.xml.actselector);
                         view.setBackgroundResource(R.drawable.act_selector_true);
                          preview=view;
                          
                          // The act is not started here; the broadcast reaches the receiver, which
                          // calls initAct. Code that moves the selection, such as the end cue's
                          // completion, starts the next act this way.
                          Intent i=new Intent();
                          Log.d("d", "position="+position);
                          //设置跳转到具体的页面
                          i.setAction(COMMAND_ACT_STAET);
                          i.putExtra(COMMAND_START_EXTR, position);
                        
                          sendBroadcast(i);
                         
                       }
        
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                   }
                  }); 
        
        mGallery.setSpacing(2);
        
    }

    private void initUpdateCanvers() {
        mUpdateCanvers = (ImageView)findViewById(R.id.updatecanvers);
        mActName=(TextView) findViewById(R.id.actname);
        mTimerView=(TextView) findViewById(R.id.timerText);
       
    }
    
    private void initWindowsStyle() {
        // Must run before setContentView in onCreate, since requestWindowFeature cannot follow it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    
    @Override
    public void finish() {
       
        // Each player is reset, released and set to null, so the null checks in onPause and the
        // volume bars skip it afterwards.
        unregisterReceiver(mBroadcastReceiver);
        mRunningActManege.release();
        
        if(mMediaPlayer!=null){
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer=null;
        }
        
        
        if(mBackAudio!=null){
        	 mBackAudio.reset();
             mBackAudio.release();
        	mBackAudio=null;
        }
        
        // Puts back the screen-off timeout saved by initScreen.
        releaseScreen(ExerciseActvity.this);
        
        super.finish();
    }

    /**
     * A destroy without finish() (the screen rotated or reclaimed) releases what finish() would.
     */
    @Override
    protected void onDestroy() {
        // Runs only when finish() has not already run, so nothing is released or unregistered
        // twice; unregistering a receiver a second time throws IllegalArgumentException.
        if(!isFinishing()){
            unregisterReceiver(mBroadcastReceiver);
            mRunningActManege.release();
            if(mMediaPlayer!=null)
                mMediaPlayer.release();
            if(mBackAudio!=null)
                mBackAudio.release();
            releaseScreen(this);
        }
        super.onDestroy();
    }
    

        private void initVolumSize(){
             Button volumsize=(Button) findViewById(R.id.volumsize);
             volumsize.setOnClickListener(new View.OnClickListener() {
               
                   @Override
                   public void onClick(View v) {
                      
                     displaySetVolumWindows();
                     
                   }
            });
                   
            
        }
        
       
              private void displaySetVolumWindows() {
                   
              View view=getLayoutInflater().inflate(R.layout.set_volum, null);
        
                  final AudioManager audioManager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
                // The first bar controls the device music stream, ranged 0 to the stream maximum
                // and started at the current level.
                int maxSize=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                //内置音量
                int size= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    
                    divcebar=(SeekBar)view.findViewById(R.id.volumset_divic);
                    
                   
                    divcebar.setMax(maxSize);
                    divcebar.setProgress(size);
                    
                    divcebar.setOnSeekBarChangeListener(new  OnSeekBarChangeListener() {
                       
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            
                            
                        }
                        
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                           
                           
                        }
                        
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                           // Writes straight to the system music stream; flag 0 shows no system
                           // volume panel.
                           audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                          
                        }
                    });
                    //正音频
                    final SeekBar bar=(SeekBar)view.findViewById(R.id.volumset_audio);
                    // Enabled only while voice cues are on.
                    bar.setEnabled(getMediaPlayIsOn());
                    
                    bar.setMax(100);
                    bar.setProgress(getFrontAudioSize());
                    bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                       
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                          
                        }
                        
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                           
                           
                        }
                        
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The new level is applied to a live player and saved, so later cues
                            // start at it.
                            if(mMediaPlayer!=null)
                            mMediaPlayer.setVolume(progress/100f, progress/100f);
                            //保存
                            setFrontAudioSize(progress);
                        }
                    });
                    
                     final  CheckBox  mCheckBox=(CheckBox) view.findViewById(R.id.volumset_audio_check);
                    
                    mCheckBox.setChecked(getMediaPlayIsOn());
                    
                    mCheckBox.setOnCheckedChangeListener( new OnCheckedChangeListener() {
                       
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                          
                            // Turns voice cues on or off and enables the voice bar to match.
                            setMediaPlay(isChecked);
                            bar.setEnabled(isChecked);
                        }
                        
                       
                    });
                    
                    
                    //背景音频
                    
                    final SeekBar  backSeekBar=(SeekBar)view.findViewById(R.id.volumset_back);
                    
                    // The background bar is greyed out while background audio is off.
                    if(!isBackAudioOn()){
                    	backSeekBar.setEnabled(false);
                    }
                    
                    backSeekBar.setMax(100);
                    
                    backSeekBar.setProgress(getBackAudioSize());
                    
                    backSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                       
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                           
                          
                        }
                        
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                           
                           
                        }
                        
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Applied live and saved for the next playBackAudio.
                            if(mBackAudio!=null)
                            mBackAudio.setVolume(progress/100f, progress/100f);
                            setBackAudioSize(progress);
                          
                        }
                    });
                    
                     CheckBox  backBox=(CheckBox) view.findViewById(R.id.volumset_back_check);
                    
                    backBox.setChecked(isBackAudioOn());
                    
                    // With no music chosen, the background checkbox and bar are both disabled
                    // whatever the saved flag says.
                    if(noMusic){
                    	
                    	backBox.setEnabled(false);
                    	backSeekBar.setEnabled(false);
                    	
                    }else{
                    	backBox.setEnabled(true);
                    }
                 
                    backBox.setOnCheckedChangeListener( new OnCheckedChangeListener() {
                       
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                          
                            
                            // Starts or stops background audio at once and enables the bar to
                            // match.
                            setOnBackAudio(isChecked);
                            backSeekBar.setEnabled(isChecked);
                        }
                    });
                    
                // The panel takes the volume keys and moves the device bar by one step.
                final Dialog  dia=new Dialog(this, android.R.style.Theme_Light_Panel){

					@Override
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						
						boolean  value=false; 
						if(keyCode==KeyEvent.KEYCODE_VOLUME_DOWN){
						 int musicSize= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						// Example: at progress 0, pressing down makes size -1 and nothing changes;
						// otherwise setProgress fires the bar listener, which sets the stream
						// volume.
						int size=divcebar.getProgress();
						   if(--size==-1){
							
						   }else{
							   divcebar.setProgress(size);
						   }
						   Log.v("eee", size+"  "+musicSize);
						   // Consuming the key keeps the default volume handling from changing the
						   // stream a second time.
						   value=true;
						}else if(keyCode==KeyEvent.KEYCODE_VOLUME_UP){
							int size=divcebar.getProgress();
							   // Example: with max 15 and progress 15, size becomes 16, equal to
							   // max+1, so the press is ignored.
							   if((++size)==divcebar.getMax()+1){
								
							   }else{
								   divcebar.setProgress(size);
							   }
							   Log.v("eee", size+"");
							   value=true;	   
						}else{
						 // Any other key goes to the dialog's default handling.
						 value=super.onKeyDown(keyCode, event);	
						}
						return value;
					}
                	
                };
                   dia.setTitle(R.string.volumtitle);
                   dia.setContentView(view);
                   
                   Button btn=(Button) dia.findViewById(R.id.dailog_ok);
                   btn.setOnClickListener(new View.OnClickListener() {
                   
                    @Override
                    public void onClick(View v) {
                      
                        dia.dismiss();
                    }
                });
                   
                    dia.show(); 	
              
	}

        /**
	 * 注册广播接收器
	 */
	private void registerBroadcast() {
	    
	    //广播过滤器
	    
	    IntentFilter intentFilter=new IntentFilter();
	    // Gallery selections start an act; the Act.FINISH_COMMAND action signals that an act has
	    // ended.
	    intentFilter.addAction(COMMAND_ACT_STAET);//增加广播开始命令
	    intentFilter.addAction(Act.FINISH_COMMAND);//增加广播完成命令
	    
	    
	    mBroadcastReceiver=new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                if(COMMAND_ACT_STAET.equals(intent.getAction())){//开始命令
                	
                    // A broadcast without the extra starts index 0.
                    mActIndex=intent.getIntExtra(COMMAND_START_EXTR, 0);
                    // initAct runs before the start cue because the cue path comes from the new
                    // act.
                    initAct();
                    Log.d("mBroadcastReceiver", ">>>>>>>>>>>>>收到开始命令 index"+"==>>>"+mActIndex);
                    
                    //设置音乐播放
                    playStartMusic(mAct.getStartAudioPath());
                }else if(Act.FINISH_COMMAND.equals(intent.getAction())){//完成命令
                
					Log.d("mBroadcastReceiver",
                			"收到结束命令 位置"
                					+ mGallery.getSelectedItemPosition());
					
					Log.d("mBroadcastReceiver",
                			"收到结束命令 index="
                					+ mGallery.getSelectedItemPosition());
                  
                    
                    // The end cue's completion, or the cue being off, advances to the next act.
                    playEndMusic(mAct.getEndAudioPath());

                }
                
            }
        };
        
        //注册接收器
        registerReceiver(mBroadcastReceiver, intentFilter);
        
    }


	private void playStartMusic(String path) {
	    // Cues play only while the "MediaPlayOn" flag is set.
	    if(getMediaPlayIsOn()){
            if(mMediaPlayer==null){
                mMediaPlayer=new MediaPlayer();
                // Volume is set only when the player is created; later changes come from the voice
                // bar.
                mMediaPlayer.setVolume(getFrontAudioSize()/100f, getFrontAudioSize()/100f);
            }
            // Reset returns the player to idle so it can take a new data source after an earlier
            // clip.
            mMediaPlayer.reset();
            
            try {
                AssetFileDescriptor mAssetFileDescriptor=getAssets().openFd(FileTool.getMusicPath(path));
                Log.d("musicPath", mAssetFileDescriptor.toString());
                mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
                mAssetFileDescriptor.close();
                // Prepared synchronously so start can follow at once.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // Clears any end-cue listener left from playEndMusic, so this clip finishing does
                // not advance the act.
                mMediaPlayer.setOnCompletionListener(null);
               
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
	}
	
	private void playEndMusic(String path) {
	    if(getMediaPlayIsOn()){
            if(mMediaPlayer==null){
                mMediaPlayer=new MediaPlayer();
            }
            mMediaPlayer.reset();
            
            try {
                AssetFileDescriptor mAssetFileDescriptor=getAssets().openFd(FileTool.getMusicPath(path));
                Log.d("musicPath", mAssetFileDescriptor.toString());
                mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),mAssetFileDescriptor.getStartOffset(), mAssetFileDescriptor.getLength());
                mAssetFileDescriptor.close();
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                
                
               
                // The advance waits for the end clip to finish, so the next act's start cue does
                // not cut it off.
                mMediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Example: with 10 items, index 9 becomes 10, which is not below 10, so it
                        // is held at 9 and the end dialog is offered.
                        mActIndex++;
                        if((mActIndex)<SessionView.ExercisemActItems.size()){
                        Log.d("d","mActIndex>>>"+mActIndex);
                        	mGallery.setSelection(mActIndex);
                    }else{
                        mActIndex=SessionView.ExercisemActItems.size()-1;
                        displayEndDialog();
                    }
                }
                });
                
                mMediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // With cues off, the next act follows at once.
            mActIndex++;
            if((mActIndex)<SessionView.ExercisemActItems.size()){
                Log.d("d","mActIndex>>>"+mActIndex);
            	mGallery.setSelection(mActIndex);
        }else{
            mActIndex=SessionView.ExercisemActItems.size()-1;
           displayEndDialog();
        }
    }
	}

	/**
	 * 显示窗口
	 */
	private void  displayEndDialog(){
		
		Random  random=new Random();
     	// >>>1 clears the sign bit, so i falls in 0–99; the dialog shows only for 0–30, which is
     	// 31 of the 100 values.
     	int  i=(random.nextInt()>>>1)%100;
     	if(i>30){
     		return;
     	}
     	
     	
     	AlertDialog dialog ;
      final	View view=this.getLayoutInflater().inflate(R.layout.top_dialog, null);
      view.setPadding(10, 20, 10, 20);
      
      
    
     dialog=new AlertDialog.Builder(this).setTitle(R.string.Top_Rated)
     
     .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
		
			
			
		}
	})
	.setNeutralButton(R.string.more, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			
			   Intent intent = new Intent(Intent.ACTION_VIEW, 
			              Uri.parse("http://www.vendor.example/daily-yoga.php"));
			     ExerciseActvity.this.startActivity(intent);
			
		}
	})
	.setView(view)
	.create()
	; 
	
			
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.show();
  	 
          // Each icon in the dialog opens a store page through ACTION_VIEW.
          ImageView back=(ImageView) view.findViewById(R.id.back);
              back.setOnClickListener( new View.OnClickListener() {
           
       	@Override
       	public void onClick(View v) {
       		
       		 Intent intent = new Intent(Intent.ACTION_VIEW, 
		              Uri.parse("https://market.android.com/details?id=valnorio.dailyyoga.back&feature=search_result"));
       		 
       		   ExerciseActvity.this.startActivity(intent);	
			}
		});

          View myyoga=view.findViewById(R.id.myyoga);
          myyoga.setOnClickListener( new View.OnClickListener() {
           
       	@Override
       	public void onClick(View v) {
       		
    		 Intent intent = new Intent(Intent.ACTION_VIEW, 
		              Uri.parse("https://market.android.com/details?id=valnorio.myyoga&feature=search_result"));

    		   ExerciseActvity.this.startActivity(intent);	
			}
		});

	}
	
	 /**
	  * Cues default to on when nothing has been saved.
	  */
	 private boolean getMediaPlayIsOn() {
	        SharedPreferences set = getSharedPreferences("MediaPlay", 0);
	     return set.getBoolean("MediaPlayOn", true);
	    }
	    
	    private void  setMediaPlay(boolean isMediaPlay) {
	        // Switching cues off resets the player, which cuts off any clip now playing.
	        if(!isMediaPlay&&mMediaPlayer!=null){
	            mMediaPlayer.reset();
	        }
	        SharedPreferences set = getSharedPreferences("MediaPlay", 0);
	        set.edit().putBoolean("MediaPlayOn", isMediaPlay).commit();
	       
	    }
	    
	    
	    public  void    setFrontAudioSize(int size){
	        SharedPreferences set = getSharedPreferences("FrontVolumSet", 0);
	        set.edit().putInt("FrontAudioSize", size).commit();
	    }
	    
	    
	    public void    setBackAudioSize(int size){
	         SharedPreferences set = getSharedPreferences("backVolumSet", 0);
	          set.edit().putInt("backAudioSize", size).commit();
	         
	    }
	    
	    public void setOnBackAudio(boolean isOn){
	    	 SharedPreferences set = getSharedPreferences("backVolumSet", 0);
	         set.edit().putBoolean("backVolumSet", isOn).commit();
	         
	         // Turning on starts playback again through playBackAudio, which applies the same
	         // checks; turning off stops and frees the player.
	         if(isOn){
	        	 playBackAudio();
	         }else{
	        	 if(mBackAudio!=null){
	        		 mBackAudio.stop();
	        		 mBackAudio.reset();
	        		 mBackAudio.release();
	        		 mBackAudio=null;
	        	 }
	         }
	         
	    }
	    
    /**
     * 添加菜单条目
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The order values 1, 0 and 2 put item 8 first, item 5 second and item 6 third.
        menu.add(0, 5, 1, R.string.about_Name).setIcon(android.R.drawable.ic_menu_help).setAlphabeticShortcut('C');
        menu.add(0, 8, 0, R.string.MoreApps).setIcon(android.R.drawable.ic_menu_gallery).setAlphabeticShortcut('M');
        menu.add(0, 6, 2, R.string.guanggao).setIcon(android.R.drawable.ic_menu_gallery).setAlphabeticShortcut('M');
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
	case 5:
	    new AlertDialog.Builder(this).setTitle(R.string.about_Name).setMessage(R.string.about_message).setNeutralButton(R.string.homepageTitele, 
	            new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	               Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/index.php"));
	                startActivity(i);
	        }
	    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	         
	        }
	    }).show();
		break;
	case 8:
		Intent	  intent=new Intent(Intent.ACTION_VIEW,
	              Uri.parse("http://vendor.example/products.php"));
		startActivity(intent);
		
		break;
	case 6:
		 // If the ad manager already holds registration data it opens its offers; otherwise it
		 // stores a postal code and opens registration first.
		 IAdManager adManager = AdManagerFactory.createInstance( getApplication() );
		    if ( adManager.hasValidRegistrationData() ) {
		            adManager.startMultiOfferActivity();
		    } else {               
		            adManager.setRegistrationData( "postal_code", "35255" );
		            adManager.startRegistrationActivity();
		    }
	    break;
      }
        // Every item, known or not, is reported as handled.
        return true;
    }
  
    
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Unchecking stops the running act through the checkbox listener.
    	playcheckBox.setChecked(false);
    	Log.v("123","3"+mMediaPlayer);
    if(null!=mMediaPlayer){	
    	
 		if(mMediaPlayer.isPlaying()){
    		mMediaPlayer.pause();
    		// Remembers that a cue was cut off, so onRestart can resume it.
    		isVoicePaused=true;
    	}
    }
    	if(mBackAudio!=null&&mBackAudio.isPlaying()){
    		mBackAudio.pause();
    	}
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Checking again restarts the act through the listener; the background track resumes where
    	// it paused.
    	playcheckBox.setChecked(true);
    	if(mBackAudio!=null){
    		mBackAudio.start();
    	}
    	if(isVoicePaused){
    		isVoicePaused=false;
    		mMediaPlayer.start();
    	}
    }
  
    
    /**
     * True when the current act is an extra one chosen through SharedSelect, whose name and
     * instructions come from the g_ arrays at g_actPostion.
     */
    boolean isg_actName=false;
    /**
     * Set by onPause when it pauses a playing voice, so that onRestart plays it on.
     */
    boolean isVoicePaused=false;
    /**
     * Index into the g_ arrays for the current extra act, taken from the item's position.
     */
    int    g_actPostion=0;
    
   }
