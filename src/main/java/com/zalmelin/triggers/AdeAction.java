/*
 * Defines the byte codes that identify actions passed to triggers, and turns a code back into a
 * readable label. The constants run from 1 to 45 in steps of one, with no gaps and no repeats.
 * `getActionLabel` maps each code to a string equal to the constant's own name. It can put
 * "Client." in front of that name, and it gives a fallback label for any byte outside the known
 * set. The one-argument overload forwards with `isClient` set to false, so the two overloads
 * differ only in that prefix.
 */
package com.zalmelin.triggers;

/**
 * Actions to be trapped and passed to triggers.
 *
 */
public class AdeAction {
   /**
    * Codes are declared as `byte`, so any new code must stay within 127. Codes are compared by
    * value in the switch below, so each new code must also get a distinct number and its own case
    * there.
    */
   public static final byte COPY_ACTIVITY                 = 1;
   public static final byte CREATE_ACTIVITY               = 2;
   public static final byte DELETE_ACTIVITY               = 3;
   public static final byte UPDATE_ACTIVITY               = 4;
   public static final byte UPDATE_ACTIVITY_PARTICIPANTS = 5;
   public static final byte UPDATE_ACTIVITY_GRID          = 6;
   public static final byte COPY_PARTICIPANT              = 7;
   public static final byte CREATE_PARTICIPANT            = 8;
   public static final byte DELETE_PARTICIPANT            = 9;
   public static final byte UPDATE_PARTICIPANT            = 10;
   public static final byte COPY_LINK                     = 11;
   public static final byte CREATE_LINK                   = 12;
   public static final byte DELETE_LINK                   = 13;
   public static final byte UPDATE_LINK                   = 14;
   public static final byte CREATE_EVENT                  = 15;
   public static final byte DELETE_EVENT                  = 16;
   public static final byte UPDATE_EVENT                  = 17;
   public static final byte COPY_PROJECT                  = 18;
   public static final byte CREATE_PROJECT                = 19;
   public static final byte UPDATE_PROJECT                = 20;
   public static final byte DELETE_PROJECT                = 21;
   public static final byte PROJECT_LOADED                = 22;
   public static final byte PROJECT_LOADING               = 23;
   public static final byte PROJECT_UNLOADED              = 24;
   public static final byte PROJECT_UNLOADING             = 25;
   public static final byte PROJECT_OPENED                = 26;
   public static final byte PROJECT_CLOSE                 = 27;
   public static final byte STARTED_ENGINE                = 28;
   public static final byte STARTING_ENGINE               = 29;
   public static final byte STOPPED_ENGINE                = 30;
   public static final byte UPDATE_STANDARD_GRID          = 31;
   public static final byte UPDATE_CALENDAR               = 32;
   public static final byte UPDATE_RESOURCE_GRID          = 33;
   public static final byte UPDATE_CATEGORY_GRID          = 34;
   public static final byte CREATE_API_IDENTIFIER         = 35;
   /**
    * Codes 36 to 39 come after the grid and API codes. Their numeric order only follows
    * declaration order and is not used as a ranking anywhere in this class.
    */
   public static final byte KICK_USER 				      = 36;
   public static final byte LOG_ON 				          = 37;
   public static final byte LOG_OFF 					  = 38;
   public static final byte SHUTDOWN				      = 39;
   public static final byte LAUNCH_WORKFLOW 			  = 40;
   public static final byte ACCEPT_WORKFLOW 			  = 41;
   public static final byte REJECT_WORKFLOW 			  = 42;
   public static final byte EXTRACT_ACTIVITY 			  = 43;
   public static final byte CREATE_CONFIGURATION          = 44;
   /**
    * 45 is the highest code in use. `getActionLabel` reports any larger value, 0, or a negative
    * byte as unknown.
    */
   public static final byte DELETE_CONFIGURATION          = 45;


   /**
    * Server-side form: it never adds the "Client." prefix. For example,
    * `getActionLabel(UPDATE_LINK)` returns "UPDATE_LINK".
    */
   public static final String getActionLabel(byte actionType) {
      return getActionLabel(actionType, false);
   }

