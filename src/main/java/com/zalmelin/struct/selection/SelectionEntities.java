/*
 * Serializable holder for the values and permissions shown for an entity selection, filled through
 * public fields and read through getters. Each ItalicValue field pairs a value with an italic
 * flag: getX converts the value with toString, intValue or booleanValue, and isXItalic returns the
 * flag. Beside these it carries arrays of sub-records for sets, costs, characteristics, counters,
 * moving counters and sites, which the getters return as the arrays themselves. Edit rights come
 * from the global editAccess flag and the per-field editAccessByFields map, read separately.
 */
package com.zalmelin.struct.selection;

import com.zalmelin.proxy.ListEntityInfo;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.ItalicValue;

import java.io.Serializable;
import java.util.HashMap;

public final class SelectionEntities implements Serializable
{
    private static final long serialVersionUID = 520L;

    /**
     * Reading any of these through its getter throws NullPointerException when the field was never
     * assigned; the italic getters fail the same way.
     */
    public ItalicValue name;
    public ItalicValue type;
    public ItalicValue email;
    public ItalicValue url;
    public ItalicValue distribution;
    public ItalicValue quality;
    public ItalicValue size;
    public ItalicValue nb;
    public ItalicValue useCounters;
    public ItalicValue useCountersMoving;
    public ItalicValue code;
    public ItalicValue jobcategory;
    public ItalicValue manager;
    public ItalicValue codeX;
    public ItalicValue codeY;
    public ItalicValue codeZ;
    public ItalicValue info;
    public ItalicValue address1;
    public ItalicValue address2;
    public ItalicValue zipcode;
    public ItalicValue city;
    public ItalicValue state;
    public ItalicValue country;
    public ItalicValue timezone;
    public ItalicValue telephone;
    public ItalicValue fax;
    public ItalicValue consumer;

    /**
     * Plain booleans default to false, so an unfilled holder reports no group, no edit or wide
     * access, no participant creation, nothing placed and isVirtual false.
     */
    public boolean isThereAGroup;
    public boolean editAccess;
    // if it is set to false, no cell can be edited
    public boolean wideAccess;
    public boolean canCreateParticipant;
    public boolean isThereOnePlaced;
    // Activity weeks cannot be modified if
    // one or more activities are placed
    public ItalicValue scheduleMembers;

    /**
     * Two separate arrays of one type, returned unchanged by getSets and getAllSets; each stays
     * null if never assigned.
     */
    public SelectionEntitiesSet[] sets;
    public SelectionEntitiesSet[] allSets;
    public SelectionEntitiesCosts[] costs;
    /**
     * Characteristics reuse the cost record type, so they share its id-based equality and
     * name-based ordering.
     */
    public SelectionEntitiesCosts[] caracteristics;
    /**
     * Returned by getCounters; the counter records have setters, so changing an element through
     * the returned array changes what this holder shows.
     */
    public SelectionEntitiesCounters[] counterValues;
    public SelectionEntitiesSites[] sites; 
    // virtual/real site flag
    public boolean isVirtual;
    
    /**
     * Moving counters hold int values where the plain counters hold doubles.
     */
    public SelectionEntitiesCountersMoving[] counterMovingValues;

    public ListEntityInfo list;

    /**
     * @return boolean
     */
    public boolean canCreateParticipant()
    {
        return canCreateParticipant;
    }

    /**
     * @return SelectionEntitiesCosts[]
     */
    public SelectionEntitiesCosts[] getCosts()
    {
        return costs;
    }

    /**
     * site accessor
     * @return SelectionEntitiesSites[]
     */
    public SelectionEntitiesSites[] getSites()
    {
        // Returns the sites array unchanged, or null if it was never assigned.
        return sites;
    }

    /**
     * @return boolean
     */
    public boolean isScheduleMembers()
    {
        // Converts the stored value with booleanValue; the italic flag is read separately by
        // isScheduleMembersItalic.
        return scheduleMembers.getValue().booleanValue();
    }

    /**
     * @return SelectionEntitiesSet[]
     */
    public SelectionEntitiesSet[] getSets()
    {
        return sets;
    }
    
    /**
     * @return SelectionEntitiesSet[]
     */
    public SelectionEntitiesSet[] getAllSets()
    {
        return allSets;
    }

    /**
     * @return SelectionEntitiesCosts[]
     */
    public SelectionEntitiesCosts[] getCaracteristics()
    {
        return caracteristics;
    }

    /**
     * @return SelectionEntitiesCounters[]
     */
    public SelectionEntitiesCounters[] getCounters()
    {
        return counterValues;
    }
    
    /**
     * @return SelectionEntitiesCountersMoving[]
     */
    public SelectionEntitiesCountersMoving[] getCountersMoving()
    {
        return counterMovingValues;
    }

    /**
     * @return boolean
     */
    public boolean isWideAccess()
    {
        return wideAccess;
    }

    /**
     * @return boolean
     */
    public boolean isEditAccess()
    {
        // Only the global flag; per-field rights come from isEditAccess(Field).
        return editAccess;
    }

    /**
     * @param  field
     * @return boolean
     */
    public boolean isEditAccess(Field field)
    {
        // A field missing from the map counts as editable: an empty map gives true for every
        // field, and only an explicit false entry gives false. The global editAccess flag is not
        // checked here.
        if (null == editAccessByFields.get(field)) return true;
        return editAccessByFields.get(field).booleanValue();
    }

