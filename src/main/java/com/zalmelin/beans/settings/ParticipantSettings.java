/*
 * Holds the attributes of one participant (trainee, instructor, room, resource or a free category)
 * as a settings bean. Numeric fields start at -1 or -2 and yes/no flags start at 2, so each marks
 * a value that was never set. Each string setter that receives "" also raises a matching clear
 * flag. This lets a consumer tell "set to empty" apart from "left alone", which both read as "".
 * Setup times and set members are added to lists, and a separate reset flag travels with each
 * list. The inherited XFieldSetting also carries the extra fields to add or remove.
 */
package com.zalmelin.beans.settings;

import com.zalmelin.beans.SetDataInfo;
import com.zalmelin.beans.SetupTime;
import com.zalmelin.struct.AccessLevel;

import java.awt.Color;
import java.util.ArrayList;

/**
 * This class is the real usable form of a resource / trainee
 *
 */
public class ParticipantSettings extends XFieldSetting{


  /**
   * Keeps serialized instances compatible while the field layout stays the same; the other
   * settings classes here use the same 520L value.
   */
  private static final long serialVersionUID = 520L;

  /** All categories of participant */
  public static final String ALL = "all";
  /** Trainee category */
  public static final String TRAINEE ="trainee";
  /** Instructor category */
  public static final String INSTRUCTOR = "instructor";
  /** Room category */
  public static final String ROOM = "room";
  /** Equipment category */
  public static final String RESOURCE = "resource";
  /** Free category 5*/
  public static final String CATEGORY5 = "category5";
  /** Free category 6*/
  public static final String CATEGORY6 = "category6";
  /** Free category 7*/
  public static final String CATEGORY7 = "category7";
  /** Free category 8*/
  public static final String CATEGORY8 = "category8";
  /** Default category if none specified */
  public static final String DEFAULT=TRAINEE;

  
  
  // --------------------------------------------------------

  protected String participantType = DEFAULT;

  /** Is this participant a group? */
  private boolean isAGroup = false;
  /** Father Id in the hierarchy */
  private int fatherId = -2;
  /** name */
  private String name = "";
  /** type */
  private String type = "";

  /**
   * Empty by default. An empty string alone does not mean clearing was asked for; clearEmail and
   * clearUrl record that.
   */
  private String email = "";
  private String URL = "";

  /** size */
  protected int size = -1;
  /** Color */
  private Color color = null;
  /** Quantity (number) */
  protected int number = -1;
  /** Daily counter */
  private double counterDay = -1;
  /** Monthly counter */
  private double counterMonth = -1;
  /** Weekly counter */
  private double counterWeek = -1;
  /** Yearly counter */
  private double counterYear = -1;
  /** Daily moving counter */
  private int counterMovingDay = -1;
  /** Monthly moving counter */
  private int counterMovingMonth = -1;
  /** Weekly moving counter */
  private int counterMovingWeek = -1;
  /** Yearly moving counter */
  private int counterMovingYear = -1;
  /** Distribution type */
  private int distribution = -1;
  /** Whether this participant uses counters or not (1: yes, 0: no, 2: unset) */
  private int isUseCounter = 2;
  /** Whether this participant uses moving counters or not (1: yes, 0: no, 2: unset) */
  private int isUseCounterMoving = 2;
  /** Participant quality */
  private int quality = -1;
  /** If this participant consumes counters or not (1: yes, 0: no, 2: unset) */
  private int isConsumer = 2;

  /** if this participant schedules members or whole families only (1: yes, 0: no, 2: unset) */
  private int isScheduleMembers = 2;
  /** code */
  private String code = "";
  /**
   * Each address and contact field starts empty and has its own clear flag, which is raised only
   * when its setter is passed "".
   */
  private String address1 = "";
  private String address2 = "";
  private String zipCode = "";
  private String state = "";
  private String city = "";
  private String country = "";
  private String telephone = "";
  private String fax = "";
  private String timezone = "";
  private String jobCategory = "";
  private String manager = "";

  /**
   * These follow the same rule as the fields above: empty by default, with a clear flag raised on
   * "".
   */
  private String codeX = "";
  private String codeY = "";
  private String codeZ = "";
  private String info = "";

  /**
   * The levels stay empty and the ids stay -2 until a setRights overload fills them; otherType
   * stays -2 until then.
   */
  private String levelUser = "";
  private String levelGroup = "";
  private String levelOther = "";
  private int otherType = -2;
  private int userId = -2;
  private int groupId = -2;
  /**
   * Both stay -2 until their plain setters are called; nothing checks the values.
   */
  private int ownerId = -2;
  private int profileId = -2;

