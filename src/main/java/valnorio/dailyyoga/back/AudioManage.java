/*
 * Keeps one looping MediaPlayer for a background track and stores every audio setting in the
 * "Audio" SharedPreferences file. setContext must be called on the lazily built singleton before
 * anything else, since each method reads preferences or creates players through that context.
 * playBackGound creates the player; pausing, resuming, changing track or toggling it reapplies the
 * stored background and device volumes, and release drops the player so playBackGound can build a
 * new one.
 */
package valnorio.dailyyoga.back;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioManage {
	static AudioManage audioManage;
	static Context mContext;
	/**
	 * Static and shared through the singleton; null until playBackGound creates it and again after
	 * release.
	 */
	static MediaPlayer mBackMediaPlayer;
	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static AudioManage getAudioManageInstenc(){
		if(audioManage==null){
			audioManage=new AudioManage();
		}
		return audioManage;
	}
	private AudioManage(){}
	public  void setContext(Context context){
		mContext=context;
	}
	/**
	 * @param volumSize // 0 - 1
	 */
	public void setDeviceVolumSize(float volumSize){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		sp.edit().putFloat("volum_size", volumSize).commit();
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		int	max=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    // The 0–1 fraction is rounded to the nearest stream step, e.g. max 15 and 0.5 give 7.5 +
	    // 0.5 = 8; flag 0 shows no system volume UI.
	    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  (int) (max*volumSize+0.5), 0);
	}
	/**
	 * @return volumSize // 0 - 1
	 */
	public float getDeviceVolumSize(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getFloat("volum_size", 0.5f);
	}
	/**
	 * @param size // 0 - 1
	 */
	public 	void  setBackGroundVolumSize(float size){
		// Disabling mutes with zero volume instead of pausing, so the track keeps running
		// silently.
		if(getBackGroundEnble()){
			mBackMediaPlayer.setVolume(size, size);
		}else{
			mBackMediaPlayer.setVolume(0, 0);
		}
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		// The requested size is stored even while muted, so re-enabling restores it.
		sp.edit().putFloat("audio_size", size).commit();
	}
	public void setBackGroudAudioId(int id){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		sp.edit().putInt("audio_id", id).commit();
		// With no player yet, only the id is saved; playBackGound later reads it through
		// getBackGroundAudio.
		if(mBackMediaPlayer!=null){
			mBackMediaPlayer.release();
			mBackMediaPlayer = MediaPlayer.create(mContext,id);
			mBackMediaPlayer.setLooping(true);
			mBackMediaPlayer.start();  
			// The replacement player starts at full volume, so the stored settings are reapplied
			// right after start.
			setDeviceVolumSize(getDeviceVolumSize());
			if(getBackGroundEnble()){
				setBackGroundVolumSize(getBackGroundAudioSize());
			}else{
				mBackMediaPlayer.setVolume(0, 0);
			}
		}
	}
	public void setPlayAudioEnble(boolean enble){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		sp.edit().putBoolean("play_eble", enble).commit();
	}
	public boolean getPlayAudioEnble(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getBoolean("play_eble",true);
	}
	/**
	 * @param size // 0 - 1
	 */
	public void setPlayAudioSize(float size){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		sp.edit().putFloat("play_size",size).commit();
	}
	/**
	 * @return size // 0 - 1
	 */
	public  float getPlayAudioSize(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getFloat("play_size",1f);
	}
	public int getBackGroundAudio(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getInt("audio_id",R.raw.background_sacredpools);
	}
	public float getBackGroundAudioSize(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getFloat("audio_size",1f);
	}
	/**
	 * play background audio
	 */
	public void playBackGound(){
		// Repeated calls do nothing while a player exists.
		if(mBackMediaPlayer==null){
			mBackMediaPlayer = MediaPlayer.create(mContext,getBackGroundAudio());
			mBackMediaPlayer.setLooping(true);
			mBackMediaPlayer.start();  
			setBackGroundVolumSize(getBackGroundAudioSize());
			setDeviceVolumSize(getDeviceVolumSize());
		}
	}
	/**
	 * send pause to background audio
	 */
	public void pauseBackGound(){
		if(mBackMediaPlayer!=null&&mBackMediaPlayer.isPlaying()){
			mBackMediaPlayer.pause();
			setBackGroundVolumSize(getBackGroundAudioSize());
			setDeviceVolumSize(getDeviceVolumSize());
	    }
	}
	/**
	 * start background audio
	 */
	public void startBackGound(){
		if(mBackMediaPlayer!=null&&!mBackMediaPlayer.isPlaying()){
			mBackMediaPlayer.start();  
			setBackGroundVolumSize(getBackGroundAudioSize());
			setDeviceVolumSize(getDeviceVolumSize());
	    }
	}
	/**
	 * set background audio is enble
	 */
	public void setBackGoundEnble(boolean b){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		sp.edit().putBoolean("enble", b).commit();
		// Enabling reapplies the stored size; disabling zeroes the current player's volume, which
		// assumes playBackGound already created it.
		if(b){
			setBackGroundVolumSize(getBackGroundAudioSize());
		}else{
			mBackMediaPlayer.setVolume(0, 0);
		}
	}
	/**
	 * get background audio is enble
	 */
	public boolean getBackGroundEnble(){
		SharedPreferences 	sp = mContext.getSharedPreferences("Audio",0);
		return sp.getBoolean("enble",true);
	}
	public void release(){
		if(mBackMediaPlayer!=null){
			mBackMediaPlayer.release(); 
			// Clearing the field lets playBackGound create a fresh player.
			mBackMediaPlayer=null; 
	    }
	}
}
