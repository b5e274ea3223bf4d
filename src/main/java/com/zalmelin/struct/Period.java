/*
 * Stores a period as two dd/MM/yyyy strings, where "-1" marks an open start or end, and answers
 * date questions by parsing them on demand. All parsing goes through one shared static
 * SimpleDateFormat. Because that class is not thread-safe, every use is synchronized on the
 * formatter, and each constructor sets its time zone to UTC. Equality and hashing use the raw
 * strings, not the parsed dates.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * a data structure used to retrieve period decribed by two dates (start and end)
 * formated as dd/MM/yyyy format in a any server session
 */
public class Period implements Serializable{

//----------------------------------------------------------------------
	private static final long serialVersionUID = 938102470450213875L;
	private String start, end;


	/**
	 * Shared by all instances and threads. Any new use must lock on it, as parse and the
	 * constructors do.
	 */
	private static final SimpleDateFormat SDF = new SimpleDateFormat("dd/MM/yyyy");

	private static Date parse(String s) throws ParseException {
		synchronized (SDF) {
			return SDF.parse(s);
		}
	}
//----------------------------------------------------------------------
public Period(){
		this("-1", "-1");
		synchronized (SDF) { SDF.setTimeZone(TimeZone.getTimeZone("UTC")); }
}
/**
 * Constructor for Period.
 * @param sStart String
 * @param sEnd String
 */
public Period(String sStart, String sEnd){
	start = sStart;
	end = sEnd;
	// UTC has no daylight-saving shifts, so the millisecond difference in nbDaysAfter divides into
	// whole days.
	synchronized (SDF) { SDF.setTimeZone(TimeZone.getTimeZone("UTC")); }
}

public String getEnd(){
	return end;
}

public String getStart(){
	return start;
}

public void setEnd(String sEnd){
	end = sEnd;
}

public boolean isStartBefore(String sDate){
		// An open start is before any date. Identical strings return true without parsing.
		// Otherwise the dates are parsed, so "1/2/2020" against a start of "01/02/2020" is the
		// same day, before() is false, and the result is false. A parse failure prints the trace
		// and returns false.
		if( getStart().equals("-1") || getStart().equals(sDate) ) {
			return true;
		}
		try {
            Date dateToCompareWith = parse(sDate);
            Date startDate = parse(getStart());
            return (startDate.before(dateToCompareWith));
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
}

public boolean isEndAfter(String sDate) {
        if (nbDaysAfter(sDate) > 0) {
            return true;
        }
        return false;
}

/**
 * The number of remaining day contening in the period later the sDateRef
 */
public int nbDaysAfter(String sDate) {
        // An open end counts as unlimited, so isEndAfter is always true for it.
        if( getEnd().equals("-1") ) {
            return Integer.MAX_VALUE;
        }
        try {
            Date dateToCompareWith = parse(sDate);
            Date endDate = parse(getEnd());

            // With end 10/01/2020 and date 08/01/2020 the difference is 2 days and the result is
            // 3, because the given day is included. The same date gives 1. The day after the end
            // gives -1+1 = 0, so isEndAfter is false.
            long nbDays = (endDate.getTime()-dateToCompareWith.getTime())/1000/60/60/24;//Date.getTime return milliSeconds second*minutes*Hours*days
            //at least we consider the day of execution
            return (int)(nbDays+1);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure yields 0, which isEndAfter treats as not after.
            return 0;
        }
}

/**
 * Returns null both for an open start and for a string that fails to parse.
 */
public Date getStartDate() {
        if( !getStart().equals("-1") ) {
            try {
                return parse(start);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
}

public Date getEndDate() {
        if( !getEnd().equals("-1") ) {
            try {
                return parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
}

@Override
public int hashCode()
{
	final int prime = 31;
	int result = 1;
	// Built from the same two strings that equals compares, which keeps equal periods hashing
	// alike. "1/2/2020" and "01/02/2020" are therefore distinct periods.
	result = prime * result + ((end == null) ? 0 : end.hashCode());
	result = prime * result + ((start == null) ? 0 : start.hashCode());
	return result;
}

@Override
public boolean equals(Object obj)
{
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	if (getClass() != obj.getClass())
		return false;
	final Period other = (Period) obj;
	if (end == null)
	{
		if (other.end != null)
			return false;
	}
	else if (!end.equals(other.end))
		return false;
	if (start == null)
	{
		if (other.start != null)
			return false;
	}
	else if (!start.equals(other.start))
		return false;
	return true;
}

}