  /**
   * addSetupTime only appends to this list, and resetSetupTimes only raises this flag without
   * emptying the list. A consumer can therefore see a reset request together with the entries
   * added afterwards.
   */
  private ArrayList setupTime = new ArrayList();
  private boolean resetSetupTime = false;
  /**
   * Same pattern as the setup times: addSetMember appends, and resetSetMembers only sets the flag.
   */
  private ArrayList setMembers = new ArrayList();
  private boolean resetMembers = false;

  /**
   * Every clear flag starts false and only its setter can raise it, when given "". Nothing sets a
   * flag back to false. For example, after setName("") and then setName("x"), getName returns "x"
   * but isClearName is still true.
   */
  private boolean clearName = false;
  private boolean clearType = false;
  private boolean clearEmail = false;
  private boolean clearUrl = false;
  private boolean clearCode = false;
  private boolean clearAddress1 = false;
  private boolean clearAddress2 = false;
  private boolean clearZipCode = false;
  private boolean clearState = false;
  private boolean clearCity = false;
  private boolean clearCountry = false;
  private boolean clearTelephone = false;
  private boolean clearFax = false;
  private boolean clearTimezone = false;
  private boolean clearJobCategory = false;
  private boolean clearManager = false;

  private boolean clearCodeX = false;
  private boolean clearCodeY = false;
  private boolean clearCodeZ = false;
  private boolean clearInfo = false;

  /**
   * Unlike the six-argument overload, this one does not derive otherType from a grant type string;
   * it always sets 2.
   */
  public void setRights(String user, String group, String other, int groupId, int userId) {
    levelUser = user;
    levelGroup = group;
    levelOther = other;
    this.groupId = groupId;
    this.userId = userId;
    otherType = 2;
  }

  /**
   *
   * @param user String
   * @param group String
   * @param other String
   * @param type String
   * @param groupId int
   * @param userId int
   */
  public void setRights(String user, String group, String other,
                        String type, int groupId, int userId) {
    levelUser = user;
    levelGroup = group;
    levelOther = other;
    this.groupId = groupId;
    this.userId = userId;
    // The grant type string is turned into the int otherType by AccessLevel.getGrantType; the
    // levels and ids are stored unchanged.
    otherType = AccessLevel.getGrantType(type);
  }

  public String getLevelUser() {
    return levelUser;
  }

  public String getLevelGroup() {
    return levelGroup;
  }

  public String getLevelOther() {
    return levelOther;
  }

  public int getOtherType() {
    return otherType;
  }

  public int getGroupId() {
    return groupId;
  }

  public int getUserId() {
    return userId;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
    // The value is assigned before the check. A null argument is therefore stored and then throws
    // NullPointerException at equals, and the same holds for every string setter with this
    // pattern.
    if(code.equals("")) {
      clearCode = true;
    }
  }

  public String getAddress1() {
    return address1;
  }

  public void setAddress1(String address1) {
    this.address1 = address1;
    if(address1.equals("")) {
      clearAddress1 = true;
    }
  }

  public String getAddress2() {
    return address2;
  }

  public void setAddress2(String address2) {
    this.address2 = address2;
    if(address2.equals("")) {
      clearAddress2 = true;
    }
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
    if(zipCode.equals("")) {
      clearZipCode = true;
    }
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
    if(state.equals("")) {
      clearState = true;
    }
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
    if(city.equals("")) {
      clearCity = true;
    }
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
    if(country.equals("")) {
      clearCountry = true;
    }
  }

  public String getTelephone() {
    return telephone;
  }

  public void setTelephone(String telephone) {
    this.telephone = telephone;
    if(telephone.equals("")) {
      clearTelephone = true;
    }
  }

  public String getFax() {
    return fax;
  }

  public void setFax(String fax) {
    this.fax = fax;
    if(fax.equals("")) {
      clearFax = true;
    }
  }

  public String getTimezone() {
    return timezone;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
    if(timezone.equals("")) {
      clearTimezone = true;
    }
  }

  public String getJobCategory() {
    return jobCategory;
  }

  public void setJobCategory(String jobCategory) {
    this.jobCategory = jobCategory;
    if(jobCategory.equals("")) {
      clearJobCategory = true;
    }
  }
  
  public String getManager() {
    return manager;
  }

