/*
 * Named operations whose required access level and lock behaviour come from configuration rather
 * than from code. Every constant is built with only a name. On the first call to
 * canUseWhenGlobalLock, canUseWhenReadLock or getLevel, init loads the Actions XML once into a map
 * shared by all actions and finds the element whose name attribute equals this action's name. From
 * that element's level and noengine attributes it derives the level and both lock flags. Equality
 * and hash go by name, and getByName resolves a constant through reflection on its public field
 * name.
 */
package com.zalmelin.struct;

import com.zalmelin.config.ConfigManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;

public final class Action implements Serializable {
  private static final long serialVersionUID = 520L;

  /**
   * Key into the Actions XML entries; equals and hashCode rest on this field alone.
   */
  private final String      name;

  /**
   * Unset until init runs; it is then resolved from the entry's level attribute by
   * AccessLevel.getLevel(String).
   */
  private AccessLevel       level;

  /**
   * Both flags are derived in init from level and the noengine attribute; neither is read from the
   * XML directly.
   */
  private boolean           canUseWhenGlobalLock, canUseWhenReadLock;

  /**
   * Set only at the end of a successful init, so a failed init leaves each accessor to call init
   * again on its next request.
   */
  private boolean           init;

  /**
   * Maps each name attribute to its XML element. It is filled once for all actions and also serves
   * as the lock for that filling; a later child with a repeated name replaces the earlier one.
   */
  private final static Map actionsXml                                        = new TreeMap();

  // Folder-Resource/Course/Event/Link/Timeframe
  public final static Action ACCESS                                           = new Action("ACCESS");
  /**
   * The string passed to each constructor must match a name attribute in the Actions XML, because
   * init looks entries up by that string, whereas getByName looks constants up by field name.
   */
  public final static Action EDIT                                             = new Action("EDIT");
  public final static Action USE                                              = new Action("USE");
  public final static Action WIDE_EDIT                                        = new Action("WIDE_EDIT");
  public final static Action REMOVE                                           = new Action("REMOVE");

  // Course
  public final static Action COURSE_ADDFATHER                                 = new Action("COURSE_ADDFATHER");
  public final static Action COURSE_ADDMEMBER                                 = new Action("COURSE_ADDMEMBER");
  public final static Action COURSE_REMOVEFATHER                              = new Action("COURSE_REMOVEFATHER");
  public final static Action COURSE_REMOVEMEMBER                              = new Action("COURSE_REMOVEMEMBER");
  public final static Action COURSE_ASSOCIATE                                 = new Action("COURSE_ASSOCIATE");
  public final static Action COURSE_ASSOCIATELINK                             = new Action("COURSE_ASSOCIATELINK");
  public final static Action COURSE_DELETE                                    = new Action("COURSE_DELETE");
  public final static Action COURSE_REMOVE_PARTICIPANT                        = new Action("COURSE_REMOVE_PARTICIPANT");
  public final static Action COURSE_REMOVELINK                                = new Action("COURSE_REMOVELINK");

  public final static Action COURSE_EDIT                                      = new Action("COURSE_EDIT");
  public final static Action COURSE_SETOTHERFIELD                             = new Action("COURSE_SETOTHERFIELD");
  public final static Action COURSE_SETACTIVE                                 = new Action("COURSE_SETACTIVE");
  public final static Action COURSE_SETALIGNED                                = new Action("COURSE_SETALIGNED");
  public final static Action COURSE_SETSUCCESSIVE                             = new Action("COURSE_SETSUCCESSIVE");
  public final static Action COURSE_SETDURATION                               = new Action("COURSE_SETDURATION");
  public final static Action COURSE_SETGROUPED                                = new Action("COURSE_SETGROUPED");
  public final static Action COURSE_SETLOADFACTOR                             = new Action("COURSE_SETLOADFACTOR");
  public final static Action COURSE_SETNSD                                    = new Action("COURSE_SETNSD");
  public final static Action COURSE_SETREPETITION                             = new Action("COURSE_SETREPETITION");
  public final static Action COURSE_SETSIZE                                   = new Action("COURSE_SETSIZE");
  public final static Action COURSE_SETSUBJECT                                = new Action("COURSE_SETSUBJECT");
  public final static Action COURSE_SETSUBJECTCODE                            = new Action("COURSE_SETSUBJECTCODE");
  public final static Action COURSE_SETWEIGHT                                 = new Action("COURSE_SETWEIGHT");
  public final static Action COURSE_SETCONTINUOUS                             = new Action("COURSE_SETCONTINUOUS");
  public final static Action COURSE_SETDEFAULTTF                              = new Action("COURSE_SETDEFAULTTF");
  public final static Action COURSE_EXTRACTION                                = new Action("COURSE_EXTRACTION");

