/*
 * Groups six integer constants numbered 2001 to 2006. Keeping them distinct lets one result
 * handler tell them apart.
 */
package com.valvino.weightdiary;

public class RequestCode {
    public static final int ADD_WEIGHT = 2001;
    public static final int EDIT_WEIGHT = 2002;
    public static final int GOOGLE_SIGN_IN = 2003;
    public static final int GOOGLE_SIGN_IN_AUTO_SYNC = 2004;
    public static final int WHATS_NEW = 2005;
    public static final int SHOW_ACHIEVEMENT = 2006;
}
