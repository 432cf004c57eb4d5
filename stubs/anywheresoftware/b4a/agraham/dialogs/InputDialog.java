// Stand-in for the Dialogs library's InputDialog: an AlertDialog with a text field, answered through dialog_result.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class InputDialog {
    private boolean passwordMode;
    private EditText input;

    public void setPasswordMode(boolean password) {
        passwordMode = password;
    }

    /** The text typed in the last dialog shown. */
    public String getInput() {
        return input == null ? "" : input.getText().toString();
    }

    /**
     * Shows the dialog with a button for each non-empty text; the button pressed (or cancelling) raises
     * dialog_result(DialogResponse) with the returned dialog as sender.
     */
    public Object ShowAsync(String prompt, String title, String positive, String cancel, String negative, BA ba,
                            Bitmap icon, boolean cancelable) {
        Context context = ba.activity != null ? ba.activity : ba.context;
        input = new EditText(context);
        input.setSingleLine();
        input.setInputType(InputType.TYPE_CLASS_TEXT | (passwordMode ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setView(input).setCancelable(cancelable);
        if (prompt.length() > 0) {
            b.setMessage(prompt);
        }
        if (icon != null) {
            b.setIcon(new BitmapDrawable(context.getResources(), icon));
        }
        if (positive.length() > 0) {
            b.setPositiveButton(positive, (d, w) -> answer(ba, d, DialogResponse.POSITIVE));
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, (d, w) -> answer(ba, d, DialogResponse.CANCEL));
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, (d, w) -> answer(ba, d, DialogResponse.NEGATIVE));
        }
        AlertDialog dialog = b.create();
        dialog.setOnCancelListener(d -> answer(ba, d, DialogResponse.CANCEL));
        dialog.show();
        return dialog;
    }

    private static void answer(BA ba, DialogInterface dialog, int response) {
        ba.raiseEvent(dialog, "dialog_result", response);
    }
}
