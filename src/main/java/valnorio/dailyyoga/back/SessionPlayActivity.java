/*
 * Plays a yoga session whose resources come from another installed package, with the video on a
 * surface view, a side list of acts and a full-screen overlay. onStart builds a SessionPlayer and
 * loads the session named in the intent, then wires the act list, full-screen views and play
 * controls, and selects the current act. The play checkbox is the single start/pause switch: its
 * listener calls start or pause, and onStart, fullScreen, exitScreen and onStop drive playback by
 * toggling it. The player's running callback updates the time and progress views, and its complete
 * callback advances the adapter selection through setPlayIndex or finishes after the last act.
 * Background audio is started in onCreate and released in onDestroy through the AudioManage
 * instance.
 */
package valnorio.dailyyoga.back;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import valnorio.dailyyoga.back.SessionPlayer.Act;
import valnorio.dailyyoga.back.SessionPlayer.OnComplate;
import valnorio.dailyyoga.back.SessionPlayer.OnPrepareListner;
import valnorio.dailyyoga.back.SessionPlayer.OnRunningListner;
import valnorio.dailyyoga.back.SessionPlayer.PlayState;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.xmlpull.v1.XmlPullParserException;

public class SessionPlayActivity extends Activity
{
    final String tag = "SessionPlayActivity";

    /**
     * Context of the package named by the "plugPackge" extra, created with CONTEXT_INCLUDE_CODE
     * and CONTEXT_IGNORE_SECURITY so the player can use that package's code and resources.
     */
    Context mOtherContext;

    /** session 列表 项目 **/
    ListView  listView;
    /** 播放器 **/
    SessionPlayer mSessionPlayer;
    /** 当前播放的 **/
    int mCurrentIndex = 0;
    /** 动作名称 **/
    TextView mActName;
    /** 动作位置 **/
    TextView mActPosition;
    /** 动作时间 **/
    TextView mActtimer;
    /** 进度条 **/
    ProgressBar mProgressBar;
    /** 连续得分 **/
    HashMap<Integer,Integer> mScore;
    // 全屏播放的控件
    View mfullViewControll;
    Button mExitFullScreenButton;
    Button mfullScreenButton;
    TextView mFullActName;
    TextView mFullActPosition;
    TextView mFullActTime;
    TextView mFullActTimeTop;
    // 进度
    ProgressBar mFullProgressBar;

    View mTop;
    View mButtom;

    /**
     * Checked means playing. Created lazily by initPlayerBox, so it stays null until onStart gets
     * past initPlayer; onStop checks for that.
     */
    CheckBox mPlayBox;// 播放状态
    
