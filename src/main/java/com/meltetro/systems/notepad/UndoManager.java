/*
 * Keeps full-text snapshots with their cursor positions on an undo stack and a redo stack for an
 * EditText. The view's watcher calls add on each change, and undo and redo clear addUndo while
 * they restore, so their own setText is not recorded.
 */
package com.meltetro.systems.notepad;

import android.widget.EditText;

import java.util.Stack;

public class UndoManager{
	
	private EditText editArea;
	private Stack<UndoItem> undo;
	private Stack<UndoItem> redo;
	boolean addUndo = true;
	
	public UndoManager(EditText editArea){
		this.editArea = editArea;
		undo = new Stack<UndoItem>();
		redo = new Stack<UndoItem>();
	}
	
	public void undo(){
		// The top is the text shown now, so the snapshot below it is restored and the top moves to
		// redo.
		if(undo.size() > 1){
			addUndo = false;
			redo.push(undo.pop());
			UndoItem item = undo.peek();
			editArea.setText(item.value);
			editArea.setSelection(item.cursor);
			addUndo = true;
		}
	}
	
	public void redo(){
		if(redo.size() > 0){
			addUndo = false;
			UndoItem item = redo.pop();
			editArea.setText(item.value);
			editArea.setSelection(item.cursor);
			addUndo = true;
			// Pushed back so it becomes the current top, and a later undo returns to the snapshot
			// below it.
			undo.add(item);
		}
	}
	
	public void add(Object s){
		undo.push(new UndoItem(s));
		// Any new edit discards the redo history.
		redo.clear();
	}
	
	class UndoItem{
		CharSequence value;
		int cursor;
		public UndoItem(Object s){
			value = s.toString();
			cursor = editArea.getSelectionStart();
		}
	}
}
