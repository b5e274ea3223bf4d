package com.zalmelin.beans.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/**
 * LinkSettings.setType(int): codes 1 to 4 give the nsd, alignment, sequence and successive
 * types; any other code is refused and leaves the type as it was.
 */
public class LinkSettingsTest {

	@Test
	public void linkTypeCodesRunFromOneToFour() {
		final LinkSettings settings = new LinkSettings();
		final String[] types = { LinkSettings.NSD, LinkSettings.ALIGNMENT, LinkSettings.SEQUENCE, LinkSettings.SUCCESSIVE };
		for (int code = 1; code <= 4; code++) {
			settings.setType(code);
			// The codes are 1-based, so code 1 maps to types[0].
			assertEquals(types[code - 1], settings.getType());
		}
		assertThrows(IllegalArgumentException.class, () -> settings.setType(0));
		assertThrows(IllegalArgumentException.class, () -> settings.setType(5));
		// The refused codes leave the last type that was set.
		assertEquals(LinkSettings.SUCCESSIVE, settings.getType());
	}
}
