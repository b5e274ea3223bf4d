package com.zalmelin.struct.configurations;

import com.zalmelin.log.Category;
import com.zalmelin.struct.Field;

import java.io.Serializable;
import java.io.StringReader;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** Configuration.
  *
  */
public final class Configuration implements Serializable, Comparable {
  /**
   * The category string names another class, so entries from this class are logged under that
   * category.
   */
  private static final Category LOG = Category.getInstance("com.zalmelin.struct.configurations.CourseMembers");
  private static final long serialVersionUID = 520L;

  /** ENGINE.
    */
  public static final int ENGINE = 0;
  /** VISUALIZATION.
    */
  public static final int VISUALIZATION = 8;
  /** FILTER.
    */
  private static final int FILTER = 64;
  /** FILTER_PARTICIPANT.
    */
  public static final int FILTER_PARTICIPANT = FILTER | 1;
  /** FILTER_COURSE.
    */
  public static final int FILTER_COURSE = FILTER | 2;
  /** FILTER_LINKS.
    */
  public static final int FILTER_LINKS = FILTER | 4;
  /** FILTER_USER.
    */
  public static final int FILTER_USER = FILTER | 8;
  /** SEARCH.
    */
  private static final int SEARCH = 128;
  /** SEARCH_PARTICIPANT.
    */
  public static final int SEARCH_PARTICIPANT = SEARCH | 1;
  /** SEARCH_COURSE.
    */
  public static final int SEARCH_COURSE = SEARCH | 2;
  /** SEARCH_LINKS.
    */
  public static final int SEARCH_LINKS = SEARCH | 4;
  /** SEARCH_USER.
    */
  public static final int SEARCH_USER = SEARCH | 8;
  /** DYNAMIC_LIST.
    */
  public static final int DYNAMIC_LIST = 256;

  /**
   * Identity is the id alone: equals and hashCode use only this field, so name, buffer and owner
   * may change without affecting set or map membership.
   */
  private final int id;
  private final int type;
  private String name;
  private String profileName;
  private String ownerName;
  private String buffer;
  /**
   * Minus one means not yet derived; getDynamicListEntityType fills it lazily from the buffer and
   * keeps it afterwards.
   */
  private int dynamicListEntityType = -1 ;
  /**
   * May be null when built without costs; only setBuffer rebuilds it from the buffer.
   */
  private Set<Set<Integer>> costsIds;
  private boolean isNoFilter;

  /** Constructor.
    * @param istwo  int id
    * @param s1     String name
    * @param acflag int type
    * @param s2     String buffer
    * @param isNF   is 'No filter configuration' Configuration
    * @param costs  Set<Set<Integer>>
    */
  public Configuration(int istwo, String s1, int acflag, String s2, boolean isNF, Set<Set<Integer>> costs) {
    // The no-filter configuration is exempt from both checks, so it alone may carry id minus one
    // or a null buffer.
    if (!isNF && -1 == istwo)
      throw new IllegalArgumentException("Invalid oid (-1) : Use ConfigurationsManagerImpl.createConfiguration");
    if (!isNF && null == s2)
      throw new IllegalArgumentException("Buffer cannot be null");
    id = istwo;
    name = s1;
    profileName = "";
    ownerName = "";
    buffer = s2;
    type = acflag;
    isNoFilter = isNF;
    costsIds = costs;
  }

  /** Constructor.
    * @param istwo  int id
    * @param s1     String name
    * @param acflag int type
    * @param s2     String buffer
    * @param isNF   is 'No filter configuration' Configuration
    */
  public Configuration(int istwo, String s1, int acflag, String s2, boolean isNF) {
    this(istwo, s1, acflag, s2, isNF, null);
  }

  /** Constructor.
    * @param istwo  int id
    * @param s1     String name
    * @param acflag int type
    * @param s2     String buffer
    */
  public Configuration(int istwo, String s1, int acflag, String s2) {
    this(istwo, s1, acflag, s2, (Set<Set<Integer>>)null);
  }

