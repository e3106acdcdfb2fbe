/*
 * Represents the BODY element of an HTML page in the editor. It takes the page background, text
 * and link colors and a background image from the tag's attributes and passes them to the page and
 * to the styles of nested views. initialize() reads every attribute afresh, and the get*Style
 * overrides apply only values that were set, keeping inherited ones otherwise. write() serializes
 * the tag and its children; when asked to save images, it copies the background image next to the
 * saved file and asks the user how to resolve a name clash. replaceMe() wraps the body's existing
 * children in a new P element, then delegates to its first child view.
 */
package sun.jws.html;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import sun.jpro.i18n.I18N;
import sun.jws.awt.GeneralDialog;
import sun.jws.awt.MessageDialog;
import sun.jws.awt.UserFileDialog;
import sun.jws.util.InvalidTreeException;
import sun.jws.util.LocalName;
import sun.jws.util.TagProperties;

class BODY_View extends Paragraph {

    /**
     * BGCOLOR as parsed on the last initialize(); null when the attribute is absent, so the page
     * style keeps the inherited color.
     */
    protected Color bgColorFromAtt = null;

    /**
     * Colors from the TEXT, LINK, VLINK and ALINK attributes; a null link color leaves the
     * matching inherited link color in place.
     */
    protected Color txtColor = null;
    protected Color unvisitedLinkColor = null;
    protected Color visitedLinkColor = null;
    protected Color selectedLinkColor = null;

    /**
     * Save-file chooser created on first need and reused for every later rename prompt of this
     * view.
     */
    UserFileDialog saveFileDialog = null;
    



    public BODY_View() {
        super();
        setUseParentBackgroundPainting(true);
    }

    public void initialize() {
        super.initialize();

        // Each field is cleared before re-reading so that an attribute removed since the last
        // initialize leaves no stale color behind.
        bgColorFromAtt = null;
        getBgColorFromTagAttr();

        txtColor = null;
        getTextColFromTagAttr();

        selectedLinkColor = unvisitedLinkColor = visitedLinkColor = null;
        getLinkColors();

        // The background image is read last; it updates the page directly and stores nothing on
        // this view.
        getBgImageFromTagAttr();
    }


    public void getLinkStyle(LinkStyle s) {
        super.getLinkStyle(s);
        // Only attributes that were actually set override what the superclass put into the style.
        if (visitedLinkColor != null)
            s.visitedColor = visitedLinkColor;
        if (unvisitedLinkColor != null)
            s.unvisitedColor = unvisitedLinkColor;
        if (selectedLinkColor != null)
            s.selectedColor = selectedLinkColor;
    }

    public void getPageStyle(PageStyle s) {
        super.getPageStyle(s);
        if (bgColorFromAtt != null)
            s.bgColor = bgColorFromAtt;
    }

    public void getTextStyle(TextStyle s) {
        super.getTextStyle(s);
        if (txtColor != null)
            s.setTextColor(txtColor);
    }


