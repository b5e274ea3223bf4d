package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * A class designed to store all user api settings.
 *
 */
public final class UserSettings implements Serializable{

  /**
   * Serializable value holder; -2 is the "not set" value for the id fields below.
   */
  private static final long serialVersionUID = 520L;
  /** name */
  private String name = "";
  /** Email */
  private String email = "";
  /** Password */
  private String password = "";
  /** Group id which the user belongs to */
  private int groupId = -2;
  /** an identifier to the folder if any */
  private int folderId = -2;
  /** the user rights */
  private String levelUser;
  /** the user group rights */
  private String levelGroup;
  /** the user other rights */
  private String levelOther;
  /** the group id for grant column */
  private int groupRightsId;
  /** the user id for grant column if any */
  private int userRightsId;
  /** the user profile for category */
  private int profileCategory1 = -2;
  /**
   * The eight category profiles follow the pattern of profileCategory1, one per participant
   * category code 1 to 8.
   */
  private int profileCategory2 = -2;
  private int profileCategory3 = -2;
  private int profileCategory4 = -2;
  private int profileCategory5 = -2;
  private int profileCategory6 = -2;
  private int profileCategory7 = -2;
  private int profileCategory8 = -2;
  /** the user profile for activities */
  private int profileActivities = -2;
  /** the user profile for sites, constraints and rules */
  private int profileLinks = -2;
  /** the default profile if any */
  private int profileConfig = -2;
  /** User activation flag */
  private Boolean active = null;
  /** User start date */
  private Long startDate = null;
  /** User end date */
  private Long endDate = null;

  public String getEmail() {
    return email;
  }

  public int getGroupId() {
    return this.groupId;
  }

  public int getFolderId() {
    return this.folderId;
  }

  public String getName() {
    return this.name;
  }

  public String getPassword() {
    return this.password;
  }
  /**
   * Alias of getProfileConfig: both read profileConfig.
   */
  public int getDefaultProfileId() {
    return profileConfig;
  }
  public int getProfileCategory1() {
    return profileCategory1;
  }
  public int getProfileCategory2() {
    return profileCategory2;
  }
  public int getProfileCategory3() {
    return profileCategory3;
  }
  public int getProfileCategory4() {
    return profileCategory4;
  }
  public int getProfileCategory5() {
    return profileCategory5;
  }
  public int getProfileCategory6() {
    return profileCategory6;
  }
  public int getProfileCategory7() {
    return profileCategory7;
  }
  public int getProfileCategory8() {
    return profileCategory8;
  }

  public int getProfileActivities() {
    return profileActivities;
  }
  public int getProfileLinks() {
    return profileLinks;
  }
  public int getProfileConfig() {
    return profileConfig;
  }
  /**
   * Return the group id for the grant.
   * @return the group id for the grant.
   */
  public int getGroupRightsId() {
    // groupRightsId and userRightsId default to 0, not -2, since they have no initializer; 0
    // cannot be told apart from a real id.
    return groupRightsId;
  }
  /**
   * Return the group access level.
   * @return the group access level.
   */
  public String getLevelGroup() {
    // levelUser, levelGroup and levelOther are null until setDefaultRights is called.
    return levelGroup;
  }
  /**
   * Return the user other access level.
   * @return the user other access level.
   */
  public String getLevelOther() {
    return levelOther;
  }

  /**
   * Return the user access level.
   * @return the user access level.
   */
  public String getLevelUser() {
    return levelUser;
  }
  /**
   * Return the user id for the grant.
   * @return the user id for the grant.
   */
  public int getUserRightsId() {
    return userRightsId;
  }
  public void setEmail(String newEmail) {
    email = newEmail;
  }
  public void setGroupId(int newGroupId) {
    groupId = newGroupId;
  }
  public void setFolderId(int newFolderId) {
    folderId = newFolderId;
  }
  public void setName(String newName) {
    name = newName;
  }
  public void setPassword(String newPassword) {
    password = newPassword;
  }
  /**
   * Writes the same field as setProfileConfig; whichever is called last wins.
   */
  public void setDefaultProfileId(int newProfileId) {
    profileConfig = newProfileId;
  }
  public void setProfileCategory1(int newProfileCategory1) {
    profileCategory1 = newProfileCategory1;
  }
  public void setProfileCategory2(int newProfileCategory2) {
    profileCategory2 = newProfileCategory2;
  }
  public void setProfileCategory3(int newProfileCategory3) {
    profileCategory3 = newProfileCategory3;
  }
  public void setProfileCategory4(int newProfileCategory4) {
    profileCategory4 = newProfileCategory4;
  }
  public void setProfileCategory5(int newProfileCategory5) {
    profileCategory5 = newProfileCategory5;
  }
  public void setProfileCategory6(int newProfileCategory6) {
    profileCategory6 = newProfileCategory6;
  }
  public void setProfileCategory7(int newProfileCategory7) {
    profileCategory7 = newProfileCategory7;
  }
  public void setProfileCategory8(int newProfileCategory8) {
    profileCategory8 = newProfileCategory8;
  }
  public void setProfileActivities(int newProfileActivities) {
    profileActivities = newProfileActivities;
  }
  public void setProfileLinks(int newProfileLinks) {
    profileLinks = newProfileLinks;
  }
  public void setProfileConfig(int newProfileConfig) {
    profileConfig = newProfileConfig;
  }

  /**
   * Admit the user grant levels.
   * @param newLevelUser the user level. 
   * @param newLevelGroup the group level.
   * @param newLevelOther the other level.
   * @param newGroupRightsId the group id for the grant.
   * @param newUserRightsId the user id for the grant.
   */
  public void setDefaultRights(String newLevelUser, String newLevelGroup,
                         String newLevelOther, int newGroupRightsId,
                         int newUserRightsId) {
    levelUser = newLevelUser;
    levelGroup =newLevelGroup;
    levelOther = newLevelOther;
    groupRightsId = newGroupRightsId;
    userRightsId = newUserRightsId;
  }

  public Long getStartDate() {
    return startDate;
  }

  public void setStartDate(Long newStartDate) {
    startDate = newStartDate;
  }

  public Long getEndDate() {
    return endDate;
  }

  public void setEndDate(Long newEndDate) {
    endDate = newEndDate;
  }
  
  public Boolean getActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

}
