/*
 * Keeps the app's process-wide state in static fields (login details, account data, two SQLite
 * handles, GPS values and API settings) and offers helper routines that other modules call with
 * their BA context. The static block gives every field a default, and _process_globals later
 * creates the SQL and string-helper objects. The database routines need userDb and prefsDb to be
 * opened elsewhere before they run, and they copy the first row they read into static fields. The
 * routines wrapped in try store any failure as the last exception instead of throwing it, and
 * several of them also show it in an async message box.
 */
package com.evveno.mco;

import adr.stringfunctions.stringfunctions;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class vars {
    private static vars mostCurrent;
    public static boolean isReady;
    public static boolean isBusy;
    public static String configValue;
    /**
     * Set by _getrememberme from the first users row and left empty until then; savedPassword is
     * filled the same way.
     */
    public static String savedUsername;
    public static String savedPassword;
    public static String uid;
    public static String accountNumber;
    public static String paymentsAccount;
    public static String billsAccount;
    public static String accountName;
    public static int userGroup;
    public static double accountBalance;
    /**
     * Passed to _backupdatabase both as the source folder and as the base of the "/backup" target
     * folder.
     */
    public static String databasePath;
    /**
     * Holds the users and advisories tables used by _getrememberme, _setrememberme and
     * _getunreadadvisories; it stays null until _process_globals creates it and must also be
     * opened before those calls.
     */
    public static SQL userDb;
    /**
     * Holds the preferences table read by _getconfig; it is created by _process_globals and must
     * be opened before use.
     */
    public static SQL prefsDb;
    public static stringfunctions stringHelper;
    public static String apiUrl;
    public static String apiKey;
    public static String prefValue;
    public static String lastAdvisoryDate;
    public static String _obj_sender;
    public static double _gps_lat;
    public static double _gps_lng;
    public static String _gps_owner;
    public static String _gps_address;
    public static String _fullname;
    public static boolean _isloggedin;
    public static boolean _nextallowed;
    public static String _serverdate;
    public Common __c;
    public code128 _code128;
    public dateutils _dateutils;
    public gmap _gmap;
    public main _main;
    public starter _starter;
    public xuiviewsutils _xuiviewsutils;
    public b4xcollections _b4xcollections;
    public httputils2service _httputils2service;
    public b4xpages _b4xpages;

    static {
        // These defaults apply before _process_globals runs; userDb, prefsDb and stringHelper stay
        // null until then.
        mostCurrent = new vars();
        isReady = false;
        isBusy = false;
        configValue = "";
        savedUsername = "";
        savedPassword = "";
        uid = "";
        accountNumber = "";
        paymentsAccount = "";
        billsAccount = "";
        accountName = "";
        userGroup = 0;
        accountBalance = 0.0d;
        databasePath = "";
        userDb = null;
        prefsDb = null;
        stringHelper = null;
        apiUrl = "";
        apiKey = "";
        prefValue = "";
        lastAdvisoryDate = "";
        _obj_sender = "";
        _gps_lat = 0.0d;
        _gps_lng = 0.0d;
        _gps_owner = "";
        _gps_address = "";
        _fullname = "";
        _isloggedin = false;
        _nextallowed = false;
        _serverdate = "";
    }

    /**
     * The module is used only through its static members, so it exposes no instance object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    // Gives the field the same bordered white background in every state
    public static String _applycheckbackground(BA ba, EditTextWrapper _etField) throws Exception {
        // Wraps the native EditText in a JavaObject so Android view methods that the wrapper does
        // not expose can be called on it.
        JavaObject _field = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _etField.getObject());
        _field.RunMethod("setFocusableInTouchMode", new Object[]{true});
        _field.RunMethod("setFocusable", new Object[]{true});
        // Sets a 5dip corner radius and a 2dip border, converted to pixels for the current screen
        // density.
        int _radius = Common.DipToCurrent(5);
        int _border = Common.DipToCurrent(2);
        ColorDrawable _cd_focused = new ColorDrawable();
        _cd_focused.Initialize2(Colors.White, _radius, _border, Colors.Black);
        ColorDrawable _cd_pressed = new ColorDrawable();
        _cd_pressed.Initialize2(Colors.White, _radius, _border, Colors.Black);
        ColorDrawable _cd_selected = new ColorDrawable();
        _cd_selected.Initialize2(Colors.White, _radius, _border, Colors.Black);
        ColorDrawable _cd_disabled = new ColorDrawable();
        _cd_disabled.Initialize2(Colors.White, _radius, _border, Colors.Black);
        ColorDrawable _cd_enabled = new ColorDrawable();
        _cd_enabled.Initialize2(Colors.White, _radius, _border, Colors.Black);
        // A StateListDrawable uses the first added state that matches, so order matters: a focused
        // field gets the focused entry even though it is also enabled, and the last entry catches
        // enabled fields that are not focused, pressed or selected.
        StateListDrawable _states = new StateListDrawable();
        _states.Initialize();
        _states.AddState(android.R.attr.state_focused, _cd_focused.getObject());
        _states.AddState(android.R.attr.state_pressed, _cd_pressed.getObject());
        _states.AddState(android.R.attr.state_selected, _cd_selected.getObject());
        // A negated state attribute matches when that state is absent, which here means a disabled
        // field.
        _states.AddState(-android.R.attr.state_enabled, _cd_disabled.getObject());
        _states.AddState(android.R.attr.state_enabled, _cd_enabled.getObject());
        _etField.setBackground(_states.getObject());
        return "";
    }

    /**
     * Returns true once the copy succeeds; on any failure it records the exception, shows it under
     * a backup-failure title and returns false.
     */
    public static boolean _backupdatabase(BA ba) throws Exception {
        try {
            DateTime.setDateFormat("");
            String _datebackup = DateTime.Date(DateTime.getNow());
            // The target file name is the current date, formatted with the format set on the line
            // above.
            File.Copy(databasePath, "", databasePath + "/backup", "" + _datebackup + "");
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence("Failure to Backup Database"), ba.processBA != null ? ba.processBA : ba);
            return false;
        }
    }

    /**
     * Casting the parsed double truncates it toward zero, so "12.7" gives 12; an empty string
     * gives 0, and a failed conversion is recorded as the last exception and also gives 0 instead
     * of propagating.
     */
    public static int _toint(BA ba, Object _value) throws Exception {
        try {
            if (!_value.equals("") && _value != null) {
                return (int) BA.ObjectToNumber(_value);
            }
            return 0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0;
        }
    }

    /**
     * Works like _toint but keeps the fraction, so "12.7" gives 12.7; an empty input or a failed
     * conversion gives 0.0.
     */
    public static double _todouble(BA ba, Object _value) throws Exception {
        try {
            if (!_value.equals("") && _value != null) {
                return BA.ObjectToNumber(_value);
            }
            return 0.0d;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return 0.0d;
        }
    }

    /**
     * Empty input gives empty output; a failed conversion is recorded and also gives "".
     */
    public static String _tostring(BA ba, Object _value) throws Exception {
        try {
            if (!_value.equals("") && _value != null) {
                return BA.ObjectToString(_value);
            }
            return "";
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            return "";
        }
    }

    /**
     * Calls java.util.UUID.randomUUID through reflection and returns its standard 36-character
     * hyphenated text form.
     */
    public static String _generateuuid(BA ba) throws Exception {
        Reflection _refid = new Reflection();
        // randomUUID is static and takes no arguments, so null is passed for both the argument
        // array and the type array.
        _refid.Target = _refid.RunStaticMethod("java.util.UUID", "randomUUID", (Object[]) Common.Null, (String[]) Common.Null);
        return BA.ObjectToString(_refid.RunMethod("toString"));
    }

    /**
     * Copies a value from the first preferences row into prefValue; if the table has no rows,
     * prefValue keeps its previous value, and the method always returns "".
     */
    public static String _getconfig(BA ba) throws Exception {
        try {
            SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), prefsDb.ExecQuery("SELECT * FROM preferences"));
            if (_rs.getRowCount() > 0) {
                _rs.setPosition(0);
                _rs.GetString("");
                prefValue = _rs.GetString("");
            }
            _rs.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence("GetConfig"), ba.processBA != null ? ba.processBA : ba);
        }
        return "";
    }

    /**
     * Reads the android_id system setting for this device.
     */
    public static String _getdeviceid(BA ba) throws Exception {
        return Phone.GetSettings("android_id");
    }

    /**
     * If the users table is empty, savedUsername and savedPassword keep their earlier values; a
     * query failure is shown under a "GetRememberMe" title.
     */
    public static String _getrememberme(BA ba) throws Exception {
        try {
            SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), userDb.ExecQuery("SELECT * FROM users"));
            if (_rs.getRowCount() > 0) {
                _rs.setPosition(0);
                savedUsername = _rs.GetString("username");
                savedPassword = _rs.GetString("password");
            }
            _rs.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence("GetRememberMe"), ba.processBA != null ? ba.processBA : ba);
        }
        return "";
    }

    public static int _getunreadadvisories(BA ba) throws Exception {
        try {
            // The count query returns one row, so with 3 unread advisories the cursor holds a
            // single row whose qty is "3".
            SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), userDb.ExecQuery("SELECT count(pk_id) qty FROM advisories WHERE is_read = 0"));
            // _num starts as the row count, but the loop replaces it with the qty column, so the
            // result is the number of unread advisories and not the number of rows.
            int _num = _rs.getRowCount();
            if (_rs.getRowCount() > 0) {
                int cmp = _rs.getRowCount() - 1;
                int i = 0;
                while (i <= cmp) {
                    _rs.setPosition(i);
                    // qty is read as text and parsed as a double before truncation, so both "3"
                    // and "3.0" give 3.
                    _num = (int) Double.parseDouble(_rs.GetString("qty"));
                    i++;
                }
            }
            _rs.Close();
            return _num;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // A failure gives 0, which cannot be told apart from having no unread advisories.
            return 0;
        }
    }

    /**
     * Unlike the static block, this creates the SQL handles and the string helper and sets apiUrl
     * and apiKey; it does not reset _fullname, _isloggedin, _nextallowed or _serverdate.
     */
    public static String _process_globals() throws Exception {
        isReady = false;
        isBusy = false;
        configValue = "";
        savedUsername = "";
        savedPassword = "";
        uid = "";
        accountNumber = "";
        paymentsAccount = "";
        billsAccount = "";
        accountName = "";
        userGroup = 0;
        accountBalance = 0.0d;
        databasePath = "";
        userDb = new SQL();
        prefsDb = new SQL();
        stringHelper = new stringfunctions();
        apiUrl = main.decodeString(new byte[]{}, 286623);
        apiKey = main.decodeString(new byte[]{}, 960613);
        prefValue = "";
        lastAdvisoryDate = "";
        _obj_sender = "";
        _gps_lat = 0.0d;
        _gps_lng = 0.0d;
        _gps_owner = "";
        _gps_address = "";
        return "";
    }

    // Tints the check box button: first color when enabled, second when disabled
    public static String _setcheckbackground(BA ba, ConcreteViewWrapper _chkField, int _colenabled, int _coldisabled) throws Exception {
        // ColorStateList pairs each row of state attributes with the color at the same index, so
        // there are two rows of one attribute each for the two colors.
        int[][] _statelist = new int[2][];
        for (int i = 0; i < 2; i++) {
            _statelist[i] = new int[1];
        }
        int[] _mcolors = new int[2];
        _statelist[0][0] = android.R.attr.state_enabled;
        // The negated attribute matches check boxes that are not enabled, which receive
        // _coldisabled.
        _statelist[1][0] = -android.R.attr.state_enabled;
        _mcolors[0] = _colenabled;
        _mcolors[1] = _coldisabled;
        JavaObject _colorstatelist = new JavaObject();
        // Built through reflection using the ColorStateList(int[][] states, int[] colors)
        // constructor.
        _colorstatelist.InitializeNewInstance("android.content.res.ColorStateList", new Object[]{_statelist, _mcolors});
        JavaObject _compat = new JavaObject();
        _compat.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
        // The static AndroidX compat helper receives the native check box view and the tint list.
        _compat.RunMethod("setButtonTintList", new Object[]{_chkField.getObject(), _colorstatelist.getObject()});
        return "";
    }

    public static String _setrememberme(BA ba, String _username, String _password) throws Exception {
        try {
            // The UPDATE has no WHERE clause, so it overwrites every row in users; if the table is
            // empty, nothing is stored and _getrememberme later finds nothing.
            userDb.ExecNonQuery2("UPDATE users SET username = ?, password = ?", Common.ArrayToList(new Object[]{_username, _password}));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.MsgboxAsync(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                    BA.ObjectToCharSequence("SetRememberMe"), ba.processBA != null ? ba.processBA : ba);
        }
        return "";
    }
}
