/*
 * Covers the account search page that group 1 users reach from the dashboard: who sees its button,
 * the result rows, rows filled only while in view, picking a result and leaving the page. The
 * search helper starts the app afresh in each test and submits the text either with the keyboard's
 * search action or with the Find label. It expects the soft keyboard to be shown when the page
 * opens and hidden once the results are in, so keyboardShown also signals that the search has
 * finished.
 */
package com.evveno.mco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SearchTest extends AppTest {
    /** From the start, a group 1 user opens the search page and searches for the text, as typed. */
    private searchaccount search(String text, boolean enter) throws Exception {
        launch();
        signIn("mcoadmin", "admin123");
        dashboard dash = page("dash");
        // The wait holds only while the latest dialog is a ProgressDialog that is showing; any
        // other kind of dialog does not block the test.
        waitUntil(() -> !(latestDialog() instanceof ProgressDialog && latestDialog().isShowing()));
        click(dash._btnshowsearch);
        searchaccount page = page("findAccount");
        // The page is expected to raise the soft keyboard on opening; the later wait for it to
        // hide depends on this.
        assertTrue(keyboardShown());
        page._txtsearch.setText(text);
        if (enter) {
            // Calling onEditorAction on the EditText stands in for the keyboard's search key
            // without a real input method.
            page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
        } else {
            tap(root("findAccount"), "Find");
        }
        waitUntil(() -> !keyboardShown()); // hidden once the rows are in
        idle();
        return page;
    }

    /**
     * Reads the Robolectric shadow of the input method manager, which records whether the soft
     * keyboard was last shown or hidden.
     */
    private static boolean keyboardShown() {
        return shadowOf((android.view.inputmethod.InputMethodManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void onlyGroupOneSeesTheSearchButton() throws Exception {
        launch();
        signIn("mcoadmin", "admin123");
        // isShown needs the view and every ancestor to be visible, so it tests what the user sees,
        // not only the button's own visibility.
        assertTrue(((dashboard) page("dash"))._btnshowsearch.getObject().isShown());
        // launch starts afresh, so the same test can then sign in as a group 2 user.
        launch();
        signIn("juandc", "secret12");
        assertTrue(showing("dash"));
        assertFalse(((dashboard) page("dash"))._btnshowsearch.getObject().isShown());
    }

    @Test
    public void searchShowsTheMatchingConsumers() throws Exception {
        searchaccount page = search("reyes", false);
        assertTrue(showing("findAccount"));
        assertEquals("Search Account", page._lblpagetitle.getText());
        View root = root("findAccount");
        // Two accounts match the text; the following checks find the account number, name, address
        // and status labels in their rows.
        assertEquals(2, page._xclvsearch._getsize());
        assertNotNull(findText(root, "10030001"));
        assertNotNull(findText(root, "PEDRO REYES"));
        assertNotNull(findText(root, "Purok 7, Brgy. Apokon, Tagum City, Davao del Norte"));
        assertNotNull(findText(root, "Active"));
        assertNotNull(findText(root, "ROSA REYES"));
        assertNotNull(findText(root, "Disconnected"));
        // Enter searches too; an empty text then sends nothing: the rows stay, no "Searching..."
        page._txtsearch.setText("garcia");
        // IME_ACTION_DONE is expected to search as well as IME_ACTION_SEARCH.
        page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil(() -> findText(root, "ANA GARCIA BAKERY") != null);
        assertEquals(1, page._xclvsearch._getsize());
        // With an empty text, neither Find nor the search action may send anything: no
        // ProgressDialog appears and the earlier row is still present.
        page._txtsearch.setText("");
        tap(root("findAccount"), "Find");
        page._txtsearch.getObject().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertFalse(latestDialog() instanceof ProgressDialog && latestDialog().isShowing());
        assertNotNull(findText(root, "ANA GARCIA BAKERY"));
    }

    @Test
    @Config(qualifiers = "w320dp-h400dp")
    public void rowsAreFilledOnlyWhileInView() throws Exception {
        searchaccount page = search("0", false);
        View root = root("findAccount");
        assertNotNull(findText(root, "10010002"));
        assertNull(findText(root, "20040001"));
        // Scrolling the list's scroll view by 1000 pixels brings the last rows into view and the
        // first ones out; their labels are expected to fill in and clear to match.
        page._xclvsearch._sv.getObject().scrollTo(0, 1000);
        idle();
        assertNotNull(findText(root, "ANA GARCIA BAKERY"));
        assertNotNull(findText(root, "20040001"));
        assertNull(findText(root, "10010002"));
        page._xclvsearch._sv.getObject().scrollTo(0, 0);
        idle();
        assertNotNull(findText(root, "10010002"));
    }

    @Test
    public void tappingAResultMakesItTheCurrentAccount() throws Exception {
        search("10030001", true);
        View row = findText(root("findAccount"), "PEDRO REYES");
        // Climbs from the name label to its first clickable ancestor, because the label itself
        // does not take the click.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick(); // a touch on the row reaches its clickable panel
        idle();
        // The amount label on the dashboard shows that the picked account's data has loaded, not
        // only that the page changed.
        waitUntil(() -> showing("dash") && !showing("findAccount") && findText(root("dash"), "876.80") != null);
        dashboard dash = page("dash");
        assertEquals("PEDRO REYES", dash._lbldefaccountname.getText());
        assertEquals("10030001", dash._lbldefaccountno.getText());
        assertNotNull(findText(root("dash"), "March 2024 Power Bill"));
    }

    @Test
    public void quitOrBackClosesTheSearchPage() throws Exception {
        search("reyes", false);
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
