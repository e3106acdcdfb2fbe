package sun.jws.env;

import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Hashtable;
import java.util.Properties;

import sun.jpro.i18n.I18N;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.ImageButton;
import sun.jws.awt.ImageLoader;
import sun.jws.base.DocumentController;
import sun.jws.base.PlugIn;
import sun.jws.base.PlugInProject;
import sun.jws.base.PlugInProjectNotice;
import sun.jws.base.PlugInSession;
import sun.jws.base.Project;
import sun.jws.base.ProjectContext;
import sun.jws.base.ProjectItem;
import sun.jws.source.SourceText;
import sun.jws.util.StringUtils;

/**
 * This is the IDE side of external tool buttons in the toolbar.
 *
 */

public class ExternalToolButton extends ImageButton
{


    /* LocalVars, do not change default size and beveling without changing impl */
    final static int    defaultSize  = 24;
    /**
     * Bevel width comes from the I18N resources and falls back to 1 when no value is given there.
     */
    final static int    defaultBevel = I18N.getInt("toolbar.button.bevel", 1);
    final static String       defaultImage = "tb_11_u.gif";

    String              action;
    String              label;
    DocumentController  controller;
    IDEFrame            frame;



    /**
     * Constructor, which takes directly a set of properties as argument.
     * Each property locally defines the button.
     *
     * @param dc       the IDE document controller.
     * @param fm       the IDE frame
     * @param props    the set of local properties.
     */
    public ExternalToolButton(DocumentController dc,
                              IDEFrame           fm,
                              Properties         props) {
        controller = dc;
        frame      = fm;

        // get props
        String upImageStr   = props.getProperty("up_image");
        String downImageStr = props.getProperty("down_image");
        String tooltip      = props.getProperty("tooltip", "");
        String footerhelp   = props.getProperty("footerhelp", "");
        label               = props.getProperty("label", "");
        action              = props.getProperty("action");

        // A missing or empty image name falls back to the default toolbar image, so ImageLoader
        // always gets a name.
        if ((upImageStr == null) || (upImageStr.length() == 0)) {
           upImageStr = defaultImage;
        }

        if ((downImageStr == null) || (downImageStr.length() == 0)) {
           downImageStr = defaultImage;
        }


        // check images at once
        Image upImage   = ImageLoader.getImage(upImageStr);
        Image downImage = ImageLoader.getImage(downImageStr);
        MediaTracker tracker = new MediaTracker(this);

        tracker.addImage(upImage, 0);
        tracker.addImage(downImage, 0);
        // Blocks the constructor until both images finish loading or fail. An interrupt is
        // ignored, so loading may be incomplete here.
        try { tracker.waitForAll(); }
        catch (InterruptedException e) {}

        // do last check for sanity
        if (upImage.getWidth(null) == -1) {
          System.out.println(I18N.fmtMsg("jws.toolbar.external.noimage",
                                         upImageStr));
          upImage = ImageLoader.getImage(defaultImage);
        }

        if (downImage.getWidth(null) == -1) {
          System.out.println(I18N.fmtMsg("jws.toolbar.external.noimage",
                                         downImageStr));
          downImage = ImageLoader.getImage(defaultImage);
        }


        // set all local vars
        super.init(upImage,      // up
                   downImage,    // down
                   null,         // disabled
                   label,        // text
                   defaultBevel, // bevel
                   footerhelp,   // statusbar text
                   tooltip,      // mouseover text
                   false         // draw background
                   );

        // make min size, ie defaultSize
        setMinimumSize(defaultSize, defaultSize);

        // The "scale" property selects whether the button image is scaled.
        String scale = props.getProperty("scale", "true");

        // Only "true" or "false", in any case, change scaling. Any other value leaves the
        // ImageButton default in place.
        if (scale.equalsIgnoreCase("true")) 
          setScale(true);
        else if (scale.equalsIgnoreCase("false"))
          setScale(false);
    }



