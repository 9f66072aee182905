package interfaces;

/**
 * Merkt sich das zuletzt im Dateiauswahldialog benutzte Verzeichnis
 */
public interface ChangeFilePathInterface
{
    /**
     * The getter is expected to hand back the directory set here most recently.
     */
    void setFileChooserPath(String filePath);

    String getFileChooserPath();
}
