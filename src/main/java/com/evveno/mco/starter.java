package com.evveno.mco;

// The B4A Starter service: nothing calls its members, so it holds none.
public class starter {
}
