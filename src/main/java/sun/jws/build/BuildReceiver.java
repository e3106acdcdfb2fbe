package sun.jws.build;

import java.awt.Event;
import java.io.File;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.base.DeveloperDispatch;
import sun.jws.base.DocumentController;
import sun.jws.base.ProjectItem;
import sun.jws.env.IDEFrame;
import sun.jws.env.ProjectItemUtil;
import sun.jws.links.LinkWindow;
import sun.jws.source.MatchSource;
import sun.jws.source.SourceText;
import sun.jws.visual.Visual;

/**
 * Build command entry point.
 */
public class BuildReceiver implements DeveloperDispatch {
   /**
    *  the DocumentController reference.
    */
   private DocumentController controller = null;

   /**
    *  the command.
    */
   private String name = null;

   /**
    * Reference to an active build (if any).
    */
   private InteractiveBuilder builder = null;

   /**
    * The button bar window for the build progress.
    */
   private LinkWindow linkWin;

   /**
    * When true a build has been initiated and any attempts to
    * initiate another build should return TRUE.
    */
   private boolean buildInProgress;

   /**
    * The IDEFrame holding the source text being built by this BuildReceiver.
    */
   private IDEFrame frame = null;

   /**
    * BuildReceiver constructor.
    */
   public BuildReceiver(DocumentController controller, IDEFrame frame) {
      // The frame is dereferenced by every build path, so it must not be null.
      this.controller = controller;
      this.frame = frame;
   }

   /**
    * Build/build-all/build file invocations.
    */
   private boolean buildIt(String cmd, Event evt) {
      // check for permission to build
      if (!frame.canWeBuild())
         return true;

      // destroy any selections in SourceText ctrl (cosmetic).
      if (builder != null)
         builder.removeMarkers();
      MatchSource.removeHilite();

      linkWin = frame.getToolsOutput().getBuildTab();

      // note: should be already called. however
      // is provided here again for extra safety
      // reasons. Duplicate call causes no problems
      // anyway.
      linkWin.clearContents();

      // get the correct buildcontext
      BuildContextBase bc = null;
      // A null project item is allowed; build-file handles it and build and build-all report it.
      ProjectItem pi = ProjectItemUtil.getCurrent(controller);;

      try {
         // Both "jws.build.file" and "jws.build.force.file" end in "file" and take this branch.
         if (cmd.endsWith("file")) {
            // build-file
            File f = SourceText.getFileInBrowser();
            // The lookup only runs when a file is open, so f is never dereferenced while null.
            ProjectItem piInPrjP = (f == null) ? null
               : FileBuildContext.doesProjectContainFile(f.getAbsolutePath(), pi);
            if (f == null) {
               // unlikely to happen
               System.err.println(I18N.getMessage("jws.build.BR.SNH",
                  "BuildReceiver.buildIt: "
                  + "should not happen: no file in editor."));
            } else if (piInPrjP == null) {
               // file-to-be-built is outside current/no Project
               bc = FileBuildContext.create(f, pi, false);
            } else {
               // file-to-be-built is inside current Project
               bc = FileBuildContext.create(f, piInPrjP, true);
            }

         } else {
            // build,build-all
            if (pi == null) {
               ErrorDialog.show(frame, 
                 I18N.getMessage("jws.build.BR.NoProject",
                    "No currently open project."));
               return true;
            } else {
               // A command ending in "buildall" rebuilds everything; "build" keeps the incremental
               // mode.
               bc = ProjectBuildContext.create(pi,
                  cmd.endsWith("buildall"));
            }
         }

         // we shall be doing a build so go ahead
         linkWin.setBusy();

         // instantiate the builder
         builder = InteractiveBuilder.create(linkWin, controller, frame, bc);

         // The builder runs as its own thread, so this returns before the build ends.
         builder.start();

         frame.getToolsOutput().showBuild();

      } catch (IllegalArgumentException ex) {
         // IllegalArgumentException from the context factories ends up here, so nothing is
         // started.
         ErrorDialog.show(frame, ex.toString());
      }

      // Always true, so the command counts as handled even when the build was refused or failed.
      return true;
   }

   /** 
    * Dispatches the build menu/toolbar commands.
    */
   public boolean action(String cmd, Event evt) {
      boolean rc = false;
      // "jws.build.buildall" also starts with "jws.build.build" and is handled here.
      if (cmd.startsWith("jws.build.build")) {
         // check for unsaved edits if any
         rc = interLockedBuildWithUnsavedEditsChecking(cmd);
      } else if (cmd.startsWith("jws.build.force")) {
         // The force commands skip the unsaved-edit check and the in-progress interlock.
         rc = buildIt(cmd, evt);
      } else if (cmd.equals("jws.build.file")) {
         // check for unsaved edits if any
         rc = interLockedBuildWithUnsavedEditsChecking(cmd);
      } else if (cmd.equals("jws.build.stopbuild")) {
         // Assumes a build has been started; before the first build the builder is null.
         if (builder != null) {
            builder.interrupt(Status.USER_STOPPED);
            linkWin.setNotBusy();
         }
         rc = true;
      } else if (cmd.equals("jws.build.prev")) {
         // goto prev error
         if (linkWin != null) {
            // The check is on linkWin, which buildIt sets just before it creates the builder.
            builder.gotoPrevError();
         }
         rc = true;
      } else if (cmd.equals("jws.build.next")) {
         // goto next error
         if (linkWin != null) {
            builder.gotoNextError();
         }
         rc = true;
      }
      return rc;
   }

   /**
    * Invocation of build after saving unsaved edits.
    * Serializes access to the interactive builder to safeguard
    * against builds being initiated before previous ones terminate.
    */
   synchronized boolean interLockedBuildWithUnsavedEditsChecking(String cmd) {
      // a build is already going on.
      if (isBuildInProgress())
         return true;

      // Maps the plain command onto its force variant, for example "jws.build.buildall" to
      // "jws.build.force.buildall"; only the failure case reads it.
      String buildProp = null;

      // "buildall" is tested before "build" because it also ends in "build".
      if (cmd.endsWith("buildall"))
         buildProp = "jws.build.force.buildall";
      else if (cmd.endsWith("build"))          
         buildProp = "jws.build.force.build";
      else if (cmd.endsWith("file"))
         buildProp = "jws.build.force.file";
      if (buildProp == null)
      ErrorDialog.show(frame,
         I18N.fmtMsg("jws.build.ReceiverCheck", cmd));

      if (SourceText.hasUnsavedEdits()) {
         // Set while saving; a failed save cancels this build.
         setBuildInProgress(true);
         boolean saved = SourceText.saveUnsavedEdits();
         setBuildInProgress(false);
         if (!saved)
            return true;
      }
      if (Visual.hasUnsavedEdits()) {
         setBuildInProgress(true);
         Visual.save();
         setBuildInProgress(false);
      }
      // Runs even after an unknown command; the in-progress flag and a failed save gate it.
      buildIt(cmd, null);
      return true;
   }

   boolean isBuildInProgress() {
      return buildInProgress;
   }

   public void setBuildInProgress(boolean state) {
      buildInProgress = state;
   }

}
