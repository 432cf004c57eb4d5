// Stand-in for the B4X library module httputils2service: the app only declares fields of this type, so it holds nothing.
package com.evveno.mco;

public class httputils2service {
}
