package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignInTest extends AppTest {
    @Test
    public void signInOpensTheDashboardOfTheDefaultAccount() throws Exception {
        launch();
        signIn("juandc", "secret12");
        assertTrue(showing("dash"));
        dashboard dash = page("dash");
        assertEquals("Home", dash._lbldefaccountname.getText());
        assertEquals("10010001", dash._lbldefaccountno.getText());
    }
}
