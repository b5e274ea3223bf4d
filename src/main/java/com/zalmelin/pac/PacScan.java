/*
 * Reads scanned attendance sheets (images or PDF pages) for one project, decodes their Code 128
 * barcodes and records attendance through the AdeApi. start loads settings and credentials and
 * builds the logger, then either lists the scan directory or uses the file map given to the
 * constructor. scanFile turns each image into a SessionAndStudentsIds entry, and doPac merges
 * those entries by session and writes one attendance record per expected participant. The scanned
 * files are then deleted, and end reports and closes the log; the entry list, logger and API
 * session are instance state shared across these steps.
 */
package com.zalmelin.pac;

import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.beans.ClientBean;
import com.zalmelin.beans.CustomAction;
import com.zalmelin.beans.filters.FiltersPacParticipants;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.beans.settings.PacAttendanceSettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.oned.Code128Reader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.graphics.PDXObject;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.jdom.Element;

public class PacScan implements CustomAction {

    private PacScanLogger log;

    private AdeApi api;

    private CalendarBean calendar;

    private PacScanConfig pacScanConfig;

    private String groupsCategory;
    private String studentsCategory;

    /**
     * Filled by scanFile with one entry per decoded image and read once by doPac; init replaces it
     * with an empty list at the start of each run.
     */
    private List<SessionAndStudentsIds> sessionAndStudentsList;

    // Map<display name of a file, path to file>
    private Map<String,String> filesPath;

    /**
     * True with the no-argument constructor, which also leaves filesPath null so start lists the
     * scan directory; scanFile then logs each file name, and end mails and clears the report.
     */
    boolean isFromTask;

    public PacScan() {
        this.isFromTask = true;
    }

    /**
     * Keys are display names, whose extension picks PDF or image decoding, and values are paths;
     * every file in this map is deleted near the end of start, whatever the outcome.
     */
    public PacScan(Map<String,String> filesPath) {
        this.isFromTask = false;
        this.filesPath = filesPath;
    }


    public PacScanLogger getLog() {
        return log;
    }

    /**
     * Loads paths, mail address and credentials from the PACScan child and the two category names
     * from PACADELink; a missing scanMail becomes an empty string, which end reads as no mail to
     * send.
     */
    private void getConfiguration() {
        Element pac = ConfigManager.getInstance().readXmlFile("Pac");

        Element pACScanConfig = pac.getChild("PACScan");
        if (null != pACScanConfig) {
            String logDir = pACScanConfig.getString("scanLog");
            String scanDir = pACScanConfig.getString("scanDir");
            String scanMail = pACScanConfig.getString("scanMail", "");
            String login = pACScanConfig.getString("login");
            String password = pACScanConfig.getString("password");
            pacScanConfig = new PacScanConfig(logDir, scanDir, scanMail, login, password);
        }
        Element pACADElinkConfig = pac.getChild("PACADELink");
        if (null != pACADElinkConfig) {
            // doPac compares each event resource's category against these names: groupsCategory
            // resources are expanded into their members, studentsCategory resources are taken one
            // by one.
            groupsCategory = pACADElinkConfig.getString("groups", "trainee");
            studentsCategory = pACADElinkConfig.getString("students", "category8");
        }
    }

    /**
     * Needs the project id and credentials already set on api, since it asks the API for the
     * project name; if that call fails the name stays empty and the log file gets an empty project
     * prefix.
     */
    private void init() {
        String projectName = "";
        try {
            projectName = api.getProjectById(api.getProjectId()).getString("name");
        } catch (RemoteException | AdeException | SQLException e) {
            e.printStackTrace();
        }
        log = new PacScanLogger(pacScanConfig.getPacLogDir(), projectName);
        sessionAndStudentsList = new ArrayList<SessionAndStudentsIds>();
    }

    /**
     * Runs the same pipeline as the task entry point, passing only the project id and filler
     * values for arguments start does not read.
     */
    public void startFromClient(AdeApi api, CalendarBean calendar, String projectId) {
        HashMap<String, String> lParams = new HashMap<String, String>();
        lParams.put("projectId", projectId);

        // start directly this task
        start(api, null, calendar, -1, -1L, lParams, null);
    }

