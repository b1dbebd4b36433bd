/*
 * Builds the study grid from the class named by the "sessione_XML_Name" extra. onCreate sets
 * FileTool.context, then has SessionView load that class into its static lists with two columns,
 * then builds the grid with an adapter over SessionView.mActItems. Each cell shows the extra's
 * icon, its name from g_actnames at the same index, and a check box. The box reads and writes the
 * SharedSelect preferences, keyed by the cell's index as text.
 */
package valnorio.dailyyoga.back;

import actionmodle.ActManager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import yogaviewsystem.SessionView;

/**
 * Study screen: the class's extra poses in a grid, each with a check box kept in the
 * "SharedSelect" preferences under its index. ExerciseActvity puts the chosen ones before the
 * closing pose.
 */
public class SessionActvity extends Activity {

	SharedPreferences SharedSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the FileTool calls below, which load the class file and the icons.
		FileTool.context = this;
		SharedSelect = getSharedPreferences("SharedSelect", 0);
		// Must run before new SessionView: the constructor reads the column count (2) that this
		// call stores, and the adapter reads the lists it fills anew.
		SessionView.initViewPragrams(this, getIntent().getStringExtra("sessione_XML_Name"), 2);
		SessionView sessionView = new SessionView(this);
		sessionView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return SessionView.mActItems.size();
			}

			@Override
			public Object getItem(int position) {
				return SessionView.mActItems.elementAt(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = getLayoutInflater().inflate(R.layout.session_select_item, null);
				// The icon name comes from the act name, e.g. "act_20" becomes "icon_act_20",
				// which ActManager loads from the icons folder.
				String iconPath = SessionView.mActItems.elementAt(position).mActname.replace("act_", "icon_act_");
				((ImageView) view.findViewById(R.id.select_icon)).setImageBitmap(ActManager.getActIcon(iconPath));
				((TextView) view.findViewById(R.id.select_name)).setText(getResources().getStringArray(R.array.g_actnames)[position]);
				CheckBox check = (CheckBox) view.findViewById(R.id.select_check);
				// Keys are the position as text, e.g. "2"; an index never stored reads as
				// unchecked.
				check.setChecked(SharedSelect.getBoolean(position + "", false));
				check.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Written at once under the same index key, so the next study screen and
						// the routine read the new state back.
						SharedSelect.edit().putBoolean(position + "", isChecked).commit();
					}
				});
				return view;
			}
		});
		setContentView(sessionView);
	}
}
