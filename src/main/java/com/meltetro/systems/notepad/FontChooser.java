/*
 * Shows a dialog that lists the .otf and .ttf files at the asset root and previews the tapped font
 * at the chosen size in a sample text. On confirm it reports the choice through an OnFontSelected
 * callback. The size starts at 20 for every new dialog and moves in steps of one between MIN and
 * MAX. The typeface and its asset name stay null until a list item is tapped, so confirming
 * without a pick returns nulls along with the size.
 */
package com.meltetro.systems.notepad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class FontChooser extends Dialog implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	private TextView fontOkay;
	private TextView fontCancel;
	private ImageView fontSizeUp;
	private ImageView fontSizeDown;
	private TextView fontSizeTv;
	private TextView fontSample;

	private ListView fontList;
	private String[] fonts;
	private ArrayList<String> actFonts;

	private Typeface currentType;
	private int currentSize = 20;

	private String typeString;
	/**
	 * Bounds for the size buttons, in sp: up stops at 32 and down stops at 16.
	 */
	private int MIN = 16, MAX = 32;

	OnFontSelected fontResult;

	public static interface OnFontSelected {
		public void finish(Typeface type, String typeString, int size);
	}

	public FontChooser(Context context) {
		super(context);

		// Copies the default window attributes so their width can be kept when the height is
		// switched to wrap content below.
		lp.copyFrom(getWindow().getAttributes());
		// Window features must be requested before the content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.font_chooser);
		setCancelable(true);

		getWindow().setLayout(lp.width, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.CENTER);
		populateLayout();
	}

	@Override
	public void onClick(View v) {
		if (fontCancel == v)
			dismiss();
		else if (fontOkay == v) {
			if (fontResult != null)
				fontResult.finish(currentType, typeString, currentSize);
			dismiss();
		} else if (fontSizeUp == v) {
			// At the limit it returns before relabelling; at 32, for example, another tap leaves
			// the label and the sample unchanged.
			if (currentSize < MAX)
				currentSize++;
			else
				return;
			fontSizeTv.setText(currentSize + "");
			fontSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
		} else if (fontSizeDown == v) {
			if (currentSize > MIN)
				currentSize--;
			else
				return;
			fontSizeTv.setText(currentSize + "");
			fontSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentSize);
		} else
			return;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View child, int pos, long id) {
		// pos indexes actFonts directly because the adapter was built from actFonts in the same
		// order.
		typeString = actFonts.get(pos);
		currentType = Typeface.createFromAsset(getContext().getAssets(),
				actFonts.get(pos));
		fontSample.setTypeface(currentType);
	}

	public void populateLayout() {
		fontSample = (TextView) findViewById(R.id.fontSample);

		fontCancel = (TextView) findViewById(R.id.fontCancel);
		fontCancel.setOnClickListener(this);

		fontOkay = (TextView) findViewById(R.id.fontOkay);
		fontOkay.setOnClickListener(this);

		fontSizeTv = (TextView) findViewById(R.id.fontSize);

		fontSizeUp = (ImageView) findViewById(R.id.fontSizeUp);
		fontSizeUp.setOnClickListener(this);

		fontSizeDown = (ImageView) findViewById(R.id.fontSizeDown);
		fontSizeDown.setOnClickListener(this);

		fontList = (ListView) findViewById(R.id.fontList);
		fontList.setOnItemClickListener(this);

		try {
			fonts = getContext().getAssets().list("");
			actFonts = new ArrayList<String>();
			// Keeps only names ending in .otf or .ttf, so other assets never reach the list or
			// createFromAsset.
			for (int i = 0; i < fonts.length; i++) {
				if (fonts[i].endsWith(".otf") || fonts[i].endsWith(".ttf")) {
					actFonts.add(fonts[i]);
				}
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getContext(), R.layout.list_textview, R.id.tv,
					actFonts.toArray(new String[0]));
			// If the asset listing throws, this line is skipped and the list shows no fonts.
			fontList.setAdapter(adapter);
		} catch (Exception e) {
		}
	}

	public void setFontChosenResult(OnFontSelected onFontSelected) {
		fontResult = onFontSelected;
	}
}
