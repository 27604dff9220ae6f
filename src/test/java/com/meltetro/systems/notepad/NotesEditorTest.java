/*
 * Exercises the note editor as a user would, always starting it with the intent that NP_Launch
 * produces for New note or for a tap on the recent list. The tests cover saving, reopening,
 * e-mail, undo/redo, indenting, the cursor buttons, the panels with Back, and Page's ruled lines.
 */
package com.meltetro.systems.notepad;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesEditorTest {
    /** The editor as NP_Launch's New note entry starts it. */
    static NotesEditor newNote() {
        NP_Launch launch = NP_LaunchTest.launch().get();
        launch.findViewById(R.id.noteNew).performClick();
        // Uses the intent NP_Launch actually started instead of building one, so any extras the
        // launcher adds reach the editor.
        Intent started = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(NotesEditor.class, started).setup().get();
    }

    static void tap(NotesEditor editor, int id) {
        editor.findViewById(id).performClick();
    }

    static void key(NotesEditor editor, int code) {
        // Dispatching to the decor view sends the press through the view tree and on to the
        // activity's key handling, as a real key would.
        View window = editor.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static File recent(String name) {
        return NP_LaunchTest.dir("recent/" + name);
    }

    @Test
    public void newNoteIsBlankAndDatedNow() throws Exception {
        NotesEditor editor = newNote();
        assertEquals("", ((EditText) editor.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((Page) editor.findViewById(R.id.page)).getText().toString());
        String date = ((TextView) editor.findViewById(R.id.date)).getText().toString();
        // The date is shown as MM/dd/yyyy HH:mm:ss, and a minute of slack covers the time between
        // creating the note and checking it.
        long shown = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse(date).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - shown) < 60000);
    }

    @Test
    public void saveNeedsTitleAndTextThenWritesTheNote() throws Exception {
        NotesEditor editor = newNote();
        tap(editor, R.id.conSave);
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.titlePrompt)));
        assertTrue(ShadowToast.showedToast(editor.getString(R.string.pagePrompt)));
        ((EditText) editor.findViewById(R.id.title)).setText("Trip");
        tap(editor, R.id.conSave);
        // With a title but no text nothing is written, so the recent folder stays empty.
        assertEquals(0, recent("").list().length);

        ((Page) editor.findViewById(R.id.page)).setText("Pack bags\nBook train");
        tap(editor, R.id.conSave);
        assertEquals("Pack bags\nBook train", NP_LaunchTest.read(recent("Trip.txt")));
        assertEquals("Trip saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteThatCannotBeWrittenIsNeitherReportedSavedNorSent() {
        NotesEditor editor = newNote();
        ((EditText) editor.findViewById(R.id.title)).setText("a/b");
        ((Page) editor.findViewById(R.id.page)).setText("Pack bags");
        tap(editor, R.id.conSave);
        // A slash in the title points the write into a subfolder that isn't there, so it fails,
        // and the toast names only the part after the slash.
        assertEquals("b not saved", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(editor, R.id.conEmail);
        // E-mail saves first. When the save fails it repeats the failure toast and starts no send
        // intent.
        assertEquals("b not saved", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void savedNoteOpensWithItsNameTextAndDate() throws Exception {
        // The first launch only creates the recent folder, and the second one lists Plan as its
        // only row.
        NP_LaunchTest.launch();
        File note = recent("Plan.txt");
        Files.write(note.toPath(), "line one\nline two\n".getBytes(UTF_8));
        NP_Launch launch = NP_LaunchTest.launch().get();
        ((ListView) launch.findViewById(R.id.noteRecent)).performItemClick(null, 0, 0);
        Intent started = shadowOf(launch).getNextStartedActivity();
        NotesEditor editor = Robolectric.buildActivity(NotesEditor.class, started).setup().get();

        assertEquals("Plan", ((EditText) editor.findViewById(R.id.title)).getText().toString());
        // The file's trailing newline is dropped on load, as FileIO.read does.
        assertEquals("line one\nline two", ((Page) editor.findViewById(R.id.page)).getText().toString());
        // The date shown for a saved note is the file's modification time as FileIO formats it.
        assertEquals(FileIO.getModified(note), ((TextView) editor.findViewById(R.id.date)).getText().toString());
    }

    @Test
    public void emailSavesTheNoteAndSendsItAsAttachment() throws Exception {
        NotesEditor editor = newNote();
        ((EditText) editor.findViewById(R.id.title)).setText("Trip");
        ((Page) editor.findViewById(R.id.page)).setText("Pack bags");
        tap(editor, R.id.conEmail);
        assertEquals("Pack bags", NP_LaunchTest.read(recent("Trip.txt")));
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The attachment is a file URI to the note just saved.
        assertEquals(Uri.fromFile(recent("Trip.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void undoRestoresThePreviousTextAndRedoBringsItBackUntilANewEdit() {
        NotesEditor editor = newNote();
        Page page = editor.findViewById(R.id.page);
        page.append("a");
        page.append("b");
        // Each append is one undo step, so undo removes only the b.
        tap(editor, R.id.undo);
        assertEquals("a", page.getText().toString());
        tap(editor, R.id.redo);
        assertEquals("ab", page.getText().toString());
        tap(editor, R.id.undo);
        // Editing after an undo clears the redo history, so this redo does nothing and "ac" stays.
        page.append("c");
        tap(editor, R.id.redo);
        assertEquals("ac", page.getText().toString());
    }

    @Test
    public void indentAndOutdentAtTheCursorAndOnSelectedLines() {
        NotesEditor editor = newNote();
        Page page = editor.findViewById(R.id.page);
        page.setText("ab");
        page.setSelection(1);
        // With no selection a tab goes in at the cursor, between a and b, and outdent takes it
        // back out.
        tap(editor, R.id.indent);
        assertEquals("a\tb", page.getText().toString());
        tap(editor, R.id.outdent);
        assertEquals("ab", page.getText().toString());

        page.setText("x\ny z");
        // Selection 0..3 touches both lines of "x\ny z", so each line gets a leading tab.
        // Afterwards, 0..5 spans both tabbed lines for outdent.
        page.setSelection(0, 3);
        tap(editor, R.id.indent);
        assertEquals("\tx\n\ty z", page.getText().toString());
        page.setSelection(0, 5);
        tap(editor, R.id.outdent);
        assertEquals("x\ny z", page.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cursorControlsShowAndMoveTheCursor() {
        NotesEditor editor = newNote();
        View extra = editor.findViewById(R.id.extraCntrls);
        tap(editor, R.id.toggleExtraCntrls);
        assertEquals(View.VISIBLE, extra.getVisibility());
        tap(editor, R.id.toggleExtraCntrls);
        assertEquals(View.GONE, extra.getVisibility());

        Page page = editor.findViewById(R.id.page);
        page.setText("ab\ncd");
        page.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        // From offset 5, the end of "cd", up lands at 2, the end of "ab", and down returns to 5.
        // Left and right move one character.
        tap(editor, R.id.up);
        assertEquals(2, page.getSelectionStart());
        tap(editor, R.id.down);
        assertEquals(5, page.getSelectionStart());
        tap(editor, R.id.left);
        assertEquals(4, page.getSelectionStart());
        tap(editor, R.id.right);
        assertEquals(5, page.getSelectionStart());
    }

    @Test
    public void panelsToggleAndBackClosesThemBeforeLeaving() {
        NotesEditor editor = newNote();
        View context = editor.findViewById(R.id.context);
        tap(editor, R.id.date);
        assertEquals(View.VISIBLE, context.getVisibility());
        tap(editor, R.id.date);
        assertEquals(View.GONE, context.getVisibility());
        key(editor, KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, context.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Touching the page hides the title.
        editor.findViewById(R.id.page).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, editor.findViewById(R.id.title).getVisibility());
        tap(editor, R.id.toggleExtraCntrls);
        key(editor, KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.title).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.extraCntrls).getVisibility());
        assertFalse(editor.isFinishing());
        // The first Back restored the title and closed the extra controls without finishing the
        // activity. Only this second Back leaves.
        key(editor, KeyEvent.KEYCODE_BACK);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pageIsRuledDownItsHeight() {
        Page page = newNote().findViewById(R.id.page);
        final List<Float> rules = new ArrayList<Float>();
        final List<Integer> colours = new ArrayList<Integer>();
        // This Canvas records the y and paint colour of each drawLine call instead of drawing, so
        // the ruling can be checked without pixels.
        page.onDraw(new Canvas() {
            @Override
            public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
                rules.add(y1);
                colours.add(paint.getColor());
            }
        });
        int h = page.getLineHeight();
        // Counts the whole lines that fit between the top and bottom padding; one rule is expected
        // for each line but the last.
        int lines = (page.getHeight() - page.getPaddingTop() - page.getPaddingBottom()) / h;
        assertTrue(lines > 2);
        assertEquals(lines - 1, rules.size());
        // The last rule is expected at h*(lines-1) plus the left padding.
        assertEquals(h * (lines - 1) + page.getPaddingLeft(), rules.get(lines - 2), 0.01);
        assertEquals(page.getResources().getColor(R.color.page_lines), (int) colours.get(0));
    }
}
