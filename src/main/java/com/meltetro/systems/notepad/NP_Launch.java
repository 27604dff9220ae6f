/*
 * Serves as the start screen, with a new-note button and a list of the notes saved in the "recent"
 * folder. It starts NotesEditor either empty or with the tapped note's path in the FILE extra.
 * When launched by a VIEW intent that carries data, it forwards that path to the editor at once.
 * The list is rebuilt on every resume, so notes saved in the editor show up on return.
 */
package com.meltetro.systems.notepad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class NP_Launch extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private FileIO fio;

	private File[] files;

	private TextView noteNew;
	private TextView open;
	private ListView noteRecent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launch_layout);
		// Creating FileIO makes the app folders if they are missing, so file_d exists before
		// populateList lists it.
		fio = new FileIO(getBaseContext());

		// if file is from outside
		checkIfOutsideRequest();

		createLayout();
		populateList();
	}

	@Override
	public void onClick(View v) {
		if (noteNew == v) {
			Intent i = new Intent(getBaseContext(), NotesEditor.class);
			startActivity(i);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View child, int pos, long id) {
		// files and the adapter's names come from the same listing in the same order, so pos picks
		// the matching file.
		openRecent(files[pos]);
	}

	public void createLayout() {
		noteNew = (TextView) findViewById(R.id.noteNew);
		noteNew.setOnClickListener(this);
		open = (TextView) findViewById(R.id.open);
		noteRecent = (ListView) findViewById(R.id.noteRecent);
		noteRecent.setOnItemClickListener(this);
	}

	public void openRecent(File f) {
		Intent i = new Intent(getBaseContext(), NotesEditor.class);
		i.putExtra(NotesEditor.FILE, f.getAbsolutePath());
		startActivity(i);
	}

	public synchronized void checkIfOutsideRequest() {
		try {
			Intent i = getIntent();
			// An intent without an action makes getAction return null; the exception is caught and
			// nothing is forwarded.
			if (i.getAction().equals(Intent.ACTION_VIEW)
					&& (i.getData() != null)) {
				Intent outside = new Intent(getBaseContext(),
						NotesEditor.class);
				outside.putExtra(NotesEditor.FILE, i.getData().getPath());
				startActivity(outside);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		populateList();
		super.onResume();
	}

	public void populateList() {
		try {
			// A missing folder gives null and an empty one gives length 0; both hide the label and
			// the list.
			files = fio.file_d.listFiles();
			if (files == null || files.length == 0) {
				open.setVisibility(View.GONE);
				noteRecent.setVisibility(View.GONE);
			} else {
				open.setVisibility(View.VISIBLE);
				noteRecent.setVisibility(View.VISIBLE);
				String[] names = new String[files.length];
				for (int i = 0; i < names.length; i++) {
					names[i] = FileIO.getNameNoExt(files[i]);
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						R.layout.list_textview, R.id.tv, names);
				noteRecent.setAdapter(adapter);
			}

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
