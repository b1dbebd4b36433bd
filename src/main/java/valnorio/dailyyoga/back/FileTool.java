/*
 * Static helpers find the app's yoga content under /sdcard/My Yoga or in the same tree inside the
 * APK assets, and return streams, bitmaps, name lists and paths for actions, classes, language
 * files, managers and music. The static context must be set before the methods that use it are
 * called. dirIsSdcard chooses between card and assets for the methods that check it.
 * copyAssetsTosdcard walks an asset tree recursively and writes it to the card, reporting progress
 * through a Handler, while getAssetsSize walks it the same way to total its sizes. Most methods
 * log I/O errors and return null.
 */
package valnorio.dailyyoga.back;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;

import junit.framework.Assert;

public class FileTool {
	/**
	 * getBitmap, getIconBitmap and getActManagerPathName read assets through this field, so it
	 * must be set before they run or they throw NullPointerException.
	 */
	public  static Context context;
	/**
	 * When true, getActLaug, getSessionsPath, getActManagerPathName and getActManagerIS read from
	 * /sdcard paths; when false, they read from assets.
	 */
	public static  boolean dirIsSdcard = true;
	public static final String filesystem = "My Yoga";
	/**
	 * Asset-relative path with no leading slash, the form AssetManager.open expects.
	 */
	public static final String ACT_ASSETS_ROOT_PATH=filesystem+"/actions/";
	public static final String ACT_SDCARD_ROOT_PATH = "/sdcard/" + filesystem
			+ "/actions/";
	public static final String ACT_L_SDCARD_PATH = "/sdcard/" + filesystem
			+ "/classes/default/";
	public static final String MUSIC_ROOT_PATH = "/sdcard/" + filesystem
			+ "/musics/";
	public static final String IMAGES_ROOT_PATH = "/sdcard/" + filesystem
			+ "/images/";
	public static final String SESSION_DOWNLOAD_PATH_ZIP_FILE = "/sdcard/"
			+ filesystem + "/classmanager/yoga_classmanager_extr.zip";
	public static final String SESSION_DOWNLOAD_PATH_FILE = "/sdcard/" + filesystem
			+ "/classmanager/download_manager.xml";
	public static final String CLASS_MANAGER_PATH = "/sdcard/" + filesystem
			+ "/classmanager/classesmanager.xml";
	public static final String SESSION_DOWNLOAD_PATH = "/sdcard/" + filesystem
			+ "/classmanager";

	public static void copyAssetsToSdard(Context context,Runnable runnable ){
	}

