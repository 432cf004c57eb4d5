// Stand-in for the B4A runtime's EditTextWrapper: a text field with password mode.
package anywheresoftware.b4a.objects;

import android.text.InputType;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    public void setPasswordMode(boolean password) {
        getObject().setInputType(InputType.TYPE_CLASS_TEXT
                | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
    }

    public void setSelectionStart(int position) {
        getObject().setSelection(position);
    }
}
