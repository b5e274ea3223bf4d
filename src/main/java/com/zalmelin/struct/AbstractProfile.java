/*
 * Base for serializable profiles that decide, for a user and a project, whether something is
 * visible and whether it is enabled. The decision comes from three comma-separated strings, given
 * to a constructor or read from XML element attributes. isVisible first requires every listed
 * module to be present in ConfigManager and then scans the visible list; isEnable scans the enable
 * list the same way, with no module check. In each scan the first token that decides wins, so
 * token order matters.
 */
package com.zalmelin.struct;

import com.zalmelin.config.ConfigManager;
import com.zalmelin.server.Identifier;
import com.zalmelin.server.Permission;

import java.io.Serializable;
import java.util.StringTokenizer;

import org.jdom.Element;

public abstract class AbstractProfile implements Serializable {

  private static final String ATTR_MODULE  = "module";
  private static final String ATTR_VISIBLE = "visible";
  private static final String ATTR_ENABLE  = "enable";

  /**
   * An empty string in any of these fields means no restriction in the checks below.
   */
  private String              module       = "";
  private String              visible      = "";
  private String              enable       = "";

  protected AbstractProfile(final String module_, final String visible_, final String enable_) {
    module = module_;
    visible = visible_;
    enable = enable_;
  }

  protected AbstractProfile(final Element element) {
    module = element.getString(ATTR_MODULE);
    visible = element.getString(ATTR_VISIBLE);
    enable = element.getString(ATTR_ENABLE);
  }

  protected String getModule() {
    return module;
  }

  protected String getVisible() {
    return visible;
  }

  protected String getEnable() {
    return enable;
  }

  
  public boolean isVisible(final Identifier id, final Project p) {
    try {
      if (0 != module.length()) {
        StringTokenizer st = new StringTokenizer(module, ",");
        while (st.hasMoreTokens()) {
          String m = st.nextToken().trim();
          if (ConfigManager.getInstance().hasModule(m) == false) {
            return false;
          }
        }
      }

      // Tokens are read left to right. "true" or "false", in any case, settles the result at once.
      // A name that Permission.get resolves settles it as true only if p grants it to id;
      // unresolved names are skipped. For "false,true" the result is false, and a list that runs
      // out without a decision gives false.
      if (0 != visible.length()) {
        StringTokenizer st = new StringTokenizer(visible, ",");
        while (st.hasMoreTokens()) {
          String v = st.nextToken().trim();
          if ("true".equalsIgnoreCase(v)) {
            return true;
          }
          if ("false".equalsIgnoreCase(v)) {
            return false;
          }
          final Permission permission = Permission.get(v);
          if ((null != permission) && p.hasAccess(id, permission)) {
            return true;
          }
        }

        return false;
      }

      return true;
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return false;
  }

  
  /**
   * Uses the same token rules as the visible list, with no module check. An empty enable list
   * means enabled, and any Throwable means disabled.
   */
  public boolean isEnable(final Identifier id, final Project p) {
    try {
      if (0 != enable.length()) {
        StringTokenizer st = new StringTokenizer(enable, ",");
        while (st.hasMoreTokens()) {
          String e = st.nextToken().trim();
          if ("true".equalsIgnoreCase(e)) {
            return true;
          }
          if ("false".equalsIgnoreCase(e)) {
            return false;
          }
          final Permission permission = Permission.get(e);
          if ((null != permission) && p.hasAccess(id, permission)) {
            return true;
          }
         
        }

        return false;
      }

      return true;
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return false;
  }

}
