// Stand-in for the B4A runtime's Common keywords: dialogs, toasts, activities, resumable subs
// (Sleep, Wait For, return values), sizes and number formatting, done on the Android platform.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Colors Colors = null;
    public static final TypefaceWrapper Typeface = null;
    public static final Gravity Gravity = null;
    private static ProgressDialog progressDialog;

    private static Context context(BA ba) {
        return ba.activity != null ? ba.activity : ba.context;
    }

    public static float getDensity() {
        return BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    public static int DipToCurrent(int length) {
        return (int) (length * getDensity());
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (context(ba).getResources().getDisplayMetrics().widthPixels * percentage / 100);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    /**
     * The items are copied into a new ArrayList, so this list can grow and does not write through
     * to the array, unlike B4A, whose ArrayToList list is backed by the array and has a fixed
     * size.
     */
    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        nf.setMinimumFractionDigits(minimumFractions);
        nf.setGroupingUsed(groupingUsed);
        return nf.format(number);
    }

    public static void LogImpl(String line, String message, int color) {
        Log.i("B4A", message);
    }

    public static ExceptionWrapper LastException(BA ba) {
        return AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), ba.getLastException());
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** Shows the dialog and raises msgbox_result with the DialogResponse of the button pressed. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        AlertDialog.Builder b = new AlertDialog.Builder(context(ba)).setMessage(message).setTitle(title).setCancelable(cancelable);
        if (icon != null && icon.IsInitialized()) {
            b.setIcon(new BitmapDrawable(context(ba).getResources(), icon.getObject()));
        }
        if (positive.length() > 0) {
            b.setPositiveButton(positive, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.POSITIVE));
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, (d, w) -> ba.raiseEvent(null, "msgbox_result", DialogResponse.NEGATIVE));
        }
        AlertDialog dialog = b.create();
        dialog.setOnCancelListener(d -> ba.raiseEvent(null, "msgbox_result", DialogResponse.CANCEL));
        dialog.show();
        return dialog;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(context(ba));
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Starts an activity from an Intent, or from an activity module's class. */
    public static void StartActivity(BA ba, Object activity) {
        Intent intent = activity instanceof Intent ? (Intent) activity : new Intent(context(ba), (Class<?>) activity);
        if (!(context(ba) instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context(ba).startActivity(intent);
    }

    /** Ends the app: every activity finishes (the process stays, as the host runs in it). */
    public static void ExitApplication() {
        for (Activity a : new java.util.ArrayList<>(BA.activities)) {
            a.finish();
        }
    }

    public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
        BA.handler.postDelayed(() -> rsub.resumeSafe(ba, null), milliseconds);
    }

    /** Waits for the event; a resumable sub as sender resumes at once when it has already completed. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        if (sender instanceof AbsObjectWrapper) {
            sender = ((AbsObjectWrapper<?>) sender).getObjectOrNull();
        }
        if (sender instanceof BA.ResumableSub && ((BA.ResumableSub) sender).completed) {
            Object result = ((BA.ResumableSub) sender).result;
            BA.handler.post(() -> rsub.resumeSafe(ba, new Object[]{result}));
            return;
        }
        if (sender instanceof BA.ResumableSub) {
            ((BA.ResumableSub) sender).waitForBA = ba;
        }
        BA.addWaitFor(event, sender, rsub, ba);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object result) {
        rsub.completed = true;
        rsub.result = result;
        if (rsub.waitForBA != null) {
            BA waiter = rsub.waitForBA;
            BA.handler.post(() -> waiter.raiseEvent(rsub, "complete", result));
        }
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
    }
}
