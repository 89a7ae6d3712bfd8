package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony ad attempt: a() shown, c() not filled, d() skipped.
 */
public class g {

    final boolean shown;
    final boolean noFill;

    g(boolean shown, boolean noFill) {
        this.shown = shown;
        this.noFill = noFill;
    }

    public boolean a() {
        return shown;
    }

    public boolean c() {
        return noFill;
    }

    public boolean d() {
        return false;
    }
}
