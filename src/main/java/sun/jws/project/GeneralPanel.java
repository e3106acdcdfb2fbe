/*
 * Builds and drives the general tab of a project editing dialog. It holds the project name,
 * package, source directory, type radio group, visual checkbox, an ordered list of included
 * projects and a bean source table. update copies a ProjectItem into the widgets, and update must
 * run before reset, action or applyCallback, because they all use projectItem. handleEvent and
 * action record edits through setUnsavedEdits, which keeps the Apply button and the owning frame
 * in step. OK and Apply run applyCallback, which writes the widgets back into projectItem, renames
 * files, notifies registered ProjectNotice receivers and saves. The sibling build, debug and run
 * panels are then refreshed and applied.
 */
package sun.jws.project;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.BorderedPanel;
import sun.jws.awt.ColumnLayout;
import sun.jws.awt.ErrorDialog;
import sun.jws.awt.UserCheckbox;
import sun.jws.awt.UserLabel;
import sun.jws.awt.UserList;
import sun.jws.awt.UserTextButton;
import sun.jws.awt.UserTextField;
import sun.jws.base.ProjectItem;
import sun.jws.base.ProjectNotice;
import sun.jws.base.Session;
import sun.jws.env.IDEFrame;
import sun.jws.util.FileName;

public
class GeneralPanel extends EditTabPanel
{
    /**
     * The dialog that OK and Cancel hide. It is also passed to the ChangeVisualUsage dialog.
     */
    EditProjectDialog parent;
    /**
     * Holds the sibling panels, the frame-wide dirty flag and writeFile. Its parent.parent is cast
     * to IDEFrame as the owner of error dialogs and receives the visual-disable event.
     */
    EditProject editFrame;

    /**
     * Set only by update, so it stays null until the first update call.
     */
    ProjectItem projectItem;
    UserTextField name;
    TextField pkg;
    /**
     * Shows the project directory. applyCallback reads its text back as the directory to store.
     */
    Label directory;
    /**
     * Entries are shown relative to the project directory, and applyCallback stores these same
     * relative strings back as the include list.
     */
    UserList includedProjs;

    /**
     * Lists the project's .java files with a bean flag. It is filled only for beans projects, and
     * getBeans is read on every apply.
     */
    SourceTable sourceTable;

    UserTextButton moveupButton, movedownButton;
    UserTextButton totopButton, tobottomButton;
    UserTextButton applyButton;

    Panel sourcePanel;
    Panel pkgPanel;

    boolean unsavedEdits;
    Vector beans = null;

    /**
     * Makes the four type checkboxes mutually exclusive. visualcb is left outside the group so it
     * toggles on its own.
     */
    CheckboxGroup group;
    Checkbox appcb;
    Checkbox sacb;
    Checkbox pkgcb;
    Checkbox beanscb;
    Checkbox visualcb;

    /**
     * Created lazily on the first visual checkbox click and reused afterwards.
     */
    ChangeVisualUsage changeVisual;

    /**
     * The selected type: one of "applet", "standalone", "package" or "beans". This is the value
     * applyCallback stores, and a radio click can change it before anything is applied.
     */
    String type;

