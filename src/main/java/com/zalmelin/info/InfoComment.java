package com.zalmelin.info;

import java.io.Serializable;

/**
 * Comment attached to a workflow process: its text, its author and the time it was written
 * (milliseconds, like the process dates). It's immutable.
 */
public final class InfoComment implements Serializable
{
  private static final long serialVersionUID = 520L;

  private final String comment;
  private final String author;
  private final long date;

  public InfoComment(String comment_, String author_, long date_)
  {
    comment = comment_;
    author = author_;
    date = date_;
  }

  public String getComment()
  {
    return comment;
  }

  public String getAuthor()
  {
    return author;
  }

  public long getDate()
  {
    return date;
  }

  public String toString()
  {
    return comment;
  }
}
