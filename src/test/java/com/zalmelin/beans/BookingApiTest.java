/*
 * Runs one booking through its whole life on a single BookingApi: it is created in room 124 with
 * two occurrences, found by title, resource and start filters, updated with only a comment, and
 * removed. Every step reads its result back through getBookingById or getBookings. The test ends
 * by reading a user's record.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersBooking;
import com.zalmelin.beans.settings.BookingSettings;
import com.zalmelin.errors.NotFoundException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.jdom.Element;
import org.junit.Test;

/**
 * Bookings through BookingApi: a booking is created, found by its filters, updated and
 * removed on the stand-in's data.
 */
public class BookingApiTest extends StandInTestBase {

	/**
	 * Builds an exact hour in UTC within a fixed month; clear() zeroes the minutes, seconds and
	 * milliseconds, so equal arguments give equal dates.
	 */
	private static Date date(final int day, final int hour) {
		final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.clear();
		calendar.set(2024, Calendar.SEPTEMBER, day, hour, 0);
		return calendar.getTime();
	}

	@Test
	public void aBookingIsCreatedFoundUpdatedAndRemoved() throws Exception {
		final BookingApi api = logIn(new BookingApi(), "admin", "admin", 3);

		final BookingSettings settings = new BookingSettings();
		settings.setTitle("Board meeting");
		settings.setSort("Meeting");
		// With these arguments the booking is expected to hold two occurrences, a week apart from
		// the day 9 start.
		settings.setDatesToNOccurence(date(9, 10), 1, BookingSettings.PeriodicityGapUnit.WEEK, 2);
		settings.setDuration(2);
		settings.addRoom(124);
		final long ticket = api.createBooking(settings).getLong("id");
		assertEquals(2, api.getBookingById(ticket).getChildren("occurrence").size());

		final FiltersBooking filters = new FiltersBooking();
		filters.addFilterTitle("Board meeting");
		filters.addFilterResource(124);
		// The filter starts on day 16, after the first occurrence, yet the booking comes back as
		// one entry carrying its own id, not as one entry per occurrence.
		filters.addFilterDateStart(date(16, 0));
		final Element[] found = api.getBookings(filters).getChildrenArray();
		assertEquals(1, found.length);
		assertEquals(ticket, found[0].getLong("id"));

		final BookingSettings update = new BookingSettings();
		update.setComment("Room changed");
		api.updateBooking(ticket, update);
		final Element updated = api.getBookingById(ticket);
		assertEquals("Room changed", updated.getString("comment"));
		// The update set only the comment, so the title keeps its original value: unset settings
		// fields do not clear stored ones.
		assertEquals("Board meeting", updated.getString("title"));

		api.removeBooking(ticket);
		assertThrows(NotFoundException.class, () -> api.getBookingById(ticket));

		final Element viewer = api.getUser("viewer");
		assertEquals("viewer@localhost", viewer.getString("email"));
		// The user's record exposes the email but carries no password attribute.
		assertFalse(viewer.hasAttribute("password"));
	}
}
