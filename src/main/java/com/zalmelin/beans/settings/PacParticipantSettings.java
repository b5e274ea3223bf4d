package com.zalmelin.beans.settings;

import java.io.Serializable;

/**
 * Participant parameters
 * 
 */

public class PacParticipantSettings implements Serializable {
	
	private static final long serialVersionUID = 520L;

	/**
	 * Fields default to "", so an empty value alone cannot tell "clear it" from "not set"; the
	 * clear flags make that distinction.
	 */
	private String name = "";

	private String surname = "";

	private String civility = "";

	private String login = "";

	private String code = "";

	private String mail = "";

	private String level1 = "";

	private String level2 = "";

	private String level3 = "";

	private String level4 = "";

	private String level5 = "";
	
	private boolean clearName = false;
	
	private boolean clearSurname = false;
	
	private boolean clearCivility = false;
	
	private boolean clearLogin = false;
	
	private boolean clearCode = false;
	
	private boolean clearMail = false;
	
	private boolean clearLevel1 = false;
	
	private boolean clearLevel2 = false;
	
	private boolean clearLevel3 = false;
	
	private boolean clearLevel4 = false;
	
	private boolean clearLevel5 = false;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
		// Unlike FolderSettings, this calls equals on the argument, so a null name throws
		// NullPointerException before any flag is set.
		if (name.equals(""))
			clearName = true;
	}

	/**
	 * @return the surname
	 */
	public String getSurname() {
		return surname;
	}

	/**
	 * @param surname
	 *            the surname to set
	 */
	public void setSurname(String surname) {
		this.surname = surname;
		if (surname.equals(""))
			clearSurname = true;
	}

	/**
	 * @return the civility
	 */
	public String getCivility() {
		return civility;
	}

	/**
	 * @param civility
	 *            the civility to set
	 */
	public void setCivility(String civility) {
		this.civility = civility;
		if (civility.equals(""))
			clearCivility = true;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
		// Same rule as setName: an explicit "" marks the login for clearing, and null throws.
		if (login.equals(""))
			clearLogin = true;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
		if (code.equals(""))
			clearCode = true;
	}

	/**
	 * @return the mail
	 */
	public String getMail() {
		return mail;
	}

	/**
	 * @param mail
	 *            the mail to set
	 */
	public void setMail(String mail) {
		this.mail = mail;
		if (mail.equals(""))
			clearMail = true;
	}

	/**
	 * @return the level1
	 */
	public String getLevel1() {
		return level1;
	}

	/**
	 * @param level1
	 *            the level1 to set
	 */
	public void setLevel1(String level1) {
		this.level1 = level1;
		// The five level setters follow the same pattern, each with its own clear flag.
		if (level1.equals(""))
			clearLevel1 = true;
	}

	/**
	 * @return the level2
	 */
	public String getLevel2() {
		return level2;
	}

	/**
	 * @param level2
	 *            the level2 to set
	 */
	public void setLevel2(String level2) {
		this.level2 = level2;
		if (level2.equals(""))
			clearLevel2 = true;
	}

	/**
	 * @return the level3
	 */
	public String getLevel3() {
		return level3;
	}

	/**
	 * @param level3
	 *            the level3 to set
	 */
	public void setLevel3(String level3) {
		this.level3 = level3;
		if (level3.equals(""))
			clearLevel3 = true;
	}

	/**
	 * @return the level4
	 */
	public String getLevel4() {
		return level4;
	}

	/**
	 * @param level4
	 *            the level4 to set
	 */
	public void setLevel4(String level4) {
		this.level4 = level4;
		if (level4.equals(""))
			clearLevel4 = true;
	}

	/**
	 * @return the level5
	 */
	public String getLevel5() {
		return level5;
	}

	/**
	 * @param level5
	 *            the level5 to set
	 */
	public void setLevel5(String level5) {
		this.level5 = level5;
		if (level5.equals(""))
			clearLevel5 = true;
	}
	
	/**
	 * isClearName.
	 * 
	 * @return boolean
	 */
	public boolean isClearName() {
		return clearName;
	}
	
	/**
	 * isClearSurname.
	 * 
	 * @return boolean
	 */
	public boolean isClearSurname() {
		return clearSurname;
	}
	
	/**
	 * isClearCivility.
	 * 
	 * @return boolean
	 */
	public boolean isClearCivility() {
		return clearCivility;
	}
	
	/**
	 * isClearLogin.
	 * 
	 * @return boolean
	 */
	public boolean isClearLogin() {
		return clearLogin;
	}
	
	/**
	 * isClearCode.
	 * 
	 * @return boolean
	 */
	public boolean isClearCode() {
		return clearCode;
	}
	
	/**
	 * isClearMail.
	 * 
	 * @return boolean
	 */
	public boolean isClearMail() {
		return clearMail;
	}
	
	/**
	 * isClearLevel1.
	 * 
	 * @return boolean
	 */
	public boolean isClearLevel1() {
		return clearLevel1;
	}
	
	/**
	 * isClearLevel2.
	 * 
	 * @return boolean
	 */
	public boolean isClearLevel2() {
		return clearLevel2;
	}
	
	/**
	 * isClearLevel3.
	 * 
	 * @return boolean
	 */
	public boolean isClearLevel3() {
		return clearLevel3;
	}
	
	/**
	 * isClearLevel4.
	 * 
	 * @return boolean
	 */
	public boolean isClearLevel4() {
		return clearLevel4;
	}
	
	/**
	 * isClearLevel5.
	 * 
	 * @return boolean
	 */
	public boolean isClearLevel5() {
		return clearLevel5;
	}
}
