package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersBooking;
import com.zalmelin.beans.settings.BookingSettings;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.ProjectNotFoundException;

import java.rmi.RemoteException;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Every call is sent to the remote service along with the session identifier; the project id is
 * added on every call except getUser.
 */
public class BookingApi extends SessionBean {

	/**
	 * Creates a new booking with the given settings.
	 *
	 * @param settings	the booking settings
	 * @return			the root Element of the result
	 * @throws RemoteException
	 * @throws AdeException
	 */
	public Element createBooking(BookingSettings settings) throws ProjectNotFoundException, AdeException, RemoteException {
		// The project is resolved on each call, so ProjectNotFoundException can be thrown when no
		// project is selected.
		return getRemote().createBooking(getIdentifier(), getProjectId(), settings).getRoot();
	}
	/**
	 * Gets the list of all bookings satisfying the booking filter
	 * @param filter
	 * @return the root Element of the result
	 * @throws RemoteException
	 */
	public Element getBookings(FiltersBooking filter) throws ProjectNotFoundException, RemoteException, AdeException {
		return getRemote().getBookings(getIdentifier(), getProjectId(), filter).getRoot();
	}

	/**
	 * Returns the booking matching the given ticket.
	 * @param ticket
	 * @return the root Element of the result
	 * @throws RemoteException
	 */
	public Element getBookingById(long ticket) throws ProjectNotFoundException, AdeException, RemoteException{
			return getRemote().getBookingById(getIdentifier(), getProjectId(), ticket).getRoot();
	}

	/**
	 * Removes the booking with the given ticket.
	 *
	 * @param ticket		the ticket to remove.
	 * @throws RemoteException
	 */
	public void removeBooking(long ticket) throws ProjectNotFoundException, RemoteException, AdeException {
		getRemote().removeBooking(getIdentifier(), getProjectId(), ticket);

	}
	/**
	 * Updates the booking with the given ticket.
	 * @param ticket
	 * @param settings
	 * @throws RemoteException 
	 */
	public void updateBooking(long ticket,BookingSettings settings) throws ProjectNotFoundException, AdeException, RemoteException {
		getRemote().updateBooking(getIdentifier(), getProjectId(), ticket, settings);
	}
	/**
	 * Gets the user with the given name.
	 * @param name
	 * @return the root Element of the result
	 * @throws RemoteException 
	 * @throws SQLException 
	 */
	public Element getUser(String name) throws RemoteException, SQLException, AdeException {
		// The user lookup does not depend on the project, so no project id is passed.
		return getRemote().getUserByName(getIdentifier(), name).getRoot();
	}
}
