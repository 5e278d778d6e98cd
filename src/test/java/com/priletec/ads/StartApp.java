package com.priletec.ads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app once, as the README's start command, and prints what the engine heard. Not part of
 * the test run: -Dtest=StartApp names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Prints only after start returns, so both lines show everything start produced.
     */
    @Test
    public void run() throws Exception {
        AppRun.start();
        System.err.println("The engine heard: " + AppRun.HEARD);
        System.err.println("Android log:\n" + AppRun.log());
    }
}