    public
    GeneralPanel(EditProjectDialog parent, EditProject editFrame)
    {
        super();
        this.parent = parent;
        this.editFrame = editFrame;

        setLayout(new BorderLayout());

        Panel main = new Panel();
        main.setLayout(new ColumnLayout(1, 5, 10));

        setFont(I18N.getFont("jws.font"));

        Panel both = new Panel();
        both.setLayout(new FlowLayout(FlowLayout.LEFT));
        Panel panel = new Panel();
        panel.setLayout(new BorderLayout());
        panel.add("West", new UserLabel("jws.project.name"));
        name = new UserTextField ("jws.project.nameTF");
        panel.add("Center", name);
        // A label of spaces east of the name field leaves a gap before the package fields in the
        // same flow row.
        panel.add("East", new Label ("      "));
        both.add(panel);
        // Kept as a field so update and action can show it only for package and beans projects.
        pkgPanel = new Panel();
        pkgPanel.setLayout(new BorderLayout());
        pkgPanel.add("West", new UserLabel("jws.project.packagename"));
        pkg = new UserTextField("jws.project.pkgTF");
        pkgPanel.add("Center", pkg);
        both.add(pkgPanel);

        main.add(both);

        panel = new Panel();
        panel.setLayout(new BorderLayout());
        panel.add("West", new UserLabel("jws.project.sourcedir"));
        directory = new Label();
        panel.add("Center", directory);
        main.add(panel);

        panel = new Panel();
        panel.setLayout(new ColumnLayout(0, 0,0));
        panel.add(new UserLabel("jws.project.type"));

        Panel row = new Panel();
        row.setLayout(new BorderLayout());

        group = new CheckboxGroup();
        Panel appRow = new Panel();
        appRow.setLayout(new ColumnLayout(0, 0,0));
        appcb = new UserCheckbox("jws.project.applet", group);
        appRow.add(appcb);
        sacb = new UserCheckbox("jws.project.standalone", group);
        appRow.add(sacb);
        row.add("West", appRow);

        Panel pkgRow = new Panel();
        pkgRow.setLayout(new ColumnLayout(0, 0,0));
        pkgcb = new UserCheckbox("jws.project.package", group);
        pkgRow.add(pkgcb);
        beanscb = new UserCheckbox("jws.project.beans", group);
        pkgRow.add(beanscb);
        row.add("Center", pkgRow);

        // Built without the group, so its state is independent of the project type.
        visualcb = new UserCheckbox("jws.project.visualCB");
        row.add("East", visualcb);

        panel.add(row);

        main.add(panel);

        //projects
        panel = new BorderedPanel(
            I18N.getMsg("sun.jws.project.GeneralPanel.Included__Projects"),
            30, Color.darkGray);
        panel.setLayout(new ColumnLayout(0, 5, 0));
        includedProjs = new UserList(6, true);
        panel.add(includedProjs);

        row = new Panel();
        row.setLayout(new FlowLayout());
        row.add(moveupButton = new UserTextButton("jws.moveup"));
        row.add(movedownButton = new UserTextButton("jws.movedown"));
        row.add(totopButton = new UserTextButton("jws.totop"));
        row.add(tobottomButton = new UserTextButton("jws.tobottom"));
        panel.add(row);

        main.add(panel);

        // Kept as a field because it is shown only for the beans type.
        sourcePanel = new Panel();
        sourcePanel.setLayout(new ColumnLayout(1, 5, 5));
        sourcePanel.add(new UserLabel("sun.jws.project.SourceTable.Title"));

        //sources
        //source files have a checkbox next to them if file is also a
        //java beans component source file.
        //don't commit until apply / ok is clicked.
        sourceTable = new SourceTable(true);
        sourcePanel.add(sourceTable);
        main.add(sourcePanel);

        add("Center", main);

        panel = new Panel();
        panel.setLayout(new FlowLayout());
        // Button labels are resource keys. action matches the event argument against these same
        // keys, so a key changed here must also change there.
        panel.add(new UserTextButton("jws.ok"));
        panel.add(applyButton = new UserTextButton("jws.apply"));
        panel.add(new UserTextButton("jws.cancel"));
        panel.add(new UserTextButton("jws.help"));
        // helpURL is inherited from EditTabPanel and used by help().
        helpURL = I18N.getNonLocalizedString("button.jws.help.general.url");

        add("South", panel);
    }

    /**
     * Discards widget edits by reloading from the current projectItem. It needs a prior update
     * call, or projectItem is null.
     */
    public void reset()
    {
        setUnsavedEdits(false);
        update(projectItem);
    }

