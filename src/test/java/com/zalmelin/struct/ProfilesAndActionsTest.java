package com.zalmelin.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.FullAdeApi6;

import java.lang.reflect.Constructor;
import java.util.Iterator;

import org.junit.Test;

/**
 * The catalogues loaded from the configuration files: every Action has its entry in Actions
 * and a missing one is refused; a screen profile of the Category file needing a module is
 * visible only when the module is installed (AbstractProfile.isVisible, run by the stand-in).
 */
public class ProfilesAndActionsTest extends StandInTestBase {

	@Test
	public void everyActionHasAnEntryAndAMissingEntryIsRefused() throws Exception {
		// Every public Action constant must find its level in Actions.xml.
		for (final java.lang.reflect.Field field : Action.class.getFields()) {
			if (Action.class == field.getType()) {
				assertNotNull(field.getName(), ((Action) field.get(null)).getLevel());
			}
		}
		// An action missing from the file can only be made through the private constructor.
		final Constructor<Action> constructor = Action.class.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		final Action unknown = constructor.newInstance("NO_SUCH_ACTION");
		final RuntimeException e = assertThrows(RuntimeException.class, unknown::getLevel);
		// The message names the missing action, which is how a bad Actions.xml is found.
		assertEquals("Invalid Actions.xml file for action: NO_SUCH_ACTION", e.getMessage());
	}

	@Test
	public void aProfileNeedingAModuleIsVisibleOnlyWithTheModule() throws Exception {
		final FullAdeApi6 api = logIn(new FullAdeApi6(), "admin", "admin", 3);
		final TabProfile constraints = api.getTabProfile(1, "TAB_CONSTRAINTS");
		FieldProfile setupTime = null;
		FieldProfile cost = null;
		// The last field with each id is kept; a field that is not found stays null.
		for (final Iterator<?> it = constraints.iterFields(); it.hasNext();) {
			final FieldProfile field = (FieldProfile) it.next();
			setupTime = "SETUPTIME".equals(field.getId()) ? field : setupTime;
			cost = "COST".equals(field.getId()) ? field : cost;
		}
		// COST needs no module; SETUPTIME needs "sites".
		assertTrue(api.isProfileVisible(cost));
		assertFalse(api.isProfileVisible(setupTime));
		System.setProperty("modules", "sites");
		try {
			assertTrue(api.isProfileVisible(setupTime));
		} finally {
			// Cleared in finally so the module does not leak into other tests.
			System.clearProperty("modules");
		}
	}
}