  // Event
  public final static Action EDIT_EVENT                                       = new Action("EDIT_EVENT");
  public final static Action EDIT_INDEXED_NAME                                = new Action("EDIT_INDEXED_NAME");
  public final static Action EDIT_TF                                          = new Action("EDIT_TF");

  // Folder-Resource
  public final static Action ENTITY_ADDFATHER                                 = new Action("ENTITY_ADDFATHER");
  public final static Action ENTITY_ADDMEMBER                                 = new Action("ENTITY_ADDMEMBER");
  public final static Action ENTITY_ADDSETMEMBER                              = new Action("ENTITY_ADDSETMEMBER");
  public final static Action ENTITY_ADDSETMEMBERSHIP                          = new Action("ENTITY_ADDSETMEMBERSHIP");
  public final static Action ENTITY_ASSOCIATECOURSE                           = new Action("ENTITY_ASSOCIATECOURSE");
  public final static Action ENTITY_DELETE                                    = new Action("ENTITY_DELETE");
  public final static Action ENTITY_REMOVEFATHER                              = new Action("ENTITY_REMOVEFATHER");
  public final static Action ENTITY_REMOVEMEMBER                              = new Action("ENTITY_REMOVEMEMBER");
  public final static Action ENTITY_REMOVESETMEMBER                           = new Action("ENTITY_REMOVESETMEMBER");
  public final static Action ENTITY_REMOVESETMEMBERSHIP                       = new Action("ENTITY_REMOVESETMEMBERSHIP");
  public final static Action ENTITY_REMOVECOURSE                              = new Action("ENTITY_REMOVECOURSE");
  public final static Action ENTITY_REMOVECOURSEWORKFLOW                      = new Action("ENTITY_REMOVECOURSEWORKFLOW");
  public final static Action ENTITY_RESERVE                                   = new Action("ENTITY_RESERVE");
  public final static Action ENTITY_SETCOLOR                                  = new Action("ENTITY_SETCOLOR");
  public final static Action ENTITY_SETOTHERFIELD                             = new Action("ENTITY_SETOTHERFIELD");
  public final static Action ENTITY_SETCONSUMER                               = new Action("ENTITY_SETCONSUMER");
  public final static Action ENTITY_SETCOST                                   = new Action("ENTITY_SETCOST");
  public final static Action ENTITY_SETSITE                                   = new Action("ENTITY_SETSITE");
  public final static Action ENTITY_SETCOUNTER                                = new Action("ENTITY_SETCOUNTER");
  public final static Action ENTITY_SETCOUNTERMOVING                          = new Action("ENTITY_SETCOUNTER");
  public final static Action ENTITY_SETDEFAULTLUNCH                           = new Action("ENTITY_SETDEFAULTLUNCH");
  public final static Action ENTITY_SETDEFAULTTF                              = new Action("ENTITY_SETDEFAULTTF");
  public final static Action ENTITY_SETDISTRIBUTION                           = new Action("ENTITY_SETDISTRIBUTION");
  public final static Action ENTITY_SETEMAIL                                  = new Action("ENTITY_SETEMAIL");
  public final static Action ENTITY_SETLUNCHDURATION                          = new Action("ENTITY_SETLUNCHDURATION");
  public final static Action ENTITY_SETNAME                                   = new Action("ENTITY_SETNAME");
  public final static Action ENTITY_SETNB                                     = new Action("ENTITY_SETNB");
  public final static Action ENTITY_SETQUALITY                                = new Action("ENTITY_SETQUALITY");
  public final static Action ENTITY_SETSIZE                                   = new Action("ENTITY_SETSIZE");
  public final static Action ENTITY_SETTYPE                                   = new Action("ENTITY_SETTYPE");
  public final static Action ENTITY_SETURL                                    = new Action("ENTITY_SETURL");
  public final static Action ENTITY_SETUSECOUNTERS                            = new Action("ENTITY_SETUSECOUNTERS");
  public final static Action ENTITY_SETUSECOUNTERSMOVING                      = new Action("ENTITY_SETUSECOUNTERSMOVING");
  public final static Action ENTITY_UNSCHEDULE                                = new Action("ENTITY_UNSCHEDULE");

