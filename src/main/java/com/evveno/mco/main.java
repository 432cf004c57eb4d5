/*
 * Starts the app. In a new process it first runs the process globals of vars and code128 and
 * prepares users.db. On every create it builds a BALayout root, registers fifteen pages with
 * B4XPages under short ids and shows "welcome". Each page goes through createPage, which runs the
 * page's _initialize with this activity's BA before adding it, and the Back key is handed to
 * B4XPages.
 */
package com.evveno.mco;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.io.InputStream;
import java.util.Properties;

// The activity the launcher starts: it sets up the modules and the local database, then hands the
// screen and the back key to B4XPages, starting on the welcome page.
public class main extends Activity {
    public static main mostCurrent;
    public BA activityBA;

    // The app setting stored under the key in assets/settings.properties ("" when there is none).
    public static String decodeString(byte[] data, int key) {
        // The properties file is loaded again on every call. Any failure to open or read it gives
        // "", as does a key with no entry; key 7, for example, looks up the entry named "7".
        Properties settings = new Properties();
        try (InputStream in = BA.applicationContext.getAssets().open("settings.properties")) {
            settings.load(in);
        } catch (Exception e) {
            return "";
        }
        return settings.getProperty(String.valueOf(key), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Computed before the BA below is built. Only when it is true do the module globals and
        // the database get set up; otherwise that setup is skipped and only the pages are built.
        boolean newProcess = BA.applicationContext != getApplication();
        activityBA = new BA(this, this, "com.evveno.mco.main");
        try {
            if (newProcess) {
                vars._process_globals();
                code128._process_globals();
                vars.userDb.Initialize(File.getDirInternal(), "users.db", true);
                // The table is created only when absent, so rows stored earlier are kept on each
                // start.
                vars.userDb.ExecNonQuery("CREATE TABLE IF NOT EXISTS users (username TEXT, password TEXT)");
                SQL.CursorWrapper rows = new SQL.CursorWrapper();
                rows.setObject(vars.userDb.ExecQuery("SELECT * FROM users"));
                // An empty table gets one row of two empty strings, so after this step users
                // always holds at least one row.
                if (rows.getRowCount() == 0) {
                    vars.userDb.ExecNonQuery("INSERT INTO users VALUES ('', '')");
                }
                // The cursor is only needed for its row count and is closed right after it.
                rows.getObject().close();
            }
            BALayout root = new BALayout(this);
            setContentView(root);
            // B4XPages is bound to the root before any page is added, and welcome is shown only
            // once all fifteen pages are in.
            b4xpages._initialize(activityBA, root);
            createPage("welcome", new welcome());
            createPage("sign", new signin());
            createPage("reg", new register());
            createPage("forg", new forgot());
            createPage("dash", new dashboard());
            createPage("menus", new menu());
            createPage("notifs", new notif());
            createPage("bills", new billhistory());
            createPage("payHist", new payhistory());
            createPage("ORDetail", new ordetails());
            createPage("partner", new partners());
            createPage("contact", new contactus());
            createPage("findAccount", new searchaccount());
            createPage("www", new web());
            createPage("paySrc", new paysource());
            b4xpages._showpage(activityBA, "welcome");
        } catch (Exception e) {
            // Any checked failure above ends up here and aborts the activity's creation, for
            // example a page class with no _initialize(BA).
            throw new RuntimeException(e);
        }
    }

    private void createPage(String id, B4AClass page) throws Exception {
        // Reflection lets one helper serve every page class. A class without a public
        // _initialize(BA) makes getMethod throw before the page is added.
        page.getClass().getMethod("_initialize", BA.class).invoke(page, activityBA);
        b4xpages._addpage(activityBA, id, page);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity is not finished here and B4XPages alone decides
        // what Back does.
        b4xpages._backpressed();
    }
}
