/*
 * Builds a folder resource holding two rooms, one made through AdeApi6 and one through AdeBean's
 * participant form. It then checks the folder filter, the update of name and capacity, removal,
 * and that an empty name is refused on both create and update. A second test stores a
 * characteristic with two periods and removes its first period twice: the first time the other
 * period remains with a new value, the second time nothing remains.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.ParticipantSettings;
import com.zalmelin.beans.settings.ResourceSettings;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.WrongValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

/**
 * Resources through the beans: created in a folder of their own by AdeApi6 and by
 * AdeBean's participant form, listed back, updated and removed; and the removal of one period of
 * a characteristic, which AdeApi6 does by rewriting the characteristic with the other periods.
 */
public class ResourcesTest extends StandInTestBase {

	/**
	 * A room here is a resource of category 3 placed under the given father id.
	 */
	private static ResourceSettings room(final String name, final int folder) {
		final ResourceSettings room = new ResourceSettings();
		room.setCategory(3);
		room.setName(name);
		room.setFatherId(folder);
		return room;
	}

	private static List<String> names(final Element list) {
		final List<String> names = new ArrayList<String>();
		for (final Element resource : list.getChildren()) {
			names.add(resource.getString("name"));
		}
		return names;
	}

	@Test
	public void resourcesAreCreatedListedUpdatedAndRemoved() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final ResourceSettings building = room("Building T", -1);
		// Marking the building as a group makes it a folder whose id serves both as the rooms'
		// father and as a filter group.
		building.setAsAGroup(true);
		final int folder = api.createResource(building);
		final int t1 = api.createResource(room("T1", folder));
		final ParticipantSettings t2Settings = new ParticipantSettings();
		t2Settings.setParticipantType(3);
		t2Settings.setName("T2");
		t2Settings.setFatherId(folder);
		final int t2 = logIn(new AdeBean(), "admin", "admin", 3).createParticipant(t2Settings);

		final FiltersResources inBuilding = new FiltersResources();
		inBuilding.addFilterGroups(Arrays.asList(folder));
		// The folder filter lists only the two rooms, T1 then T2, and not the folder itself.
		assertEquals(Arrays.asList("T1", "T2"), names(api.getResources(inBuilding, 1)));
		assertEquals("room", api.getResourceById(t2, 0).getString("category"));

		final ResourceSettings update = new ResourceSettings();
		update.setName("T1 bis");
		update.setCapacity(25);
		// The update sets only a name and a capacity, and both are read back from the stored
		// resource.
		api.updateResource(t1, update);
		assertEquals("T1 bis 25", api.getResourceById(t1, 0).getString("name") + " " + api.getResourceById(t1, 0).getString("capacity"));

		api.removeResource(t2);
		assertEquals(Arrays.asList("T1 bis"), names(api.getResources(inBuilding, 1)));
		assertThrows(NotFoundException.class, () -> api.getResourceById(t2, 0));

		assertThrows(WrongValue.class, () -> api.createResource(room("", folder)));
		final ResourceSettings clearName = new ResourceSettings();
		clearName.setName("");
		assertThrows(WrongValue.class, () -> api.updateResource(t1, clearName));
	}

	@Test
	public void removingOnePeriodOfACharacteristicRewritesItWithTheOthers() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int room = api.createResource(room("T9", -1));
		// The periods are separated by a semicolon, and the two bounds of each period by a comma.
		api.setResourceCharacteristic(room, 7, 2.5, "01/09/2024,30/09/2024;01/10/2024,-1");
		assertEquals(2, api.getResourceCharacteristicsXml(room).getChild("characteristic").getChildren("period").size());

		// Removing period 0 with the value 4.0 rewrites the characteristic with the remaining
		// period and that value.
		api.removeResourceCharacteristic(room, 7, 0, 4.0);
		final Element rewritten = api.getResourceCharacteristicsXml(room).getChild("characteristic");
		assertEquals("4.0 01/10/2024,-1", rewritten.getString("value") + " " + rewritten.getString("periods"));

		// Removing period 0 again leaves no period, so the characteristic goes entirely.
		api.removeResourceCharacteristic(room, 7, 0, 4.0);
		assertEquals(0, api.getResourceCharacteristicsXml(room).getChildren().size());
	}
}
