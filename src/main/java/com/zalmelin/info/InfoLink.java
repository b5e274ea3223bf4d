package com.zalmelin.info;

import com.zalmelin.struct.Course;

import java.awt.Color;
import java.io.Serializable;

/**
 * Pour les liens.
 */
public final class InfoLink implements Serializable {
  static final private long serialVersionUID = 520;
  final private Course course;
  final private int id;
  final private Color color;
  final private String name;

  /**
   * @param course
   * @param color
   * @param id
   * @param name
   */
  public InfoLink(final Course course, final Color color, final int id, final String name) {
    // References are stored as given; course and color may be null.
    this.course = course;
    this.color = color;
    this.id = id;
    this.name = name;
  }

  /**
   * @return the color field.
   */
  public Color getColor() {
    return color;
  }

  /**
   * @return the course field.
   */
  public Course getCourse() {
    return course;
  }

  /**
   * @return the id field.
   */
  public int getId() {
    return id;
  }

  /**
   * @return the name field.
   */
  public String getName() {
    return name;
  }
}
