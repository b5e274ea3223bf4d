package com.zalmelin.struct.links;

/**
 * Constants describing link types and link options.
 * <br><ul>
 * <li> Link types: sequence, nsd point in time, consecutive.
 * <li> Link options: bit masks and command area values.
 * </ul>
 */

public interface Link {

    /** Denote that a link can be of any type */
    public static final int ANYLINK = 0;

    /** Nsd point in time Link type. Denote NSD information here.*/
    public static final int NSD = 1;

    /** Sequence Link type. Denote Sequence value. */
    public static final int SEQUENCE = 3;

    /** Consecutive link type. Denote Consecutive parameters. */
    public static final int CONSECUTIVE = 4;

    /** Link option: link name default used when not specified */
    public static final String DEFAULT_NAME    = "";

    /** Link option: Active default used when not specified */
    public static final boolean DEFAULT_ACTIVE = false;

    /** Link option: Continuous default used when not specified */
    public static final boolean DEFAULT_CONTINUOUS = false;

    /** Link option: Active state of a link. */
    public static final short ACTIVE_MASK   = 0x0001;
    /** Link option: Continuous option of a link. */
    public static final short CONTINUOUS_MASK   = 0x0002;
    /** Link option: link command area */
    public static final short BETWEENCOURSE_MASK    = 0x0004; 
    /** Link option: link command area */
    public static final short BETWEENREP_MASK   	= 0x0008;
    /** Link option: link command area */
    public static final short BETWEENSESS_MASK  	= 0x0010;
    /** Link option: link command area */
    public static final short BETWEENREPNEXT_MASK   = 0x0020;
    /** Link option: link command area */
    public static final short BETWEENREPPRED_MASK   = 0x0040;
    /** Link option: link command area */
    public static final short BETWEENSESSNEXT_MASK   = 0x0080;
    /** Link option: link command area */
    public static final short BETWEENSESSPRED_MASK   = 0x0100;
    /** Link option: Overridable link info state. */
    public static final short OVERRIDABLE_MASK  = 0x0200;

    /** Link option: default option set. No options set*/
    public static final short DEFAULT_OPTIONS = 0;

    /** Link option: the link command area value */
    public static final short BETWEENCOURSE   = 0x0000;
    /** Link option: representation command area. */
    public static final short BETWEENREP      = 0x0001;
    /** Link option: equivalent session command area */
    public static final short BETWEENSESS     = 0x0002;
    /** Link option: representation command area next */
    public static final short BETWEENREPNEXT      = 0x0003;
    /** Link option: representation command area previous */
    public static final short BETWEENREPPRED      = 0x0004;
    /** Link option: equivalent session command area next */
    public static final short BETWEENSESSNEXT      = 0x0005;
    /** Link option: equivalent session command area previous */
    public static final short BETWEENSESSPRED      = 0x0006;

    /** Link option: Overridable link info. */
    public static final short OVERRIDABLE_TRANSLATE = 100;
}