  /** Constructor.
    * @param istwo  int id
    * @param s1     String name
    * @param acflag int type
    * @param s2     String buffer
    * @param costs  Set<Set<Integer>>
    */
  public Configuration(int istwo, String s1, int acflag, String s2, Set<Set<Integer>> costs) {
    this(istwo, s1, acflag, s2, false, costs);
  }

  /** Comparator.
    * @param field  Field
    * @param sorted boolean
    * @return Comparator
    */
  public static Comparator getComparator(final Field field, final boolean sorted) {
    // Sign applied to the field comparison: one keeps ascending order, minus one reverses it.
    int sens = sorted ? 1 : -1;
    return new Comparator() {
      public int compare(Object ob1, Object ob2) {
        Configuration cf1 = (Configuration)ob1;
        Configuration cf2 = (Configuration)ob2;
        // We force the No_Filter conf at first
        if (cf1.isNoFilter) return -1;
        if (cf2.isNoFilter) return 1;
        return ((Configuration)ob1).compareTo(ob2, field) * sens;
      }
    };
  }

  /** Entity type if Dynamic List: STUDENT, TEACHER...
    * @return Integer type
    */
  public int getDynamicListEntityType() {
    if (DYNAMIC_LIST == getType()) {
      // Computed once: after a match the cached value is returned even if setBuffer later
      // changes the buffer. With no match it stays minus one and is retried next call.
      if (-1 == dynamicListEntityType && ! "".equals(getBuffer())) {
        // First match wins, so a buffer containing both IS_STUDENT and IS_TEACHER yields 1.
        if (getBuffer().contains("IS_STUDENT")) {
          dynamicListEntityType = 1;
        } else if (getBuffer().contains("IS_TEACHER")) {
          dynamicListEntityType = 2;
        } else if (getBuffer().contains("IS_CLASSROOM")) {
          dynamicListEntityType = 3;
        } else if (getBuffer().contains("IS_RESOURCE")) {
          dynamicListEntityType = 4;
        } else if (getBuffer().contains("IS_CATEGORY5")) {
          dynamicListEntityType = 5;
        } else if (getBuffer().contains("IS_CATEGORY6")) {
          dynamicListEntityType = 6;
        } else if (getBuffer().contains("IS_CATEGORY7")) {
          dynamicListEntityType = 7;
        } else if (getBuffer().contains("IS_CATEGORY8")) {
          dynamicListEntityType = 8;
        }
      }
      return dynamicListEntityType;
    }
    return -1;
  }

  /** Indexes of all costs inside a configuration buffer.
    * The set is organised as follow:
    * <pre>
    * Predicate 1     ---> Set of all related costs for predicate 1
    * Predicate 2     ---> Set of all related costs for predicate 2
    * ...
    * </pre>
    * @return  set of Set<Integer> ids by predicates
    */
  public Set<Set<Integer>> getCostsIds() {
    return costsIds;
  }

  /**
   * @param o         Object
   * @param field    Field
   * @return          compareTo
   */
  public int compareTo(Object o, Field field) {
    // Name sorting ignores case; profile sorting does not. An unknown field makes every pair
    // equal.
    if (Field.NAME == field) return name.toLowerCase().compareTo(((Configuration)o).name.toLowerCase());
    // Id subtraction can overflow for ids of opposite sign far apart, giving a wrong sign.
    if (Field.ID == field) return id - ((Configuration)o).getId();
    if (Field.PROFILE == field) return profileName.compareTo(((Configuration)o).profileName);
    return 0;
  }

  /**
   * @param o         Object
   * @return          equals
   */
  public boolean equals(Object o) {
    if (o instanceof Configuration) {
      return getId() ==  ((Configuration)o).getId();
    }
    return false;
  }

  /**
   * @return          hashCode
   */
  public int hashCode() {
    return getId();
  }