  // Event
  public final static Action EVENT_ADD_PARTICIPANT                            = new Action("EVENT_ADD_PARTICIPANT");
  public final static Action EVENT_ADD_NOTE                                   = new Action("EVENT_ADD_NOTE");
  public final static Action EVENT_DELETE                                     = new Action("EVENT_DELETE");
  public final static Action EVENT_EDIT                                       = new Action("EVENT_EDIT");
  public final static Action EVENT_LOCKPOSITION                               = new Action("EVENT_LOCKPOSITION");
  public final static Action EVENT_LOCKRESOURCES                              = new Action("EVENT_LOCKRESOURCES");
  public final static Action EVENT_LOCKUNACTIVEKEEPRESOURCES                  = new Action("EVENT_LOCKUNACTIVEKEEPRESOURCES");
  public final static Action EVENT_MOVE                                       = new Action("EVENT_MOVE");
  public final static Action EVENT_UNSCHEDULE                                 = new Action("EVENT_UNSCHEDULE");
  public final static Action EVENT_REMOVE_PARTICIPANT                         = new Action("EVENT_REMOVE_PARTICIPANT");
  public final static Action EVENT_SET_PARTICIPANTS                           = new Action("EVENT_SET_PARTICIPANTS");
  public final static Action EVENT_ACCEPTWORKFLOW                             = new Action("EVENT_ACCEPTWORKFLOW");
  public final static Action EVENT_REJECTWORKFLOW                             = new Action("EVENT_REJECTWORKFLOW");

  // Link
  public final static Action LINK_ASSOCIATECOURSE                             = new Action("LINK_ASSOCIATECOURSE");
  public final static Action LINK_DELETE                                      = new Action("LINK_DELETE");
  public final static Action LINK_EDIT                                        = new Action("LINK_EDIT");
  public final static Action LINK_READ                                        = new Action("LINK_READ");
  public final static Action LINK_REMOVECOURSE                                = new Action("LINK_REMOVECOURSE");
  public final static Action LINK_SETACTIVE                                   = new Action("LINK_SETACTIVE");
  public final static Action LINK_SETOVERRIDABLE                              = new Action("LINK_SETOVERRIDABLE");
  public final static Action LINK_SETBETWEENCOURSE                            = new Action("LINK_SETBETWEENCOURSE");
  public final static Action LINK_SETBETWEENREP                               = new Action("LINK_SETBETWEENREP");
  public final static Action LINK_SETBETWEENREPNEXT                           = new Action("LINK_SETBETWEENREPNEXT");
  public final static Action LINK_SETBETWEENREPPRED                           = new Action("LINK_SETBETWEENREPPRED");
  public final static Action LINK_SETBETWEENSESS                              = new Action("LINK_SETBETWEENSESS");
  public final static Action LINK_SETBETWEENSESSNEXT                          = new Action("LINK_SETBETWEENSESSNEXT");
  public final static Action LINK_SETBETWEENSESSPRED                          = new Action("LINK_SETBETWEENSESSPRED");
  public final static Action LINK_SETCONTINUOUS                               = new Action("LINK_SETCONTINUOUS");
  public final static Action LINK_SETCOLOR                                    = new Action("LINK_SETCOLOR");
  public final static Action LINK_SETLINKTYPE                                 = new Action("LINK_SETLINKTYPE");
  public final static Action LINK_SETTYPE                                     = new Action("LINK_SETTYPE");

  // Project
  public final static Action PROJECT_DELETE                                   = new Action("PROJECT_DELETE");
  public final static Action PROJECT_IMPORT_ENTITY                            = new Action("PROJECT_IMPORT_ENTITY");
  public final static Action PROJECT_SETCOSTWEIGHTS                           = new Action("PROJECT_SETCOSTWEIGHTS");
  public final static Action PROJECT_SETLUNCHDURATION                         = new Action("PROJECT_SETLUNCHDURATION");
  public final static Action PROJECT_SETNAME                                  = new Action("PROJECT_SETNAME");
  public final static Action PROJECT_SETOPTIMIZING                            = new Action("PROJECT_SETOPTIMIZING");
  public final static Action PROJECT_SETVERSION                               = new Action("PROJECT_SETVERSION");
  public final static Action PROJECT_UPDATE_COUNTER                           = new Action("PROJECT_UPDATE_COUNTER");
  public final static Action PROJECT_UPDATE_COUNTERMOVING                     = new Action("PROJECT_UPDATE_COUNTERMOVING");

  // Security
  public final static Action SETSECURITYINFO                                  = new Action("SETSECURITYINFO");

  // Timeframe
  public final static Action TIMEFRAME_EDIT                                   = new Action("TIMEFRAME_EDIT");

  // Engine
  public final static Action ENTITY_SEND_ENGINE                               = new Action("ENTITY_SEND_ENGINE");
  public final static Action COURSE_SEND_ENGINE                               = new Action("COURSE_SEND_ENGINE");
  public final static Action FOLDER_SEND_ENGINE                               = new Action("FOLDER_SEND_ENGINE");
  public final static Action COURSE_FROZEN_SEND_ENGINE                        = new Action("COURSE_FROZEN_SEND_ENGINE");
  public final static Action LINK_SEND_ENGINE                                 = new Action("LINK_SEND_ENGINE");

  // Filter
  public final static Action FILTER_READ                                      = new Action("FILTER_READ");
  public final static Action FILTER_DELETE                                    = new Action("FILTER_DELETE");
  public final static Action FILTER_RENAME                                    = new Action("FILTER_RENAME");
  public final static Action FILTER_SETSECURITYINFO                           = new Action("FILTER_SETSECURITYINFO");
  public final static Action FILTER_EDIT                                      = new Action("FILTER_EDIT");

