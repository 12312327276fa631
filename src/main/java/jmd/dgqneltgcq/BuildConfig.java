package jmd.dgqneltgcq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
