package com.example.administrator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test -Dtest=Start): the backend replacement on 127.0.0.1,
 * the application under Robolectric pointed at it, and a line for each step.
 */
public class Start extends AppTestBase {

    @Test
    public void start() {
        System.out.println("backend replacement listening at " + backend.baseUrl());
        My_Application app = (My_Application) RuntimeEnvironment.getApplication();
        System.out.println("application started: " + app.getClass().getName()
                + ", base URL " + app.getWg_url());
    }
}
