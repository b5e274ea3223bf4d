/*
 * Holds four separate per-activity tallies, each a map from an Info key to an integer, filled
 * through the matching setters and read back through the getters. The getters return the maps
 * themselves, so edits made through them change this object.
 */
package com.zalmelin.engine.info;

import com.zalmelin.info.Info;

import java.util.HashMap;

public class DaraStats
{
	private HashMap<Info, Integer> activitiesNoDispos;
	private HashMap<Info, Integer> activitiesNoResources;
	private HashMap<Info, Integer> activitiesUnscheduled;
	private HashMap<Info, Integer> blockingConstraints;
	
	public DaraStats()
	{
		this.activitiesNoDispos = new HashMap<Info, Integer>();
		this.activitiesNoResources = new HashMap<Info, Integer>();
		this.activitiesUnscheduled = new HashMap<Info, Integer>();
		this.blockingConstraints = new HashMap<Info, Integer>();
	}
	
	public void setActivityNoDispos(final Info activityInfo, final int noDisposHours)
	{
		// Calling again with the same key replaces the stored number rather than adding to it; the
		// other three setters behave the same way.
		this.activitiesNoDispos.put(activityInfo, Integer.valueOf(noDisposHours));
	}
	
	public void setActivityNoResources(final Info actInfo, final int noRessHours)
	{
		this.activitiesNoResources.put(actInfo, Integer.valueOf(noRessHours));
	}

	public void setActivityunscheduled(final Info actInfo, final int unscheduledHours)
	{
		this.activitiesUnscheduled.put(actInfo, Integer.valueOf(unscheduledHours));
	}

	public void setBlockingConstraints(final Info actInfo, final int blockingConstraints)
	{
		this.blockingConstraints.put(actInfo, Integer.valueOf(blockingConstraints));
	}

	public HashMap<Info, Integer> getActivitiesNoDispos()
	{
		return this.activitiesNoDispos;
	}
	
	public HashMap<Info, Integer> getActivitiesNoResources()
	{
		return this.activitiesNoResources;
	}

	public HashMap<Info, Integer> getActivitiesUnscheduled()
	{
		return this.activitiesUnscheduled;
	}

	public HashMap<Info, Integer> getBlockingConstraints()
	{
		return this.blockingConstraints;
	}

}
