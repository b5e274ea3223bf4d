package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Interface implemented by Inscriptions module
 */
public interface Inscriptions extends Remote {

	/**
	 * Get all the stages matching given filters.
	 * If stages parameter is not empty, the stages with given ID are updated.
	 *
	 * @param projectId     specified project id
	 * @param instructors   filter on instructors
	 * @param activities    filter on activities
	 * @param students      filter on students
	 * @param stages        Array of stages to be updated, empty for every stage matching filters
	 * @param filterLevel   filtering level (whether or not information that not matching filters can be sent)
	 * @return              an ArrayList of ArrayListComplement : first field is bookings and second one is the stage ID
	 */
	ArrayList getStages(String identifier, int projectId, ArrayList instructors, FiltersParticipants students, FiltersActivities activities,
	                    FiltersParticipants accompanists, ArrayList stages, int filterLevel) throws RemoteException, ProjectNotFoundException;

	/**
 	 * Get all bookings for all stages on a specified project
	 *
	 * @param projectId     specified project id
	 * @param instructors   filter on instructors
	 * @param activities    filter on activities
	 * @param accompanists  filter on accompanists
	 * @param filterLevel   filtering level (whether or not information that not matching filters can be sent)
	 * @param update        Last update of client
	 * @param timeZoneId    clients timezone
	 * @return              an ArrayList of ArrayListComplement : first field is bookings and second one is the stage ID
	 * @exception RemoteException If communication error between server and client
	 * @exception ProjectNotFoundException If project does not exist
	 */
	ArrayList getAllStages(String identifier, int projectId, ArrayList instructors, FiltersParticipants activities,
	                       FiltersParticipants accompanists, int filterLevel, int update, int timeZoneId)
			throws RemoteException, ProjectNotFoundException;

	/**
	 * Get all the stages
	 *
	 * @param projectId     specified project id
	 * @return              an ArrayList of ArrayListComplement : first field is bookings and second one is the stage ID
	 * @exception Exception Any exception wich can be raised (depending on the recipient of the exception)
	 */
	ArrayList getAllStages(String identifier, int projectId) throws Exception;
}
