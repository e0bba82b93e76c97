/* Stand-in for AppUpdater's UpdateFrom enum (com.github.javiersantos.appupdater, not served here): which store is asked. */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only GOOGLE_PLAY here; AppUpdater's enum also has GITHUB, XML, JSON and others.
     */
    GOOGLE_PLAY
}