    public void update(ProjectItem pi)
    {
        this.projectItem = pi;
        // The dirty flag is taken from the frame, so edits made on another tab keep Apply enabled
        // here.
        setUnsavedEdits(editFrame.getUnsavedEdits());
        name.setText(pi.getName());
        type = pi.getString("sun.jws.type");
        // A project with no stored type is treated as an applet. An unrecognised type string
        // matches no branch below, so the radio buttons and panels keep their previous state.
        if (type == null)
            type = "applet";

        if (type.equals("applet"))
        {
            group.setCurrent(appcb);
            sourcePanel.hide();
            pkgPanel.hide();
            visualcb.enable();
        }
        else if (type.equals("standalone"))
        {
            group.setCurrent(sacb);
            sourcePanel.hide();
            pkgPanel.hide();
            visualcb.enable();
        }
        else if (type.equals("package"))
        {
            group.setCurrent(pkgcb);
            pkg.setText(pi.getString("sun.jws.package"));
            sourcePanel.hide();
            pkgPanel.show();
            visualcb.enable();
        }
        else if (type.equals("beans"))
        {
            group.setCurrent(beanscb);
            sourcePanel.show();
            pkg.setText(pi.getString("sun.jws.package"));
            pkgPanel.show();
            updateBeansList();
            // Beans projects cannot toggle visual mode here, but the checkbox state is still set
            // from useVisual below.
            visualcb.disable();
        }

        String vis = pi.getString("sun.jws.useVisual");
        if (vis != null && vis.equals("true"))
        {
            visualcb.setState(true);
        }
        else
        {
            visualcb.setState(false);
        }


        directory.enable();
        includedProjs.enable();

        // The list is cleared below and nothing is selected, so all move buttons start disabled
        // until handleEvent sees a selection.
        moveupButton.disable();
        movedownButton.disable();
        totopButton.disable();
        tobottomButton.disable();

        String dir = pi.getDir();

        directory.setText(dir);

        includedProjs.clear();
        // Returns after clearing the list when no includes are stored, leaving it empty.
        Vector f = pi.getPathlist("sun.jws.includes");
        if (f == null)
            return;
        for (int i=0; i<f.size(); i++) {
           String rel = FileName.makeRelative((String) f.elementAt(i), dir);
           includedProjs.addItem(rel);
        }
    }

    /**
     * Marks the tab dirty on key releases in any text field and on any event from the source
     * table. It then passes every event to the superclass.
     */
    public boolean handleEvent(Event evt)
    {
        if (evt.target instanceof TextField &&
            evt.id == Event.KEY_RELEASE)
        {
            setUnsavedEdits(true);
        }
        if (evt.target instanceof SourceTable)
        {
            setUnsavedEdits(true);
        }
        // Sets the move buttons from the selected position. With three items, index 0 disables up
        // and top, index 2 disables down and bottom, and index 1 enables all four. With one item
        // the first branch still enables down, but movedownItem's bounds check makes that click
        // move nothing.
        if (evt.id == Event.LIST_SELECT)
        {
            int size = includedProjs.getItemCount();
            int idx = includedProjs.getSelectedIndex();
            if (idx == 0)
            {
                moveupButton.disable();
                movedownButton.enable();
                totopButton.disable();
                tobottomButton.enable();
            }
            else if (idx == size-1)
            {
                moveupButton.enable();
                movedownButton.disable();
                totopButton.enable();
                tobottomButton.disable();
            }
            else
            {
                moveupButton.enable();
                movedownButton.enable();
                totopButton.enable();
                tobottomButton.enable();
            }
        }

        return super.handleEvent(evt);
    }

