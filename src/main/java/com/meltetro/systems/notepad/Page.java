/*
 * Ruled-paper text editor view. It draws horizontal rules under the text, indents and outdents
 * selected lines by rewriting them with tabs added or removed, moves the cursor by sending itself
 * arrow key presses, and hands undo and redo to an UndoManager. Each constructor styles the paint,
 * creates the UndoManager, then registers a watcher that pushes a full-text snapshot on every
 * change while the manager's addUndo flag is set.
 */
package com.meltetro.systems.notepad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Scanner;

public class Page extends EditText{

	private Paint paint = new Paint();
	/**
	 * Used to rejoin lines in indent and outdent, because Scanner strips their line endings.
	 */
	private String sep = System.getProperty("line.separator");
	private UndoManager undoM;
	
	//Main constructor and set initial paint
	public Page(Context context) {
		super(context);
		setPaint();
		undoM = new UndoManager(this);
		// Registered only after undoM exists. Every change, whether a keystroke or a replace,
		// records the whole text rather than a difference.
		this.addTextChangedListener(new TextWatcher(){
			@Override public void afterTextChanged(Editable s) {}
			@Override public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(undoM!=null && undoM.addUndo) undoM.add(s.toString());
			}});
	}

	//XML constructor
	public Page(Context context, AttributeSet attr) {
		super(context, attr);
		setPaint();
		// Keeps the input method out of its full-screen extracted editing mode; the one-argument
		// constructor does not set this.
		this.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		undoM = new UndoManager(this);
		this.addTextChangedListener(new TextWatcher(){
			@Override public void afterTextChanged(Editable s) {}
			@Override public void beforeTextChanged(CharSequence s,
					int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				if(undoM!=null && undoM.addUndo) undoM.add(s.toString());
			}});
	}

	//Style paint
	public void setPaint() {
		//Set the paint colour
		paint.setStyle(Paint.Style.STROKE);	
		paint.setColor(getResources().getColor(R.color.page_lines));
		// A stroke width of 0 draws one-pixel hairlines whatever the canvas scale.
		paint.setStrokeWidth(0);
		paint.setTextAlign(Paint.Align.RIGHT);
	}

	//Draw line width of screen and tall enough to fill page
	@Override
	protected void onDraw(Canvas c) {
		//Reference margin
		int m = getPaddingLeft();
		//Set max width
		int w = getWidth();
		int h = getLineHeight();
		//Enough lines to fill the view height, or one per text line if there are more
		int fillLine = ( getHeight() - getPaddingTop() - getPaddingBottom()) / h;
		if( getLineCount() > fillLine ) fillLine = getLineCount();
		for (int i = 1; i < fillLine; i++) {
			// Each rule sits i line heights down, offset by the left padding, and runs from that
			// padding to the same inset on the right.
			c.drawLine(m, h * i + m, w - m, h * i + m, paint);
		}
		// Drawing the rules first lets the text paint over them.
		super.onDraw(c);
	}

	//Indent selected text, or insert tab when no selection
	public void indent() {
		if(super.getSelectionStart()!=super.getSelectionEnd()) {
			StringBuilder upd = new StringBuilder();
			Scanner scan = new Scanner(
					super.getText().toString().substring(
						super.getSelectionStart(), super.getSelectionEnd()));
			while(scan.hasNextLine()) {
				// Scanner strips line endings, so sep is added back after every line, and taken off
				// the last one below unless the selection ended with it.
				upd.append("\t" + scan.nextLine() + sep);
			}if(!super.getText().toString().substring(0, super.getSelectionEnd()).endsWith(sep))
				upd.setLength(upd.length() - sep.length());
			// For a selection covering lines a and b, the builder holds tab a, newline, tab b,
			// newline, and the trailing newline is trimmed, so every selected line gains a leading
			// tab, including a partly selected first line.
			super.getEditableText().replace(
					super.getSelectionStart(), 
					super.getSelectionEnd(),
					upd.toString());
		} else super.getEditableText().insert(super.getSelectionStart(), "\t");
	}

	//Outdent selected text
	public void outdent() {
		String text = super.getText().toString();
		if(super.getSelectionStart()!=super.getSelectionEnd()) {
			int s = super.getSelectionStart();
			// If a tab lies in the two characters before the selection, the start moves back two
			// places so that tab is removed too. For x, newline, tab, ab with the selection
			// starting at a, the start moves from 3 to 1.
			if( s > 1 && text.substring(s - 2, s).contains("\t")) {
				s -= 2;
				super.setSelection(s, super.getSelectionEnd());
			}Scanner scan = new Scanner(text.substring(s, super.getSelectionEnd()));
			StringBuilder upd = new StringBuilder();
			while(scan.hasNextLine()) {
				// replaceFirst drops the first tab anywhere in the line, leading or not, and lines
				// without a tab pass through unchanged.
				String line = scan.nextLine().replaceFirst("\t", "");
				upd.append(line + sep);
			}if(!text.substring(0, super.getSelectionEnd()).endsWith(sep))
				upd.setLength(upd.length() - sep.length());
			// The selection is read again here, so a start widened above is used.
			super.getEditableText().replace(
					super.getSelectionStart(), 
					super.getSelectionEnd(),
					upd.toString());
		}else {
			int c = getSelectionStart();
			// With no selection, only a tab directly before the cursor is removed, by sending a
			// delete press and release as backspace would.
			if( c > 0 && text.substring(c - 1, c).contains("\t")) {
				KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
				KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
				this.dispatchKeyEvent(press);
				this.dispatchKeyEvent(release);
			}
		}
	}
	
	//Wrapper methods to move cursor
	public void cursorLeft() {
		// Sending the arrow key as a down and up pair lets the view's normal arrow-key handling
		// move the cursor.
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
		this.dispatchKeyEvent(press);
		this.dispatchKeyEvent(release);
	}
	public void cursorRight() {
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
		this.dispatchKeyEvent(press);
		this.dispatchKeyEvent(release);
	}
	public void cursorUp() {
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
		this.dispatchKeyEvent(press);
		this.dispatchKeyEvent(release);
	}
	public void cursorDown() {
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
		this.dispatchKeyEvent(press);
		this.dispatchKeyEvent(release);
	}
	
	//Undo methods
	public void undo() { undoM.undo(); }
	public void redo() { undoM.redo(); }
}
