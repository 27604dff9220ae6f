/*
 * Drives the font dialog end to end: it is opened from the editor's panel, a font and a size are
 * picked, and the test checks the editor's text sizes, the saved font_d line and a later new note.
 * Sizes are read back in sp. Each test starts from the default size of 20.
 */
package com.meltetro.systems.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FontChooserTest {
    /** Opens the dialog through the editor's panel and its Font entry. */
    private static FontChooser openFont(NotesEditor editor) {
        // Tapping the date shows the panel that holds the Font entry, and the chooser is then the
        // latest dialog shown.
        NotesEditorTest.tap(editor, R.id.date);
        NotesEditorTest.tap(editor, R.id.conFont);
        return (FontChooser) ShadowDialog.getLatestDialog();
    }

    private static void tap(FontChooser dialog, int id, int times) {
        for (int i = 0; i < times; i++) dialog.findViewById(id).performClick();
    }

    /**
     * getTextSize is in pixels, and dividing by scaledDensity turns it back into the sp value the
     * dialog chose.
     */
    private static float size(NotesEditor editor, int id) {
        return ((TextView) editor.findViewById(id)).getTextSize()
                / editor.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void pickedFontAndSizeApplyToTheEditorAndAreKept() throws Exception {
        NotesEditor editor = NotesEditorTest.newNote();
        FontChooser dialog = openFont(editor);
        ListView list = dialog.findViewById(R.id.fontList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bellota-Regular.otf", list.getAdapter().getItem(0));
        TextView sample = dialog.findViewById(R.id.fontSample);
        Typeface before = sample.getTypeface();
        list.performItemClick(null, 0, 0);
        assertNotSame(before, sample.getTypeface());

        TextView shown = dialog.findViewById(R.id.fontSize);
        // From 20, thirteen steps up stop at 32 and seventeen steps down stop at 16, so the size
        // is clamped to 16..32. Two more steps up leave 18.
        tap(dialog, R.id.fontSizeUp, 13);
        assertEquals("32", shown.getText().toString());
        tap(dialog, R.id.fontSizeDown, 17);
        assertEquals("16", shown.getText().toString());
        tap(dialog, R.id.fontSizeUp, 2);
        tap(dialog, R.id.fontOkay, 1);

        assertFalse(dialog.isShowing());
        // The page takes the chosen size, the title stays 4 larger and the date 6 smaller.
        assertEquals(18, size(editor, R.id.page), 0.01);
        assertEquals(22, size(editor, R.id.title), 0.01);
        assertEquals(12, size(editor, R.id.date), 0.01);
        assertEquals("Bellota-Regular.otf,18,", NP_LaunchTest.read(NP_LaunchTest.dir("font_d")));
        // A fresh note reads the same settings, which shows that the size outlived the dialog.
        assertEquals(18, size(NotesEditorTest.newNote(), R.id.page), 0.01);
    }

    @Test
    public void cancelOrOkayWithoutAPickKeepsTheFont() throws Exception {
        NotesEditor editor = NotesEditorTest.newNote();
        Typeface font = ((TextView) editor.findViewById(R.id.page)).getTypeface();
        FontChooser dialog = openFont(editor);
        ((ListView) dialog.findViewById(R.id.fontList)).performItemClick(null, 0, 0);
        tap(dialog, R.id.fontSizeUp, 3);
        // Cancel discards both the picked font and the three size steps, leaving 20 on screen and
        // in font_d.
        tap(dialog, R.id.fontCancel, 1);

        assertFalse(dialog.isShowing());
        assertEquals(font, ((TextView) editor.findViewById(R.id.page)).getTypeface());
        assertEquals(20, size(editor, R.id.page), 0.01);
        assertEquals("Bellota-Regular.otf,20,", NP_LaunchTest.read(NP_LaunchTest.dir("font_d")));

        // Okay with no font picked changes only the size. Reopening starts again at 20, one step
        // up gives 21, and the typeface stays as it was.
        dialog = openFont(editor);
        tap(dialog, R.id.fontSizeUp, 1);
        tap(dialog, R.id.fontOkay, 1);
        assertEquals(font, ((TextView) editor.findViewById(R.id.page)).getTypeface());
        assertEquals(21, size(editor, R.id.page), 0.01);
    }
}
