/*
 * Shared static keys and request codes; the two non-final ints can be reassigned by any code.
 */
package com.renrenix.animepowerfx.superpowers.constants;

public class Constants {
    public static String TAG_URISELECT = "uri_select";
    public static int TAG_REQUESTCODECAMERA = 100;
    public static int TAG_REQUESTCODEGALLERY = 101;

    public static final int READ_WRITE_STORAGE = 52;
}
