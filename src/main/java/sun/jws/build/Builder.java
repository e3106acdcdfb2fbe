package sun.jws.build;

import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.base.ProjectItem;
import sun.jws.base.Synchronizer;

/**
 * Driver for the incremental builder.
 *
 * <p> Sets up an Agenda of the files that need to be built,
 * starts it and reports the resulting status to the
 * BuildErrorHandler.
 */

abstract class Builder extends Thread {
   /**
    * Build Status Flag.
    */
   private Status status = Status.SUCCEEDED;

   /**
    * The BuildContext.
    */
   private BuildContextBase bc = null;

   /**
    * The BuildErrorHandler.
    */
   private BuildErrorHandlerBase beh = null;

   /**
    * A handle to the agenda of files to be built.
    */
   private Agenda agenda = null;

   /**
    * The Builder to be used for the current build.
    * A handle is required to tell the Builder to quit
    * processing.
    */
   private static Builder builderHandle = null;

   /**
    * The newest builder becomes the static handle that terminate() interrupts.
    */
   Builder(BuildContextBase bc, BuildErrorHandlerBase beh) {
      this.bc = bc;
      this.beh = beh;
      builderHandle = this;
   }

   protected Status getStatus() {
      return status;
   }

   /**
    * Lets-go.
    */
   public void run() {
      if (bc.isPreview()) {
         beh.println(I18N.getMessage("jws.build.Builder.Preview",
            "Preview Mode: Printing commands, but not executing them."));
      }

      ProjectItem pi = bc.getProjectItem();

      // A full rebuild deletes the old class files first, when the context allows it.
      if (bc.isBuildAll() && bc.canDeleteClassFiles()) {
         ClassMapUtil cmu = ClassMapUtil.access(bc,
            new ProjectBase(bc, pi), beh);
         deleteProject(cmu, pi);
      }

      // create an Agenda
      agenda = new Agenda(bc, pi, beh);

      try {
         // startBuild is called before any element is added, so finishBuild below always has a
         // matching start.
         beh.startBuild();
         // add element
         if (agenda.addElement(bc.getFilename())) {
            // startBuild
            status = status.worseOf(agenda.startBuild());
         }
      } catch (InterruptedException e) {
      } catch (BuildOrderException ex) {
         beh.println(ex.toString());
         // A build order error forces FAILED whatever was recorded earlier.
         status = Status.FAILED;
      } finally {
         if (bc.isPreview()) {
            // Translation is reported only for a preview that succeeded.
            if (Status.SUCCEEDED == status) {
               beh.didTranslation();
            }
         }

         // Runs even after an interrupt, so the handler always sees the end of the build.
         beh.finishBuild(status, pi);
         Synchronizer.notifyAll("jws.timings.build");
      }
   }

   /**
    * Deletes the class files of the project and of its included projects.
    */
   private void deleteProject(ClassMapUtil cmu, ProjectItem pi) {
      // The project is re-read so the file list and includes are current.
      pi.read();
      Vector srcFiles = pi.getFilesInProject();
      if (srcFiles != null && srcFiles.size() != 0)
         cmu.whackAllClassFiles(new StringEnumeration(srcFiles),
            FileDeleter.access());

      Vector includes = pi.getPathlist("sun.jws.includes");
      if (includes == null || includes.size() == 0)
         return;

      // Recurses into included projects; nothing stops a cycle of includes.
      for (int i = 0; i < includes.size(); i++) {
         String projectName = (String)includes.elementAt(i);
         // start deletion on this included project.
         deleteProject(cmu, new ProjectItem(projectName));
      }

   }

   /**
    * Terminates current build. Propagates interrupt to agenda.
    */
   public void interrupt(Status newStatus) {
      status = newStatus;
      // Only the status is recorded if run() has not yet created the agenda.
      if (agenda != null) {
         agenda.interrupt(newStatus);
      }
   }

   /**
    * Terminates current builder if any. This method is called 
    * in a static context. Hence need to synchronize on itself. 
    */
   static synchronized void terminate() {
      // set building to be interrupted
      if (builderHandle != null) {
         builderHandle.interrupt(Status.FAILED);
      }
   }
}
