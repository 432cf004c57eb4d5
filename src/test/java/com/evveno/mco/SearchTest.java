package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;

public class SearchTest extends AppTest {
    /** From the start, a group 1 user opens the search page and searches for the text, as typed. */
    private searchaccount search(String text, boolean enter) throws Exception {
        launch();
        signIn("mcoadmin", "admin123");
        dashboard dash = page("dash");
        waitUntil(() -> !(latestDialog() instanceof ProgressDialog && latestDialog().isShowing()));
        click(dash._btnshowsearch);
        searchaccount page = page("findAccount");
        page._txtsearch.setText(text);
        if (enter) {
            page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
        } else {
            tap(root("findAccount"), "Find");
        }
        waitUntil(() -> !(latestDialog() instanceof ProgressDialog && latestDialog().isShowing()));
        return page;
    }

    @Test
    public void onlyGroupOneSeesTheSearchButton() throws Exception {
        launch();
        signIn("mcoadmin", "admin123");
        assertNotNull(findText(root("dash"), "Search"));
        launch();
        signIn("juandc", "secret12");
        assertTrue(showing("dash"));
        assertNull(findText(root("dash"), "Search"));
    }

    @Test
    public void searchListsConsumersFilledAsTheyComeIntoView() throws Exception {
        searchaccount page = search("reyes", false);
        assertTrue(showing("findAccount"));
        assertEquals("Search Account", page._lblpagetitle.getText());
        View root = root("findAccount");
        assertEquals(2, page._xclvsearch._getsize());
        assertNotNull(findText(root, "10030001"));
        assertNotNull(findText(root, "PEDRO REYES"));
        assertNotNull(findText(root, "Purok 7, Brgy. Apokon, Tagum City, Davao del Norte"));
        assertNotNull(findText(root, "Active"));
        assertNotNull(findText(root, "ROSA REYES"));
        assertNotNull(findText(root, "Disconnected"));
        screenshot("search");
        // Enter searches too; an empty text then sends nothing: the rows stay, no "Searching..."
        page._txtsearch.setText("garcia");
        page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> findText(root, "ANA GARCIA BAKERY") != null);
        assertEquals(1, page._xclvsearch._getsize());
        page._txtsearch.setText("");
        tap(root("findAccount"), "Find");
        page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(latestDialog() instanceof ProgressDialog && latestDialog().isShowing());
        assertNotNull(findText(root, "ANA GARCIA BAKERY"));
    }

    @Test
    public void tappingAResultMakesItTheCurrentAccount() throws Exception {
        search("10030001", true);
        View row = findText(root("findAccount"), "PEDRO REYES");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick(); // a touch on the row reaches its clickable panel
        idle();
        waitUntil(() -> showing("dash") && !showing("findAccount") && findText(root("dash"), "876.80") != null);
        dashboard dash = page("dash");
        assertEquals("PEDRO REYES", dash._lbldefaccountname.getText());
        assertEquals("10030001", dash._lbldefaccountno.getText());
        assertNotNull(findText(root("dash"), "March 2024 Power Bill"));
    }

    @Test
    public void quitOrBackClosesTheSearchPage() throws Exception {
        searchaccount page = search("reyes", false);
        tap(root("findAccount"), "Back");
        assertTrue(showing("dash"));
        assertFalse(showing("findAccount"));
        click(((dashboard) page("dash"))._btnshowsearch);
        assertTrue(showing("findAccount"));
        controller.get().onBackPressed();
        idle();
        assertTrue(showing("dash"));
        assertFalse(showing("findAccount"));
    }
}
