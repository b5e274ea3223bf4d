/*
 * Drives PacScan in its two modes against sheets built here. Each sheet stacks Code128 codes: a
 * session code made of "s" and the event id, followed by participant or resource codes. The task
 * mode reads the files in /tmp/pac/scan, records attendances, locks the event, deletes the files,
 * mails a report and writes a log. The client mode reads only the files it is handed. One AdeApi6
 * login does the setup, and its session is shared by the AdeApi and CalendarBean passed to
 * PacScan. Results are compared as maps from participant id to "value resourceId".
 */
package com.zalmelin.pac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.beans.CustomAction;
import com.zalmelin.beans.filters.FiltersPacAttendances;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.PacParticipantSettings;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.oned.Code128Writer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.jdom.Element;
import org.junit.Before;
import org.junit.Test;

/**
 * Attendance scanning with the shipped config/Pac.xml: sheets holding Code128 codes
 * made here with ZXing's writer, read by PacScan from a PDF and from images, in the task mode
 * (the folder of the configuration) and from the client (the files given).
 */
public class PacScanTest extends StandInTestBase {
	/**
	 * Error text that both the mailed report and the log file must carry, for the image holding a
	 * participant code but no session code.
	 */
	private static final String NO_SESSION = "Erreur traitement s\u00e9ance : code-barres s\u00e9ance non trouv\u00e9";

	/**
	 * setup creates events and participants, while api and calendar are the beans handed to
	 * PacScan; all three use one session set in logIn.
	 */
	private final AdeApi6 setup = new AdeApi6();
	private final AdeApi api = new AdeApi();
	private final CalendarBean calendar = new CalendarBean();

	@Before
	public void logIn() throws Exception {
		final String sessionId = logIn(setup, "admin", "admin", 3).getSessionId();
		api.setSessionId(sessionId);
		calendar.setSessionId(sessionId);
		// The task reads sheets from /tmp/pac/scan and writes logs under /tmp/pac/log, so both
		// folders must exist; createDirectories does nothing when they already do.
		Files.createDirectories(Paths.get("/tmp/pac/scan"));
		Files.createDirectories(Paths.get("/tmp/pac/log"));
	}

	@Test
	public void theTaskScansTheFolderRecordsAttendancesAndMailsTheReport() throws Exception {
		final int event = newEvent(8);
		final int read = newStudent(103);
		final int absent = newStudent(104);
		final Path pdf = Paths.get("/tmp/pac/scan", "sheet-" + event + ".pdf");
		// The PDF sheet holds the session code, the code of the participant to be read and 172,
		// one of the event's resources.
		writePdf(sheet("s" + event, String.valueOf(read), "172"), pdf);
		final Path noSession = Paths.get("/tmp/pac/scan", "no-session-" + event + ".png");
		// This image has no session code, so it is the sheet the expected error is about; its
		// participant still ends up with an attendance, as checked below.
		ImageIO.write(sheet(String.valueOf(absent)), "png", noSession.toFile());
		// One second is taken off, so a report or log file stamped within the same second as the
		// scan still counts as new.
		final long start = System.currentTimeMillis() - 1000;

		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("projectId", "3");
		final CustomAction task = new PacScan();
		// In task mode, only the project is passed through params; the sheets come from the scan
		// folder, not from a list of files.
		task.start(api, null, calendar, -1, -1L, params, null);

		// Read as triples, the expected map gives read "0 103", absent "1 104" and 172 "0 -10", so
		// the scanned and the unscanned student end up with different values.
		assertEquals(expected(read, 0, 103, absent, 1, 104, 172, 0, -10), attendances(read, absent, 172));
		assertTrue(setup.getEventById(new EventSettings(event), 8).getBoolean("lockDate", false));
		// Both sheets are deleted after the scan, the one in error as well as the one read.
		assertFalse(Files.exists(pdf));
		assertFalse(Files.exists(noSession));
		final String report = newMail(start, "Subject: Rapport PAC");
		// The To header may be the first line of the mail or a later one, hence the two checks.
		assertTrue(report, report.startsWith("To: pac@localhost") || report.contains("\nTo: pac@localhost"));
		assertTrue(report, report.contains(NO_SESSION));
		assertTrue(newLog(start).contains(NO_SESSION));
	}

	@Test
	public void theClientScansTheFilesItGives() throws Exception {
		final int event = newEvent(9);
		final int read = newStudent(103);
		// The client's file sits in a fresh temporary folder, apart from the task folder, and must
		// still be deleted after the scan.
		final Path image = Files.createTempDirectory("pac").resolve("sheet.png");
		ImageIO.write(sheet("s" + event, String.valueOf(read)), "png", image.toFile());
		final Map<String, String> files = new HashMap<String, String>();
		// The key is the file name given to PacScan and the value the path it reads.
		files.put("sheet.png", image.toString());

		final PacScan scan = new PacScan(files);
		scan.startFromClient(api, calendar, "3");

		assertEquals(expected(read, 0, 103), attendances(read));
		assertFalse(Files.exists(image));
		assertTrue(scan.getLog().getLogContentForMail().toString().contains("Traitement en cours s\u00e9ance"));
	}