    @Override
    public void start(AdeApi adeApi, ClientBean clientBean, CalendarBean cal, int unused, long unused1, HashMap<String, String> params, ArrayList<String> unused2) {
        getConfiguration();
        api = adeApi;
        calendar = cal;

        // params must hold projectId as decimal text, or Integer.parseInt throws before any
        // logging exists.
        int projectID = Integer.parseInt(params.get("projectId"));

        api.setProjectId(projectID);
        api.setLogin(pacScanConfig.getLogin());
        api.setPassword(pacScanConfig.getPassword());

        init();

        log.log("d\u00e9but de traitement", true);

        if (filesPath == null) {

            Path dir = Paths.get(pacScanConfig.getScanDir());
            // Keeps regular files ending in .gif, .jpeg, .jpg, .png or .pdf in any letter case, so
            // scan.PDF and page.Jpg both match; Files.list only looks at the top level of the
            // directory.
            PathMatcher matcher = dir.getFileSystem().getPathMatcher("glob:**.{[gG][iI][fF],[jJ][pP][eE][gG],[jJ][pP][gG],[pP][nN][gG],[pP][dD][fF]}");

            try (Stream<Path> stream = Files.list(dir)) {
                 // Key and value are both the full path string, so scanFile tests the extension
                 // and opens the file from the same text.
                 filesPath = stream
                    .filter(file -> Files.isRegularFile(file))
                    .filter(matcher::matches)
                    .map(Path::toString)
                    .collect(Collectors.toMap(s -> s, s -> s));
            } catch (IOException e) {
                e.printStackTrace();
                log.log("Erreur : " + e.getMessage());
                filesPath = new HashMap<String, String>();
            }
        }

        // Every file is scanned before doPac runs, so barcodes of one session spread over several
        // files or pages are merged into a single attendance pass.
        filesPath.entrySet().stream().forEach(this::scanFile);

        try {
            doPac();
        } catch (NotFoundException | ProjectNotFoundException e) {
            e.printStackTrace();
            log.log("Erreur : " + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            log.log("Erreur : " + e.getMessage());
        }

        // Deletion runs after doPac whether or not it threw, and a file that cannot be deleted is
        // only logged, so the run still reaches end.
        filesPath.values().stream().map(f -> Paths.get(f)).forEach(f -> {
                            try {
                                Files.delete(f);
                            } catch (IOException e) {
                                e.printStackTrace();
                                log.log("Erreur : " + e.getMessage());
                            }
                        });

        end();
    }

    /**
     * A decoding or I/O failure is logged and leaves the entries already added for this file in
     * place.
     */
    private void scanFile(Map.Entry<String, String> file) {
        try {
            if (this.isFromTask)
                log.log("Lecture du fichier "+Paths.get(file.getValue()).getFileName().toString());

            // pdf case : iterate over pages, and test if page contain images
            if (file.getKey().toLowerCase().endsWith(".pdf")) {
                // The extension was tested on the map key; the document is loaded from the value
                // path and closed in the finally block even when decoding fails.
                PDDocument document = PDDocument.load(new File(file.getValue()));
                try {
                    for (PDPage page : document.getPages()) {
                        PDResources resources = page.getResources();
                        for (COSName c : resources.getXObjectNames()) {
                            PDXObject o = resources.getXObject(c);
                            // Only image XObjects listed directly in the page resources are
                            // decoded; each one yields its own entry, so a page holding two images
                            // gives two entries.
                            if (o instanceof PDImageXObject) {
                                PDImageXObject image = (PDImageXObject) o;
                                BufferedImage scannedImage = image.getImage();
                                sessionAndStudentsList.add(scanCodes(scannedImage));
                            }
                        }
                    }
                } finally {
                    document.close();
                }
                // other images case
            } else {
                // ImageIO.read returns null when no reader handles the file, and scanCodes turns
                // null into an entry with session 0 and no students.
                BufferedImage scannedImage = ImageIO.read(new File(file.getValue()));
                sessionAndStudentsList.add(scanCodes(scannedImage));
            }
        } catch (com.google.zxing.NotFoundException | IOException e) {
            e.printStackTrace();
            log.log("Erreur : " + e.getMessage());
        }
    }

    /**
     * For each session id it loads the event, collects every expected participant, writes a
     * present or absent record for each, then locks the event.
     */
    private void doPac() throws NotFoundException, ProjectNotFoundException, RemoteException {

        // Entries with the same session id are merged by set union: s12 with {5,7} on one page and
        // s12 with {7,9} on another give 12 -> {5,7,9}; images without a session barcode all fall
        // under key 0.
        Map<Integer, Set<Integer>> sessionToApplyPac = sessionAndStudentsList.stream()
                .collect(
                        Collectors.toMap(
                                sasip -> sasip.getSessionId(),
                                sasip -> sasip.getStudentsIds(),
                                (set1, set2) -> Stream.concat(set1.stream(), set2.stream()).collect(Collectors.toSet())
                                )
                        );

        for (Map.Entry<Integer, Set<Integer>> sessionAndStudent : sessionToApplyPac.entrySet()) {
            int sessionID = sessionAndStudent.getKey();
            Set<Integer> studentsThatParticipate = sessionAndStudent.getValue();
            
            // a session barcode was read on the scanned sheet
            if (sessionID > 0) {
                EventSettings es = new EventSettings();
                es.setEventId(sessionID);
                Element sessionInformations;
                // A failed event lookup skips only this session; the remaining sessions are still
                // processed.
                try {
                    sessionInformations = api.getEventById(es, 8);
                } catch (NotFoundException | RemoteException | ProjectNotFoundException e) {
                    log.log("Erreur traitement s\u00e9ance : " + e.getMessage());
                    e.printStackTrace();
                    continue;
                }
                        
                String sessionName = sessionInformations.getAttributeValue("name");
                String sessionTime = sessionInformations.getAttributeValue("startHour");
                String sessionDate = sessionInformations.getAttributeValue("date");

                int week = sessionInformations.getInt("week");
                int day = sessionInformations.getInt("day");
                int slot = sessionInformations.getInt("slot");
                int duration = sessionInformations.getInt("duration");
                String comment = null;
                String reminder = null;

                // The end is the date of the slot reached after duration slots: an event at slot 4
                // with duration 2 ends at the calendar date for slot 6.
                Date beginDate = calendar.getDate(week, day, slot);
                Date endDate = calendar.getDate(week, day, slot + duration);

                log.log("Traitement en cours s\u00e9ance \"" + sessionName + "\" du " + sessionDate + " \u00e0 " + sessionTime);

                // Maps each expected participant id to the resource id stored with its attendance;
                // as a HashMap, a participant reached twice keeps the value of the later put.
                Map<Integer, Integer> studentsIdAndGroupIdMap = new HashMap<Integer, Integer>();
                Element resources = sessionInformations.getChild("resources");
                for (Element el : resources.getChildrenArray()) {
                    String categoryId = el.getString("category");
                    if (categoryId.equals(groupsCategory)) {
                        int groupIDOfStudent = el.getInt("id");
                                                
                        List<Integer> groupIdList = new ArrayList<Integer>();
                        groupIdList.add(groupIDOfStudent);
                        FiltersResources fpr = new FiltersResources();
                        fpr.addFilterGroups(groupIdList);
                        fpr.addFilterTree(false, true);
                        Element studentsList = api.getResources(fpr, 1);
                        // groupIdList is reused: the group id is replaced by the ids of the
                        // returned resources, and the lambda below matches against these ids.
                        groupIdList.clear();
                        for (Element student : studentsList.getChildrenArray()) {
                            groupIdList.add(student.getInt("id"));
                        }
                        AdeList allResources = new AdeList(groupIdList);
                        
                        FiltersPacParticipants fpp = new FiltersPacParticipants();
                        fpp.addFilterGroups(allResources);

                        try {
                            // first participant group of the student that belongs to the session groups, -10 if none
                            Function<Element, Integer> getStudentIdContainingProjectGroupId = e -> {
                                // -10 stands for no match; the search stops at the first
                                // participant group whose id appears in groupIdList.
                                int idOfPacParticipantGroup = -10;
                                int wantedIdOfPacParticipantGroup = -10;
                                for (Element participantGroup : e.getChild("pacParticipantGroups").getChildrenArray()) {
                                    idOfPacParticipantGroup = participantGroup.getInt("id");
                                    for (Integer expectedId : groupIdList) {
                                        if(idOfPacParticipantGroup == expectedId) {
                                            wantedIdOfPacParticipantGroup = idOfPacParticipantGroup;                                               
                                            break;
                                        }
                                    }
                                    if(wantedIdOfPacParticipantGroup != -10) {
                                        break;
                                    }
                                }
                                return wantedIdOfPacParticipantGroup;
                            };

                            // Each returned participant id maps to that group id or -10; putAll
                            // lets a later group overwrite an earlier value for the same
                            // participant.
                            studentsIdAndGroupIdMap.putAll(api.getPacParticipants(fpp)
                                    .getChildren()
                                    .stream()
                                    .collect(Collectors.toMap(e -> e.getInt("id"),
                                    getStudentIdContainingProjectGroupId)));
                        } catch (NotFoundException | RemoteException | SQLException e) {
                            log.log("Erreur traitement s\u00e9ance \"" + sessionName + " ; " + e.getMessage());
                            e.printStackTrace();
                        }
                        
                    } else if (categoryId.equals(studentsCategory)) {
                        // A student resource listed directly on the event is expected with no
                        // group, stored as -10.
                        studentsIdAndGroupIdMap.put( el.getInt("id"), -10);
                    }

                }
                for (Map.Entry<Integer, Integer> student : studentsIdAndGroupIdMap.entrySet()) {
                    PacAttendanceSettings ps = new PacAttendanceSettings();
                    ps.setPacParticipantId(student.getKey());
                    ps.setResourceId(student.getValue());
                    ps.setStartDate(beginDate);
                    ps.setEndDate(endDate);
                    // Value 0 is written when this participant's barcode was read for the session
                    // and 1 otherwise; scanned ids that are not expected participants get no
                    // record.
                    if (studentsThatParticipate.contains(student.getKey())) {
                        ps.setValue(0);
                    } else {
                        ps.setValue(1);
                    }
                    try {
                        api.createPacAttendances(ps);
                    } catch (SQLException ex) {
                        // An SQLException is reported as an already existing record, naming the
                        // student through a second API lookup.
                        String studentName = api.getResourceById(student.getKey(), 2).getAttributeValue("name");
                        log.log("Erreur traitement s\u00e9ance \"" + sessionName + " du " + sessionDate + " \u00e0 " + sessionTime + " pour \u00e9tudiant " + studentName + ", enregistrement d\u00e9j\u00e0 existant");
                        ex.printStackTrace();
                    } catch (NotFoundException | RemoteException ex) {
                        try {
                            ex.printStackTrace();
                            String studentName = api.getResourceById(student.getKey(), 2).getAttributeValue("name");
                            log.log("Erreur traitement s\u00e9ance \"" + sessionName + " du " + sessionDate + " \u00e0 " + sessionTime + " pour \u00e9tudiant " + studentName);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                            log.log("Erreur traitement s\u00e9ance \"" + sessionName + " du " + sessionDate + " \u00e0 " + sessionTime + ", \u00e9tudiant non trouv\u00e9, id : " + student.getKey());
                        }
                    }
                }
                // The event is locked once all its records have been attempted, even if some of
                // them failed.
                api.lockEventDate(new EventSettings(sessionID));
            } else {
                // Reached for key 0, the merged entry of images without an s barcode, and for any
                // negative session number.
                log.log("Erreur traitement s\u00e9ance : code-barres s\u00e9ance non trouv\u00e9");
            }
        }

    }

    /**
     * Decodes every Code 128 barcode in one image with TRY_HARDER; a null image gives session 0
     * and an empty set.
     */
    private SessionAndStudentsIds scanCodes(BufferedImage scannedImage) throws com.google.zxing.NotFoundException, IOException {
        int sessionId = 0;
        Set<Integer> studentsIdSet = new HashSet<Integer>();

        if (scannedImage != null) {
            LuminanceSource source = new BufferedImageLuminanceSource(scannedImage);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            Reader barcodeReader = new Code128Reader();

            Map<DecodeHintType, Object> hintMap = new Hashtable<DecodeHintType, Object>();
            hintMap.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

            GenericMultipleBarcodeReader multipleDecoder = new GenericMultipleBarcodeReader(barcodeReader);
            try {
                for (Result result : multipleDecoder.decodeMultiple(bitmap, hintMap)) {
                    String resultString = result.toString();

                    // "s" prefix marks the session barcode, the others are student ids
                    if (resultString.startsWith("s")) {
                        // A text starting with s carries the session id, so s315 gives 315; any
                        // other text must be a student id. With several session codes, the last
                        // one read wins.
                        sessionId = Integer.parseInt(resultString.substring(1));
                    } else {
                        studentsIdSet.add(Integer.parseInt(resultString));
                    }

                }
            } catch (Exception e) {
                // Any failure, including no barcode found or a non-numeric text, ends decoding of
                // this image but keeps what was already collected.
                log.log("page vide ?");
            }
        }

        return new SessionAndStudentsIds(sessionId, studentsIdSet);
    }

    /**
     * Logs the dated end line, mails the report in task mode when an address is set, then always
     * closes the log file; in client mode the report buffer is left for reading through getLog.
     */
    public void end() {

        log.log("Fin de traitement", true);

        try {
            if (isFromTask) {
                if (!pacScanConfig.getScanMail().isEmpty())
                    api.sendMail(pacScanConfig.getScanMail(), "Rapport PAC", log.getLogContentForMail().toString());
                
                log.cleanLogContentForMail();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
            log.log("Erreur d'evoi de mail, " + e.getMessage());
        } finally {
            log.close();
        }
    }

    /**
     * Pairs the session id read from one image, 0 when none, with the student ids read from that
     * same image.
     */
    private class SessionAndStudentsIds {
        private int sessionId;
        private Set<Integer> studentsIds;

        public SessionAndStudentsIds(int sessionId, Set<Integer> studentsIds) {
            this.sessionId = sessionId;
            this.studentsIds = studentsIds;
        }

        public int getSessionId() {
            return sessionId;
        }

        public Set<Integer> getStudentsIds() {
            return studentsIds;
        }

    }

}
