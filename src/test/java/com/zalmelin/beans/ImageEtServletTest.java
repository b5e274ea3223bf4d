/*
 * Asks AdeApi6 for a timetable URL with a given selection and size, then fetches it from the test
 * web server and decodes the answer as an image. The response must be a 200 GIF of exactly the
 * requested 400 by 300 pixels.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zalmelin.WebAppTestBase;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The imageEt servlet: the URL that AdeApi6.getTimetableUrl writes answers the GIF of the
 * timetable for the logged-in session.
 */
public class ImageEtServletTest extends WebAppTestBase {

	@Test
	public void theTimetableUrlAnswersAGif() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final TimetableUrl timetable = new TimetableUrl();
		timetable.setSelection("122", "0", "0,1,2,3,4");
		timetable.setSize(400, 300);
		final String url = api.getTimetableUrl(timetable, null);

		// Keeps the URL from "imageEt?" on and joins it to the test server's base; if the marker
		// is absent, indexOf gives -1 and substring throws.
		final HttpURLConnection con = (HttpURLConnection) new URL(webServerUrl + url.substring(url.indexOf("imageEt?"))).openConnection();
		assertEquals(200, con.getResponseCode());
		assertEquals("image/gif", con.getContentType());
		final BufferedImage image;
		try (InputStream in = con.getInputStream()) {
			// ImageIO.read returns null when no reader recognises the bytes, which the null check
			// below catches.
			image = ImageIO.read(in);
		}
		assertNotNull(image);
		assertEquals(400, image.getWidth());
		assertEquals(300, image.getHeight());
	}
}
