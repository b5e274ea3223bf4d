/*
 * Enumerates axis categories as five fixed instances, each recording itself by name and by numeric
 * index when constructed. decode maps a string to an instance case-insensitively and falls back to
 * NONE. encodeStrings and decodeStrings convert between category lists and "#"-joined strings.
 * readResolve swaps a deserialized object for the registered constant of the same name, so
 * identity comparison with the constants keeps working.
 */
package com.zalmelin.timetable;

import com.zalmelin.collections.MyHashTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Catégorie d'axe. La catégorie NONE remplace null.
 */
public final class AxisCategory implements Serializable
{
    private static final long serialVersionUID = 520L;
    /**
     * Both registries are declared before the constants, so they already exist when the constants'
     * constructors run during static initialisation; reordering them would cause a
     * NullPointerException.
     */
    private static final Map categoriesByNames = new HashMap();
    /**
     * Keyed by getIndex, so NONE is stored under -1.
     */
    public static final MyHashTable categoriesByIndexes = new MyHashTable();

    /* -------------------- */

    public static final AxisCategory HOUR = new AxisCategory("HOUR");
    public static final AxisCategory DAY = new AxisCategory("DAY");
    public static final AxisCategory WEEK = new AxisCategory("WEEK");
    public static final AxisCategory ENTITY = new AxisCategory("ENTITY");
    /**
     * NONE takes the place of null; decode returns it for null and for unrecognised names.
     */
    public static final AxisCategory NONE = new AxisCategory("NONE");

    /* Utilisé pour encoder les tableaux de catégories */
    public static final String SEPARATOR = "#";
    public static final int MAX_INDEX = 4;

    /* ----------------- */

    private final String name;

    /* ------------------------------ */

    private AxisCategory(final String s)
    {
        this.name = s;
        categoriesByNames.put(name, this);
        // getIndex reads name, which is why name is assigned before this registration.
        categoriesByIndexes.put(getIndex(), this);
    }

    /* ---------------------- */

    public int getIndex()
    {
        // The index is derived from the name, ignoring case: HOUR 0, DAY 1, WEEK 2, ENTITY 3, and
        // -1 for any other name, including NONE.
        int res = -1;

        if ("HOUR".equalsIgnoreCase(name))
        {
            res = 0;
        }
        else if ("DAY".equalsIgnoreCase(name))
        {
            res = 1;
        }
        else if ("WEEK".equalsIgnoreCase(name))
        {
            res = 2;
        }
        else if ("ENTITY".equalsIgnoreCase(name))
        {
            res = 3;
        }

        return res;
    }

    /* ----------------------------------------- */

    public static AxisCategory decode(final String s)
    {
        // Never returns null; null input and unknown text both give NONE.
        if (null == s)
        {
            return NONE;
        }

        if (s.equalsIgnoreCase(HOUR.toString()))
        {
            return HOUR;
        }
        else if (s.equalsIgnoreCase(DAY.toString()))
        {
            return DAY;
        }
        else if (s.equalsIgnoreCase(WEEK.toString()))
        {
            return WEEK;
        }
        else if (s.equalsIgnoreCase(ENTITY.toString()))
        {
            return ENTITY;
        }
        else if (s.equalsIgnoreCase(NONE.toString()))
        {
            return NONE;
        }

        /* -------------- */

        return NONE;
    }

    /* --------------------------------------------- */

    public static List decodeStrings(final String s)
    {
        if (null == s)
        {
            // A null string gives null, but an empty string gives an empty list.
            return null;
        }

        /* -------------------- */

        final List res = new ArrayList();

        // StringTokenizer skips empty tokens, so "HOUR##DAY" yields two entries.
        final StringTokenizer st = new StringTokenizer(s, SEPARATOR);
        String tok = null;

        while (st.hasMoreTokens())
        {
            tok = st.nextToken();
            // Unknown tokens become NONE, so "HOUR#foo" decodes to [HOUR, NONE].
            res.add(decode(tok));
        }

        /* -------------------------- */

        return res;
    }

    /* ------------------------------------------------- */

    public static String encodeStrings(final AxisCategory[] cats)
    {
        // A null or empty array gives null here, while the List overload gives "".
        if (null == cats || 0 == cats.length)
        {
            return null;
        }

        final StringBuffer buff = new StringBuffer();

        if (cats.length > 0)
        {
            for (int i = 0; i < cats.length; i++)
            {
                if (0 != i)
                {
                    buff.append(SEPARATOR);
                }
                // For example, {DAY, WEEK} encodes as "DAY#WEEK".
                buff.append(cats[i].toString());
            }
        }
        else
        {
            buff.append("NONE");
        }

        /* --------------- */

        return buff.toString();
    }

    /* --------------------------------------- */

    public static String encodeStrings(final List cats)
    {
        if (null == cats || 0 == cats.size())
        {
            // The empty string returned here decodes back to an empty list.
            return "";
        }

        final StringBuffer buff = new StringBuffer();

        if (cats.size() > 0)
        {
            for (int i = 0; i < cats.size(); i++)
            {
                if (0 != i)
                {
                    buff.append(SEPARATOR);
                }
                // Each element's toString is appended, so elements need not be AxisCategory
                // instances.
                buff.append(cats.get(i).toString());
            }
        }
        else
        {
            buff.append("NONE");
        }

        /* --------------- */

        return buff.toString();
    }

    /* ------------------------- */

    public String toString()
    {
        return name;
    }

    public Object readResolve()
    {
        // Returns the registered constant with the same name, so deserialization never leaves a
        // second instance in use.
        return categoriesByNames.get(name);
    }

    /* ---------------------------------- */

    public static AxisCategory getCategoryByIndex( final int index )
    {
        // Looks the category up by the index it was registered under; -1 gives NONE.
        return (AxisCategory)categoriesByIndexes.get(index);
    }
}
