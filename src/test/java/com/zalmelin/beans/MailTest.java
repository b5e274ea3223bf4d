/*
 * Each test gets its own outbox folder through a system property that is set before the test and
 * cleared after it. The test reads the mails back as text files sorted by name. It builds two
 * trainees with addresses, one activity needing both and one placed event. It then sends three
 * mails in turn and checks the headers and body of each: the short notifyByMail form, the long
 * form with a named sender and an extra recipient, and sendMail on a hand-built AdeApi.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.ResourceSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.MailCalls;

/**
 * Mail: notifyByMail in the forms of AdeApi6 and sendMail of AdeApi; the stand-in
 * writes each mail, built from the events and the text it was given, to its outbox folder.
 */
public class MailTest extends StandInTestBase {
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void useAnOutboxOfTheTest() throws Exception {
		// newFolder also creates the directory, so listFiles in mails finds it even before any
		// mail is written.
		System.setProperty(MailCalls.OUTBOX_PROPERTY, folder.newFolder("outbox").getPath());
	}

	@After
	public void restoreTheOutbox() {
		// Clearing the property keeps a later test in the same JVM from writing into this test's
		// deleted folder.
		System.clearProperty(MailCalls.OUTBOX_PROPERTY);
	}

	private static int trainee(final AdeApi6 api, final String name, final String email) throws Exception {
		final ResourceSettings settings = new ResourceSettings();
		settings.setCategory(1);
		settings.setName(name);
		settings.setEmail(email);
		return api.createResource(settings);
	}

	/** Returns the text of the mails in the outbox, oldest first. */
	private List<String> mails() throws Exception {
		final List<String> mails = new ArrayList<String>();
		final File[] files = new File(folder.getRoot(), "outbox").listFiles();
		Arrays.sort(files);
		for (final File file : files) {
			mails.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		}
		return mails;
	}

	@Test
	public void eachMailIsWrittenToTheOutbox() throws Exception {
		final AdeApi6 api = logIn("admin", "admin", 3);
		final int ann = trainee(api, "Ann M", "ann.m@localhost");
		final int bob = trainee(api, "Bob M", "bob.m@localhost");
		final ActivitySettings activity = new ActivitySettings();
		activity.setName("Mailed M1");
		activity.setDuration("1");
		activity.setResource(0, ann, 1);
		activity.setResource(0, bob, 1);
		final int activityId = api.createActivity(activity);
		final int event = api.placeEvent(new EventSettings(-1, activityId, 1, 1), 1, 2, 3).getInt("id");

		api.notifyByMail(new ArrayList<Integer>(Arrays.asList(event)), "Timetable", "Your session:", true);
		List<String> mails = mails();
		assertEquals(2, mails.size());
		// The two mails may be written in either order, so Ann's is picked by its To header.
		final String toAnn = mails.get(0).contains("To: ann.m@localhost") ? mails.get(0) : mails.get(1);
		assertTrue(toAnn, toAnn.contains("Subject: Timetable\n"));
		assertTrue(toAnn, toAnn.contains("From: admin@localhost\n"));
		// The body is the given text, a blank line, then one line per event giving its name, its
		// date and hours, and its resources.
		assertTrue(toAnn, toAnn.contains("Your session:\n\nMailed M1 : 11/09/2024 11:00-12:00 : Ann M, Bob M\n"));

		api.notifyByMail(new ArrayList<Integer>(Arrays.asList(event)), null, "Sessions", "Confirm here", "Desk",
			"desk@localhost", new ArrayList<String>(Arrays.asList("boss@localhost")), null, false);
		mails = mails();
		// Only one new mail is written, and it is addressed to the extra recipient.
		assertEquals(3, mails.size());
		assertTrue(mails.get(2), mails.get(2).contains("From: Desk <desk@localhost>\nContent-Type: text/plain; charset=UTF-8\n"
			+ "To: boss@localhost\n"));
		assertTrue(mails.get(2), mails.get(2).contains("Confirm here\n\nMailed M1 : 11/09/2024"));

		final AdeApi adeApi = new AdeApi();
		adeApi.setSessionId(newSessionId());
		adeApi.setLogin("admin");
		adeApi.setPassword("admin");
		// One call with two comma-separated addresses writes a single file whose To header keeps
		// them as given.
		adeApi.sendMail("a@localhost, b@localhost", "Report", "All done");
		mails = mails();
		assertTrue(mails.get(3), mails.get(3).contains("To: a@localhost, b@localhost\n"));
		assertTrue(mails.get(3), mails.get(3).endsWith("Subject: Report\n\nAll done\n"));
	}
}
