/*
 * Stand-in for AppUpdaterUtils (com.github.javiersantos.appupdater, not served here). The app only
 * declares a field of this type and never starts it, so it has no members.
 */
package com.github.javiersantos.appupdater;

public class AppUpdaterUtils {
}