	/** Stores an event of a new activity in project 3 taking group 102 and student 172. */
	private int newEvent(final int slot) throws Exception {
		// Builds an import document with one activity and one event, both holding resources 102
		// and 172. The event refers to the activity by the document's id 1, and the id of the
		// first event element among the imported records is returned.
		final Element data = new Element("project");
		final Element activity = record("activity", 1);
		activity.addAttribute("name", "Attendance check");
		activity.addAttribute("ownerId", 1);
		activity.addAttribute("resources", "102,172");
		final Element event = record("event", 2);
		event.addAttribute("activityId", 1);
		event.addAttribute("session", 1);
		event.addAttribute("repetition", 1);
		event.addAttribute("week", 3);
		event.addAttribute("day", 4);
		event.addAttribute("slot", slot);
		event.addAttribute("duration", 1);
		event.addAttribute("resources", "102,172");
		data.addChild(section("activities", activity));
		data.addChild(section("events", event));
		for (final Element added : setup.importData(data).getChildrenArray()) {
			if ("event".equals(added.getName())) {
				return added.getInt("id");
			}
		}
		// Reached only when importData reports no event.
		throw new AssertionError("no event imported");
	}

	private static Element record(final String name, final int id) {
		final Element record = new Element(name);
		record.addAttribute("id", id);
		return record;
	}

	private static Element section(final String name, final Element record) {
		final Element section = new Element(name);
		section.addChild(record);
		return section;
	}

	/** Creates an attendance participant of the group member. */
	private int newStudent(final int groupMember) throws Exception {
		final PacParticipantSettings settings = new PacParticipantSettings();
		settings.setName("Student of " + groupMember);
		final int id = setup.createPacParticipant(settings);
		// Linking the participant to the group member's resource is what lets the scan's resource
		// results come back as 103 or 104.
		setup.setPacParticipantResource(id, groupMember);
		return id;
	}

	/** A sheet: the codes one under the other. */
	private static BufferedImage sheet(final String... codes) throws Exception {
		// Each code gets a 160-pixel band below a 40-pixel margin. For three codes, the image is
		// 600 by 560, with codes drawn at y 40, 200 and 360, each 400 by 80 and 100 pixels in from
		// either side.
		final BufferedImage sheet = new BufferedImage(600, 80 + 160 * codes.length, BufferedImage.TYPE_INT_RGB);
		final Graphics2D graphics = sheet.createGraphics();
		graphics.setColor(Color.WHITE);
		// A new TYPE_INT_RGB image starts black, so it is painted white for the black bars to
		// stand out.
		graphics.fillRect(0, 0, sheet.getWidth(), sheet.getHeight());
		for (int i = 0; i < codes.length; i++) {
			final BufferedImage code = MatrixToImageWriter
				.toBufferedImage(new Code128Writer().encode(codes[i], BarcodeFormat.CODE_128, 400, 80));
			graphics.drawImage(code, 100, 40 + 160 * i, null);
		}
		graphics.dispose();
		return sheet;
	}

	private static void writePdf(final BufferedImage image, final Path path) throws Exception {
		try (PDDocument document = new PDDocument()) {
			final PDPage page = new PDPage();
			document.addPage(page);
			final PDImageXObject picture = LosslessFactory.createFromImage(document, image);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				// Drawn 300 points wide at (50, 300), with the height scaled to keep the aspect
				// ratio; a three-code sheet of 600 by 560 becomes 300 by 280.
				content.drawImage(picture, 50, 300, 300, 300f * image.getHeight() / image.getWidth());
			}
			document.save(path.toFile());
		}
	}

	/**
	 * Reads the values as triples of participant id, value and resource id, in the same form that
	 * attendances returns; a length that is not a multiple of three throws.
	 */
	private static Map<Integer, String> expected(final int... values) {
		final Map<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i < values.length; i += 3) {
			map.put(values[i], values[i + 1] + " " + values[i + 2]);
		}
		return map;
	}

	/** Participant id -> "value resourceId" of the recorded attendances. */
	private Map<Integer, String> attendances(final Integer... participants) throws Exception {
		final FiltersPacAttendances filters = new FiltersPacAttendances();
		filters.addFilterPacParticipants(Arrays.asList(participants));
		final Map<Integer, String> found = new HashMap<Integer, String>();
		// A participant with more than one attendance keeps only the last one read.
		for (final Element attendance : api.getPacAttendances(filters).getChildrenArray()) {
			found.put(attendance.getInt("participantId"), attendance.getInt("value") + " " + attendance.getInt("resourceId"));
		}
		return found;
	}

	/**
	 * Joins every log file whose name starts with the project name "Demo 2024_" and that was
	 * modified since the given time. The folder exists because logIn creates it.
	 */
	private static String newLog(final long since) throws Exception {
		final StringBuilder logs = new StringBuilder();
		for (final File log : new File("/tmp/pac/log").listFiles()) {
			if (log.getName().startsWith("Demo 2024_") && log.lastModified() >= since) {
				logs.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
			}
		}
		return logs.toString();
	}
}
