/*
 * Drives one engine run through EngineBean6 and checks how lost runs are reported. A configuration
 * is created from EngineSettings, made current and read back as name/value parameters. A run
 * launched with that configuration id goes play, pause, resume and stop, and is then unloaded.
 * Each later poll throws RemoteException; feeding its message to EngineWeb raises a counter, and
 * the "Engine not found" error shows only from the third poll on.
 */
package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalmelin.StandInTestBase;
import com.zalmelin.beans.settings.EngineSettings;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.jdom.Element;
import org.junit.Test;

/**
 * Control of the optimisation engine through EngineBean6: a configuration is kept and
 * made current, a launched run moves through pause, resume and stop, and once unloaded its polls
 * fail with "Engine not found", which EngineWeb reports only from the third time on.
 */
public class EngineTest extends StandInTestBase {

	@Test
	public void aRunMovesFromPlayToStopAndItsLossIsToleratedTwice() throws Exception {
		final EngineBean6 engine = logIn(new EngineBean6(), "admin", "admin", 3);

		final EngineSettings settings = new EngineSettings("localhost", "0");
		settings.setName("Night run");
		settings.setEngineModes(EngineSettings.SCHEDULE, EngineSettings.CLEAR_ALL);
		settings.setMain(true, false, 2, true, false);
		final int configuration = engine.createEngineConfiguration(settings);
		engine.setEngineConfiguration(configuration);
		assertEquals(Integer.valueOf(configuration), engine.getCurrentEngineConfigurationId());
		final Map<String, String> parameters = new HashMap<String, String>();
		for (final Element parameter : engine.getEngineConfigurationById(configuration).getChildren("parameter")) {
			parameters.put(parameter.getString("name"), parameter.getString("value"));
		}
		// The three stored parameters are joined with spaces: the engine mode value, then the true
		// and the 2 given to setMain.
		assertEquals("calcul_et true 2", parameters.get(EngineSettings.PARAM_ENGINE_MODE) + " "
			+ parameters.get(EngineSettings.PARAM_PRIORITY_ACTIVITY) + " " + parameters.get(EngineSettings.PARAM_NB_WEEKS));

		// The launch reuses the settings object but points it at the stored configuration id.
		settings.setConfigurationId(configuration);
		final int run = engine.launchEngine(settings);
		assertEquals("play", engine.getEngineInfo(run).getString("engineState"));
		engine.pauseEngine(run);
		assertEquals("pause", engine.getEngineInfo(run).getString("engineState"));
		engine.resumeEngine(run);
		engine.retrieveEngineSolutionAndStop(run, 1);
		// After the stop, the state is read through getLastEngineInfos.
		assertEquals("stop", engine.getLastEngineInfos(run).getString("engineState"));
		engine.unloadEngine(run);

		final EngineWeb web = new EngineWeb();
		for (int poll = 1; poll <= 3; poll++) {
			try {
				engine.getEngineInfo(run);
				fail("unloaded engine " + run + " answered");
			} catch (final RemoteException e) {
				// Each failed poll's message goes to the same EngineWeb, so its counter rises by
				// one per poll.
				web.setErrors(e.getMessage());
			}
			assertEquals(poll, web.getNbEngineNotFound());
			// Polls 1 and 2 are counted without an error text; only at poll 3 does "Engine not
			// found" appear.
			assertEquals(poll >= 3, web.getErrors().contains("Engine not found"));
		}
	}
}
