/*
 * Serializable holder for the values and permissions shown for a course selection, filled through
 * public fields and read through getters. Each ItalicValue field pairs a value with an italic
 * flag: getX converts the value with toString, intValue or booleanValue, and isXItalic returns the
 * flag. Subject name and code use plain strings with separate italic booleans instead. Edit rights
 * come from the global editAccess flag and, field by field, from the editAccessByFields map; the
 * getters read them separately and never combine them.
 */
package com.zalmelin.struct.selection;

import com.zalmelin.proxy.ListCourseInfo;
import com.zalmelin.struct.Field;
import com.zalmelin.struct.ItalicValue;
import com.zalmelin.struct.participants.NodeAndOr;

import java.io.Serializable;
import java.util.HashMap;

public final class SelectionCourses implements Serializable
{
    private static final long serialVersionUID = 520L;

    /**
     * A getter on any of these fields throws NullPointerException if the field was left
     * unassigned, so whoever fills the holder must set every field a caller will read.
     */
    public ItalicValue duration;
    public ItalicValue name;
    public ItalicValue frequency;
    public ItalicValue type;
    public ItalicValue url;
    public ItalicValue size;
    public ItalicValue weight;
    public ItalicValue active;
    public ItalicValue code;
    public ItalicValue timezone;
    public ItalicValue codex;
    public ItalicValue codey;
    public ItalicValue codez;
    public ItalicValue maxseats;
    public ItalicValue seatsleft;
    public ItalicValue note;

    /**
     * Subject name and code are plain fields, so their getters return null rather than throwing
     * when unset.
     */
    public String subjectName;
    public boolean subjectNameItalic;
    public String subjectCode;
    public boolean subjectCodeItalic;

    // Use Font.Italic if participants are not editable
    public boolean participantsItalic;

    // Activity position cannot be modified
    public boolean isOneResourceLocked;

    // Activity weeks cannot be modified if
    // one or more activities are placed
    public boolean isThereOnePlaced;

    // Has global edit access
    // if it is set to false, no cell can be edited
    public boolean editAccess;

    // Does user has wide edit access
    public boolean wideAccess;

    // flags for field edit access
    public HashMap<Field, Boolean> editAccessByFields = new HashMap<Field, Boolean>();

    /**
     * These four flags are returned as is by isUseAccess and the three canCreate methods; unset
     * they read as false.
     */
    public boolean useAccess;
    public boolean canCreateLink;
    public boolean canCreateActivity;
    public boolean canCreateRootActivity;

    public NodeAndOr participants;
    public ListCourseInfo list;

    /**
     * @return boolean
     */
    public boolean canCreateActivity()
    {
        return canCreateActivity;
    }

    /**
     * @return boolean
     */
    public boolean canCreateRootActivity()
    {
        return canCreateRootActivity;
    }

    /**
     * @return boolean
     */
    public boolean canCreateLink()
    {
        return canCreateLink;
    }

    /**
     * @return boolean
     */
    public boolean isUseAccess()
    {
        return useAccess;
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
        return editAccess;
    }

    /**
     * @param  field
     * @return boolean
     */
    public boolean isEditAccess(Field field)
    {
        // A field with no entry counts as editable: with an empty map every field returns true,
        // and only an explicit false entry returns false. The global editAccess flag is not
        // consulted here.
        if (null == editAccessByFields.get(field)) return true;
        return editAccessByFields.get(field).booleanValue();
    }

    /**
     * @return boolean
     */
    public boolean isOneResourceLocked()
    {
        return isOneResourceLocked;
    }

    /**
     * @return boolean
     */
    public boolean isThereOnePlaced()
    {
        return isThereOnePlaced;
    }

    /**
     * @return boolean
     */
    public boolean isParticipantsItalic()
    {
        return participantsItalic;
    }

    public String getDuration()
    {
        // Text of the duration value; the other string getters below work the same way.
        return duration.getValue().toString();
    }

    /**
     * Converts the stored value with intValue, as getSize and getWeight also do.
     */
    public int getFrequency()
    {
        return frequency.getValue().intValue();
    }

    public String getName()
    {
        return name.getValue().toString();
    }

    /**
     * Returns the participants object itself; changes made through it are seen by this holder.
     */
    public NodeAndOr getParticipants()
    {
        return participants;
    }

    public int getSize()
    {
        return size.getValue().intValue();
    }

    public int getWeight()
    {
        return weight.getValue().intValue();
    }

    public String getSubjectName()
    {
        return subjectName;
    }

    public String getSubjectCode()
    {
        return subjectCode;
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
     * Converts the stored value with booleanValue, so the result follows the value, not the italic
     * mark.
     */
    public boolean isActive()
    {
        return active.getValue().booleanValue();
    }

    public String getCode()
    {
        return code.getValue().toString();
    }

    public String getTimezone()
    {
        return timezone.getValue().toString();
    }

    public String getCodeX()
    {
        return codex.getValue().toString();
    }

    public String getCodeY()
    {
        return codey.getValue().toString();
    }

    public String getCodeZ()
    {
        return codez.getValue().toString();
    }

    /**
     * Seat counts come back as text, not numbers, because they go through toString.
     */
    public String getMaxSeats()
    {
        return maxseats.getValue().toString();
    }

    public String getSeatsLeft()
    {
        return seatsleft.getValue().toString();
    }

    public String getNote()
    {
        return note.getValue().toString();
    }

    /**
     * Reads the separate boolean, unlike the italic getters below that ask an ItalicValue.
     */
    public boolean isSubjectNameItalic()
    {
        return subjectNameItalic;
    }

    public boolean isSubjectCodeItalic()
    {
        return subjectCodeItalic;
    }

    /**
     * These italic getters read only the flag of each ItalicValue, never its value.
     */
    public boolean isWeightItalic()
    {
        return weight.isItalic();
    }

    public boolean isActiveItalic()
    {
        return active.isItalic();
    }

    public boolean isDurationItalic()
    {
        return duration.isItalic();
    }

    public boolean isFrequencyItalic()
    {
        return frequency.isItalic();
    }

    public boolean isNameItalic()
    {
        return name.isItalic();
    }

    public boolean isSizeItalic()
    {
        return size.isItalic();
    }

    public boolean isTypeItalic()
    {
        return type.isItalic();
    }

    public boolean isUrlItalic()
    {
        return url.isItalic();
    }

    public boolean isCodeItalic()
    {
        return code.isItalic();
    }

    public boolean isTimezoneItalic()
    {
        return timezone.isItalic();
    }

    public boolean isCodeXItalic()
    {
        return codex.isItalic();
    }

    public boolean isCodeYItalic()
    {
        return codey.isItalic();
    }

    public boolean isCodeZItalic()
    {
        return codez.isItalic();
    }

    public boolean isMaxSeatsItalic()
    {
        return maxseats.isItalic();
    }

    public boolean isSeatsLeftItalic()
    {
        return seatsleft.isItalic();
    }

    public boolean isNoteItalic()
    {
        return note.isItalic();
    }
}
