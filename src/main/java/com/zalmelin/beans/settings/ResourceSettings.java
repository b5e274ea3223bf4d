package com.zalmelin.beans.settings;

/**
 * This class is the real usable category of a resource
 * 
 */

public final class ResourceSettings extends ParticipantSettings {
  /**
   * Same value as the parent class; keep both in step when the serialized form changes.
   */
  private static final long serialVersionUID = 520L;
  /** Classroom category. */
  public static final String CLASSROOM = "classroom";
  /** Equipment category. */
  public static final String EQUIPMENT = "equipment";


  /**
   * 
   * Sets the category of this ResourceSettings
   * 
   * @param category The category of this resource
   */
  public void setCategory(String category) {
    // Any string is accepted; this also overwrites the participantType inherited from
    // ParticipantSettings.
    participantType=category;
  }
  
  /** Sets the category of this ResourceSettings
   * 
   * @param category The category of this resource
   */
  public void setCategory(int category) {
    // Code 3 maps to CLASSROOM rather than ROOM, and any unknown code such as 0 or 9 falls back to
    // TRAINEE.
    switch (category) {
        case 1:  setCategory(TRAINEE);
                 break;
         case 2:  setCategory(INSTRUCTOR);
                 break;
         case 3:  setCategory(CLASSROOM);
                 break;
         case 4:  setCategory(RESOURCE);
                 break;
         case 5:  setCategory(CATEGORY5);
                 break;
         case 6: setCategory(CATEGORY6);
                 break;
         case 7: setCategory(CATEGORY7);
                 break;
         case 8: setCategory(CATEGORY8);
                 break;
         default: // Default case. The category will be set to TRAINEE
           setCategory(TRAINEE);
                 break;
    }
  }
  
  /**
   * 
   * Retrieves the category of this ResourceSettings
   * 
   * @return The category of this ResourceSettings
   *         as a String
   */
  public String getCategory() {
    return participantType;
  }
  
  
  /**
   * 
   * Sets the quantity of this ResourceSettings
   * 
   * @param quantity The new quantity of this ResourceSettings
   */
  public void setQuantity(int quantity) {
    // Quantity and capacity are the parent's number and size fields, so getNumber and getSize see
    // the same values.
    number = quantity;
  }
  
  /**
   * 
   * Sets the capacity of this ResourceSettings
   * 
   * @param capacity The new capacity of this ResourceSettings
   */
  public void setCapacity(int capacity) {
    size = capacity;
  }
  
  /**
   * 
   * Retrieves the quantity of this ResourceSettings
   * 
   * @return The quantity of this ResourceSettings
   */
  public int getQuantity() {
    return number;
  }
  
  
  /**
   * 
   * Retrieves the capacity of this ResourceSettings
   * 
   * @return The capacity of this ResourceSettings
   */
  public int getCapacity() {
    return size;
  }


}
