/*
 * Checks that the XML, the image and the HTML map of a timetable agree on where events and free
 * slots lie. The first test compares the event ids in getTimetableXml with those PlanningManager
 * lays out, then samples the drawn image at the centres of the event and free-slot rectangles. The
 * map tests parse the area tags of getTimetableMap, built against a proxy request, and compare
 * their coordinates with the event rectangles. The last two tests create a display configuration,
 * use it through TimetableUrl and then remove it.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.DisplaySettings;
import com.zalmelin.timetable.AxisCategory;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;
import org.junit.Test;

/**
 * The timetable: PlanningManager draws the stored events of the chosen resources in
 * their days and slots, AdeApi6.getTimetableMap links an area to each of them and, with free
 * slots, to direct booking, and a display configuration lays the timetable out.
 */
public class TimetableTest extends StandInTestBase {
	/**
	 * Masks off the alpha byte in rgb, and is also the colour expected wherever nothing is drawn.
	 */
	private static final int WHITE = 0xffffff;

	private static TimetableUrl url(final String resources, final String weeks, final String days) {
		final TimetableUrl url = new TimetableUrl();
		url.setSelection(resources, weeks, days);
		url.setSize(800, 400);
		return url;
	}

	/** A request of the web application at the root context. */
	private static HttpServletRequest request() {
		// Only getContextPath and isSecure are answered, and any other method returns null. The
		// empty context path is why every link in the map begins with a bare slash.
		return (HttpServletRequest) Proxy.newProxyInstance(TimetableTest.class.getClassLoader(),
			new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
				switch (method.getName()) {
					case "getContextPath":
						return "";
					case "isSecure":
						return false;
					default:
						return null;
				}
			});
	}

	/**
	 * Walks the whole tree depth first, adding to ids the id of every event element at any depth,
	 * and returns ids.
	 */
	private static Set<Integer> eventIds(final Element element, final Set<Integer> ids) {
		for (final Element child : element.getChildren()) {
			if ("event".equals(child.getName())) {
				ids.add(child.getInt("id"));
			}
			eventIds(child, ids);
		}
		return ids;
	}

	private static int rgb(final BufferedImage image, final Rectangle r) {
		// Samples the pixel at the rectangle's centre; an opaque white pixel, 0xffffffff, masked
		// gives 0xffffff, which equals WHITE.
		return image.getRGB((int) r.getCenterX(), (int) r.getCenterY()) & WHITE;
	}

	@Test
	public void theImageShowsTheEventsOfTheResourceWhereTheyStandAndNothingElsewhere() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final TimetableUrl url = url("112", "", "");
		final Set<Integer> stored = eventIds(api.getTimetableXml(url), new TreeSet<Integer>());
		assertFalse(stored.isEmpty());

		final PlanningManager manager = new PlanningManager();
		final EventsRectangles events = manager.getBounds(api.getIdentifier(), 3, url);
		final Set<Integer> drawn = new TreeSet<Integer>();
		for (final int id : events.getEventIds()) {
			drawn.add(id);
		}
		// Both sides are sets, so the order of the laid-out events and any repeated id do not
		// matter.
		assertEquals(stored, drawn);

		final BufferedImage image = ImageIO.read(new ByteArrayInputStream(manager.getImage(api.getIdentifier(), 3, url)));
		assertEquals(800, image.getWidth());
		assertEquals(400, image.getHeight());
		for (final Rectangle event : events.getBounds()) {
			assertNotEquals("event at " + event, WHITE, rgb(image, event));
		}
		int free = 0;
		for (final List<Rectangle>[] row : manager.getFreeBounds(api.getIdentifier(), 3, url)) {
			for (final List<Rectangle> cell : row) {
				for (final Rectangle slots : cell) {
					assertEquals("free slots at " + slots, WHITE, rgb(image, slots));
					for (final Rectangle event : events.getBounds()) {
						final Rectangle inner = new Rectangle(event);
						// Shrinking the event by one pixel on each side lets a free slot overlap
						// its border by one pixel. An event at (10, 10) of size 20 by 20 becomes
						// (11, 11) of size 18 by 18, so a slot starting at y = 29 still passes.
						inner.grow(-1, -1);
						assertFalse(inner.intersects(slots));
					}
					free++;
				}
			}
		}
		assertTrue(free > 0);
	}

	@Test
	public void theMapLinksEachEventAndWithFreeSlotsEachFreeSlotToDirectBooking() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final TimetableUrl url = url("112", "0", "0,1,2,3,4");
		final String html = api.getTimetableMap(url, request());
		assertTrue(html, html.startsWith("<img border=0 src=\"/imageEt?identifier="));
		assertTrue(html.endsWith("</map>"));

		final EventsRectangles events = new PlanningManager().getBounds(api.getIdentifier(), 3, url);
		assertTrue(events.getEventIds().length > 0);
		for (int i = 0; i < events.getEventIds().length; i++) {
			final Rectangle r = events.getBounds()[i];
			// An event's area has -1 in the other parameters and its corners as coords: bounds at
			// (40, 60) of size 100 by 30 give "40,60,140,90".
			assertTrue(html, html.contains("<area href=\"/index.jsp?week=-1&day=-1&slot=0&eventId=" + events.getEventIds()[i]
				+ "&activityId=-1&sessionId=-1&repetition=-1\" shape=\"rect\" coords=\"" + r.x + "," + r.y + ","
				+ (r.x + r.width) + "," + (r.y + r.height) + "\">"));
		}
		// Splitting on "<area " gives one more piece than there are areas, so this checks that the
		// map has one area per event and no other area.
		assertEquals(events.getEventIds().length, html.split("<area ").length - 1);

		final boolean[] categories = new boolean[8];
		Arrays.fill(categories, true);
		final String withFree = api.getTimetableMap(url, request(), true, categories);
		final Matcher booking = Pattern.compile("<area href=\"/index.jsp\\?week=(\\d+)&day=(\\d+)&slot=0&eventId=-1[^\"]*\""
			+ " shape=\"rect\" coords=\"(\\d+),(\\d+),(\\d+),(\\d+)\">").matcher(withFree);
		final Set<Integer> days = new TreeSet<Integer>();
		while (booking.find()) {
			assertEquals("0", booking.group(1));
			days.add(Integer.valueOf(booking.group(2)));
			// The matched corners are turned back into a width and a height so that the overlap
			// check below can reuse Rectangle.
			final Rectangle slots = new Rectangle(Integer.parseInt(booking.group(3)), Integer.parseInt(booking.group(4)),
				Integer.parseInt(booking.group(5)) - Integer.parseInt(booking.group(3)),
				Integer.parseInt(booking.group(6)) - Integer.parseInt(booking.group(4)));
			for (final Rectangle event : events.getBounds()) {
				final Rectangle inner = new Rectangle(event);
				inner.grow(-1, -1);
				assertFalse(inner.intersects(slots));
			}
		}
		// Every free area lies in week 0, and each of the five days asked for has at least one.
		assertEquals(new TreeSet<Integer>(Arrays.asList(0, 1, 2, 3, 4)), days);

		// a resource of the eighth category has its free slots too, through both beans
		final TimetableUrl eighth = url("172", "0", "0,1,2,3,4");
		assertTrue(api.getTimetableMap(eighth, request(), true, categories).contains("eventId=-1&"));
		assertTrue(logIn(new AdeApi(), "admin", "admin", 3).getTimetableMap(eighth, request(), true, categories)
			.contains("eventId=-1&"));
	}

	@Test
	public void withVisibleSlotsTheFreeSlotsOfTheMapStayInTheImage() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		// portrait (the default), then landscape: the hours along the X axis
		for (final boolean landscape : new boolean[] { false, true }) {
			final DisplaySettings settings = new DisplaySettings();
			settings.setName("Visible slots " + landscape + " " + api.getIdentifier());
			// Only slots 4 to 10 are shown, and the event of slots 5 to 7 splits Thursday's free
			// time in two.
			settings.setFirstSlot(4);
			settings.setLastSlot(10);
			if (landscape) {
				settings.setXAxis(new ArrayList<Object>(Arrays.asList(AxisCategory.HOUR)));
				settings.setYAxis(new ArrayList<Object>(Arrays.asList(AxisCategory.DAY)));
			}
			final int id = api.createDisplayConfiguration(settings);
			final TimetableUrl url = url("112", "2", "0,1,2,3,4");
			url.setDisplayConfId(id);
			final boolean[] categories = new boolean[8];
			Arrays.fill(categories, true);
			final String map = api.getTimetableMap(url, request(), true, categories);
			// The configuration is removed before the assertions, so a failing assertion does not
			// leave it stored.
			api.removeDisplayConfiguration(id);
			// one free area a day, two on Thursday: before and after the event of slots 5 to 7
			assertEquals(map, 6, map.split("eventId=-1&").length - 1);
			// A negative coordinate would show as a minus sign after a quote or a comma; none may
			// appear, so no area starts before the image.
			assertFalse(map, map.contains("\"-") || map.contains(",-"));
		}
	}

	@Test
	public void aDisplayConfigurationIsStoredAndLaysTheTimetableOut() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final DisplaySettings settings = new DisplaySettings();
		settings.setName("Timetable test " + api.getIdentifier());
		settings.setXAxis(new ArrayList<Object>(Arrays.asList(AxisCategory.ENTITY, AxisCategory.HOUR)));
		settings.setYAxis(new ArrayList<Object>(Arrays.asList(AxisCategory.WEEK, AxisCategory.DAY)));
		final int id = api.createDisplayConfiguration(settings);
		assertEquals(settings.getName(), api.getDisplayConfigurationById(id).getString("name"));

		final TimetableUrl url = url("112,122", "0", "0,1,2");
		url.setDisplayConfId(id);
		final Element[] headers = api.getTimetableXml(url).getChildrenArray("header");
		// With entities then hours along X, the first header has one child per resource, 112 and
		// 122.
		assertEquals(2, headers[0].getChildrenArray("header").length);
		// With weeks then days along Y, the header nested under the second one has one child for
		// each of days 0, 1 and 2.
		assertEquals(3, headers[1].getChildrenArray("header")[0].getChildrenArray("header").length);
		assertTrue(new PlanningManager().getBounds(api.getIdentifier(), 3, url).getEventIds().length > 0);

		api.removeDisplayConfiguration(id);
		// A null filter lists every display configuration, and none of them may still carry the
		// removed id.
		for (final Element listed : api.getDisplayConfigurations(null).getChildrenArray()) {
			assertNotEquals(id, listed.getInt("id"));
		}
	}
}
