package com.zalmelin.info;

import java.io.Serializable;

/**
 * Comment attached to a workflow process (Process.getCommentInfo). No member of it is used in the
 * web tier.
 */
public final class InfoComment implements Serializable {
  /**
   * Fixed value; a stream written with another UID fails to deserialize.
   */
  private static final long serialVersionUID = 520L;
}
