/*
 * Covers the launch screen: what a first start creates, how notes written in the meantime appear
 * once the activity comes back to the front, and how a VIEW intent is passed straight to the
 * editor. The dir, launch and read helpers are shared with the other test classes.
 */
package com.meltetro.systems.notepad;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NP_LaunchTest {
    /** The app's folder on this test's external storage. */
    static File dir(String name) {
        // The app's files live under Android/data/<package> on external storage, where the tests
        // expect recent notes and font_d.
        return new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.meltetro.systems.notepad/" + name);
    }

    /** NP_Launch started with the launch intent the package manager gives for the manifest. */
    static ActivityController<NP_Launch> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's own launch intent is used, so the MAIN/LAUNCHER entry is what gets
        // started. setup drives the activity through create, start and resume.
        Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(NP_Launch.class, main).setup();
    }

    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), UTF_8);
    }

    @Test
    public void firstStartCreatesTheFoldersAndFontSettings() throws Exception {
        NP_Launch launch = launch().get();
        assertTrue(dir("recent").isDirectory());
        // font_d holds the default font name and size 20, each followed by a comma.
        assertEquals("Bellota-Regular.otf,20,", read(dir("font_d")));
        // With no notes yet, both the Open button and the recent list are hidden.
        assertEquals(View.GONE, launch.findViewById(R.id.open).getVisibility());
        assertEquals(View.GONE, launch.findViewById(R.id.noteRecent).getVisibility());
    }

    @Test
    public void notesSavedMeanwhileAreListedOnReturnAndOpenInTheEditor() throws Exception {
        ActivityController<NP_Launch> controller = launch();
        File trip = dir("recent/Trip.txt");
        // The first launch created the recent folder, so these writes can go straight in. The full
        // pause-to-resume cycle then makes the screen list the folder again.
        Files.write(trip.toPath(), "Pack".getBytes(UTF_8));
        Files.write(dir("recent/Shopping list.txt").toPath(), "Milk".getBytes(UTF_8));
        controller.pause().stop().restart().start().resume();

        ListView list = controller.get().findViewById(R.id.noteRecent);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.open).getVisibility());
        HashSet<Object> names = new HashSet<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(list.getAdapter().getItem(i));
        // Names are compared as a set because the listing order is not fixed, and they are shown
        // without the .txt extension.
        assertEquals(new HashSet<Object>(Arrays.asList("Trip", "Shopping list")), names);

        // Finds Trip's row wherever it sits, then checks that the editor is asked to open that
        // file's absolute path.
        int pos = list.getAdapter().getItem(0).equals("Trip") ? 0 : 1;
        list.performItemClick(null, pos, pos);
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NotesEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(trip.getAbsolutePath(), editor.getStringExtra(NotesEditor.FILE));
    }

    @Test
    public void viewIntentFromAnotherAppOpensTheFileInTheEditor() {
        File letter = new File(Environment.getExternalStorageDirectory(), "letter.txt");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(letter));
        NP_Launch launch = Robolectric.buildActivity(NP_Launch.class, view).setup().get();
        Intent editor = shadowOf(launch).getNextStartedActivity();
        assertEquals(NotesEditor.class.getName(), editor.getComponent().getClassName());
        // The editor gets the URI's path as it was given, outside the recent folder.
        assertEquals(letter.getPath(), editor.getStringExtra(NotesEditor.FILE));

        // A plain launch afterwards starts nothing, so only a VIEW intent forwards to the editor.
        assertNull(shadowOf(launch().get()).getNextStartedActivity());
    }
}