    public void write(BufferedWriter out, String fileName, boolean saveImageApplet, int indent) throws IOException {
        // Block-level tags start on a new line indented by indent spaces; inline ones stay on the
        // current line.
        boolean toIndent = TagViewClass.getClass(tag.name) instanceof BlockView;
        if (toIndent)
            out.newLine();
        for (int i = 0; toIndent && i < indent; i++) {
            out.write(' ');
        }
        // An error tag holds its text in rawData, which is written verbatim in place of a start
        // tag; its children follow and no end tag is written.
        if (tag.name.equals("error")) {
            String s = (String) tag.rawData;
            out.write(s);
            writeChildren(out, fileName, saveImageApplet, indent + 2);
            return;
        }
        out.write('<');
        writeString(out, tag.name);
        if (tag.attributes != null) {
            Enumeration e = tag.attributes.propertyNames();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                String value = (String) tag.attributes.get(key);
                boolean quoted = false;
                // Only the background attribute may be rewritten here: its image may be copied
                // beside the saved page and value replaced by a new reference.
                if (key.toLowerCase().equals("background")) {
                    String inputURLString = value;
                    String outputURLString = null;
                    String newFileName = null;
                    URL inputFileURL = null;
                    URL outputFileURL = null;
                    File tobeSavedFile = new File(fileName);
                    File imageFile = new File(inputURLString);

                    SaveImageAppletDialog saveImageAppletDialog = null;
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;
                    int readByte = 0;

                    try {
                        Page pg = getPage();
                        // Resolving against the document's URL makes relative paths point where
                        // the page was loaded from; an unparsable value leaves inputFileURL null.
                        inputFileURL = new URL(pg.getDocument().getURL(true), inputURLString);

                    } catch (MalformedURLException e2) {
                        inputFileURL = null;
                    }
                    // The target path is the saved page's directory plus the image's last name
                    // component; for example, saving to /out/page.html with background img/bg.gif
                    // gives /out/bg.gif.
                    outputURLString = new String(tobeSavedFile.getParent() + File.separator + imageFile.getName());
                    File outputFile = new File(outputURLString);
                    try {
                        Page pg = getPage();
                        // The target is resolved the same way so the two locations can be
                        // compared; equal URLs mean the image is already where the page is saved,
                        // so no copy is made.
                        outputFileURL = new URL(pg.getDocument().getURL(true), outputURLString);

                    } catch (MalformedURLException e2) {
                        outputFileURL = null;
                    }
                    if ((inputFileURL != null && outputFileURL != null)
                            && (!inputFileURL.equals(outputFileURL))
                            && (saveImageApplet)) {
                        // The source is opened before any prompt, so the closed-dialog branch
                        // below has a stream to close.
                        inputStream = inputFileURL.openStream();

                        // The image file already exists next to the page: ask until a target is settled
                        if (outputFile.exists()) {
                            // The "jws.newname" and "jws.replace" answers leave this loop, and a
                            // closed dialog abandons the copy. A cancelled file chooser, a declined
                            // overwrite, a read-only file or a failed open all ask again.
                            while (true) {
                                newFileName = null;
                                saveImageAppletDialog = null;
                                // The dialog's status is read as soon as its constructor returns;
                                // a fresh dialog is built on every pass of the loop.
                                saveImageAppletDialog = new SaveImageAppletDialog(getPage().getFrame(), getPage(),
                                        tobeSavedFile.getParent() + File.separator + imageFile.getName());

                                if ("jws.newname".equals(saveImageAppletDialog.status)) {
                                    if (saveFileDialog == null) {
                                        saveFileDialog = new UserFileDialog(getPage().getFrame(), "jws.savedialog", FileDialog.SAVE);
                                    }
                                    // The chooser is pre-filled with the original target path; a
                                    // cancelled chooser returns a null file and the loop asks
                                    // again.
                                    saveFileDialog.setFile(outputURLString);
                                    saveFileDialog.show();
                                    String file = saveFileDialog.getFile();
                                    String currentDirectory = saveFileDialog.getDirectory();
                                    if (file == null) {
                                        continue;
                                    }
                                    if (currentDirectory != null) {
                                        // The chooser's directory is passed through
                                        // LocalName.replace and joined to the chosen name without
                                        // an added separator.
                                        newFileName = new String(LocalName.replace(currentDirectory) + file);
                                    } else {
                                        newFileName = new String(file);
                                    }
                                    File localfile = new File(newFileName);
                                    // An existing writable file needs explicit confirmation; on
                                    // yes, only its name is kept in imageFile and the stream is
                                    // opened after the loop.
                                    if ((localfile.exists()) && (localfile.canWrite())) {
                                        GeneralDialog overWriteDialog = new GeneralDialog(getPage().getFrame(), newFileName + " ", "htmleditor.overwrite.file", "jws.yes", "jws.no");
                                        if (overWriteDialog.status.equals("jws.no") || overWriteDialog.status.equals("jws.cancel")) {
                                            continue;
                                        }
                                        imageFile = new File(newFileName);
                                        break;
                                    }
                                    if ((localfile.exists()) && (!localfile.canWrite())) {
                                        Dialog msgDialog = null;
                                        msgDialog = new MessageDialog(getPage().getFrame(), "Read Only File", newFileName + " " + I18N.getMessage("htmleditor.nowrite.message"), 1);
                                        continue;
                                    }
                                    // Only the chosen file's name is used: the stream opens in the
                                    // saved page's directory, whatever directory the chooser
                                    // showed.
                                    imageFile = new File(newFileName);
                                    try {
                                        outputStream = new FileOutputStream(tobeSavedFile.getParent() + File.separator + imageFile.getName());
                                        break;
                                    } catch (IOException e2) {
                                        Dialog msgDialog = null;
                                        msgDialog = new MessageDialog(getPage().getFrame(), "File Not Saved", newFileName + " " + I18N.getMessage("htmleditor.nowrite.message"), 1);
                                        continue;
                                    }
                                } else if ("jws.replace".equals(saveImageAppletDialog.status)) {
                                    try {
                                        // Replace overwrites the image already at the original
                                        // target; if it cannot be opened for writing, the user is
                                        // asked again.
                                        outputStream = new FileOutputStream(tobeSavedFile.getParent() + File.separator + imageFile.getName());
                                        break;
                                    } catch (IOException e2) {
                                        Dialog msgDialog = null;
                                        msgDialog = new MessageDialog(getPage().getFrame(), "File Not Saved", outputURLString + " " + I18N.getMessage("htmleditor.nowrite.message"), 1);
                                        continue;
                                    }
                                } else if (saveImageAppletDialog.status == null) {
                                    // A dialog closed without an answer closes the source and
                                    // nulls it, which makes the code below keep the absolute
                                    // source URL instead of copying.
                                    inputStream.close();
                                    inputStream = null;
                                    break;
                                }
                            }
                        }
                        // Reached when no file existed at the target, an overwrite was
                        // confirmed, or the copy was abandoned (inputStream is then null).
                        if (inputStream != null) {
                            // outputStream is still null when no file was in the way or an
                            // overwrite was confirmed; both cases open the target here.
                            if (outputStream == null) {
                                outputStream = new FileOutputStream(tobeSavedFile.getParent() + File.separator + imageFile.getName());
                            }

                            // Copies one byte per read until end of stream.
                            readByte = inputStream.read();
                            while (readByte != -1) {
                                outputStream.write(readByte);
                                readByte = inputStream.read();
                            }

                            inputStream.close();
                            outputStream.close();

                            // The attribute is rewritten to the bare file name, a reference
                            // relative to the saved page.
                            value = new String(imageFile.getName());
                        } else {
                            value = new String(inputFileURL.toString());
                        }
                    }
                    else if (inputFileURL != null) {
                        // When images are not being saved, or source and target are the same, the
                        // attribute is written as the absolute resolved URL; if resolution failed,
                        // the value is left as it was.
                        value = new String(inputFileURL.toString());
                    }
                }

                // Values made only of uppercase letters and digits are written bare, and any other
                // character forces quotes: 00FF00 stays unquoted while #00ff00 is quoted. An empty
                // value is written unquoted.
                for (int i = 0; i < value.length(); i++) {
                    char c = value.charAt(i);
                    if (!Character.isUpperCase(c) && !Character.isDigit(c)) {
                        quoted = true;
                        break;
                    }
                }
                out.write(' ');
                writeString(out, key);
                out.write('=');
                if (quoted)
                    out.write('"');
                writeString(out, value);
                if (quoted)
                    out.write('"');
            }
        }
        out.write('>');