    /**
     * Its selected index is kept equal to mCurrentIndex by setPlayIndex.
     */
    SessionAdpater mSessionAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.session_play);
        
        AudioManage.getAudioManageInstenc().setContext(this);
        mCurrentIndex = 0;
        // The volume panel reads mSessionPlayer, so the button only works once onStart has created
        // the player.
        initVolumControl();
        mScore = new HashMap<Integer, Integer>();
        initBack();
        initGotoLib();
        AudioManage.getAudioManageInstenc().setContext(SessionPlayActivity.this);
        // Background sound runs for the whole life of the activity; onDestroy releases it.
        AudioManage.getAudioManageInstenc().playBackGound();
    }
    

    @Override
    protected void onDestroy()
    {
        AudioManage.getAudioManageInstenc().release();
        super.onDestroy();
    }

    /**
     * 初始化生成手柄键
     */
    private void initGotoLib()
    {
    }

    /**
     * 初始化返回
     */
    private void initBack()
    {
        findViewById(R.id.back).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 音量控制
     */
    private void initVolumControl()
    {
        Button fullVolum = (Button) findViewById(R.id.full_volum);
        fullVolum.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                showVolumPanel();
            }
        });
    }

    /** 音量条: 0 - 100 on the bar is 0 - 1 for the player */
    abstract class VolumBar implements OnSeekBarChangeListener
    {
        abstract void setVolum(float volum);

        VolumBar(View panel, int id, float volum)
        {
            SeekBar bar = (SeekBar) panel.findViewById(id);
            bar.setMax(100);
            bar.setProgress((int) (volum * 100 + 0.5f));
            // The listener is attached after setProgress, so showing the initial value does not
            // write it back to its target.
            bar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            // Runs for every change whatever fromUser is, so each step of a drag applies at once.
            setVolum(progress / 100f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
        }
    }

    /**
     * 音量面板: device volume, voice level and on/off, background level and on/off
     */
    private void showVolumPanel()
    {
        // Each bar and checkbox writes its target as it changes; the OK button only dismisses the
        // dialog, and there is no undo.
        final AudioManage audioManage = AudioManage.getAudioManageInstenc();
        View panel = getLayoutInflater().inflate(R.layout.set_volum, null);
        new VolumBar(panel, R.id.volumset_divic, audioManage.getDeviceVolumSize())
        {
            void setVolum(float volum)
            {
                audioManage.setDeviceVolumSize(volum);
            }
        };
        // Needs mSessionPlayer, which exists only after onStart has succeeded.
        new VolumBar(panel, R.id.volumset_audio, mSessionPlayer.getVolumSize())
        {
            void setVolum(float volum)
            {
                mSessionPlayer.setVolumSize(volum);
            }
        };
        new VolumBar(panel, R.id.volumset_back, audioManage.getBackGroundAudioSize())
        {
            void setVolum(float volum)
            {
                audioManage.setBackGroundVolumSize(volum);
            }
        };
        CheckBox voiceBox = (CheckBox) panel.findViewById(R.id.volumset_audio_check);
        voiceBox.setChecked(mSessionPlayer.getVolumEnble());
        voiceBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                mSessionPlayer.setVolumEnble(isChecked);
            }
        });
        CheckBox backBox = (CheckBox) panel.findViewById(R.id.volumset_back_check);
        backBox.setChecked(audioManage.getBackGroundEnble());
        backBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                audioManage.setBackGoundEnble(isChecked);
            }
        });
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(R.string.volumtitle);
        dialog.setContentView(panel);
        panel.findViewById(R.id.dailog_ok).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 控制初始化
     */
    private void initPlayControll()
    {
        mActPosition = (TextView) findViewById(R.id.act_position);

        mActName = (TextView) findViewById(R.id.actname);
        mActtimer = (TextView) findViewById(R.id.act_time);
        // 控制显隐
        initPlayerBox();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.play_surface);
        surfaceView.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) { 
                // A touch while an act is being prepared is ignored. Returning false leaves the
                // event unconsumed.
                if (mSessionPlayer.getPlayState() != PlayState.prepare)
                {
                    showPlayControll();
                }
               return false;
            }
        });   
        
        // Around each act the player first hides the controls and shows the upcoming act, then
        // shows the controls again if it is not yet playing.
        mSessionPlayer.setPrepareListner(new OnPrepareListner()
        {

            @Override
            public void startPrepare()
            {
                hidePlayControll();
                promtNextAct();
            }

            @Override
            public void endPrepare()
            {
                preparePrompt();
            }

        });
    }

    /**  准备中的提示 **/
    private void promtNextAct()
    {
        TextView nameAct=(TextView) findViewById(R.id.next_act_name);
        // Reads mCurrentIndex, so setPlayIndex must update it before the player begins preparing
        // that act.
        nameAct.setText(mSessionPlayer.getActList().get(mCurrentIndex).getTitle());
        TextView timeAct=(TextView) findViewById(R.id.next_act_time);
        timeAct.setText(FomartTool.formatMMSS(mSessionPlayer.getActList().get(mCurrentIndex).getPlayTime()));
    }
    
    
    /**
     *  准备完成的提示
     */
    private void preparePrompt()
    {
        // Shows the same controls as showPlayControll, but only while the player is not playing.
        if(!mSessionPlayer.isPlay())
        {
            mPlayBox.setVisibility(View.VISIBLE);
            findViewById(R.id.full_buttom).setVisibility(View.VISIBLE);
            mFullActName.setVisibility(View.VISIBLE);
            mFullActTimeTop.setVisibility(View.GONE);
            mFullActTime.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onStart()
    {
        
        // If the plug-in package is missing, initPlayer finishes the activity and leaves the
        // player null; the early return below skips all view wiring.
        initPlayer();
        if (mSessionPlayer == null)
        {
            super.onStart();
            return;
        }
        // The list and full-screen views must exist before initPlayControll and setPlayIndex write
        // to them.
        creatSessionList();
        creatFullScreen();
        initPlayControll(); 
        System.out.println("mCurrentIndex="+mCurrentIndex);
        setPlayIndex(mCurrentIndex);
        listView.setSelection(mCurrentIndex);
        // Unchecking first makes the later setChecked(true) a real change, so its listener fires
        // and starts playback.
        mPlayBox.setChecked(false);
        
        
        //初始化为全屏播放
        mTop.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mTop.setVisibility(View.GONE);
                mButtom.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                mfullViewControll.setVisibility(View.VISIBLE);
                mPlayBox.setChecked(true);
            }
        }, 30);
        
        super.onStart();
        
        System.gc();
    }

    @Override
    protected void onStop()
    {
        System.out.println("mCurrentIndex="+mCurrentIndex);
        // Unchecking pauses the player through the listener. The null check covers an onStart that
        // returned early.
        if (mPlayBox != null)
            mPlayBox.setChecked(false);
        super.onStop();
    }

    /**
     * 显示播放控制
     */
    private void showPlayControll()
    {
        // Creates the box if it does not exist yet, so this can run before the first onStart
        // wiring.
        initPlayerBox();
        mPlayBox.setVisibility(View.VISIBLE);
        findViewById(R.id.full_buttom).setVisibility(View.VISIBLE);
        mFullActName.setVisibility(View.VISIBLE);
        mFullActTimeTop.setVisibility(View.GONE);
        mFullActTime.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化控制框
     */
    private void initPlayerBox()
    {
        // Lazy creation means the listener is attached once, even though initPlayControll runs on
        // every onStart.
        if(mPlayBox == null){
            mPlayBox = (CheckBox) findViewById(R.id.play_check);
            mPlayBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
            {
                
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // Start and pause exceptions are only printed, so the visibility changes
                    // happen even if the player call fails.
                    if (isChecked)
                    {
                        try {
                            mSessionPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Two seconds after starting, the controls and act name hide and the
                        // remaining time moves to the top label.
                        mPlayBox.postDelayed(new Runnable()
                        {
            
                            @Override
                            public void run()
                            {
                                mPlayBox.setVisibility(View.GONE);
                                findViewById(R.id.full_buttom).setVisibility(View.GONE);
                                mFullActName.setVisibility(View.GONE);
                                mFullActTimeTop.setVisibility(View.VISIBLE);
                            }
                        }, 2000);
                    } else
                    {
                        findViewById(R.id.full_buttom).setVisibility(View.VISIBLE);
                        mFullActName.setVisibility(View.VISIBLE);
                        mFullActTimeTop.setVisibility(View.GONE);
                        mFullActTime.setVisibility(View.VISIBLE);
                        try {
                            mSessionPlayer.pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            
                }
            });
        }
    }

    private void hidePlayControll()
    {
        // Same visibility as the two-second runnable in the play-box listener. mFullActTime is
        // left as it is.
        mPlayBox.setVisibility(View.GONE);
        findViewById(R.id.full_buttom).setVisibility(View.GONE);
        mFullActName.setVisibility(View.GONE);
        mFullActTimeTop.setVisibility(View.VISIBLE);
    }

    /**
     * 全屏初始化
     */
    private void creatFullScreen()
    {
        mFullActName = (TextView) findViewById(R.id.full_actname);
        mFullActPosition = (TextView) findViewById(R.id.full_act_position);
        mFullActTime = (TextView) findViewById(R.id.full_act_time);
        mFullActTimeTop = (TextView) findViewById(R.id.full_act_time_top);
        mFullProgressBar = (ProgressBar) findViewById(R.id.full_act_progress);
        mfullViewControll = findViewById(R.id.fullscreen_layout);
        mfullScreenButton=(Button) findViewById(R.id.fullScreen);
        mTop = findViewById(R.id.top);
        mButtom = findViewById(R.id.buttom);

        mExitFullScreenButton = (Button) findViewById(R.id.exitScreen);
        mExitFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitScreen();
            }
        });
        
        mfullScreenButton.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
               fullScreen();
            }

        });
    }
    
    
    /**
     * 全屏
     */
    private void fullScreen()
    {
        // Shows plush_canvers, then after 30 ms hides the top bar, bottom bar and list, and checks
        // the box. Checking resumes playback only if the box was unchecked.
        findViewById(R.id.plush_canvers).setVisibility(View.VISIBLE);
        //初始化为全屏播放
        mTop.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mTop.setVisibility(View.GONE);
                mButtom.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                mfullViewControll.setVisibility(View.VISIBLE);
                mPlayBox.setChecked(true);
            }
        }, 30);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer()
    {
    	try {
    		String packge=getIntent().getStringExtra("plugPackge");
			// If the package cannot be found, the activity finishes and returns before
			// mSessionPlayer is assigned.
			mOtherContext = createPackageContext(packge,
					Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
		} catch (NameNotFoundException e1) {
			e1.printStackTrace();
			// Without the plug-in there is no session to play: the screen closes.
			finish();
			return;
		}
    	Log.d("pkg=", mOtherContext.getPackageName());
        // The player draws on play_surface, also gets play_top, and loads its resources through
        // the plug-in context.
        mSessionPlayer = new SessionPlayer((SurfaceView) findViewById(R.id.play_surface), findViewById(R.id.play_top), mOtherContext);

        try
        {
        	String sessionPath=getIntent().getStringExtra("sessionName");
            // Every load failure is only printed, and setup goes on with whatever act list the
            // player holds.
            mSessionPlayer.loadRes(sessionPath);
        } catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (XmlPullParserException e)
        {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        mProgressBar = (ProgressBar) findViewById(R.id.act_progress);
        mSessionPlayer.setOnRuningListner(new OnRunningListner()
        {  
           // Counts consecutive running callbacks while the controls are visible and playing.
           long buffer=0;
            @Override
            public void running(long total, long current)
            {
                // Both bars take int-cast totals. The label shows total - current, for example
                // total 90 and current 30 give formatMMSS(60).
                mProgressBar.setMax((int) total);
                mProgressBar.setProgress((int) current);
                // 全屏
                mFullProgressBar.setMax((int) total);
                mFullProgressBar.setProgress((int) current);
               String time= FomartTool.formatMMSS(total - current);
                mActtimer.setText(time);
                mFullActTime.setText(time);
                mFullActTimeTop.setText(time);
                // hide the controls after 30 ticks of visible, playing state
                if((mPlayBox.getVisibility() ==View.VISIBLE)&&mPlayBox.isChecked()){
                    buffer++;
                    if(buffer == 30){
                        buffer=0;
                        hidePlayControll();
                    }
                }else{
                    buffer=0;
                }
            }
        });
        mSessionPlayer.setOnComplate(new OnComplate()
        {

            @Override
            public void onComplate()
            {
                System.out.println("onComplate");
                // The finished act is taken from the adapter selection, not from mCurrentIndex.
                int index= mSessionAdpater.getSelectedIndex();              
                mScore.put(index, Integer.parseInt(mSessionPlayer.getActList().get(index).score));
                // The pre-increment moves to the next act. With 5 acts, finishing index 2 gives 3
                // < 5, so index 3 plays; finishing index 4 gives 5, which is not < 5, so a toast
                // shows and the activity finishes.
                if (mSessionAdpater.getCount() > ++index)
                {
                    // False means the index was already selected, and then setPlayIndex is not
                    // called.
                    if (mSessionAdpater.setSelectedItem(index))
                    {
                        setPlayIndex(index);
                        listView.setSelection(index);
                    }
                }else
                {
                    Toast.makeText(getApplicationContext(), R.string.prew_end,
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            }

        });
    }
    /**
     * 列表
     */
    public void creatSessionList()
    {
        float w=0;
        float h=0;
        listView = (ListView) findViewById(R.id.session_list);
        // Items are a quarter of the screen height. For an 800 px height h = 200, so a small
        // screen gets w = 300 (3:2) and the other categories get w = 355 (16:9). Any other
        // category leaves both at 0.
        switch (MultipleScreenTool.getScreenCategory(this))
        {
        case smallScreens:
            h=(getResources().getDisplayMetrics().heightPixels/4f);
            w=(h/2f*3f);
            break;
        case normalScreens:
            h=(getResources().getDisplayMetrics().heightPixels/4f);
            w= (h/9f*16f);
            break;
        case largeScreens:
            case xlargeScreens:
                h=(getResources().getDisplayMetrics().heightPixels/4f);
                w= (h/9f*16f);
                break;
        }
        LayoutParams layoutParams = listView.getLayoutParams();
        // The list is made exactly one item wide.
        layoutParams.width = (int) w;
        listView.setLayoutParams(layoutParams);
        
        // The adapter shares the player's act list object, so positions match player indexes.
        mSessionAdpater=new SessionAdpater(R.layout.session_item,(int) w, (int) h, new int[] { R.id.act_icon, R.id.act_id, R.id.act_time },mSessionPlayer.getActList());
        listView.setAdapter(mSessionAdpater);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A tap on the item that is already selected does nothing.
                if (mSessionAdpater.setSelectedItem(position))
                {
                    setPlayIndex(position);
                }
            }
        });
    }
    /**
     * Needs the list and full-screen views and mSessionAdpater to be set up first. Example: index
     * 2 of 8 acts shows "3/8" in both position labels.
     */
    private void setPlayIndex(int index)
    {
        mCurrentIndex = index;
        // Stores the index before telling the player, because the prepare callback reads
        // mCurrentIndex.
        mSessionPlayer.playActIntent(mCurrentIndex);
        mActName.setText(mSessionAdpater.getItem(mCurrentIndex).getTitle());
        mFullActName.setText(mSessionAdpater.getItem(mCurrentIndex).getTitle());
        mActPosition.setText((mCurrentIndex + 1) + "/" + mSessionPlayer.getActList().size());
        mFullActPosition.setText((mCurrentIndex + 1) + "/" + mSessionPlayer.getActList().size());
        mProgressBar.setProgress(0);
        // Does nothing if the click or completion handler already selected this index.
        mSessionAdpater.setSelectedItem(mCurrentIndex);

    }


    /**
     * 列表Vadapter
     */
    class SessionAdpater extends BaseAdapter
    {

        int mItemWidth = 0;

        int mItemHeight = 0;

        int mLayout = 0;

        /**
         * Starts at 0 to match initSelected, which marks position 0.
         */
        int index = 0;

        List<Act> mActs;

        Vector<Boolean> mSelected;
                
        public SessionAdpater(int layout, int itemW, int itemH, int[] layoutIds, List<Act> acts)
        {
            mLayout = layout;
            mItemWidth = itemW;
            mItemHeight = itemH;
            mSelected = new Vector<Boolean>();
            mActs = acts;
            initSelected();
        }
        
        /**
         * Needs at least one act: Vector.set(0, …) on an empty vector throws
         * ArrayIndexOutOfBoundsException.
         */
        private void initSelected(){
            mSelected = new Vector<Boolean>();
            for (int i = 0; i < mActs.size(); i++)
            {
                mSelected.add(false);
            }
            mSelected.set(0, true);
        }

        @Override
        public int getCount()
        {
            return mActs.size();
        }

        @Override
        public Act getItem(int position)
        {  
            return mActs.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Recycled rows are reused. The icon is set again on each bind; on an IOException the
            // recycled row keeps its previous image.
            if (convertView == null)
            {
                convertView = creatView();
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.act_icon);
            try { 
                imageView.setImageBitmap(getItem(position).getIconBitmap());
            } catch (IOException e) {
                e.printStackTrace();
            }
            TextView actTimes=(TextView) convertView.findViewById(R.id.act_time);
            actTimes.setText(FomartTool.formatMMSS(getItem(position).getPlayTime()));
            
            // Only the selected act gets a white frame behind its icon.
            if (mSelected.elementAt(position))
            {
                imageView.setBackgroundColor(Color.WHITE);
            } else
            {
                imageView.setBackgroundDrawable(null);
            }
            TextView actId = (TextView) convertView.findViewById(R.id.act_id);
            // Acts are numbered from 1.
            actId.setText(position + 1 + "");

            return convertView;
        }

        /**
         * Wrapping the inflated layout in a LinearLayout sizes each row to the width and height
         * worked out in creatSessionList.
         */
        private View creatView()
        {
            LinearLayout layout = new LinearLayout(SessionPlayActivity.this);
            layout.addView(getLayoutInflater().inflate(mLayout, null), mItemWidth, mItemHeight);
            return layout;
        }

        /**
         * Example: with index 0 and id 3, flag 0 clears, flag 3 sets, index becomes 3, the list
         * redraws and true is returned. The same id returns false and changes nothing.
         */
        public boolean setSelectedItem(int id)
        {
            if (index != id)
            {
                mSelected.set(index, false);
                mSelected.set(id, true);
                index = id;
                notifyDataSetChanged();
                return true;
            }
            return false;
        }

        public int getSelectedIndex()
        {
            return index;
        }
    }

    /**
     * 退出全屏
     */
    private void exitScreen()
    {
        // Shows plush_canvers, then after 1 ms restores the top bar, bottom bar and list, hides
        // the full-screen layout and checks the box so playback continues.
        findViewById(R.id.plush_canvers).setVisibility(View.VISIBLE);
        

        mTop.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {

                mfullViewControll.setVisibility(View.GONE);
                mTop.setVisibility(View.VISIBLE);
                mButtom.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mPlayBox.setChecked(true);
            }

        }, 1);
    }
}