  // User
  public final static Action USER_SETSUBJECT                                  = new Action("USER_SETSUBJECT");

  // DynamicList
  public final static Action WORKFLOW_DYNAMIC_LIST_ENTITIES                   = new Action("WORKFLOW_DYNAMIC_LIST_ENTITIES");
  public final static Action DYNAMICLIST_ASSOCIATECOURSE                      = new Action("DYNAMICLIST_ASSOCIATECOURSE");

  // Check
  public final static Action WORKFLOW_INTERNAL_RESOURCE_CHECKING              = new Action("WORKFLOW_INTERNAL_RESOURCE_CHECKING");

  // checking
  public final static Action XFIELD_CHECKING                                   = new Action("XFIELD_CHECKING");

  /**
   * Stores only the name, so no configuration is read while the constants are created; reading
   * waits for the first accessor call.
   */
  private Action(final String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * The method lock guards this action's own fields. The inner lock on actionsXml stops the map
   * from being filled twice when two actions initialize at the same time.
   */
  private synchronized void init() {
    synchronized (actionsXml) {
      // The file is read only while the map is empty. If the XML has no children, the map stays
      // empty and each later init reads the file again.
      if (actionsXml.isEmpty()) {
        // The root comes from ConfigManager.readXmlFile("Actions"), and each child element is
        // taken as one action entry keyed by its name attribute.
        final Iterator i = ConfigManager.getInstance().readXmlFile("Actions").children();
        while (i.hasNext()) {
          final Element e = (Element) i.next();
          final String name = e.getString("name");
          actionsXml.put(name, e);
        }
      }
    }
    // An action with no matching entry throws RuntimeException and stays uninitialized, so every
    // later accessor call throws again.
    final Element a = (Element) actionsXml.get(getName());
    if (null == a) {
      throw new RuntimeException("Invalid Actions.xml file for action: " + getName());
    }
    // If the level attribute names no AccessLevel, the lookup returns null and the next line
    // throws NullPointerException before init is set.
    level = AccessLevel.getLevel(a.getString("level"));
    // True only for the USE and RW levels; NONE, READ and WORKFLOW give false.
    canUseWhenGlobalLock = level.isMoreThanRead();

    // With noengine true this flag matches the global-lock flag; otherwise only RW gives true.
    // Example: level USE gives a global-lock flag of true, and a read-lock flag of true with
    // noengine or false without it. RW gives true either way, and WORKFLOW gives false either way.
    canUseWhenReadLock = a.getBoolean("noengine") ? level.isMoreThanRead() : level.isMoreThanUse();

    init = true;
  }

  /**
   * Each accessor runs init lazily, so the first call may read the configuration file, or throw if
   * this action has no entry in it.
   */
  public boolean canUseWhenGlobalLock() {
    if (false == init) {
      init();
    }
    return canUseWhenGlobalLock;
  }

  /**
   * Lazy like the global-lock accessor; its value depends on noengine, as computed in init.
   */
  public boolean canUseWhenReadLock() {
    if (false == init) {
      init();
    }
    return canUseWhenReadLock;
  }

  /**
   * Once init has completed, the result is never null, because a null level makes init fail before
   * it sets the flag.
   */
  public AccessLevel getLevel() {
    if (false == init) {
      init();
    }
    return level;
  }

  /**
   * Equality goes by name, so two constants that share a name are equal. hashCode also goes by
   * name.
   */
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof Action) {
      return ((Action) o).getName().equals(getName());
    }
    return false;
  }

  public int hashCode() {
    return getName().hashCode();
  }

  /**
   * Looks up the public static field with the given name, not the string passed to the
   * constructor, and reads its value. An unknown name throws NoSuchFieldException, and so does a
   * private field such as actionsXml, which getField does not see.
   */
  public static Action getByName(final String name) throws SecurityException, NoSuchFieldException, IllegalArgumentException,
      IllegalAccessException {
    return (Action) Action.class.getField(name).get(null);
  }

  /**
   * Prints one Java declaration for each declared field of type Action, using the field name as
   * both the identifier and the constructor argument. For EDIT it prints a tab and then: public
   * final static Action EDIT = new Action ("EDIT") ;
   */
  public static void main(String args[]) {
    final Field fl[] = Action.class.getDeclaredFields();
    for (int i = 0; i < fl.length; i++) {
      final Field a = fl[i];
      // The type test skips serialVersionUID, the map and the instance fields, which are not of
      // type Action.
      if (a.getType() == Action.class) {
        System.out.println("\tpublic final static Action " + a.getName() + " = new Action (\"" + a.getName() + "\") ;");
      }
    }
  }

}
