/*
 * Converts int and boolean arrays to "#"-separated strings and parses such strings back, using
 * StringTokenizer so that empty tokens are skipped.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.IntArray;

import java.util.StringTokenizer;

public final class Coder
{
    /* ----------------- */

    public static final String SEPARATOR = "#";

    /* --------------------------------- */

    public static final String encodeInts(final int[] array)
    {
        // A null or empty array encodes as the empty string.
        final StringBuffer buff = new StringBuffer();

        if ((null != array) && (array.length > 0))
        {
            for (int i = 0; i < array.length; i++)
            {
                if (0 != i)
                {
                    buff.append(SEPARATOR);
                }
                // For example, {3, -1, 7} encodes as "3#-1#7".
                buff.append(array[i]);
            }
        }

        /* --------------- */

        return buff.toString();
    }

    /* ----------------------------------- */

    public static final int[] decodeInts(final String s)
    {
        final IntArray ia = new IntArray();

        if (null != s)
        {
            // Null input adds nothing; "1##2" decodes to {1, 2} because empty tokens are skipped.
            final StringTokenizer st = new StringTokenizer(s, SEPARATOR);
            String tok = null;

            while (st.hasMoreTokens())
            {
                tok = st.nextToken();
                // A non-numeric token throws NumberFormatException, which is not caught here.
                ia.add(Integer.parseInt(tok));
            }
        }

        /* -------------------- */

        return ia.getValues();
    }

    /* ---------------------------------- */

    public static final String encodeBooleans(final boolean[] array)
    {
        final StringBuffer buff = new StringBuffer();

        if ((null != array) && (array.length > 0))
        {
            for (int i = 0; i < array.length; i++)
            {
                if (0 != i)
                {
                    buff.append(SEPARATOR);
                }
                // StringBuffer writes each value as "true" or "false", which decodeBooleans reads
                // back.
                buff.append(array[i]);
            }
        }

        /* --------------- */

        return buff.toString();
    }

    /* ----------------------------------- */

    public static final boolean[] decodeBooleans(final String s)
    {
        final IntArray array = new IntArray();

        if (null != s)
        {
            final StringTokenizer st = new StringTokenizer(s, SEPARATOR);
            String tok = null;

            while (st.hasMoreTokens())
            {
                tok = st.nextToken();
                // Any token other than "true", ignoring case, reads as false, so "TRUE#x" gives
                // {true, false}; values pass through the IntArray as 1 and 0.
                array.add("true".equalsIgnoreCase(tok) ? 1 : 0);
            }
        }

        /* -------------------- */

        final boolean[] res = new boolean[array.size()];

        for (int i = 0; i < array.size(); i++)
        {
            res[i] = 1 == array.get(i);
        }

        return res;
    }
}
