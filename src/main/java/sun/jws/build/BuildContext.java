package sun.jws.build;

/**
 * Settings of one build, queried during the build.
 */
public interface BuildContext {

    // Often used for the display.
    public String getName();

    // Used in select cases to determine appropriateness.
    public String getTypeName();

    // Perform a preview.
    //  - jws.build.preview
    public boolean isPreview();

    // Compile all files.
    // - jws.build.buildall
    public boolean isBuildAll();

    // Whether the build continues after a translation failure.
    // - jws.build.continueOnError
    public boolean isContinuable();

    /**
     * Whether class files may be deleted for this build.
     */
    public boolean canDeleteClassFiles();

    // Whether the map file may be cleared for this build.
    public boolean canClearMapFile();

} // BuildContext
