/*
 * Callbacks through which ChangeDatabase reports each failure kind and, at the end of run, whether
 * the conversion completed.
 */
package Model.Utilitie.ChangeDb;

import java.io.IOException;
import java.sql.SQLException;

public interface ChangeDbErrorInterface
{
    void fireInterruptedException(InterruptedException ex);
    void fireIOException(IOException ex);
    void fireConnectionSettingsException(Exception ex);
    void fireSQLException(SQLException ex);
    void fireClassNotFoundException(ClassNotFoundException ex);
    void fireChangeDbCompleted(boolean completed);
}
