package valnorio.dailyyoga.back;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择背景音乐: lists the folders and audio files of external storage. A folder opens; an audio
 * file is stored as musicName and musicpath in the "backMusic" preferences and the screen closes.
 */
public class TestActivity extends ListActivity {
	/** The name picked last; HomeActvity reads it on return and sets it back to "". */
	public static String name = "";
	private static final String[] AUDIO = { ".mp3", ".ogg", ".wav", ".m4a", ".aac", ".amr", ".mid", ".flac" };

	File mCurrentDir;
	List<FileInfo> mFiles = new ArrayList<FileInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showDir(Environment.getExternalStorageDirectory());
	}

	private void showDir(File dir) {
		mCurrentDir = dir;
		mFiles.clear();
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory() || isAudio(file.getName())) {
					mFiles.add(new FileInfo(file.getName(), file.isDirectory()));
				}
			}
		}
		Collections.sort(mFiles, new FileComparator());
		List<String> names = new ArrayList<String>();
		for (FileInfo info : mFiles) {
			names.add(info.IsDirectory ? info.Name + "/" : info.Name);
		}
		setTitle(dir.getAbsolutePath());
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	private static boolean isAudio(String fileName) {
		String lower = fileName.toLowerCase();
		for (String end : AUDIO) {
			if (lower.endsWith(end)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		FileInfo info = mFiles.get(position);
		File file = new File(mCurrentDir, info.Name);
		if (info.IsDirectory) {
			showDir(file);
			return;
		}
		SharedPreferences musicshar = getSharedPreferences("backMusic", MODE_PRIVATE);
		musicshar.edit().putString("musicName", info.Name).putString("musicpath", file.getAbsolutePath()).commit();
		name = info.Name;
		finish();
	}
}