    /**
     * Handles every button and checkbox action and returns true for all of them, so none propagate
     * further.
     */
    public boolean action(Event e, Object arg)
    {
        if (e.target instanceof Button)
        {
            String label = (String)arg;
            if (label.equals("jws.ok") ||
                label.equals("jws.apply"))
            {
                // applyCallback returns true when it stopped early on a validation or rename
                // error. In that case the sibling tabs are not applied and the dialog stays open.
                if (applyCallback()) return true;

                // Each sibling panel is reloaded with the saved item and then applied, so it sees
                // the new name and type before writing its own settings.
                if (editFrame.buildPanel != null)
                {
                    editFrame.buildPanel.update(projectItem);
                    editFrame.buildPanel.applyCallback();
                }
                if (editFrame.debugPanel != null)
                {
                    editFrame.debugPanel.update(projectItem);
                    editFrame.debugPanel.applyCallback();
                }
                if (editFrame.runPanel != null)
                {
                    editFrame.runPanel.update(projectItem);
                    editFrame.runPanel.applyCallback();
                }
                sendEditProjectNotice(projectItem);
                // OK closes the dialog after applying, while Apply leaves it open.
                if (label.equals("jws.ok"))
                {
                    parent.hide();
                }
                return true;
            }
            else if (label.equals("jws.cancel"))
            {
                parent.hide();
                return true;
            }
            else if (label.equals("jws.help"))
            {
                help();
                return true;
            }
            else if (label.equals("jws.moveup"))
            {
                // moveupItem reselects the moved entry, so the index read below is its new
                // position. For example, selected index 2 becomes 1. The item can no longer be
                // last, so down and bottom are always enabled.
                setUnsavedEdits(true);
                moveupItem();
                movedownButton.enable();
                tobottomButton.enable();
                int size = includedProjs.getItemCount();
                int idx = includedProjs.getSelectedIndex();
                if (idx == 0)
                {
                    moveupButton.disable();
                    totopButton.disable();
                }
                // Scrolls the list so the moved entry stays in view.
                includedProjs.makeVisible(idx);
                return true;
            }
            else if (label.equals("jws.movedown"))
            {
                // Mirrors the move-up case: after moving, the entry cannot be first, and reaching
                // the last index disables down and bottom.
                setUnsavedEdits(true);
                movedownItem();
                moveupButton.enable();
                totopButton.enable();
                int size = includedProjs.getItemCount();
                int idx = includedProjs.getSelectedIndex();
                if (idx == size-1)
                {
                    movedownButton.disable();
                    tobottomButton.disable();
                }
                includedProjs.makeVisible(idx);
                return true;
            }
            else if (label.equals("jws.totop"))
            {
                setUnsavedEdits(true);
                // Button states are set unconditionally, because after a successful move the entry
                // is at index 0.
                movetopItem();
                includedProjs.makeVisible(0);
                moveupButton.disable();
                movedownButton.enable();
                totopButton.disable();
                tobottomButton.enable();
                return true;
            }
            else if (label.equals("jws.tobottom"))
            {
                setUnsavedEdits(true);
                // movebottomItem selects the last index, so size-1 is both the position to scroll
                // to and the reason down and bottom turn off.
                movebottomItem();
                int size = includedProjs.getItemCount();
                includedProjs.makeVisible(size-1);
                moveupButton.enable();
                movedownButton.disable();
                totopButton.enable();
                tobottomButton.disable();
                return true;
            }
        }
        // Every checkbox action marks the tab dirty, including the visual one.
        if (e.target instanceof Checkbox)
        {
            setUnsavedEdits(true);
            if (e.target == visualcb)
            {
                // The visual checkbox opens a dialog instead of switching modes here. The switch
                // itself happens in applyCallback, which compares the checkbox state with the
                // stored useVisual.
                if (changeVisual == null)
                {
                    changeVisual = new
                        ChangeVisualUsage(parent, editFrame, projectItem.getName());
                }
                changeVisual.show();
                return true;
            }

            // Any other checkbox is consumed without changing the type.
            if (e.target != appcb && e.target != sacb && e.target != pkgcb &&
                e.target != beanscb && e.target != visualcb) return true;

            String oldType = projectItem.getString("sun.jws.type");
            if (e.target == appcb)
            {
                type = "applet";
            }
            else if (e.target == sacb)
            {
                type = "standalone";
            }
            else if (e.target == pkgcb)
            {
                type = "package";
            }
            else if (e.target == beanscb)
            {
                type = "beans";
            }
            // The new type is tried on a copy, so projectItem keeps its stored type until apply.
            // The sibling panels still redraw for the chosen type.
            ProjectItem tmpprj = projectItem.copy(projectItem.getFilename(), null);
            tmpprj.setString("sun.jws.type", type);
            if (editFrame.buildPanel != null)
            {
                editFrame.buildPanel.update(tmpprj);
            }
            if (editFrame.debugPanel != null)
            {
                editFrame.debugPanel.update(tmpprj);
            }
            if (editFrame.runPanel != null)
            {
               editFrame.runPanel.update(tmpprj);
            }

            if (type.equals("beans"))
            {
                // The source table is rebuilt from projectItem, and beans projects cannot change
                // the visual option from here.
                updateBeansList();
                visualcb.disable();
                sourcePanel.show();
                // The package text comes from the copy, which carries the stored package value.
                pkg.setText(tmpprj.getString("sun.jws.package"));
                pkgPanel.show();
            }
            else if (type.equals("package"))
            {
                sourcePanel.hide();
                pkg.setText(tmpprj.getString("sun.jws.package"));
                pkgPanel.show();
            }
            else
            {
                // Applet and standalone show neither the source table nor the package field.
                sourcePanel.hide();
                pkgPanel.hide();
            }
        }
        return true;
    }