    /**
     * This is called by the user from the userinterface (ie click
     * on button does this). Here we run the action of the button,
     * which is some launch of external application.
     * <p>
     * Note, that if the action contains the string '%JWS_PROJDIR%',
     * then this is substituted for the directory of the active
     * project. Likewise will the string '%JWS_FILE%' be substituted
     * for the currently visible source file.
     *
     */
    public void action() {

        // With no action, only a status message is shown and nothing is launched.
        if ((action == null) || (action.length() == 0)) {
           if (frame != null) {
               frame.showStatus(I18N.getMsg("jws.toolbar.external.noaction"));
           }
           return;
        }

        // look for redirection to internal instantiation
        String actionStr;
        // "instance " is 9 characters, so substring(9) leaves the class name. For example,
        // "instance a.B" gives "a.B". Extra spaces are not trimmed.
        if (action.startsWith("instance ")) {
          actionStr    = action.substring(9);
          runInstance(actionStr);
        }
        else {
          // check for replacement of JWS-internal strings in action command
          actionStr       = checkSubstitutions(action);
          RunExternal ext = new RunExternal(controller,
                                            frame,
                                            actionStr,
                                            new ExternalExitNotifier(actionStr,
                                                                     label,
                                                                     frame));
          ext.run();
        }

        // The status names the label when one is set. Otherwise it shows the resolved command or
        // class name.
        if (frame != null) {
            String stat;
            if ((label == null) || (label.length() == 0)) {
              stat = actionStr;
            }
            else {
              stat = label;
            }
            frame.showStatus(I18N.fmtMsg("jws.toolbar.external.invoking", stat));
        }
    }



/**
 * The action field actually contains only a class name of a class to
 * instantiate. The effect is to load and create an instance of the
 * class and thus invoke a call to the constructor of the class. This is called
 * internal launch (of something inside the class loader, that is).
 * <p>
 * The usual rules implies - the class must be in CLASSPATH.
 * The instantiated class must be a PlugIn; its startUp method is
 * called with the current project and a new session.
 *
 * @param  action  the fully qualified classname we seek to instantiate
 *
 */

protected void runInstance(String action) {
  Class externalAppClass = null;
  try {
    externalAppClass = Class.forName(action);
    // newInstance needs an accessible no-argument constructor. If there is none, the
    // InstantiationException or IllegalAccessException handlers below run.
    Object app = externalAppClass.newInstance();
    ProjectItem pi         = ProjectContext.getCurrentProject();
    PlugInSession PISession = new PlugInSession();
    Project PIProject = null;
    // With no current project, startUp receives a null project.
    if (pi != null) {
      PIProject = new PlugInProject(pi);
    }
    new PlugInProjectNotice((PlugIn) app);
    // Exceptions thrown by the plug-in's own startUp are reported in a dialog rather than passed
    // to the caller.
    try {
      ((PlugIn) app).startUp(PIProject, PISession);
    }
    catch (Exception e) {
      ErrorDialog.show(frame,
                       I18N.fmtMsg("jws.toolbar.external.unhandledexception",
                                   action,
                                   e.toString()));
    }

  }
  catch (ClassNotFoundException e) {
    ErrorDialog.show(frame,
                       I18N.fmtMsg("jws.toolbar.external.classnotfound",
                                    action));
  }
  catch (InstantiationException e) {
    ErrorDialog.show(frame,
                     I18N.fmtMsg("jws.toolbar.external.noinstantiation",
                                  action));
  }
  catch (IllegalAccessException e) {
     ErrorDialog.show(frame,
                     I18N.fmtMsg("jws.toolbar.external.illegalaccess",
                                  action));
  }
}



/**
 * This method pre-processes the action string and if it encounters one of the
 * JWS-specific strings (ie "%JWS_PROJDIR%", "%JWS_FILE%") then we have
 * immediate substitution here.
 *
 * @param action   the string to check for substitutions. Note, this is NOT the
 *                 entire command string, but just the string specified in the
 *                 action property.
 *
 */
protected String checkSubstitutions(String action) {

    // Sized for the two possible keys.
    Hashtable ht = new Hashtable(2);
    boolean substitute = false;

    // The value is added only when it can be resolved. If there is no current project,
    // %JWS_PROJDIR% is left unchanged in the string.
    if (action.indexOf("%JWS_PROJDIR%") != -1) {
       ProjectItem pi = ProjectItemUtil.getCurrent(controller);
       if (pi != null) {
          ht.put("JWS_PROJDIR", pi.getDir() );
          substitute = true;
       }
    }

    // If no file is shown in the editor, %JWS_FILE% is left unchanged.
    if (action.indexOf("%JWS_FILE%") != -1) {
       String fileInEditor = SourceText.getCurrentFile();
       if (fileInEditor != null) {
          ht.put("JWS_FILE", fileInEditor);
          if (substitute != true) {
            substitute = true;
          }
       }
    }

    // When neither placeholder resolved, the original string is returned as is.
    if (substitute) {
      return StringUtils.replaceFromTable(new StringBuffer(action), ht).toString();
    }
    else {
      return action;
    }
}


}
