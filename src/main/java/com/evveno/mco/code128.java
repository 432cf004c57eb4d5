/*
 * Turns a string into a Code 128 module pattern and renders it as a PNG image. _draw_code128
 * stores the two colours and calls _build_string. _build_string maps each input character to an
 * 11-module symbol in the shared static barPattern, adds a weighted checksum symbol and the stop
 * pattern, then calls _render_barcode. _render_barcode reads barPattern back, paints one rectangle
 * per module on a bitmap, prints the spaced-out input underneath, writes the file to internal
 * storage and broadcasts a media-scan intent. All state is held in static fields, so
 * _process_globals must run first, and each call replaces the previous pattern and image file.
 */
package com.evveno.mco;

import adr.stringfunctions.stringfunctions;

import android.graphics.Bitmap;
import android.graphics.Paint;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

public class code128 {
private static code128 mostCurrent = new code128();
/**
 * Set to the 11-module start symbol at each build and appended once, before any data symbol.
 */
public static String startPattern = "";
/**
 * Thirteen modules long, two more than a data symbol, and identical to the table entry for value
 * 106.
 */
public static String stopPattern = "";
/**
 * Created in _process_globals and null until then. Both the build and the render call its length
 * and single-character extraction, with indexes running from 1 up to the length.
 */
public static stringfunctions stringHelper = null;
/**
 * String of '0' and '1' characters: it is written by _build_string and read by _render_barcode.
 * Each build clears it first, so it only ever holds the latest barcode.
 */
public static String barPattern = "";
/**
 * One rectangle is reused and mutated for the background and for every bar, so its bounds are only
 * meaningful right before each DrawRect call.
 */
public static CanvasWrapper.RectWrapper barRect = null;
/**
 * Fills the whole background and every '0' module; oneColor paints the '1' modules. Both are set
 * by _draw_code128 before the build reads them.
 */
public static int zeroColor = 0;
public static int oneColor = 0;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public vars _vars = null;
public gmap _gmap = null;
public starter _starter = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Always throws, because this module is used only through its static methods.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Builds the full module string in barPattern and then renders and saves it. The method always
 * returns an empty string, so callers get their result through barPattern and the saved image
 * rather than the return value.
 */
public static String  _build_string(BA _ba,String _numbertocode) throws Exception{
int _checksumint = 0;
int _pos = 0;
int _weight = 0;
barPattern = "";
_checksumint = 0;
_pos = 0;
// start pattern; the checksum is seeded with its value 104
startPattern = "11010010000";
barPattern = barPattern+startPattern;
_checksumint = (int) (104);
{
final int step22 = 1;
// The loop runs once per input character. For empty input the body never runs, so the checksum
// stays 104, 104 % 103 = 1 selects "11001101100", and the result is start, that one symbol and
// stop.
final int limit22 = (int) (stringHelper._len(_numbertocode));
int _i = 0;
for (_i = 1 ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))) {
// The position of the matching candidate becomes the case number: index 0 is char 32, index 1 is
// char 212, chars 33 to 126 take indexes 2 to 95, and chars 200 to 211 take 96 to 107. Case k sets
// _pos to k-1 (case 0 also gives 0), so a printable char c gets value c-32; for example 'A' (65)
// is index 34, value 33, pattern "10100011000".
switch (BA.switchObjectToInt(stringHelper._mid(_numbertocode,_i,(int) (1)),
BA.ObjectToString(Common.Chr((int) (32))),BA.ObjectToString(Common.Chr((int) (212))),
BA.ObjectToString(Common.Chr((int) (33))),BA.ObjectToString(Common.Chr((int) (34))),
BA.ObjectToString(Common.Chr((int) (35))),BA.ObjectToString(Common.Chr((int) (36))),
BA.ObjectToString(Common.Chr((int) (37))),BA.ObjectToString(Common.Chr((int) (38))),
BA.ObjectToString(Common.Chr((int) (39))),BA.ObjectToString(Common.Chr((int) (40))),
BA.ObjectToString(Common.Chr((int) (41))),BA.ObjectToString(Common.Chr((int) (42))),
BA.ObjectToString(Common.Chr((int) (43))),BA.ObjectToString(Common.Chr((int) (44))),
BA.ObjectToString(Common.Chr((int) (45))),BA.ObjectToString(Common.Chr((int) (46))),
BA.ObjectToString(Common.Chr((int) (47))),BA.ObjectToString(Common.Chr((int) (48))),
BA.ObjectToString(Common.Chr((int) (49))),BA.ObjectToString(Common.Chr((int) (50))),
BA.ObjectToString(Common.Chr((int) (51))),BA.ObjectToString(Common.Chr((int) (52))),
BA.ObjectToString(Common.Chr((int) (53))),BA.ObjectToString(Common.Chr((int) (54))),
BA.ObjectToString(Common.Chr((int) (55))),BA.ObjectToString(Common.Chr((int) (56))),
BA.ObjectToString(Common.Chr((int) (57))),BA.ObjectToString(Common.Chr((int) (58))),
BA.ObjectToString(Common.Chr((int) (59))),BA.ObjectToString(Common.Chr((int) (60))),
BA.ObjectToString(Common.Chr((int) (61))),BA.ObjectToString(Common.Chr((int) (62))),
BA.ObjectToString(Common.Chr((int) (63))),BA.ObjectToString(Common.Chr((int) (64))),
BA.ObjectToString(Common.Chr((int) (65))),BA.ObjectToString(Common.Chr((int) (66))),
BA.ObjectToString(Common.Chr((int) (67))),BA.ObjectToString(Common.Chr((int) (68))),
BA.ObjectToString(Common.Chr((int) (69))),BA.ObjectToString(Common.Chr((int) (70))),
BA.ObjectToString(Common.Chr((int) (71))),BA.ObjectToString(Common.Chr((int) (72))),
BA.ObjectToString(Common.Chr((int) (73))),BA.ObjectToString(Common.Chr((int) (74))),
BA.ObjectToString(Common.Chr((int) (75))),BA.ObjectToString(Common.Chr((int) (76))),
BA.ObjectToString(Common.Chr((int) (77))),BA.ObjectToString(Common.Chr((int) (78))),
BA.ObjectToString(Common.Chr((int) (79))),BA.ObjectToString(Common.Chr((int) (80))),
BA.ObjectToString(Common.Chr((int) (81))),BA.ObjectToString(Common.Chr((int) (82))),
BA.ObjectToString(Common.Chr((int) (83))),BA.ObjectToString(Common.Chr((int) (84))),
BA.ObjectToString(Common.Chr((int) (85))),BA.ObjectToString(Common.Chr((int) (86))),
BA.ObjectToString(Common.Chr((int) (87))),BA.ObjectToString(Common.Chr((int) (88))),
BA.ObjectToString(Common.Chr((int) (89))),BA.ObjectToString(Common.Chr((int) (90))),
BA.ObjectToString(Common.Chr((int) (91))),BA.ObjectToString(Common.Chr((int) (92))),
BA.ObjectToString(Common.Chr((int) (93))),BA.ObjectToString(Common.Chr((int) (94))),
BA.ObjectToString(Common.Chr((int) (95))),BA.ObjectToString(Common.Chr((int) (96))),
BA.ObjectToString(Common.Chr((int) (97))),BA.ObjectToString(Common.Chr((int) (98))),
BA.ObjectToString(Common.Chr((int) (99))),BA.ObjectToString(Common.Chr((int) (100))),
BA.ObjectToString(Common.Chr((int) (101))),BA.ObjectToString(Common.Chr((int) (102))),
BA.ObjectToString(Common.Chr((int) (103))),BA.ObjectToString(Common.Chr((int) (104))),
BA.ObjectToString(Common.Chr((int) (105))),BA.ObjectToString(Common.Chr((int) (106))),
BA.ObjectToString(Common.Chr((int) (107))),BA.ObjectToString(Common.Chr((int) (108))),
BA.ObjectToString(Common.Chr((int) (109))),BA.ObjectToString(Common.Chr((int) (110))),
BA.ObjectToString(Common.Chr((int) (111))),BA.ObjectToString(Common.Chr((int) (112))),
BA.ObjectToString(Common.Chr((int) (113))),BA.ObjectToString(Common.Chr((int) (114))),
BA.ObjectToString(Common.Chr((int) (115))),BA.ObjectToString(Common.Chr((int) (116))),
BA.ObjectToString(Common.Chr((int) (117))),BA.ObjectToString(Common.Chr((int) (118))),
BA.ObjectToString(Common.Chr((int) (119))),BA.ObjectToString(Common.Chr((int) (120))),
BA.ObjectToString(Common.Chr((int) (121))),BA.ObjectToString(Common.Chr((int) (122))),
BA.ObjectToString(Common.Chr((int) (123))),BA.ObjectToString(Common.Chr((int) (124))),
BA.ObjectToString(Common.Chr((int) (125))),BA.ObjectToString(Common.Chr((int) (126))),
BA.ObjectToString(Common.Chr((int) (200))),BA.ObjectToString(Common.Chr((int) (201))),
BA.ObjectToString(Common.Chr((int) (202))),BA.ObjectToString(Common.Chr((int) (203))),
BA.ObjectToString(Common.Chr((int) (204))),BA.ObjectToString(Common.Chr((int) (205))),
BA.ObjectToString(Common.Chr((int) (206))),BA.ObjectToString(Common.Chr((int) (207))),
BA.ObjectToString(Common.Chr((int) (208))),BA.ObjectToString(Common.Chr((int) (209))),
BA.ObjectToString(Common.Chr((int) (210))),BA.ObjectToString(Common.Chr((int) (211))))) {
// Cases 0 and 1 both yield symbol value 0, so char 32 and char 212 encode to the same bars and add
// the same amount to the checksum.
case 0: {
barPattern = barPattern+"11011001100";
_pos = (int) (0);
 break; }
case 1: {
barPattern = barPattern+"11011001100";
_pos = (int) (0);
 break; }
case 2: {
barPattern = barPattern+"11001101100";
_pos = (int) (1);
 break; }
case 3: {
barPattern = barPattern+"11001100110";
_pos = (int) (2);
 break; }
case 4: {
barPattern = barPattern+"10010011000";
_pos = (int) (3);
 break; }
case 5: {
barPattern = barPattern+"10010001100";
_pos = (int) (4);
 break; }
case 6: {
barPattern = barPattern+"10001001100";
_pos = (int) (5);
 break; }
case 7: {
barPattern = barPattern+"10011001000";
_pos = (int) (6);
 break; }
case 8: {
barPattern = barPattern+"10011000100";
_pos = (int) (7);
 break; }
case 9: {
barPattern = barPattern+"10001100100";
_pos = (int) (8);
 break; }
case 10: {
barPattern = barPattern+"11001001000";
_pos = (int) (9);
 break; }
case 11: {
barPattern = barPattern+"11001000100";
_pos = (int) (10);
 break; }
case 12: {
barPattern = barPattern+"11000100100";
_pos = (int) (11);
 break; }
case 13: {
barPattern = barPattern+"10110011100";
_pos = (int) (12);
 break; }
case 14: {
barPattern = barPattern+"10011011100";
_pos = (int) (13);
 break; }
case 15: {
barPattern = barPattern+"10011001110";
_pos = (int) (14);
 break; }
case 16: {
barPattern = barPattern+"10111001100";
_pos = (int) (15);
 break; }
case 17: {
barPattern = barPattern+"10011101100";
_pos = (int) (16);
 break; }
case 18: {
barPattern = barPattern+"10011100110";
_pos = (int) (17);
 break; }
case 19: {
barPattern = barPattern+"11001110010";
_pos = (int) (18);
 break; }
case 20: {
barPattern = barPattern+"11001011100";
_pos = (int) (19);
 break; }
case 21: {
barPattern = barPattern+"11001001110";
_pos = (int) (20);
 break; }
case 22: {
barPattern = barPattern+"11011100100";
_pos = (int) (21);
 break; }
case 23: {
barPattern = barPattern+"11001110100";
_pos = (int) (22);
 break; }
case 24: {
barPattern = barPattern+"11101101110";
_pos = (int) (23);
 break; }
case 25: {
barPattern = barPattern+"11101001100";
_pos = (int) (24);
 break; }
case 26: {
barPattern = barPattern+"11100101100";
_pos = (int) (25);
 break; }
case 27: {
barPattern = barPattern+"11100100110";
_pos = (int) (26);
 break; }
case 28: {
barPattern = barPattern+"11101100100";
_pos = (int) (27);
 break; }
case 29: {
barPattern = barPattern+"11100110100";
_pos = (int) (28);
 break; }
case 30: {
barPattern = barPattern+"11100110010";
_pos = (int) (29);
 break; }
case 31: {
barPattern = barPattern+"11011011000";
_pos = (int) (30);
 break; }
case 32: {
barPattern = barPattern+"11011000110";
_pos = (int) (31);
 break; }
case 33: {
barPattern = barPattern+"11000110110";
_pos = (int) (32);
 break; }
case 34: {
barPattern = barPattern+"10100011000";
_pos = (int) (33);
 break; }
case 35: {
barPattern = barPattern+"10001011000";
_pos = (int) (34);
 break; }
case 36: {
barPattern = barPattern+"10001000110";
_pos = (int) (35);
 break; }
case 37: {
barPattern = barPattern+"10110001000";
_pos = (int) (36);
 break; }
case 38: {
barPattern = barPattern+"10001101000";
_pos = (int) (37);
 break; }
case 39: {
barPattern = barPattern+"10001100010";
_pos = (int) (38);
 break; }
case 40: {
barPattern = barPattern+"11010001000";
_pos = (int) (39);
 break; }
case 41: {
barPattern = barPattern+"11000101000";
_pos = (int) (40);
 break; }
case 42: {
barPattern = barPattern+"11000100010";
_pos = (int) (41);
 break; }
case 43: {
barPattern = barPattern+"10110111000";
_pos = (int) (42);
 break; }
case 44: {
barPattern = barPattern+"10110001110";
_pos = (int) (43);
 break; }
case 45: {
barPattern = barPattern+"10001101110";
_pos = (int) (44);
 break; }
case 46: {
barPattern = barPattern+"10111011000";
_pos = (int) (45);
 break; }
case 47: {
barPattern = barPattern+"10111000110";
_pos = (int) (46);
 break; }
case 48: {
barPattern = barPattern+"10001110110";
_pos = (int) (47);
 break; }
case 49: {
barPattern = barPattern+"11101110110";
_pos = (int) (48);
 break; }
case 50: {
barPattern = barPattern+"11010001110";
_pos = (int) (49);
 break; }
case 51: {
barPattern = barPattern+"11000101110";
_pos = (int) (50);
 break; }
case 52: {
barPattern = barPattern+"11011101000";
_pos = (int) (51);
 break; }
case 53: {
barPattern = barPattern+"11011100010";
_pos = (int) (52);
 break; }
case 54: {
barPattern = barPattern+"11011101110";
_pos = (int) (53);
 break; }
case 55: {
barPattern = barPattern+"11101011000";
_pos = (int) (54);
 break; }
case 56: {
barPattern = barPattern+"11101000110";
_pos = (int) (55);
 break; }
case 57: {
barPattern = barPattern+"11100010110";
_pos = (int) (56);
 break; }
case 58: {
barPattern = barPattern+"11101101000";
_pos = (int) (57);
 break; }
case 59: {
barPattern = barPattern+"11101100010";
_pos = (int) (58);
 break; }
case 60: {
barPattern = barPattern+"11100011010";
_pos = (int) (59);
 break; }
case 61: {
barPattern = barPattern+"11101111010";
_pos = (int) (60);
 break; }
case 62: {
barPattern = barPattern+"11001000010";
_pos = (int) (61);
 break; }
case 63: {
barPattern = barPattern+"11110001010";
_pos = (int) (62);
 break; }
case 64: {
barPattern = barPattern+"10100110000";
_pos = (int) (63);
 break; }
case 65: {
barPattern = barPattern+"10100001100";
_pos = (int) (64);
 break; }
case 66: {
barPattern = barPattern+"10010110000";
_pos = (int) (65);
 break; }
case 67: {
barPattern = barPattern+"10010000110";
_pos = (int) (66);
 break; }
case 68: {
barPattern = barPattern+"10000101100";
_pos = (int) (67);
 break; }
case 69: {
barPattern = barPattern+"10000100110";
_pos = (int) (68);
 break; }
case 70: {
barPattern = barPattern+"10110010000";
_pos = (int) (69);
 break; }
case 71: {
barPattern = barPattern+"10110000100";
_pos = (int) (70);
 break; }
case 72: {
barPattern = barPattern+"10011010000";
_pos = (int) (71);
 break; }
case 73: {
barPattern = barPattern+"10011000010";
_pos = (int) (72);
 break; }
case 74: {
barPattern = barPattern+"10000110100";
_pos = (int) (73);
 break; }
case 75: {
barPattern = barPattern+"10000110010";
_pos = (int) (74);
 break; }
case 76: {
barPattern = barPattern+"11000010010";
_pos = (int) (75);
 break; }
case 77: {
barPattern = barPattern+"11001010000";
_pos = (int) (76);
 break; }
case 78: {
barPattern = barPattern+"11110111010";
_pos = (int) (77);
 break; }
case 79: {
barPattern = barPattern+"11000010100";
_pos = (int) (78);
 break; }
case 80: {
barPattern = barPattern+"10001111010";
_pos = (int) (79);
 break; }
case 81: {
barPattern = barPattern+"10100111100";
_pos = (int) (80);
 break; }
case 82: {
barPattern = barPattern+"10010111100";
_pos = (int) (81);
 break; }
case 83: {
barPattern = barPattern+"10010011110";
_pos = (int) (82);
 break; }
case 84: {
barPattern = barPattern+"10111100100";
_pos = (int) (83);
 break; }
case 85: {
barPattern = barPattern+"10011110100";
_pos = (int) (84);
 break; }
case 86: {
barPattern = barPattern+"10011110010";
_pos = (int) (85);
 break; }
case 87: {
barPattern = barPattern+"11110100100";
_pos = (int) (86);
 break; }
case 88: {
barPattern = barPattern+"11110010100";
_pos = (int) (87);
 break; }
case 89: {
barPattern = barPattern+"11110010010";
_pos = (int) (88);
 break; }
case 90: {
barPattern = barPattern+"11011011110";
_pos = (int) (89);
 break; }
case 91: {
barPattern = barPattern+"11011110110";
_pos = (int) (90);
 break; }
case 92: {
barPattern = barPattern+"11110110110";
_pos = (int) (91);
 break; }
case 93: {
barPattern = barPattern+"10101111000";
_pos = (int) (92);
 break; }
case 94: {
barPattern = barPattern+"10100011110";
_pos = (int) (93);
 break; }
case 95: {
barPattern = barPattern+"10001011110";
_pos = (int) (94);
 break; }
case 96: {
barPattern = barPattern+"10111101000";
_pos = (int) (95);
 break; }
case 97: {
barPattern = barPattern+"10111100010";
_pos = (int) (96);
 break; }
case 98: {
barPattern = barPattern+"11110101000";
_pos = (int) (97);
 break; }
case 99: {
barPattern = barPattern+"11110100010";
_pos = (int) (98);
 break; }
case 100: {
barPattern = barPattern+"10111011110";
_pos = (int) (99);
 break; }
case 101: {
barPattern = barPattern+"10111101110";
_pos = (int) (100);
 break; }
case 102: {
barPattern = barPattern+"11101011110";
_pos = (int) (101);
 break; }
case 103: {
barPattern = barPattern+"11110101110";
_pos = (int) (102);
 break; }
case 104: {
barPattern = barPattern+"11010000100";
_pos = (int) (103);
 break; }
case 105: {
barPattern = barPattern+"11010010000";
_pos = (int) (104);
 break; }
case 106: {
barPattern = barPattern+"11010011100";
_pos = (int) (105);
 break; }
// Value 106 appends the 13-module pattern, which is also the stop pattern, so an input using char
// 211 makes barPattern two modules longer than 11 per symbol.
case 107: {
barPattern = barPattern+"1100011101011";
_pos = (int) (106);
 break; }
// An unlisted character gets no symbol and takes no weight, so later symbols keep their own
// symbol position as their checksum weight.
default:
// characters without a symbol add nothing to the checksum
continue;
}
// Reached only after a matching case has appended a symbol and set _pos; unmatched characters
// already jumped to the next iteration.
;
// each symbol value is weighted by its position among the symbols
_weight = (int) (_weight+1);
// Worked example for "12": '1' is value 17 and '2' is value 18, so the checksum is 104 + 1*17 +
// 2*18 = 157.
_checksumint = (int) (_checksumint+_weight*_pos);
 }
};
// append the checksum symbol
_pos = (int) (_checksumint%103);
// Same value-to-pattern table as the character switch, here indexed directly by symbol value
// rather than by character.
switch (_pos) {
case 0: {
barPattern = barPattern+"11011001100";
 break; }
case 1: {
barPattern = barPattern+"11001101100";
 break; }
case 2: {
barPattern = barPattern+"11001100110";
 break; }
case 3: {
barPattern = barPattern+"10010011000";
 break; }
case 4: {
barPattern = barPattern+"10010001100";
 break; }
case 5: {
barPattern = barPattern+"10001001100";
 break; }
case 6: {
barPattern = barPattern+"10011001000";
 break; }
case 7: {
barPattern = barPattern+"10011000100";
 break; }
case 8: {
barPattern = barPattern+"10001100100";
 break; }
case 9: {
barPattern = barPattern+"11001001000";
 break; }
case 10: {
barPattern = barPattern+"11001000100";
 break; }
case 11: {
barPattern = barPattern+"11000100100";
 break; }
case 12: {
barPattern = barPattern+"10110011100";
 break; }
case 13: {
barPattern = barPattern+"10011011100";
 break; }
case 14: {
barPattern = barPattern+"10011001110";
 break; }
case 15: {
barPattern = barPattern+"10111001100";
 break; }
case 16: {
barPattern = barPattern+"10011101100";
 break; }
case 17: {
barPattern = barPattern+"10011100110";
 break; }
case 18: {
barPattern = barPattern+"11001110010";
 break; }
case 19: {
barPattern = barPattern+"11001011100";
 break; }
case 20: {
barPattern = barPattern+"11001001110";
 break; }
case 21: {
barPattern = barPattern+"11011100100";
 break; }
case 22: {
barPattern = barPattern+"11001110100";
 break; }
case 23: {
barPattern = barPattern+"11101101110";
 break; }
case 24: {
barPattern = barPattern+"11101001100";
 break; }
case 25: {
barPattern = barPattern+"11100101100";
 break; }
case 26: {
barPattern = barPattern+"11100100110";
 break; }
case 27: {
barPattern = barPattern+"11101100100";
 break; }
case 28: {
barPattern = barPattern+"11100110100";
 break; }
case 29: {
barPattern = barPattern+"11100110010";
 break; }
case 30: {
barPattern = barPattern+"11011011000";
 break; }
case 31: {
barPattern = barPattern+"11011000110";
 break; }
case 32: {
barPattern = barPattern+"11000110110";
 break; }
case 33: {
barPattern = barPattern+"10100011000";
 break; }
case 34: {
barPattern = barPattern+"10001011000";
 break; }
case 35: {
barPattern = barPattern+"10001000110";
 break; }
case 36: {
barPattern = barPattern+"10110001000";
 break; }
case 37: {
barPattern = barPattern+"10001101000";
 break; }
case 38: {
barPattern = barPattern+"10001100010";
 break; }
case 39: {
barPattern = barPattern+"11010001000";
 break; }
case 40: {
barPattern = barPattern+"11000101000";
 break; }
case 41: {
barPattern = barPattern+"11000100010";
 break; }
case 42: {
barPattern = barPattern+"10110111000";
 break; }
case 43: {
barPattern = barPattern+"10110001110";
 break; }
case 44: {
barPattern = barPattern+"10001101110";
 break; }
case 45: {
barPattern = barPattern+"10111011000";
 break; }
case 46: {
barPattern = barPattern+"10111000110";
 break; }
case 47: {
barPattern = barPattern+"10001110110";
 break; }
case 48: {
barPattern = barPattern+"11101110110";
 break; }
case 49: {
barPattern = barPattern+"11010001110";
 break; }
case 50: {
barPattern = barPattern+"11000101110";
 break; }
case 51: {
barPattern = barPattern+"11011101000";
 break; }
case 52: {
barPattern = barPattern+"11011100010";
 break; }
case 53: {
barPattern = barPattern+"11011101110";
 break; }
case 54: {
barPattern = barPattern+"11101011000";
 break; }
case 55: {
barPattern = barPattern+"11101000110";
 break; }
case 56: {
barPattern = barPattern+"11100010110";
 break; }
case 57: {
barPattern = barPattern+"11101101000";
 break; }
case 58: {
barPattern = barPattern+"11101100010";
 break; }
case 59: {
barPattern = barPattern+"11100011010";
 break; }
case 60: {
barPattern = barPattern+"11101111010";
 break; }
case 61: {
barPattern = barPattern+"11001000010";
 break; }
case 62: {
barPattern = barPattern+"11110001010";
 break; }
case 63: {
barPattern = barPattern+"10100110000";
 break; }
case 64: {
barPattern = barPattern+"10100001100";
 break; }
case 65: {
barPattern = barPattern+"10010110000";
 break; }
case 66: {
barPattern = barPattern+"10010000110";
 break; }
case 67: {
barPattern = barPattern+"10000101100";
 break; }
case 68: {
barPattern = barPattern+"10000100110";
 break; }
case 69: {
barPattern = barPattern+"10110010000";
 break; }
case 70: {
barPattern = barPattern+"10110000100";
 break; }
case 71: {
barPattern = barPattern+"10011010000";
 break; }
case 72: {
barPattern = barPattern+"10011000010";
 break; }
case 73: {
barPattern = barPattern+"10000110100";
 break; }
case 74: {
barPattern = barPattern+"10000110010";
 break; }
case 75: {
barPattern = barPattern+"11000010010";
 break; }
case 76: {
barPattern = barPattern+"11001010000";
 break; }
case 77: {
barPattern = barPattern+"11110111010";
 break; }
case 78: {
barPattern = barPattern+"11000010100";
 break; }
case 79: {
barPattern = barPattern+"10001111010";
 break; }
case 80: {
barPattern = barPattern+"10100111100";
 break; }
case 81: {
barPattern = barPattern+"10010111100";
 break; }
case 82: {
barPattern = barPattern+"10010011110";
 break; }
case 83: {
barPattern = barPattern+"10111100100";
 break; }
case 84: {
barPattern = barPattern+"10011110100";
 break; }
case 85: {
barPattern = barPattern+"10011110010";
 break; }
case 86: {
barPattern = barPattern+"11110100100";
 break; }
case 87: {
barPattern = barPattern+"11110010100";
 break; }
case 88: {
barPattern = barPattern+"11110010010";
 break; }
case 89: {
barPattern = barPattern+"11011011110";
 break; }
case 90: {
barPattern = barPattern+"11011110110";
 break; }
case 91: {
barPattern = barPattern+"11110110110";
 break; }
case 92: {
barPattern = barPattern+"10101111000";
 break; }
case 93: {
barPattern = barPattern+"10100011110";
 break; }
case 94: {
barPattern = barPattern+"10001011110";
 break; }
case 95: {
barPattern = barPattern+"10111101000";
 break; }
case 96: {
barPattern = barPattern+"10111100010";
 break; }
case 97: {
barPattern = barPattern+"11110101000";
 break; }
case 98: {
barPattern = barPattern+"11110100010";
 break; }
case 99: {
barPattern = barPattern+"10111011110";
 break; }
case 100: {
barPattern = barPattern+"10111101110";
 break; }
case 101: {
barPattern = barPattern+"11101011110";
 break; }
case 102: {
barPattern = barPattern+"11110101110";
 break; }
case 103: {
barPattern = barPattern+"11010000100";
 break; }
case 104: {
barPattern = barPattern+"11010010000";
 break; }
case 105: {
barPattern = barPattern+"11010011100";
 break; }
case 106: {
barPattern = barPattern+"1100011101011";
 break; }
default:
 break;
}
;
// Appended after the checksum symbol. For "12" the pattern has 11 + 2*11 + 11 + 13 = 57 modules.
stopPattern = "1100011101011";
barPattern = barPattern+stopPattern;
// Rendering gets the raw input as its caption, so characters that the switch skipped still appear
// in the printed text even though they have no bars.
_render_barcode(_ba,_numbertocode);
return "";
}
/**
 * Entry point. It records the colours, builds and renders the barcode, and always returns 0.
 */
