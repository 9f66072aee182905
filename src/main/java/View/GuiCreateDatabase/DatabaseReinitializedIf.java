package View.GuiCreateDatabase;

/**
 * Meldet, dass die Datenbank neu initialisiert wurde
 */
public interface DatabaseReinitializedIf
{
    void databaseReinitalisationFinished(Object sender);
}