  public void setManager(String manager) {
    this.manager = manager;
    if(manager.equals("")) {
      clearManager = true;
    }
  }

  public String getCodeX() {
    return codeX;
  }

  public void setCodeX(String codeX) {
    this.codeX = codeX;
    if(codeX.equals("")) {
      clearCodeX = true;
    }
  }

  public String getCodeY() {
    return codeY;
  }

  public void setCodeY(String codeY) {
    this.codeY = codeY;
    if(codeY.equals("")) {
      clearCodeY = true;
    }
  }

  public String getCodeZ() {
    return codeZ;
  }

  public void setCodeZ(String codeZ) {
    this.codeZ = codeZ;
    if(codeZ.equals("")) {
      clearCodeZ = true;
    }
  }

  public String getInfo() {
    return info;
  }

  public void setInfo(String info) {
    this.info = info;
    if(info.equals("")) {
      clearInfo = true;
    }
  }



  public Color getColor() {
    return color;
  }

  public String getEmail() {
    return email;
  }

  public int getFatherId() {
    return fatherId;
  }

  public String getName() {
    return name;
  }

  public int getNumber() {
    return number;
  }

  public int getSize(){
    return size;
  }

  public String getType() {
    return type;
  }

  public String getUrl(){
    return URL;
  }

  public boolean isAGroup() {
    return isAGroup;
  }

