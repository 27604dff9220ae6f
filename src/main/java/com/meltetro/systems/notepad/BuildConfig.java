package com.meltetro.systems.notepad;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
