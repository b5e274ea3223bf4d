package com.zalmelin.engine;

import com.zalmelin.engine.info.DaraInfo;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.AdeXmlEngineException;
import com.zalmelin.errors.EngineLicenceException;
import com.zalmelin.errors.EngineNotFound;
import com.zalmelin.info.Info;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Remote interface to the timetabling engine; every call may fail with RemoteException when
 * reached through RMI.
 */
public abstract interface Engine extends Remote {
   /** Engine Default IP Adress */
   public static final String DEFAULT_ENGINE_HOST = "127.0.0.1";
   
   /** Engine Default port */
   public static final int DEFAULT_ENGINE_PORT = 12345;
   
   
   // ------------ engine return value if step(nSteps) ---
   
   /** number of timetabling steps of the engine */
   public static final int NSTEP = 28;
   
   /** engine return */
   public static final int NCONVERT = 12;
   
   /** engine is converting data return */
   public static final int CONVERT = 25;

   
   // ---------- engine return value of TimetableStatus ---
   
   /** no engine return */
   public static final int NONE = -1;
   
   /** engine return */
   public static final int NO_STATUS = 1;
   
   /** engine return value */
   public static final int SET = 2;
   
   /** engine return value */
   public static final int NOT_SET = 3;
  
   /**  engine return value */
   public static final int UN_SET = 4;
   
   /** engine return value */
   public static final int NO_PLACE = 5;
   
   /** engine return value */
   public static final int NO_ROOM_LEFT = 6;
   
   /** engine return value */
   public static final int DO_NOT_MOVE = 7;
  
   /** engine return value */
   public static final int NO_RESSOURCE_LEFT = 8;

   
   // ---------- engine return value of TimetableSolution ---
   
   /** engine return value */
   public static final int INVALID_DATA = 0;
   
   /**  engine return value */
   public static final int NOT_INITED = INVALID_DATA + 1;
   
   /** engine return value */
   public static final int NO_SOLUTION = NOT_INITED + 1;
   
   /**  engine return value */
   public static final int PARTIAL_SOLUTION = NO_SOLUTION + 1;
   
   /** engine return value */
   public static final int COMPLETE_SOLUTION = PARTIAL_SOLUTION + 1;
   
   /** engine return value */
   public static final int OPTIM_SOLUTION = COMPLETE_SOLUTION + 1;
   
   
   // -------------------- engine exported functions ---------------------------
  
   /** Initialize the engine */
   public abstract boolean init() throws RemoteException, AdeException, IOException;
  
   /**
    * Run <i>nsteps</i> steps of the engine
    * @param nSteps the number of steps of the engine
    */
   public abstract boolean step(final int nSteps)
   	throws RemoteException, AdeException, IOException ;
   
   /** close the timetabling transaction */
   public abstract void closeTransaction(final boolean success)
   	throws RemoteException, SQLException, AdeException, IOException ;
  
   /** Delete the engine */ 
   public abstract void delete()
   	throws RemoteException;

   /** get errors elements */
   public byte[] getErrorElements()
   	throws AdeXmlEngineException, IOException, EngineNotFound, EngineLicenceException;

   /** get timetabler statistics */
   public byte[] getStats()
   	throws AdeXmlEngineException, IOException, EngineNotFound, EngineLicenceException;

   /** get timetabler info */
   public byte[] getInfo()
   	throws AdeXmlEngineException, IOException, EngineNotFound, EngineLicenceException;

   /** get Info entities */
   public DaraInfo[] getAllDaraInfo() throws RemoteException, AdeXmlEngineException, IOException;

   /** get the resulting timetable */
   public void getTimetable() throws AdeException, RemoteException, SQLException, IOException;

   
   
   /** to pause the engine */
   public void pauseEngine() throws Exception, AdeException, IOException;

   /** to restore the saved solution */
   public void restoreSavedSolution() throws RemoteException, AdeException, IOException;
   
   /** to resume the engine */
   public void resumeEngine() throws Exception, AdeException, IOException;

   /** stop of the engine */
   public void stopEngine() throws RemoteException, AdeException, IOException, EngineLicenceException;

   /** full DARA */
   public void fullDara() throws Exception, AdeException, IOException;

   /** full SA */
   public void fullSa() throws Exception, AdeException, IOException;

   /** full Quality Enhancement */
   public void fullQuality() throws Exception, AdeException, IOException;
   
   /** 
    * Get the information for a specific ORId
    * @param orId required information for this orId
    * @return the information for this orId
    */
   public abstract Info getInfoByRid(final int orId)
   	throws RemoteException ;
}