    /**
     * Keeps the Apply button's enabled state and the frame's dirty flag equal to this tab's flag.
     */
    public void setUnsavedEdits(boolean s)
    {
        unsavedEdits = s;
        if (s == true)
            applyButton.enable();
        else
            applyButton.disable();
        editFrame.setUnsavedEdits(s);
    }

    public boolean getUnsavedEdits()
    {
        return unsavedEdits;
    }

    /**
     * Returns true to mean "stop", after a validation failure or a failed rename. It returns false
     * once the project has been written. Widget values are written into projectItem step by step,
     * so an early return keeps the changes already made.
     */
    public boolean applyCallback()
    {
        boolean renameProj = false;

        setUnsavedEdits(false);

        String validDir = directory.getText();
        // A null directory text ends the apply before anything is stored.
        if (validDir == null)
            return true; // directory is not valid so we bail

        // The directory is stored before the name is checked, so it is kept even if the name is
        // rejected.
        projectItem.setDir(validDir);

        String piName = name.getText();

        if (piName.length() == 0)
        {
            ErrorDialog.show((IDEFrame)editFrame.parent.parent,
                I18N.getMsg("sun.jws.project.GeneralPanel.You__must__type__in__a__p.0"));
            return true;
        }

        // Only a changed name is validated, and a non-null error string aborts the apply. The
        // rename itself is done last, so the visual-mode file paths below are still built from the
        // old name.
        if (!piName.equals(projectItem.getName()))
        {
            String err = ProjectUtil.validateProjname(piName, validDir,
                    (IDEFrame)editFrame.parent.parent, true);
            if (err == null)
            {
                renameProj = true;
            }
            else
            {
                return true;
            }
        }

        projectItem.setString("sun.jws.type", type);
        // The package is stored only for package and beans types. Other types keep whatever
        // package value was stored before.
        if (type.equals("package") || type.equals("beans"))
        {
            projectItem.setString("sun.jws.package", pkg.getText());
        }

        // An empty include list is stored as null, not as an empty vector.
        if (includedProjs.countItems() > 0)
        {
            Vector inc = new Vector(includedProjs.countItems());
            for (int i=0; i<includedProjs.countItems(); i++)
            {
                inc.addElement(includedProjs.getItem(i));
            }
            projectItem.setList("sun.jws.includes", inc);
        }
        else
        {
            projectItem.setList("sun.jws.includes", null);
        }

        projectItem.setList("sun.jws.beanfiles", sourceTable.getBeans());

        String visual = projectItem.getString("sun.jws.useVisual");
        if (visual == null)
            visual = "false";
        if (visual.equals("false") && visualcb.getState())
        {
            // enable
            String file1 = projectItem.getDir() + File.separator +
                projectItem.getName() + ".java";
            String file2 = file1 + ".bak";
            // renameFile returns true only when an existing file could not be renamed. A missing
            // Foo.java lets the switch go ahead.
            if (renameFile(file1, file2))
                return true;

            projectItem.setString("sun.jws.useVisual", "true");
            projectItem.setString("sun.jws.classname",
                              projectItem.getName()+"Main.class");

            Vector receivers = Session.getProjectRegistry().getRegistered();
            for (int i = 0; i < receivers.size(); i++)
            {
                ProjectNotice notice = (ProjectNotice)receivers.elementAt(i);
                notice.projectNoticeEvent(ProjectNotice.CONVERT_TO_GUI_PROJECT,
                                          projectItem, null);
            }
        }
        else if (visual.equals("true") && !visualcb.getState())
        {
            // Switching visual mode off backs up Foo.java, FooMain.java, FooOps.java, FooRoot.java
            // and Foo.gui in that order. It stops at the first rename that fails, leaving the
            // earlier backups in place.
            String javaFile = projectItem.getDir() + File.separator +
                projectItem.getName() + ".java";
            String file2 = javaFile + ".bak";
            if (renameFile(javaFile, file2))
                return true;

            String mainFile = projectItem.getDir() + File.separator +
                projectItem.getName() + "Main.java";
            file2 = mainFile + ".bak";
            if (renameFile(mainFile, file2))
                return true;

            String opsFile = projectItem.getDir() + File.separator +
                    projectItem.getName() + "Ops.java";
            file2 = opsFile + ".bak";
            if (renameFile(opsFile, file2))
                return true;

            String rootFile = projectItem.getDir() + File.separator +
                projectItem.getName() + "Root.java";
            file2 = rootFile + ".bak";
            if (renameFile(rootFile, file2))
                return true;

            String guiFile = projectItem.getDir() + File.separator +
                projectItem.getName() + ".gui";
            file2 = guiFile + ".bak";
            if (renameFile(guiFile, file2))
                return true;

            // The class to run goes back to Name.class.
            projectItem.setString("sun.jws.useVisual", "false");
            projectItem.setString("sun.jws.classname",
                                  projectItem.getName()+".class");
            // disable

            // this tab will have already rebuilt itself, so I have to send
            // a message for the top level guys to rebuild themselves.

            editFrame.parent.parent.postEvent(
                new Event(editFrame.parent.parent,
                          Event.ACTION_EVENT,
                          "jws.visual.disable"));

            // If Foo.java was backed up or never existed, a fresh template is written for applet
            // and standalone projects, with a different last argument for each type. Other types
            // get no new source file.
            if (type.equals("applet") || type.equals("standalone"))
            {
                File f = new File(javaFile);
                if (f.exists() == false)
                {
                    try
                    {
                        FileOutputStream fos;
                        fos = new FileOutputStream(f);
                        if (type.equals("applet"))
                        {
                            ProjectUtil.addTemplate(fos,
                                projectItem.getName(), null, null, 3);
                        }
                        else if (type.equals("standalone"))
                        {
                            ProjectUtil.addTemplate(fos,
                                projectItem.getName(), null, null, 4);
                        }
                        fos.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
            // Removes the first entry equal to the full Root path, then the first equal to the
            // full Main path. The loop breaks right after each removal, so the cached size in the
            // first loop never indexes past the shortened vector.
            Vector files = projectItem.getPathlist("sun.jws.files");
            if (files != null)
            {
                int i;
                int size = files.size();
                for (i = 0; i < size; i++)
                {
                    String f = (String)files.elementAt(i);
                    if (f.equals(rootFile))
                    {
                        files.removeElementAt(i);
                        break;
                    }
                }
                for (i = 0; i < files.size(); i++)
                {
                    String f = (String)files.elementAt(i);
                    if (f.equals(mainFile))
                    {
                        files.removeElementAt(i);
                        break;
                    }
                }
            }
            // Stores the list back even when getPathlist returned null.
            projectItem.setPathlist("sun.jws.files", files);
        }

        // Renames the project file, for example /p/Foo.prj to /p/Bar.prj, and the .gui file too
        // for GUI projects. Only then does it rename projectItem and notify receivers, so a failed
        // file rename leaves the item under its old name.
        if (renameProj)
        {
            String oldFilename = projectItem.getDir() + File.separator
                    + projectItem.getName() + ".prj";
            String filename = projectItem.getDir() + File.separator
                    + piName + ".prj";
            if (renameFile(oldFilename, filename))
                return true;
            if (projectItem.isGUIProject())
            {
                String oldgui = projectItem.getDir() + File.separator
                    +projectItem.getName()+".gui";
                String newgui = projectItem.getDir() + File.separator
                    +piName+".gui";
                if (renameFile(oldgui, newgui))
                    return true;
            }
            projectItem.rename(filename);

            Vector receivers = Session.getProjectRegistry().getRegistered();
            for (int i = 0; i < receivers.size(); i++)
            {
                ProjectNotice notice = (ProjectNotice)receivers.elementAt(i);
                notice.projectNoticeEvent(ProjectNotice.RENAME_PROJECT,
                                          projectItem, null);
            }
        }

        // Saves the updated item through the frame. Reaching this line is the only path that
        // returns false.
        editFrame.writeFile(projectItem);

        return false;
    }

    /**
     * Returns true only when the source exists and renameTo fails; in that case an error dialog is
     * shown first. A missing source returns false, so absent files are skipped silently.
     */
    boolean renameFile(String from, String to)
    {
        File javaFile = new File(from);
        File bakFile  = new File(to);
        if (javaFile.exists())
        {
            if (!javaFile.renameTo(bakFile))
            {
                ErrorDialog.show((IDEFrame)editFrame.parent.parent,
                             I18N.fmtMsg("sun.jws.project.GeneralPanel.Could__not__rename__{0.fmt",
                                         from, to));
                return true;
            }
        }
        return false;
    }

    void moveupItem()
    {
        int pos = includedProjs.getSelectedIndex();
        // Does nothing when nothing is selected or the entry is already first. Otherwise it
        // removes the entry and reinserts it one place up, for example from 3 to 2, then selects
        // it there.
        if (pos <= 0 || pos >= includedProjs.countItems())
            return;
        String proj = includedProjs.getItem(pos);
        includedProjs.delItem(pos);
        includedProjs.addItem(proj, pos-1);
        includedProjs.select(pos-1);
    }

    void movedownItem()
    {
        int pos = includedProjs.getSelectedIndex();
        // The guard rejects both "nothing selected" and the last entry, which cannot move down.
        if (pos < 0 || pos >= includedProjs.countItems()-1)
            return;
        String proj = includedProjs.getItem(pos);
        includedProjs.delItem(pos);
        includedProjs.addItem(proj, pos+1);
        includedProjs.select(pos+1);
    }

    void movetopItem()
    {
        int pos = includedProjs.getSelectedIndex();
        // Index 0 passes the guard. The entry is then removed and put back at 0, which leaves the
        // order unchanged.
        if (pos < 0 || pos >= includedProjs.countItems())
            return;
        String proj = includedProjs.getItem(pos);
        includedProjs.delItem(pos);
        includedProjs.addItem(proj, 0);
        includedProjs.select(0);
    }

    void movebottomItem()
    {
        int pos = includedProjs.getSelectedIndex();
        if (pos < 0 || pos >= includedProjs.countItems()-1)
            return;
        String proj = includedProjs.getItem(pos);
        includedProjs.delItem(pos);
        // After deleting, the count is one less, so inserting at that count appends. With five
        // items and position 1, four remain, and the entry goes to index 4, the last.
        int size = includedProjs.getItemCount();
        includedProjs.addItem(proj, size);
        includedProjs.select(size);
    }

    /**
     * Rebuilds the source table from projectItem, ignoring any unapplied bean checkbox changes.
     * Each project file is made relative to the project directory. Files listed as beans are added
     * checked, other .java files unchecked, and anything else is skipped. A non-.java file listed
     * as a bean still appears, checked.
     */
    void updateBeansList()
    {
        sourceTable.clear();

        Vector beansfiles = projectItem.getList("sun.jws.beanfiles");

        // Obtains a list of all files within the project.
        Vector files = projectItem.getFilesInProject();
        // With no project files the table stays empty.
        if (files == null) return;

        int num = files.size();
        for (int i = 0; i < num; i++)
        {
            String file = (String)files.elementAt(i);
            String shortName = FileName.makeRelative(file,
                projectItem.getDir());
            if (isBean(beansfiles, shortName))
            {
                sourceTable.addFilename(shortName, true);
            }
            else if (FileName.endsWith(shortName, ".java"))
            {
                sourceTable.addFilename(shortName, false);
            }
        }
    }

    /**
     * Checks membership by equals on the relative name, so stored bean entries match only if they
     * use the same relative form. A null list or name is never a bean.
     */
    private boolean isBean(Vector beansfiles, String file)
    {
        if ((beansfiles == null) || (file == null)) return false;
        int num = beansfiles.size();
        for (int i = 0; i < num; i++)
        {
            if (beansfiles.elementAt(i).equals(file)) return true;
        }
        return false;
    }
}