        // Children are written one indent level (two spaces) deeper.
        writeChildren(out, fileName, saveImageApplet, indent + 2);

        // The closing tag goes on its own line only for block-level tags.
        if (tag.hasEndTag()) {
            if (toIndent)
                out.newLine();
            writeEndTag(out, indent);
        }
    }


    /**
     * Reads BGCOLOR and, whenever a page is attached, pushes the result to it, so a missing
     * attribute passes null and replaces any earlier page background color.
     */
    private void getBgColorFromTagAttr() {
        String colorStr = null;

        if (tag != null && tag.attributes != null) {
            colorStr = (String) tag.attributes.get("BGCOLOR");
        }

        bgColorFromAtt = null;
        if (colorStr != null) {
            bgColorFromAtt = TagView.colorFromStr(colorStr);
        }

        Page page = getPage();
        if (page != null)
            page.setBackgroundColor(bgColorFromAtt);
    }

    /**
     * Resolves BACKGROUND against the document URL and hands the cached image to the page. With no
     * page or no attribute it returns without touching the page's current image; a malformed URL
     * or a NullPointerException during resolution clears that image.
     */
    private void getBgImageFromTagAttr() {
        Page page = getPage();
        if (page == null)
            return;

        Image bgImage = null;
        URL imgUrl = null;
        String srcStr = null;

        if (tag != null && tag.attributes != null) {
            srcStr = (String) tag.attributes.get("BACKGROUND");
        }
        if (srcStr == null)
            return;

        try {
            Debug.g.println("docURL={" + getPage().getDocument().getURL(true) + "}, srcStr={" + srcStr + "}");
            imgUrl = new URL(getPage().getDocument().getURL(true), srcStr);
        } catch (MalformedURLException e) {
            imgUrl = null;
        } catch (NullPointerException npe) {
            imgUrl = null;
        }
        Debug.g.println("imgUrl={" + imgUrl + "}");
        if (imgUrl != null) {
            bgImage = ImageCache.getImage(imgUrl);
            page.setBackgroundImage(bgImage);
        } else {
            page.setBackgroundImage(null);
        }

    }

    /**
     * LINK, VLINK and ALINK map to the unvisited, visited and selected link colors; each is null
     * when its attribute is missing.
     */
    private void getLinkColors() {
        unvisitedLinkColor = getATagColorFromAttr("LINK");
        visitedLinkColor = getATagColorFromAttr("VLINK");
        selectedLinkColor = getATagColorFromAttr("ALINK");
    }

    private Color getATagColorFromAttr(String attrName) {
        String colorStr;
        Color col = null;

        if (tag != null && tag.attributes != null) {
            colorStr = (String) tag.attributes.get(attrName);

            if (colorStr != null)
                col = TagView.colorFromStr(colorStr);
        }
        return col;
    }

    /**
     * Starts from the localized default text color, black when none is configured; when the tag
     * has any attribute table, the value parsed from TEXT replaces that default.
     */
    private void getTextColFromTagAttr() {
        txtColor = I18N.getColor("html.default.textcolor", Color.black);
        if (tag != null && tag.attributes != null) {
            String colorStr = (String) tag.attributes.get("TEXT");
            txtColor = TagView.colorFromStr(colorStr);
        }
    }


    /**
     * The same arrays are returned for every contentsMode.
     */
    private static final String canContain[] = {"body.content", "heading", "text",
            "block", "BASE"};
    protected String[] getCanContainStrings(int contentsMode) {
        return canContain;
    }

    private static final String canAppearIn[] = {"html.content"};
    protected String[] getCanAppearInStrings(int contentsMode) {
        return canAppearIn;
    }

    public boolean shouldDeleteIfEmpty() {
        return false;
    }

    protected boolean shouldDeleteOnBackspace() {
        return false;
    }

    public boolean mergeIfTogether() {
        return true;
    }

    /**
     * Lists the body's editable attributes with their current values: BACKGROUND starts empty,
     * BGCOLOR comes from the inherited backgroundColor field rather than bgColorFromAtt, and ALINK
     * is flagged as not implemented.
     */
    public Vector attributeList() {
        Vector attrlist = new Vector();
        TagAttribute attr = null;

        attrlist.addElement(new TextAttribute("BACKGROUND", true, null));

        Color col = backgroundColor;
        attrlist.addElement(new TextAttribute("BGCOLOR", true, TagView.colorToStr(col)));

        col = txtColor;
        attrlist.addElement(new TextAttribute("TEXT", true, TagView.colorToStr(col)));

        col = unvisitedLinkColor;
        attrlist.addElement(new TextAttribute("LINK", true, TagView.colorToStr(col)));
        col = visitedLinkColor;

        attrlist.addElement(new TextAttribute("VLINK", true, TagView.colorToStr(col)));
        col = selectedLinkColor;

        attr = new TextAttribute("ALINK", true, TagView.colorToStr(col));
        attr.setIsImplemented(false);

        attrlist.addElement(attr);

        return attrlist;
    }

    public void tagAttrChanged(Tag tag, TagProperties oldAttrs) {
        // Locks the tag's monitor before the view's, the same order imageUpdate uses in BR_View,
        // then broadcasts the link colors once the superclass has processed the change.
        synchronized ((tag != null) ? tag.getSynchObj() : getSynchObj()) {
            synchronized (getSynchObj()) {
                super.tagAttrChanged(tag, oldAttrs);

                sendLinkColChange();
            }
        }
    }

    /**
     * Sends one event per link color; a color whose attribute is absent is sent as null.
     */
    void sendLinkColChange() {
        broadcastEvent("new.link.col", unvisitedLinkColor);
        broadcastEvent("new.alink.col", selectedLinkColor);
        broadcastEvent("new.vlink.col", visitedLinkColor);
    }

    public boolean canBeReplaced() {
        return false;
    }

    /**
     * Wraps every existing child of the body in a new P tag, then lets the first child view carry
     * out the requested replacement.
     */
    public void replaceMe(String paraTagName, String listTagName, int align, boolean atomic) {
        // The first child is captured before the insert, so the walk starts from the old children
        // rather than the new P.
        Tag siblingTag = (Tag) tag.child;
        Tag newTag = Tag.createTag("P");
        Cmd cmd = new CmdTagInsert(tag, 0, newTag,
                2,
                false);
        cmd.doIt();
        Tag newLeftSibling = null;
        // Each old child is moved into the P after the previously moved one, keeping document
        // order; the walk stops when it reaches the new tag.
        while (siblingTag != null) {
            if (siblingTag == newTag)
                break;
            Tag nextSibling = (Tag) siblingTag.sibling;
            siblingTag.reparent(newTag, newLeftSibling);
            newLeftSibling = siblingTag;
            siblingTag = nextSibling;
        }
        // Tree errors from canonify are only logged, and the replacement continues.
        try {
            tag.getDocument().canonify();
        } catch (InvalidTreeException exception) {
            Debug.g.println("ERROR: invalidTreeException occurred in BODY_View's call of canonify()");
            Debug.g.println(exception);
            if (Debug.g.on()) {
                exception.printStackTrace();
            }
        }
        ((TagView) child).replaceMe(paraTagName, listTagName, align, atomic);
    }

}
