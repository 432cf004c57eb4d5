/*
 * Holds the page for choosing a payment method. _initialize sets up the BA once per instance, and
 * _b4xpage_created, called with the page root, keeps that root and loads the "paysource" layout
 * into it.
 */
package com.evveno.mco;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

// The "Select Method" page of the payment: its title is set by the dashboard.
public class paysource extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public B4XViewWrapper _root;
    public B4XViewWrapper _lblpagetitle;

    public Object _initialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.evveno.mco.paysource");
            // htSubs is static: the first instance fills it from the class, and later instances
            // pass that same map to their BA.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // These fresh wrappers replace any earlier views on every call, even when the BA already
        // exists.
        this._root = new B4XViewWrapper();
        this._lblpagetitle = new B4XViewWrapper();
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        this._root = _root1;
        _root1.LoadLayout("paysource", this.ba);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }
}
