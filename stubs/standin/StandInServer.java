/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against. Start it with StandInServer.main (see the README).
 */
package standin;

import com.zalmelin.beans.ApiXml6;
import com.zalmelin.beans.Inscriptions;
import com.zalmelin.config.ServerLocation;
import com.zalmelin.extractor.Extractor;
import com.zalmelin.server.RemoteSelecter;
import com.zalmelin.server.Server;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in scheduling server: an RMI registry on this machine with the remote objects the web
 * tier looks up (ApiXml6, the Server of ServerLocation's name, remoteSelecter, Inscriptions,
 * extractor). Each is a proxy of its interface whose calls go to the call objects (see
 * {@link #calls}); the data is read from a data file into a {@link Store}.
 */
public final class StandInServer {
	/** Data file read by main, relative to the project folder. */
	public static final String DATA_FILE = "stubs/standin/data.xml";

	private final Registry registry;
	private final List<Remote> exported = new ArrayList<Remote>();
	/**
	 * The started stand-ins, kept reachable until stopped: RMI holds an exported object only
	 * weakly while no client has looked it up, so it could be collected and calls then fail.
	 */
	private static final List<StandInServer> STARTED = new ArrayList<StandInServer>();

	/**
	 * The call objects, one per job area, each a public class with a constructor taking the
	 * Store and public methods with the signatures of the remote methods it offers. Offering the
	 * calls of another area is one more line here.
	 */
	private static List<Object> calls(final Store store) {
		return Arrays.asList(
			new LoginCalls(store),
			new ProjectCalls(store),
			new TimetableCalls(store), new AvailabilityCalls(store),
			new ProjectAdminCalls(store), new CalendarCalls(store), new ReferenceCalls(store),
			new BookingCalls(store),
			new ResourceCalls(store), new ActivityCalls(store), new EventCalls(store),
			new ICalCalls(store),
			new RightsCalls(store),
			new ExportCalls(store), new ExtractorCalls(store), new FilterCalls(store), new EngineCalls(store), new ResourceCheckerCalls(store), new InscriptionCalls(store),
			new AdminCalls(store), new WorkflowCalls(store), new MailCalls(store), new LogCalls(store),
			new PacCalls(store),
			new ClientCalls(store), new RemoteSelecterCalls(store));
	}

	private StandInServer(final int port, final File dataFile) throws IOException {
		final CallDispatcher dispatcher = new CallDispatcher(calls(new Store(dataFile)));
		registry = LocateRegistry.createRegistry(port);
		try {
			bind("ApiXml6", ApiXml6.class, dispatcher);
			bind(ServerLocation.getInstance().getServerName(), Server.class, dispatcher);
			bind("remoteSelecter", RemoteSelecter.class, dispatcher);
			bind("Inscriptions", Inscriptions.class, dispatcher);
			bind("extractor", Extractor.class, dispatcher);
		} catch (final IOException | RuntimeException e) {
			stop();
			throw e;
		}
	}

	private void bind(final String name, final Class<? extends Remote> type, final CallDispatcher dispatcher)
			throws RemoteException {
		final Remote proxy = (Remote) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, dispatcher);
		exported.add(proxy);
		registry.rebind(name, UnicastRemoteObject.exportObject(proxy, 0));
	}

	/**
	 * Starts the stand-in on this machine: creates an RMI registry on the port and binds the
	 * remote objects, with the data read from the file.
	 *
	 * @throws IOException if the data file cannot be read or the registry not created
	 */
	public static StandInServer start(final int port, final File dataFile) throws IOException {
		setIfUnset("java.rmi.server.hostname", "localhost");
		// EncryptedPassword derives a DES key with KeyAgreement.generateSecret("DES"), which
		// recent JDKs refuse unless this is set before the first key agreement
		setIfUnset("jdk.crypto.KeyAgreement.legacyKDF", "true");
		final StandInServer server = new StandInServer(port, dataFile);
		synchronized (STARTED) {
			STARTED.add(server);
		}
		return server;
	}

	private static void setIfUnset(final String key, final String value) {
		if (null == System.getProperty(key)) {
			System.setProperty(key, value);
		}
	}

	/** Unexports the remote objects and the registry. */
	public void stop() {
		for (final Remote remote : exported) {
			unexport(remote);
		}
		exported.clear();
		synchronized (STARTED) {
			STARTED.remove(this);
		}
		unexport(registry);
	}

	private static void unexport(final Remote remote) {
		try {
			UnicastRemoteObject.unexportObject(remote, true);
		} catch (final NoSuchObjectException e) {
			// not exported (any more)
		}
	}

	/**
	 * Starts the stand-in on the port of the project's settings (ServerLocation), or on the port
	 * given as first argument, with the data of {@link #DATA_FILE}, and runs until stopped.
	 */
	public static void main(final String[] args) throws IOException, InterruptedException {
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : ServerLocation.getInstance().getServerPort();
		start(port, new File(DATA_FILE));
		System.out.println("Stand-in scheduling server on port " + port + " (data " + DATA_FILE + ")");
		// the main thread waits, so that a launcher that ends with it (exec:java) keeps the server
		Thread.currentThread().join();
	}
}