  public void setAsAGroup(boolean asGroup) {
    isAGroup = asGroup;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public void setEmail(String email) {
    this.email = email;
    // Same store-then-flag rule as setCode, so a null argument here also throws after it is
    // assigned.
    if(email.equals(""))
      clearEmail = true;
  }

  public void setFatherId(int fatherId) {
    this.fatherId = fatherId;
  }

  public void setName(String name) {
    this.name = name;
    if(name.equals(""))
      clearName = true;
  }

  public void setNumber(int number) {
    this.number = number;
  }

  /**
   * The codes 1 to 8 map to the category constants, for example 3 gives "room". Any other code
   * matches no case, so the current type is kept; that is TRAINEE if nothing else was set.
   */
  public void setParticipantType(int pType) {
    switch(pType) {
    case 1 :
      participantType = TRAINEE;
      break;
    case 2 :
      participantType = INSTRUCTOR;
      break;
    case 3 :
      participantType = ROOM;
      break;
    case 4 :
      participantType = RESOURCE;
      break;
    case 5 :
      participantType = CATEGORY5;
      break;
    case 6 :
      participantType = CATEGORY6;
      break;
    case 7 :
      participantType = CATEGORY7;
      break;
    case 8 :
      participantType = CATEGORY8;
      break;
    }
  }

  public void setSize(int size){
    this.size = size;
  }

  public void setType(String type) {
    this.type = type;
    if(type.equals(""))
      clearType = true;
  }

  public void setUrl(String URL){
    this.URL = URL;
    if(URL.equals(""))
      clearUrl = true;
  }

  /**
   * Every counter, and distribution and quality below, reads -1 until its setter is called.
   */
  public double getCounterDay() {
    return counterDay;
  }

  public double getCounterMonth() {
    return counterMonth;
  }

  public double getCounterWeek() {
    return counterWeek;
  }

  public double getCounterYear() {
    return counterYear;
  }

  public int getCounterMovingDay() {
    return counterMovingDay;
  }

  public int getCounterMovingMonth() {
    return counterMovingMonth;
  }

  public int getCounterMovingWeek() {
    return counterMovingWeek;
  }

  public int getCounterMovingYear() {
    return counterMovingYear;
  }

  public int getDistribution() {
    return distribution;
  }

  public String getParticipantType() {
    return participantType;
  }

  public int getQuality() {
    return quality;
  }

  /**
   * Returns 1 or 0 after setUseCounter was called, and 2 if it never was; this also applies to
   * isUseCounterMoving and isConsumer.
   */
  public int isUseCounter() {
    return isUseCounter;
  }

  public int isUseCounterMoving(){
    return isUseCounterMoving;
  }
  public int isConsumer() {
    return isConsumer;
  }

  public void setCounterDay(double counterDay) {
    this.counterDay = counterDay;
  }

  public void setCounterMonth(double counterMonth) {
    this.counterMonth = counterMonth;
  }

  public void setCounterWeek(double counterWeek) {
    this.counterWeek = counterWeek;
  }

  public void setCounterYear(double counterYear) {
    this.counterYear = counterYear;
  }

  public void setCounterMovingDay(int counterMovingDay) {
    this.counterMovingDay = counterMovingDay;
  }

  public void setCounterMovingMonth(int counterMovingMonth) {
    this.counterMovingMonth = counterMovingMonth;
  }

  public void setCounterMovingWeek(int counterMovingWeek) {
    this.counterMovingWeek = counterMovingWeek;
  }

  public void setCounterMovingYear(int counterMovingYear) {
    this.counterMovingYear = counterMovingYear;
  }

  public void setDistribution(int distribution) {
    this.distribution = distribution;
  }

  /**
   * Stores any string as given, without checking it against the category constants.
   */
  public void setParticipantType(String participantType) {
    this.participantType = participantType;
  }

  public void setQuality(int quality) {
    this.quality = quality;
  }

  /**
   * Maps true to 1 and false to 0. Once this has been called, no setter can bring the value back
   * to the unset 2.
   */
  public void setUseCounter(boolean useCounter) {
    if(useCounter)
      isUseCounter = 1;
    else
      isUseCounter = 0;
  }

  public void setUseCounterMoving(boolean useCounter) {
    if(useCounter)
      isUseCounterMoving = 1;
    else
      isUseCounterMoving = 0;
  }
  public void setConsumer(boolean isConsumer) {
    if(isConsumer)
      this.isConsumer = 1;
    else
      this.isConsumer = 0;
  }

  /**
   * Each call appends a new SetupTime, and repeated pairs are not merged.
   */
  public void addSetupTime(int x1, int x2, boolean change) {
    setupTime.add(new SetupTime(x1,x2,change));
  }

  /**
   * Only marks the setup times for reset; entries already added stay in the list.
   */
  public void resetSetupTimes() {
    resetSetupTime = true;
  }

  public boolean isResetSetupTime() {
    return resetSetupTime;
  }

  /**
   * Returns the internal list itself, so changes the caller makes affect this object.
   */
  public ArrayList getSetupTime() {
    return setupTime;
  }

  /**
   * Appends one SetDataInfo per call, with no check for duplicate members.
   */
  public void addSetMember(int member, int time) {
    setMembers.add(new SetDataInfo(member,time));
  }

  public void resetSetMembers() {
    resetMembers = true;
  }

  public boolean isResetMembers() {
    return resetMembers;
  }

  public ArrayList getSetMembers() {
    return setMembers;
  }

  public void setOwnerId(int ownerId) {
    this.ownerId = ownerId;
  }

  public int getOwnerId() {
    return ownerId;
  }

  public void setProfileId(int profileId) {
    this.profileId = profileId;
  }

  public int getProfileId() {
    return profileId;
  }

  /**
   * Each isClear getter reports whether its field's setter has ever been given "" on this object.
   */
  public boolean isClearName() {
    return clearName;
  }

  public boolean isClearType() {
    return clearType;
  }

  public boolean isClearEmail() {
    return clearEmail;
  }

  public boolean isClearUrl() {
    return clearUrl;
  }

  public boolean isClearCode() {
    return clearCode;
  }

  public boolean isClearAddress1() {
    return clearAddress1;
  }

  public boolean isClearAddress2() {
    return clearAddress2;
  }

  public boolean isClearZipCode() {
    return clearZipCode;
  }

  public boolean isClearState() {
    return clearState;
  }

  public boolean isClearCity() {
    return clearCity;
  }

  public boolean isClearCountry() {
    return clearCountry;
  }

  public boolean isClearTelephone() {
    return clearTelephone;
  }

  public boolean isClearFax() {
    return clearFax;
  }

  public boolean isClearTimezone() {
    return clearTimezone;
  }

  public boolean isClearJobCategory() {
    return clearJobCategory;
  }
  
  public boolean isClearManager() {
    return clearManager;
  }

  public boolean isClearCodeX() {
    return clearCodeX;
  }

  public boolean isClearCodeY() {
    return clearCodeY;
  }

  public boolean isClearCodeZ() {
    return clearCodeZ;
  }

  public boolean isClearInfo() {
    return clearInfo;
  }

  /**
   * Tri-state like isConsumer: 1 or 0 after setScheduleMembers, 2 otherwise.
   */
  public int isScheduleMembers() {
    return isScheduleMembers;
  }

  public void setScheduleMembers(boolean isScheduleMembers) {
    if(isScheduleMembers)
      this.isScheduleMembers = 1;
    else
      this.isScheduleMembers = 0;
  }
}
