/*
 * Starts the launch screen under Robolectric and prints the text of every visible TextView,
 * walking the view tree depth first from the window's decor view.
 */
package com.meltetro.systems.notepad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): does the host's part under Robolectric, starting the manifest's launch
 * activity to resumed, and prints the text the start screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        print(NP_LaunchTest.launch().get().getWindow().getDecorView());
    }

    private static void print(View v) {
        // A hidden view skips its whole subtree, so text inside collapsed lists or panels is never
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