public static int  _draw_code128(BA _ba,String _numbertocode,int _zerocolorparam,int _onecolorparam) throws Exception{
// Colours are stored before the build because _render_barcode, which the build calls, reads both
// fields for the background and the bars.
zeroColor = _zerocolorparam;
oneColor = _onecolorparam;
_build_string(_ba,_numbertocode);
// The helper is given the process-level BA when one exists, otherwise the BA passed in. This
// happens after the build has already used the helper.
stringHelper._initialize(_ba.processBA != null ? _ba.processBA : _ba);
return 0;
}
/**
 * Resets the patterns and colours and creates the helper and the reusable rectangle. Until this
 * runs, both of those are null, and building or rendering would dereference them.
 */
public static String  _process_globals() throws Exception{
startPattern = "";
stopPattern = "";
stringHelper = new stringfunctions();
barPattern = "";
barRect = new CanvasWrapper.RectWrapper();
zeroColor = 0;
oneColor = 0;
return "";
}
/**
 * Sizes a bitmap from the length of barPattern and paints the background and one bar per module.
 * It then draws the caption and saves the bitmap as a PNG in internal storage. It always returns
 * an empty string.
 */
public static String  _render_barcode(BA _ba,String _readabletext) throws Exception{
CanvasWrapper.BitmapWrapper _barcodeimage = null;
CanvasWrapper _acanvas = null;
File.OutputStreamWrapper _bos = null;
IntentWrapper _it = null;
Phone _phn = null;
int _pixelunit = 0;
int _barcodewidth = 0;
int _imagewidth = 0;
int _barcodeheight = 0;
double _x2 = 0;
int _pos = 0;
int _y = 0;
String _readabletext2 = "";
_barcodeimage = new CanvasWrapper.BitmapWrapper();
_acanvas = new CanvasWrapper();
_bos = new File.OutputStreamWrapper();
_it = new IntentWrapper();
_phn = new Phone();
_pixelunit = 0;
_barcodewidth = 0;
_barcodewidth = Common.DipToCurrent((int) (0));
_barcodeheight = 0;
// width of one module of the pattern
_pixelunit = Common.DipToCurrent((int) (9));
{
int step22 = 1;
// The loop adds one module width per character, which amounts to length times _pixelunit. For 57
// modules on a display where dip equals pixels, that is 57 * 9 = 513.
int limit22 = (int) (stringHelper._len(barPattern));
int _i = 0;
for (_i = 1 ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22))) {
_barcodewidth = (int) (_barcodewidth+_pixelunit);
 }
};
// the image adds a margin to the bars; its height is derived from the bars' width only
_imagewidth = (int) (_barcodewidth+Common.DipToCurrent((int) (150)));
// Height is a third of the bar width plus 150dp. With a width of 513 and dip equal to pixels,
// floor(171) + 150 = 321, and the image width is 513 + 150 = 663.
_barcodeheight = (int) (Common.Floor(_barcodewidth/(double)3)+Common.DipToCurrent((int) (150)));
// The bitmap must be mutable so the canvas on the next line can draw on it.
_barcodeimage.InitializeMutable(_imagewidth,_barcodeheight);
_acanvas.Initialize2((android.graphics.Bitmap)(_barcodeimage.getObject()));
// Covers the full image in zeroColor, so the areas left unpainted by bars, such as the margins and
// the gap around the text, show the zero colour.
barRect.Initialize((int) (0),(int) (0),(int) (0),(int) (0));
barRect.setLeft((int) (0));
barRect.setRight(_imagewidth);
barRect.setTop((int) (0));
barRect.setBottom((int) (Common.Floor(_barcodewidth/(double)3)+Common.DipToCurrent((int) (150))));
_acanvas.DrawRect((android.graphics.Rect)(barRect.getObject()),zeroColor,Common.True,(float) (0));
_x2 = 0;
_pos = 0;
// Bars start 75dp from the left, half of the 150dp added to the width, so the bar block sits
// centred horizontally.
_pos = Common.DipToCurrent((int) (75));
_y = 0;
// _y is the top of the bars here, and later the text baseline.
_y = Common.DipToCurrent((int) (20));
{
int step71 = 1;
int limit71 = (int) (stringHelper._len(barPattern));
int _i = 0;
for (_i = 1 ; (step71 > 0 && _i <= limit71) || (step71 < 0 && _i >= limit71); _i = ((int)(0 + _i + step71))) {
// Each '0' module gets a rectangle in zeroColor, one unit wide, which leaves a gap the same colour
// as the background.
if ((stringHelper._mid(barPattern,_i,(int) (1))).equals("0")) { 
barRect.setLeft(_pos);
// _pos advances only inside the two branches. A character other than '0' or '1' draws nothing and
// takes no width.
_pos = (int) (_pos+_pixelunit);
barRect.setRight(_pos);
barRect.setTop(_y);
// Bars end a third of the bar width plus 65dp down. In the 513 example they run from y 20 to 236,
// which leaves the lower part of the image for the caption.
barRect.setBottom((int) (Common.Floor(_barcodewidth/(double)3)+Common.DipToCurrent((int) (65))));
_acanvas.DrawRect((android.graphics.Rect)(barRect.getObject()),zeroColor,Common.True,(float) (Common.DipToCurrent((int) (5))));
 }else if((stringHelper._mid(barPattern,_i,(int) (1))).equals("1")) { 
barRect.setLeft(_pos);
_pos = (int) (_pos+_pixelunit);
barRect.setRight(_pos);
barRect.setTop(_y);
barRect.setBottom((int) (Common.Floor(_barcodewidth/(double)3)+Common.DipToCurrent((int) (65))));
_acanvas.DrawRect((android.graphics.Rect)(barRect.getObject()),oneColor,Common.True,(float) (Common.DipToCurrent((int) (5))));
 };
 }
};
// _x2 first holds the caption length, which is the loop limit here. It is reused below as the
// text's x coordinate.
_x2 = stringHelper._len(_readabletext);
_readabletext2 = "";
{
final int step91 = 1;
final int limit91 = (int) (_x2);
int _i = 0;
for (_i = 1 ; (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i = ((int)(0 + _i + step91))) {
_readabletext2 = _readabletext2+stringHelper._mid(_readabletext,_i,(int) (1));
// Spaces go only between characters, never after the last one, so "12" becomes "1", eight spaces,
// then "2".
if (_i<stringHelper._len(_readabletext)) { 
// space the characters out under the bars
_readabletext2 = _readabletext2+"        ";
 };
 }
};
// Centres the text horizontally on the image: half of the bar width plus the 150dp margin.
_x2 = Common.Floor(_barcodewidth+Common.DipToCurrent((int) (150)));
_x2 = _x2/(double)2;
// The baseline is a third of the bar width plus 130dp. For 513 that is 171 + 130 = 301, below the
// bar bottom at 236 and inside the 321 image height.
_y = (int) (Common.Floor(_barcodewidth/(double)3)+Common.DipToCurrent((int) (130)));
// With CENTER alignment, _x2 marks the middle of the caption, which equals half the image width.
// That puts the spaced text under the middle of the bars.
_acanvas.DrawText(_ba,_readabletext2,(float) (_x2),(float) (_y),TypefaceWrapper.DEFAULT_BOLD,(float) (50),Colors.Black,BA.getEnumFromString(Paint.Align.class,"CENTER"));
// The last argument, False, opens the file without appending, so each render overwrites the
// previous Code128.png.
_bos = Common.File.OpenOutput(Common.File.getDirInternal(),"/Code128.png",Common.False);
// For PNG, the quality value of 100 does not reduce anything, because the format is lossless.
_barcodeimage.WriteToStream((java.io.OutputStream)(_bos.getObject()),(int) (100),BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
// The stream is flushed and closed before the broadcast, so the file is complete when the scan
// request is sent.
_bos.Flush();
_bos.Close();
_it.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+Common.File.Combine(Common.File.getDirInternal(),"/Code128.png"));
_phn.SendBroadcastIntent((android.content.Intent)(_it.getObject()));
return "";
}
}
