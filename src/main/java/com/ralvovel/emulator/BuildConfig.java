package com.ralvovel.emulator;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