    /**
     * @return boolean
     */
    public boolean isThereAGroup()
    {
        return isThereAGroup;
    }

    /**
     * flags for field edit access
     */
    public HashMap<Field, Boolean> editAccessByFields = new HashMap<Field, Boolean>();

    /**
     * The number getters (distribution, nb, quality, size) convert with intValue, the flag getters
     * with booleanValue, and the rest return the value's text.
     */
    public int getDistribution()
    {
        return distribution.getValue().intValue();
    }

    public String getEmail()
    {
        return email.getValue().toString();
    }

    public String getName()
    {
        // If the ItalicValue's getValue returned null, the toString call here would throw
        // NullPointerException.
        return name.getValue().toString();
    }

    public int getNb()
    {
        return nb.getValue().intValue();
    }

    public int getQuality()
    {
        return quality.getValue().intValue();
    }

    public int getSize()
    {
        return size.getValue().intValue();
    }

    public String getType()
    {
        return type.getValue().toString();
    }

    public String getUrl()
    {
        return url.getValue().toString();
    }

    /**
     * Counter use and its moving variant are separate ItalicValues, so each has its own italic
     * flag.
     */
    public boolean isUseCounters()
    {
        return useCounters.getValue().booleanValue();
    }

    public boolean isUseCountersMoving()
    {
        return useCountersMoving.getValue().booleanValue();
    }

    public String getCode()
    {
        return code.getValue().toString();
    }

    public String getJobcategory()
    {
        return jobcategory.getValue().toString();
    }

    public String getManager()
    {
        return manager.getValue().toString();
    }

    public String getCodeX()
    {
        return codeX.getValue().toString();
    }

    public String getCodeY()
    {
        return codeY.getValue().toString();
    }

    public String getCodeZ()
    {
        return codeZ.getValue().toString();
    }

    public String getInfo()
    {
        return info.getValue().toString();
    }

    public String getAddress1()
    {
        return address1.getValue().toString();
    }

    public String getAddress2()
    {
        return address2.getValue().toString();
    }

    public String getZipcode()
    {
        return zipcode.getValue().toString();
    }

    public String getCity()
    {
        return city.getValue().toString();
    }

    public String getState()
    {
        return state.getValue().toString();
    }

    public String getCountry()
    {
        return country.getValue().toString();
    }

    public String getTimezone()
    {
        return timezone.getValue().toString();
    }

    public String getTelephone()
    {
        return telephone.getValue().toString();
    }

    public String getFax()
    {
        return fax.getValue().toString();
    }

    public boolean isConsumer()
    {
        return consumer.getValue().booleanValue();
    }

    /**
     * From here on each italic getter returns only the flag of its ItalicValue, never the value.
     */
    public boolean isNbItalic()
    {
        return nb.isItalic();
    }

    public boolean isSizeItalic()
    {
        return size.isItalic();
    }

    public boolean isNameItalic()
    {
        return name.isItalic();
    }

    public boolean isTypeItalic()
    {
        return type.isItalic();
    }

    public boolean isEmailItalic()
    {
        return email.isItalic();
    }

    public boolean isUrlItalic()
    {
        return url.isItalic();
    }

    public boolean isQualityItalic()
    {
        return quality.isItalic();
    }

    public boolean isDistributionItalic()
    {
        return distribution.isItalic();
    }

    public boolean isUseCountersItalic()
    {
        return useCounters.isItalic();
    }

    public boolean isUseCountersMovingItalic()
    {
        return useCountersMoving.isItalic();
    }

    public boolean isCodeItalic()
    {
        return code.isItalic();
    }

    public boolean isJobcategoryItalic()
    {
        return jobcategory.isItalic();
    }

    public boolean isManagerItalic()
    {
        return manager.isItalic();
    }

    public boolean isCodeXItalic()
    {
        return codeX.isItalic();
    }

    public boolean isCodeYItalic()
    {
        return codeY.isItalic();
    }

    public boolean isCodeZItalic()
    {
        return codeZ.isItalic();
    }

    public boolean isInfoItalic()
    {
        return info.isItalic();
    }

    public boolean isAddress1Italic()
    {
        return address1.isItalic();
    }

    public boolean isAddress2Italic()
    {
        return address2.isItalic();
    }

    public boolean isZipcodeItalic()
    {
        return zipcode.isItalic();
    }

    public boolean isCityItalic()
    {
        return city.isItalic();
    }

    public boolean isStateItalic()
    {
        return state.isItalic();
    }

    public boolean isCountryItalic()
    {
        return country.isItalic();
    }

    public boolean isTimezoneItalic()
    {
        return timezone.isItalic();
    }

    public boolean isTelephoneItalic()
    {
        return telephone.isItalic();
    }

    public boolean isFaxItalic()
    {
        return fax.isItalic();
    }

    public boolean isConsumerItalic()
    {
        return consumer.isItalic();
    }

    /**
     * Plain boolean, returned as is; false if never set.
     */
    public boolean isThereOnePlaced()
    {
        return isThereOnePlaced;
    }

    public boolean isScheduleMembersItalic()
    {
        return scheduleMembers.isItalic();
    }

    public boolean isVirtual()
    {
    	// flag to mark an entity as virtual (true) or not (false)
        return isVirtual;
    }

}