	public static void copyAssetsToSdard(Context inContext,Context outContext,Runnable runnable ){
	}
	/** 
	 * 将Asset内的文件拷贝到SD卡 
	 * param assetDir 为Asset目录下的路径
	 * param dir 目标文件的目录
	 * param outHandler 
	 *            为拷贝过程中传递状态信息
	 *             每拷贝完一个文件发送其大小（KB），-1表示拷贝完成 */  
	public static void copyAssetsTosdcard(Context context,String assetDir,String dir,Handler outHandler){
		String[] files;  
		try{  
			// If the listing fails, nothing is copied and no completion message is sent, even for
			// the top-level call.
			files = context.getResources().getAssets().list(assetDir);  
		}catch(IOException e1){
			return;
		}  
		// Robolectric, the host, also lists the files of subfolders ("images/icons/a.png"): keep each
		// direct child once, as Android lists them.
		LinkedHashSet<String> children = new LinkedHashSet<String>();
		// For example, the entries "a.png" and "icons/b.png" become "a.png" and "icons", in
		// listing order.
		for (String name : files)
			children.add(name.split("/")[0]);
		files = children.toArray(new String[0]);
		// Any target containing "images/" is cut back to it, so nested image folders flatten into
		// one: "/sdcard/My Yoga/images/icons/" becomes "/sdcard/My Yoga/images/".
		int offset=dir.indexOf("images/");
		if (offset!=-1) {//图片统一拷贝到images/目录下
			Log.d("dir", dir);
			dir=dir.substring(0, offset)+"images/";
		}
		Log.d("dir", dir);
		Log.d("dir", assetDir);
		File mWorkingPath = new File(dir);  
		//如果该目录不存在，则建立一个 
		if(!mWorkingPath.exists()){  
			mWorkingPath.mkdirs();
		}  

		for(int i=0;i<files.length;i++){
			
			try{  
				//判断文件名字是否含有点号，如果是文件，则直接写入到文件 
				String fileName=files[i];
				// The only test for file or folder is the dot, so a file with no extension is
				// recursed into as if it were a folder.
				if(fileName.contains(".")){  
					//改写扩展名：png->icon，jpg->act，ogg->m
					if (fileName.contains(".png") )
						fileName=fileName.replace("png", "icon");
					else if (fileName.contains(".jpg")) {
						fileName=fileName.replace("jpg", "act");
					}else if (fileName.contains(".ogg")) {
						fileName=fileName.replace("ogg", "m");
					}
					// replace() swaps every match, not just the extension, so "png_a.png" is
					// written as "icon_a.icon".
					File  outFile = new File(mWorkingPath, fileName); 
					Log.d("dir", outFile.getAbsolutePath());
					
					// Removing the old file lets a rerun overwrite earlier copies.
					if(outFile.exists())  
						outFile.delete();
					//获取输入流
					InputStream in=null;  
					// The input opens the original asset name in files[i], not the renamed
					// fileName.
					if(assetDir.length()!=0)  
						in = context.getAssets().open(assetDir+"/"+files[i]);  
					else  in = context.getAssets().open(files[i]);
					//将文件输出 
					OutputStream out = null;
					// The finally block closes the input even when opening the output throws; out
					// is still null in that case.
					try {
						out = new FileOutputStream(outFile);  
						int length=-1;  
						byte[] buf=new byte[1024];  
						while( (length=in.read(buf))>0 ){  
							out.write(buf,0,length);  

						}  
					} finally {
						//关闭文件流. 
						in.close();  
						if (out != null)
							out.close();  
					}
					Thread.sleep(10);//降低拷贝的速度
					// Next, the handler gets the written size rounded to whole KB: 1536 bytes
					// sends 2, 400 bytes sends 0.
					Log.d("suc", outFile.getAbsolutePath());
					//发送已拷贝文件的大小（KB）
					outHandler.sendEmptyMessage((int)Math.round(outFile.length()/1024.0));
				}  
				//是文件夹，继续获取该folder下的文件 
				else{  
					// Child asset paths are joined with "/" except at the root, and the target
					// gets fileName plus "/", so dir must end with a slash.
					if(assetDir.length()==0){  
						Log.d("liu", "assetDir.length()=0 ==========="+fileName);
						copyAssetsTosdcard(context, fileName,  
								dir+fileName+"/",outHandler);  
					}  
					else{
						Log.d("liu", ">>>>>>>>>>>>>>>"+assetDir+"/"+fileName);
						copyAssetsTosdcard(context, assetDir+"/"+fileName,  
								dir+fileName+"/",outHandler); 
						
					}
				}  
			}catch(FileNotFoundException e){  
				// A failure on one entry is logged, and the loop moves on to the next entry.
				e.printStackTrace();  

			}catch (IOException e){
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}//end for  
       // Only the call whose assetDir is exactly "My Yoga" sends -1, so completion is signalled
       // once, and only for a copy started from that folder.
       if (assetDir.equals(filesystem)) {
    	   Log.d("liu", "拷贝结束");
    	   outHandler.sendEmptyMessage(-1);
		}

	}//end function
	/**
	 * 从assets读取图片，jpg取名字前缀对应的目录，其余取Sun_Salutation_icons目录
	 * **/
	public static  Bitmap getBitmap(String bitMapName,String fomat){
		long start=System.currentTimeMillis();
		try {
			String path=null;
			String folder=null;
			// For a jpg, the folder is the name up to its last underscore: "Cobra_1" reads "My
			// Yoga/images/Cobra/Cobra_1.jpg". A name with no underscore makes substring throw
			// StringIndexOutOfBoundsException, which the IOException handler does not catch.
			if (fomat.equals(".jpg")) {
				folder=bitMapName.substring(0, bitMapName.lastIndexOf("_"));
			}else {
				folder="Sun_Salutation_icons";
			}

			  // fomat must include the leading dot.
			  path= "My Yoga/images/"+folder+"/"+bitMapName+fomat;

			Log.d("liu", folder);

			// Returns null when the asset cannot be opened; decodeStream may also return null for
			// data it cannot decode.
			InputStream inputStream=context.getAssets().open(path);
			Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			Log.d("ddddd", "shi jian "+(System.currentTimeMillis()-start));
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 取图标
	 * **/
	public static  Bitmap  getIconBitmap(String bitMapName){
		Bitmap bitmap=null;
		
		try {
			// Icons always come from the assets, ignoring dirIsSdcard.
			String	path = "My Yoga/images/icons/" + bitMapName + ".png";
			Log.d("xxxxx", bitMapName);
			InputStream inputStream=context.getAssets().open(path);
			bitmap=BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bitmap;
	}
	/**
	 * 更具动作名给出流
	 * **/
	public static InputStream getActFile(String actName,Context context){
		InputStream is = null;
		// Always reads the assets copy, whatever dirIsSdcard says; returns null if the file is
		// missing.
		try {
			 is = context.getAssets().open(ACT_ASSETS_ROOT_PATH+actName + ".xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	
	public static InputStream getDefualtClassStream(String className,Context context){
		InputStream is=null;
		try {
			System.out.println("className="+className);
			Log.d("liu", "className="+className);
			// Default classes are read only from assets; a missing file ends in the catch, and
			// null is returned.
			is=context.getAssets().open(filesystem+"/classes/default/"+className+".xml");
			Log.d("liu", "className="+className);
			if (is==null) {
				Log.d("liu", "is == null");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return is;
	}
	
	public static InputStream getActLaug(String actname,Context context){
		if (dirIsSdcard) {
			InputStream is;
			try {
				// The SD copy lives under "laug/default" with an .xml suffix.
				String path = "/sdcard/"+filesystem+"/laug/default/"+actname+".xml";
				Log.d("liu", path);
				is = new FileInputStream(path);
				Assert.assertNotNull(is);
				return is;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			try {
				String path = filesystem+"/laug/default/"+actname+".xml";
				Log.d("liu", path);
				InputStream is=context.getAssets().open(path);
				Assert.assertNotNull(is);
				return  is;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only when the open failed in whichever branch ran.
		return null;
	}
	public static String[] getSessionsPath(Context context){
		String[] filesPath = null;
		// Both branches return bare names such as "x.xml", not full paths; File.list gives null
		// when the folder is missing.
		if (dirIsSdcard) {
			File actLib=new File(ACT_L_SDCARD_PATH);
			filesPath = actLib.list();
		}else {
			try {
				filesPath = context.getResources().getAssets().list(filesystem+"/classes/default");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return filesPath;
	}
	
	/**
	 * get the file names in the actmanager dir from the SD path or assets path
	 */
	public static String[] getActManagerPathName(){
		String[] filePath = null;
		if (dirIsSdcard) {
			 filePath=new File("/sdcard/"+filesystem+"/actmanager").list();
		}else {
        try {
        	filePath= context.getResources().getAssets().list(FileTool.filesystem+"/actmanager"); 	
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		return filePath;
	}
	/**
	 * actManegerPath is a file name placed under the actmanager folder, such as one returned by
	 * getActManagerPathName.
	 */
	public static InputStream getActManagerIS(String actManegerPath,Context context){
		InputStream inputStream = null;
		if (dirIsSdcard) {
			//SDCARD
			try {
				inputStream= new FileInputStream("/sdcard/"+filesystem+"/actmanager/"+actManegerPath);
	        	return inputStream;
			}catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}else{
			//ASSETS,可能打开失败
			try {
				inputStream=context.getResources().getAssets().open(FileTool.filesystem + "/actmanager"+"/"+actManegerPath);
	        	return inputStream;
			}catch (IOException e) {
				e.printStackTrace();
			}
		}	
		return null;
	}
	
	/**
	 * This overload always reads from the SD card, whatever dirIsSdcard says.
	 */
	private static InputStream getActManagerIS(String actManegerPath){
		InputStream inputStream=null;
		try {
			 inputStream = new FileInputStream("/sdcard/"+filesystem+"/actmanager/"+actManegerPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * 统计Asset目录下所有文件的大小，累加到outsize[0]
	 * **/
	public static void getAssetsSize(Context context,String assetDir,long[] outsize){
		Log.d("liu", ">>>>>>="+assetDir);
		String[] files;
		try {
			// A failed listing leaves outsize unchanged.
			files = context.getResources().getAssets().list(assetDir);
		} catch (IOException e) {
			return;
		}
		for(int i=0;i<files.length;i++){
			Log.d("liu", files[i]);
			try{
				String fileName=files[i];
				//不含点号的是文件夹，继续统计该folder下的文件
				if(!fileName.contains(".")){
					if(assetDir.length()==0){
						Log.d("liu", "assetDir.length()=0 ==========="+fileName);
						getAssetsSize(context, fileName, outsize);
					}
					else{
						Log.d("liu", ">>>>>>>>>>>>>>>"+assetDir+"/"+fileName);
						getAssetsSize(context, assetDir+"/"+fileName, outsize);
					}
				}
				else{
					InputStream in;
					if(assetDir.length()!=0)
						in = context.getAssets().open(assetDir+"/"+fileName);
					else  in = context.getAssets().open(fileName);
					// The recursion shares one array, so every file's available() count adds into
					// outsize[0]; outsize needs at least one slot, and the caller should zero it
					// first.
					outsize[0]+=in.available();
					in.close();
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}catch (IOException e){
				e.printStackTrace();
			}
		}
	}
	
	//SD卡是否可读写
	public static  boolean isSdCardAvailableWrite(){
		// Only MEDIA_MOUNTED counts, so a read-only mount returns false.
		return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isFileSystemCreated(){
		// Checks only that the root folder exists, not its contents.
		File file=new File("/sdcard/"+filesystem+"");
				return  file.exists();
	}
	
	public static InputStream getClassesManagerIs(){
		InputStream inputStream = null;
		try {
			inputStream =new FileInputStream(CLASS_MANAGER_PATH);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}	
		return  inputStream;
	}
	public static InputStream getClassesDownLoadIs(){
		InputStream inputStream = null;
		try {
			inputStream =new FileInputStream(SESSION_DOWNLOAD_PATH_FILE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}	
		return  inputStream;
	}

	public static String getActStartMediaplayerPath(String act)
	{
		// Start and end sounds share one path: "Cobra" gives "/sdcard/My Yoga/musics/Cobra.m", the
		// suffix copyAssetsTosdcard gives .ogg files.
		return MUSIC_ROOT_PATH+act+".m";
	}
	public static String getActEndMediaPlayerPath(String act)
	{
		return MUSIC_ROOT_PATH+act+".m";
	}
	public static String getMusicPath(String musicName){
		// Unlike the .m card paths, this is an asset-relative path that keeps the original .ogg
		// suffix.
		String musicPath=FileTool.filesystem+"/musics/"+musicName+".ogg";
		Log.d("musicPath", musicPath);
		return musicPath;
	}
}
