/*
 * Checks FileIO's text round trip and its name helper, using files in a TemporaryFolder that JUnit
 * deletes after each test.
 */
package com.meltetro.systems.notepad;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileIOTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readDropsTheSeparatorAfterTheLastLineAndGivesEmptyForAnEmptyFile() throws Exception {
        FileIO fio = new FileIO();
        File f = tmp.newFile("a.txt");
        fio.write("first\nsecond", f);
        assertEquals("first\nsecond", fio.read(f));
        // Overwriting the same file with empty text must read back as "", with no stray separator.
        fio.write("", f);
        assertEquals("", fio.read(f));
    }

    @Test
    public void getNameNoExtKeepsInnerDots() {
        // Only the final extension is removed, so "v1.2 notes.txt" keeps its inner dot.
        assertEquals("v1.2 notes", FileIO.getNameNoExt(new File("/x/v1.2 notes.txt")));
    }
}
