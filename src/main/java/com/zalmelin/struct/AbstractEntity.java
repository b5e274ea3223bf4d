package com.zalmelin.struct;

import com.zalmelin.fields.ColorField;

/**
 * Shared constants for entity kinds, defaults, explore flags and state bits.
 */
public interface AbstractEntity {
  /**
   * Each character here is a separate separator, so either '+' or '&' splits a type list.
   */
  public static final String   TYPE_SEPARATORS         = "+&";
  static public final int      NONE                    = -1;

  static public final int      DEFAULT                 = 0;
  static public final int      STUDENT                 = 1;
  static public final int      TEACHER                 = 2;
  static public final int      CLASSROOM               = 3;
  static public final int      RESOURCE                = 4;
  /**
   * Categories run from FIRST_CATEGORY to LAST_CATEGORY inclusive, which is the same range as
   * CATEGORY1 to CATEGORY8.
   */
  static public final int      FIRST_CATEGORY          = 1;
  static public final int      LAST_CATEGORY           = 8;

  static public final int      CATEGORY1               = 1;
  static public final int      CATEGORY2               = 2;
  static public final int      CATEGORY3               = 3;
  static public final int      CATEGORY4               = 4;
  static public final int      CATEGORY5               = 5;
  static public final int      CATEGORY6               = 6;
  static public final int      CATEGORY7               = 7;
  static public final int      CATEGORY8               = 8;

  /**
   * 510 is bits 1 to 8 set (2+4+...+256), one bit for each category number from 1 to 8, with bit 0
   * clear.
   */
  static public final int      DEFAULT_FILTER_TYPE     = 510;

  /**
   * Codes from 9 upward must not collide with category numbers 1 to 8.
   */
  static public final int      COURSE                  = 9;
  static public final int      LINK                    = 10;
  static public final int      EVENT                   = 11;
  static public final int      COURSE_FOLDER           = 14;
  static public final int      TIMEFRAME               = 15;
  static public final int      USER_GROUP_PROFILE      = 16;

  // default values
  static public final int      DEFAULT_QUALITY         = 100;
  static public final int      DEFAULT_DISTRIBUTION    = 100;
  static public final ColorField DEFAULT_COLOR           = ColorField.DEFAULT;
  static public final String   DEFAULT_NAME            = "";
  static public final String   DEFAULT_TYPE            = "";
  static public final String   DEFAULT_EMAIL           = "";
  static public final String   DEFAULT_URL             = "";
  static public final int      DEFAULT_NB              = 1;
  static public final int      DEFAULT_SIZE            = 1;
  static public final int      DEFAULT_CAPACITY        = 100;

  // Explore lists parameters
  // **************************************
  static public final int      EXPLORE_FATHERS         = 0x1;              // 0000001
  /**
   * Explore flags are combined with bitwise OR; EXPLORE_ALL is the OR of all five (0x1f = 31).
   */
  static public final int      EXPLORE_DIRECT          = 0x2;              // 0000010
  static public final int      EXPLORE_SONS            = 0x4;              // 0000100
  static public final int      EXPLORE_MEMBERS         = 0x8;              // 0001000
  static public final int      EXPLORE_MEMBERSHIPS     = 0x10;             // 0010000
  static public final int      EXPLORE_ALL             = 0x1f;            // 0011111

  /**
   * 32767 is Short.MAX_VALUE, the upper bound for counts and sizes.
   */
  static public final int      MAX_NB                  = 32767;
  static public final int      MAX_SIZE                = 32767;

  /**
   * State property: to check if entity is active. bit n  0
   */
  static public final short    ACTIVE_MASK             = 1;

  /**
   * State property : default linkType for entity. bit n  3
   */
  static public final short    DEFAULT_LT              = (1 << 3);

  /**
   * State property :if counters are used or not. bit n  4
   */
  static public final short    USE_COUNTERS            = (1 << 4);

  /**
   * State property :if group or not. bit n  5
   */
  static public final short    IS_GROUP                = (1 << 5);

  /**
   * State property :if created or not. bit n 6
   */
  static public final short    CREATED                 = (1 << 6);

  /**
   * State property :if consumer or not. bit n7
   */
  static public final short    CONSUMER                = (1 << 7);

  /**
   * State property :if mixed entity or not. bit n8
   */
  static public final short    MIXED_ENTITY            = (1 << 8);

  /**
   * State property :if the checking set is necessary 
   */
  static public final short    CHECK_SET               = (1 << 9);

  /**
   * State property :if moving counters are used or not. bit n  10
   */
  static public final short    USE_COUNTERSMOVING            = (1 << 10);

  /**
   * Default mask: active, default link type.
   */
  static public final short    DEFAULT_OPTIONS         = ACTIVE_MASK | DEFAULT_LT;
}
