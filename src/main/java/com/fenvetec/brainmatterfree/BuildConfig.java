package com.fenvetec.brainmatterfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;

}
