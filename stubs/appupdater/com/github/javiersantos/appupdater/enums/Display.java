/* Stand-in for AppUpdater's Display enum (com.github.javiersantos.appupdater, not served here): how an update is announced. */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * No SNACKBAR here, which AppUpdater's Display also has.
     */
    DIALOG, NOTIFICATION
}
