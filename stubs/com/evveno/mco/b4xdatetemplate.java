// Stand-in for the B4XDateTemplate B4X class: a month grid date picker shown in a b4xdialog.
package com.evveno.mco;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class b4xdatetemplate extends B4AClass.ImplB4AClass {
    /** The shown month's name. */
    public B4XViewWrapper _lblmonth;
    /** The shown year. */
    public B4XViewWrapper _lblyear;
    /** Previous month. */
    public B4XViewWrapper _btnmonthleft;
    /** Next month. */
    public B4XViewWrapper _btnmonthright;
    /** Previous year. */
    public B4XViewWrapper _btnyearleft;
    /** Next year. */
    public B4XViewWrapper _btnyearright;
    /** Background colour of the selected day. */
    public int _selectedcolor;
    /** Background colour of today, when it is not the selected day. */
    public int _todaycolor;
    /** Text colour of the weekday names. */
    public int _weekdaycolor;
    /** Text colour of the day numbers. */
    public int _daycolor;
    private BALayout panel;
    private final TextView[] weekdays = new TextView[7];
    private final TextView[] cells = new TextView[42];
    private long selected;
    private int year;
    private int month;
    private b4xdialog dialog;

    /** Builds the picker (month and year arrows, weekday names, a 6 x 7 day grid) on today. */
    public Object _initialize(BA _ba) {
        ba = _ba;
        Context context = _ba.context;
        int cell = Common.DipToCurrent(40);
        int row = Common.DipToCurrent(36);
        int header = Common.DipToCurrent(40);
        int names = Common.DipToCurrent(30);
        panel = new BALayout(context);
        panel.setLayoutParams(new FrameLayout.LayoutParams(7 * cell, header + names + 6 * row));
        int u = cell / 4;
        _btnmonthleft = button(context, "<", -1, 0, 0, 3 * u, header);
        _lblmonth = label(context, 0, 3 * u, 9 * u, header);
        _btnmonthright = button(context, ">", 1, 0, 12 * u, 3 * u, header);
        _btnyearleft = button(context, "<", -12, 0, 16 * u, 3 * u, header);
        _lblyear = label(context, 0, 19 * u, 6 * u, header);
        _btnyearright = button(context, ">", 12, 0, 25 * u, 3 * u, header);
        String[] shortNames = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            weekdays[i] = (TextView) label(context, header, i * cell, cell, names).getObject();
            weekdays[i].setText(shortNames[Calendar.SUNDAY + i]);
            weekdays[i].setTextSize(12);
        }
        for (int i = 0; i < 42; i++) {
            int index = i;
            cells[i] = (TextView) label(context, header + names + (i / 7) * row, (i % 7) * cell, cell, row).getObject();
            cells[i].setOnClickListener(v -> dayClicked(index));
        }
        _selectedcolor = 0xFF39D7CE;
        _todaycolor = 0xFFBBDEFB;
        _weekdaycolor = 0xFF5B5B5B;
        _daycolor = Colors.Black;
        _setdate(System.currentTimeMillis());
        return this;
    }

    /** Selects the day of these ticks and shows its month. */
    public String _setdate(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        selected = startOfDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        draw();
        return "";
    }

    /** The selected day, at 00:00 local time. */
    public long _getdate() {
        return selected;
    }

    /** The picker's panel, opened on the selected day's month; picking a day closes this dialog. */
    public B4XViewWrapper _getpanel(b4xdialog dialog) {
        // This stub has only GetPanel, whereas the real template also has Show and DialogClosed,
        // which B4XDialog calls.
        this.dialog = dialog;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selected);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        draw();
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), panel);
    }

    private void dayClicked(int index) {
        int day = index - firstCell() + 1;
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        selected = startOfDay(year, month, day);
        draw();
        if (dialog != null) {
            dialog._close(DialogResponse.POSITIVE);
        }
    }

    /** Moves the shown month by this many months. */
    private void move(int months) {
        // The year has no limits here, whereas the real template keeps it within MinYear and
        // MaxYear.
        int m = year * 12 + month + months;
        year = m / 12;
        month = m % 12;
        draw();
    }

    private void draw() {
        _lblmonth.setText(new DateFormatSymbols().getMonths()[month]);
        _lblyear.setText(String.valueOf(year));
        for (TextView name : weekdays) {
            name.setTextColor(_weekdaycolor);
        }
        Calendar now = Calendar.getInstance();
        long today = startOfDay(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        int first = firstCell();
        int days = daysInMonth();
        for (int i = 0; i < 42; i++) {
            int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= days;
            long ticks = inMonth ? startOfDay(year, month, day) : -1;
            cells[i].setText(inMonth ? String.valueOf(day) : "");
            cells[i].setClickable(inMonth);
            cells[i].setTextColor(_daycolor);
            cells[i].setBackgroundColor(ticks == selected ? _selectedcolor
                    : ticks == today ? _todaycolor : Colors.Transparent);
        }
    }

    /** The grid cell of the shown month's day 1 (the grid starts on Sunday). */
    private int firstCell() {
        // The week always starts on Sunday here, whereas the real B4XDateTemplate's FirstDay sets
        // the first day of the week.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static long startOfDay(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    private B4XViewWrapper label(Context context, int top, int left, int width, int height) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return place(view, top, left, width, height);
    }

    private B4XViewWrapper button(Context context, String text, int months, int top, int left, int width, int height) {
        Button view = new Button(context);
        view.setText(text);
        view.setPadding(0, 0, 0, 0);
        view.setMinWidth(0);
        view.setMinimumWidth(0);
        view.setOnClickListener(v -> move(months));
        return place(view, top, left, width, height);
    }

    private B4XViewWrapper place(View view, int top, int left, int width, int height) {
        panel.addView(view);
        B4XViewWrapper w = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), view);
        w.SetLayout(left, top, width, height);
        return w;
    }
}
