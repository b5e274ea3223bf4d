package com.zalmelin.info;

import com.zalmelin.proxy.RMIProxy;
import com.zalmelin.server.Identifier;
import com.zalmelin.struct.PropertiesManager;

import java.io.Serializable;

/** Information between an active manager or note and the server. */
public final class InfoConnection implements Serializable {
  static final private long serialVersionUID = 520;

  final private Identifier id;
  final private boolean isRootGroup;
  final private boolean canChangeRights;
  final private boolean demoVersion;
  final private int daysLeft;
  final private boolean localMode;
  final private RMIProxy proxy;
  final private boolean hasSmtpServer;
  final private int nbConnected;
  final private PropertiesManager propertiesManager;
  /** user login. */
  private String login;

  /**
   * @param id
   * @param isRootGroup
   * @param canChangeRights
   * @param demoVersion
   * @param daysLeft
   * @param localMode
   * @param proxy
   * @param hasSmtpServer
   * @param nbConnected
   * @param propertiesManager
   */
  public InfoConnection(final Identifier id, final boolean isRootGroup,final boolean canChangeRights, final boolean demoVersion,
      final int daysLeft, final boolean localMode, final RMIProxy proxy, final boolean hasSmtpServer, final int nbConnected,
      final PropertiesManager propertiesManager) {
    this.id = id;
    this.isRootGroup = isRootGroup;
    this.canChangeRights = canChangeRights;
    this.demoVersion = demoVersion;
    this.daysLeft = daysLeft;
    this.localMode = localMode;
    this.proxy = proxy;
    this.hasSmtpServer = hasSmtpServer;
    this.nbConnected = nbConnected;
    this.propertiesManager = propertiesManager;
  }

  /** @return days left to use the serial number before expiration. */
  public int getDaysLeft() {
    return daysLeft;
  }

  /** @return the connection identifier. */
  public Identifier getId() {
    return id;
  }

  /** @return proxy RMI between the manager and the server. */
  public RMIProxy getProxy() {
    return proxy;
  }

  /** True if an SMTP server is available. */
  public boolean hasSmtpServer() {
    return hasSmtpServer;
  }

  /** True if the license is a demo serial number. */
  public boolean isDemoVersion() {
    return demoVersion;
  }

  /** True if the GUI and the server are on the same machine. */
  public boolean isLocalMode() {
    return localMode;
  }

  /** @return true If the authenticated user is a root (admin) user. */
  public boolean isRootGroup() {
    return isRootGroup;
  }

  /** 
   * @return true if the authenticated user root user can change admin rights (other user should never be allowed).
   */
  public boolean canChangeRights() {
    return canChangeRights;
  }
  /** @return nb clients connected to this server. */
  public int getNbConnected() {
    return nbConnected;
  }

  /** 
   * @return the propertiesManager
   */
  public PropertiesManager getPropertiesManager() {
    return propertiesManager;
  }
  
  /**
   * @return the login
   */
  public String getLogin() {
    return login;
  }
  
  /**
   * @param login the login to set
   */
  public void setLogin(String login) {
    this.login = login;
  }
}
