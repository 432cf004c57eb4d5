package com.evveno.mco;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H4ShotTest extends AppTest {
    @Test
    public void shots() throws Exception {
        launch();
        tap(root("welcome"), "Sign In");
        signin s = page("sign");
        s._txtpassword.setText("secret12");
        screenshot("h4_sign");
        click(s._lblshowpass);
        screenshot("h4_sign_shown");
        click(s._lblregister);
        register r = page("reg");
        click(r._lblnext);
        screenshot("h4_reg");
        r._txtaccountno.setText("10030001"); r._txtusername.setText("pedror"); r._txtpassword.setText("pedro123"); r._txtconfirm.setText("pedro123");
        tap(root("reg"), "Read Terms");
        click(r._chkagree);
        click(r._lblnext);
        screenshot("h4_reg_progress");
    }
}