   /**
    * Builds the label in two steps: an optional prefix chosen by `isClient`, then the constant's
    * name chosen by the switch. The result is never null or empty, because even an unmatched code
    * appends a fallback.
    */
   public static final String getActionLabel(byte actionType, boolean isClient) {
      String result = "";
      
      // The prefix is set before the switch so that every branch, including the default, appends
      // to it. For example, `getActionLabel(LOG_ON, true)` gives "Client.LOG_ON" and
      // `getActionLabel((byte) 99, true)` gives "Client.UNKNOWN_ACTION".
      if (isClient) {
         result = "Client.";
      }

      // Each case appends a literal that matches its constant's name exactly. A code added above
      // without a matching case here falls through to the default label rather than failing.
      switch (actionType) {
         case COPY_ACTIVITY:
        	 result = result + "COPY_ACTIVITY";
        	 break;
         case CREATE_ACTIVITY:
        	 result = result +"CREATE_ACTIVITY";
        	 break;
         case DELETE_ACTIVITY:
        	 result = result +"DELETE_ACTIVITY";
        	 break;
         case UPDATE_ACTIVITY:
        	 result = result +"UPDATE_ACTIVITY";
        	 break;
         case UPDATE_ACTIVITY_PARTICIPANTS:
        	 result = result +"UPDATE_ACTIVITY_PARTICIPANTS";
        	 break;
         case UPDATE_ACTIVITY_GRID:
        	 result = result +"UPDATE_ACTIVITY_GRID";
        	 break;
         case COPY_PARTICIPANT:
        	 result = result +"COPY_PARTICIPANT";
        	 break;
         case CREATE_PARTICIPANT:
        	 result = result +"CREATE_PARTICIPANT";
        	 break;
         case DELETE_PARTICIPANT:
        	 result = result +"DELETE_PARTICIPANT";
        	 break;
         case UPDATE_PARTICIPANT:
        	 result = result +"UPDATE_PARTICIPANT";
        	 break;
         case COPY_LINK:
        	 result = result +"COPY_LINK";
        	 break;
         case CREATE_LINK:
        	 result = result +"CREATE_LINK";
        	 break;
         case DELETE_LINK:
        	 result = result +"DELETE_LINK";
        	 break;
         case UPDATE_LINK:
        	 result = result +"UPDATE_LINK";
        	 break;
         case CREATE_EVENT:
        	 result = result +"CREATE_EVENT";
        	 break;
         case DELETE_EVENT:
        	 result = result +"DELETE_EVENT";
        	 break;
         case UPDATE_EVENT:
        	 result = result +"UPDATE_EVENT";
        	 break;
         case COPY_PROJECT:
        	 result = result +"COPY_PROJECT";
        	 break;
         case CREATE_PROJECT:
        	 result = result +"CREATE_PROJECT";
        	 break;
         case UPDATE_PROJECT:
        	 result = result +"UPDATE_PROJECT";
        	 break;
         case DELETE_PROJECT:
        	 result = result +"DELETE_PROJECT";
        	 break;
         case PROJECT_LOADED:
        	 result = result +"PROJECT_LOADED";
        	 break;
         case PROJECT_LOADING:
        	 result = result +"PROJECT_LOADING";
        	 break;
         case PROJECT_UNLOADED:
        	 result = result +"PROJECT_UNLOADED";
        	 break;
         case PROJECT_UNLOADING:
        	 result = result +"PROJECT_UNLOADING";
        	 break;
         case PROJECT_OPENED:
        	 result = result +"PROJECT_OPENED";
        	 break;
         case PROJECT_CLOSE:
        	 result = result +"PROJECT_CLOSE";
        	 break;
         case STARTED_ENGINE:
        	 result = result +"STARTED_ENGINE";
        	 break;
         case STARTING_ENGINE:
        	 result = result +"STARTING_ENGINE";
        	 break;
         case STOPPED_ENGINE:
        	 result = result +"STOPPED_ENGINE";
        	 break;
         case UPDATE_STANDARD_GRID:
        	 result = result +"UPDATE_STANDARD_GRID";
        	 break;
         case UPDATE_CALENDAR:
        	 result = result +"UPDATE_CALENDAR";
        	 break;
         case UPDATE_RESOURCE_GRID:
        	 result = result +"UPDATE_RESOURCE_GRID";
        	 break;
         case UPDATE_CATEGORY_GRID:
        	 result = result +"UPDATE_CATEGORY_GRID";
        	 break;
         case CREATE_API_IDENTIFIER:
        	 result = result +"CREATE_API_IDENTIFIER";
        	 break;
         case KICK_USER:
        	 result = result +"KICK_USER";
        	 break;
         case LOG_ON:
        	 result = result +"LOG_ON";
        	 break;
         case LOG_OFF:
        	 result = result +"LOG_OFF";
        	 break;
         case SHUTDOWN:
        	 result = result +"SHUTDOWN";
        	 break;
         case LAUNCH_WORKFLOW:
        	 result = result +"LAUNCH_WORKFLOW";
        	 break;
         case ACCEPT_WORKFLOW:
        	 result = result +"ACCEPT_WORKFLOW";
        	 break;
         case REJECT_WORKFLOW:
        	 result = result +"REJECT_WORKFLOW";
        	 break;
         case EXTRACT_ACTIVITY:
        	 result = result +"EXTRACT_ACTIVITY";
        	 break;
         case CREATE_CONFIGURATION:
        	 result = result +"CREATE_CONFIGURATION";
        	 break;
         case DELETE_CONFIGURATION:
        	 result = result +"DELETE_CONFIGURATION";
        	 break;
         // Catches every byte with no case, such as 0, 46 or any negative value. It yields
         // "UNKNOWN_ACTION", or "Client.UNKNOWN_ACTION" when `isClient` is true.
         default:
        	 result = result +"UNKNOWN_ACTION";
         	
      }
      
      // The label is plain text built from literals, so equal inputs always give equal strings.
      return result;
   }
}
