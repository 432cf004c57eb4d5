// Stand-in for the FontAwesome B4X library: the icon characters and the FontAwesome font from the assets.
package njdude.fontawesome.lib;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

public class fontawesome extends B4AClass.ImplB4AClass {

    public Object _initialize(BA _ba) {
        ba = _ba;
        return this;
    }

    /** The icon's character: callers box it (Character.valueOf) or turn it into text. */
    public char _getfontawesomeiconbynumber(int code) {
        return (char) code;
    }

    public TypefaceWrapper _fontawesometypeface() {
        return AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("fontawesome-webfont.ttf"));
    }
}
