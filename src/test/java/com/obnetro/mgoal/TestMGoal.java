package com.obnetro.mgoal;

/**
 * The application under Robolectric (which picks "Test" + the manifest's application class): MGoal, with the
 * backend stand-in started first, as a server runs before the app asks it anything.
 */
public class TestMGoal extends MGoal {
    @Override
    public void onCreate() {
        // Must precede super.onCreate: the app reads its base URL once.
        TestEnv.backend();
        super.onCreate();
    }
}