  /**
   * comparable.
   * @param o         Object
   * @return          compareTo
   */
  public int compareTo(Object o) {
    Configuration cf = (Configuration)o;
    // Natural order is by name, case sensitive, with id breaking ties, so equal names still order
    // consistently.
    if (0 == getName().compareTo(cf.getName())) {
      return getId() - cf.getId();
    }
    return getName().compareTo(cf.getName());
  }

  /**
   * @return int id
   */
  public final int getId() { return id; }

  /**
   * @return String
   */
  public String getName() { return name; }

  /**
   * @return int type
   */
  public int getType() { return type; }

  /**
   * @param strings String
   */
  public void setName(String strings) { name = strings; }

  /**
   * @return String
   */
  public String getBuffer() { return buffer; }

  /** Recompute the costs.
   * @param sbuffer String
   */
  public void setBuffer(String sbuffer) {
    buffer = sbuffer;
    // Costs are rebuilt from scratch; if parsing fails they stay empty while the new buffer is
    // still kept.
    costsIds = new HashSet<Set<Integer>>();
    try {
      SAXBuilder builder = new SAXBuilder();
      // Every external entity resolves to empty input, so parsing never fetches referenced DTDs or
      // files.
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
          return new InputSource(new StringReader(""));
        }
      });
      Document doc = builder.build(new StringReader(buffer));
      Element[] array = (doc.getRootElement()).getChildrenArray();
      for (int i = 0; i < array.length; i++) {
        Set<Integer> usedCostIds = new HashSet<Integer>();
        Element[] freeElems = array[i].getChildrenArray();
        for (int j = 0; j < freeElems.length; j++) {
          Attribute attribute = freeElems[j].getAttribute("name");
          // Only name attributes of the form COST-n count; COST-12 adds 12. A non-numeric suffix
          // throws NumberFormatException, which is not caught here.
          if (attribute != null && attribute.getValue().startsWith("COST-")) {
            usedCostIds.add(Integer.parseInt(attribute.getValue().substring("COST-".length())));
          }
        }
        // Children of the root with no cost reference add no entry, so the outer set holds only
        // non-empty groups, and identical groups collapse into one.
        if (!usedCostIds.isEmpty()) {
          costsIds.add(usedCostIds);
        }
      }
    }
    catch (JDOMException jdome) {
      LOG.error(jdome);
    }
  }

  /**
   * @return String
   */
  public String getProfileName() {
    return profileName;
  }

  /**
   * @param string String
   */
  public void setProfileName(String string) {
    profileName = string;
  }

  /**
   * @return String
   */
  public String getOwnerName() {
    return ownerName;
  }

  /**
   * @param string String
   */
  public void setOwnerName(String string) {
    ownerName = string;
  }

  /**
   * @param mask int
   * @return is Filter
   */
  public static boolean isFilter(int mask) {
    // True whenever the FILTER bit is set, e.g. FILTER_COURSE (66) but not SEARCH_COURSE (130).
    return FILTER == (FILTER & mask);
  }

  /**
   * @param mask int
   * @return is Search
   */
  public static boolean isSearch(int mask) {
    return SEARCH == (SEARCH & mask);
  }

  /** Update configuration.
    * @param ioConfiguration ConfigurationIO
    * @return true if changed
    */
  public boolean update(ConfigurationIO ioConfiguration) {
    String buf = ioConfiguration.getBuffer();
    // The buffer is replaced through setBuffer, so costs and the cached entity type are
    // recomputed.
    if (null != buf && !buf.equals(getBuffer())) {
      dynamicListEntityType = -1;
      setBuffer(buf);
      return true;
    }
    return false;
  }

  /**
   * @return String
   */
  public String toString() { return getName(); }
  /** check is Conf no filter
   * @return isNoFilter
   */
  public boolean isNoFilter() {
    return isNoFilter;
  }

}
