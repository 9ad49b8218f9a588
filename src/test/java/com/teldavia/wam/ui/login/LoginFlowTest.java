package com.teldavia.wam.ui.login;

import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;

public class LoginFlowTest extends AppTestCase {

    @Test
    public void completeProfileLogsInToMain() throws Exception {
        launch(loginAs("fb-token-anna"), MainActivity.class);
    }
}
