package com.zalmelin.workflow;

import com.zalmelin.server.Identifier;
import com.zalmelin.struct.Course;
import com.zalmelin.struct.Project;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * A process is a "proposal",
 * which is created when a course is given to the 
 * management of the ressources.
 * 
 * A process contains sub-entries depending on 
 * the state of the end-users.
 */
public interface WorkflowCenter extends Remote {
    
    /**
    * Retrieves current process for the given course. <br>
    * <CODE>null</CODE> is returned if nothing matches criteria. <br> <br>A
    * process is made of: <br>- A course name <br>-A emetter <br>-
    * Modification timestamp <br>-Creation timestamp <br>-States<br>Explicit
    * informations are : <br> is cost activated for this process. <br> A
    * "parent" is something like a building. A child is something like a room
    * (room). Every cost must have a correct association belonging to the
    * resource tree.
    * 
    * @param p <code>Project</code> in which we associe a course with ressources
    * @param course <code>Course</code> instance
    * @param manager <code>boolean</code> true to check course.isManager, false
    *            to skip the test
    * @return Process <code>Process</code> if exists, <code>null</code>
    *         otherwise 
    *         
    * @throws RemoteException is the session has expired.
    */
    Process getProcess(Project p, Course course, boolean manager)
            throws RemoteException;

    /**
    * Create a process (proposal) in database. This action builds couples
    * entities/costs for the course.
    * 
    * @param id <code>Identifier</code> login information to deduce the
    *            colleged entities
    * @param p <code>Project</code> from which we can extract resources
    * @param course <code>Course</code> fields are filled
    * @param options <code>AddOptions</code>
    *            
    * @return Process <code>Process</code> if success, null otherwise
    * 
    * @throws RemoteException
    */
    Process buildModifyProcess(Identifier id, Project p, Course course,
            AddOptions options) throws RemoteException, SQLException;
    
    /**
    * getProcessOptions <br>
    * Give options even if the process does not exist.
    * 
    * @param identifier <code>Identifier</code>
    * @param p <code>Project</code> holding the ressources
    * @param course <code>Course</code> reserving the ressources
    * 
    * @return ProcessOptionsWorkflow options related to the process.
    * 
    * @throws RemoteException
    */
    ProcessOptionsWorkflow getProcessOptions(Identifier identifier, Project p,
            Course course) throws RemoteException;
    
    /**
    * removeProcess <br>
    * ie 1 couple course/end-user(s). <br>
    * 
    * @param id <code>Identifier</code>
    * @param process <code>Process</code>
    * @throws RemoteException
    */
    void removeProcess(Identifier id, Process process) throws RemoteException, SQLException;
    
    /**
     * Get the relative message informing that a process has changed (new/remove/state).
     * It is the method used from the client to check if a new process has changed.
     *  
     * @param p <code>Project</code>  ADE information
     * @param id <code>Identifier</code>
     * @return <code>MessageEvent</code> notification for the end-user
     * @throws RemoteException if RMI or udpate failed
     */

    MessageEvent getMessageState(Project p, Identifier id)
            throws RemoteException;
}
