package com.jirbo.adcolony;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the AdColony SDK (obfuscated names as its callers spell them). This class holds the
 * stand-in's switches: whether ads fill, and which zones are rewarded (V4VC) zones.
 */
public class AdColony {

    /** Whether the stand-in's zones have ads to show. */
    public static volatile boolean fill = true;

    /** The zones set up as rewarded. */
    public static final Set<String> v4vcZones = new CopyOnWriteArraySet<>();
}
