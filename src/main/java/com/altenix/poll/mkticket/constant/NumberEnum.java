/*
 * Despite its name, this is a plain class of static codes, not a Java enum. It holds display
 * types, three category codes and string poll types.
 */
package com.altenix.poll.mkticket.constant;

public class NumberEnum {
	public static final int DISPLAY_TYPE_MULTI_OPTIONS = 1;
	public static final int DISPLAY_TYPE_SINGLE_OPTION = 2;
	public static final int DISPLAY_TYPE_NEGATIVE_ITEM_TITLE = 3;
    public static final int DISPLAY_TYPE_HANDWRITTEN = 4;
    /**
     * Category codes 1 to 3 reuse the values of the display types above, so a bare int cannot tell
     * the two groups apart.
     */
    public static final int NEWCADRE = 1;
    public static final int PARTYCOMMITTEEMANAGE = 2;
    public static final int ASSOCIATESCHOOL = 3;
    public static Float PERCENT = 100F;
    /**
     * Poll types are strings, unlike the int codes above.
     */
    public static String POLL_TYPE_NOT_POLL = "4";
    public static String POLL_TYPE_ONE = "3";
    public static String POLL_TYPE_TWO_NORMAL = "1";
    public static String POLL_TYPE_TWO_ZZB = "2";
    
}
