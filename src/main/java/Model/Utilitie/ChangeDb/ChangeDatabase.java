/*
 * Converts a local MySQL schema from latin1 to utf8 on its own thread. It dumps the schema with
 * mysqldump, rewrites the dump and feeds it back to the mysql client. Callers set the server's bin
 * directory, user, password and schema through the setters and then start the thread. run checks
 * the settings, then calls generateBackup, openBackupFileAndChange and restoreDatabaseInUTF8 in
 * that order, passing data through two temporary files in the user's home directory, and reports
 * errors and the final result to a ChangeDbErrorInterface listener. getSchemataCharset and
 * isDatabaseInit are separate JDBC queries against information_schema that a caller can run before
 * starting the conversion.
 */
package Model.Utilitie.ChangeDb;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

/**
 * Extends Thread so the conversion runs off the caller's thread; as with any Thread, an instance
 * can be started only once.
 */
public class ChangeDatabase extends Thread
{

    public final static String CHARSET_LATIN = "latin1";

    public final static String CHARSET_UTF8 = "utf8";
    private String latinBackupFilePath;
    private String utf8BackupFilePath;
    private String databaseUser;
    private String databaseUserPassword;
    private String databaseSchema;
    private String mySqlServerPath;
    /**
     * Receives every error and the completion event; while it is null, run, getSchemataCharset and
     * isDatabaseInit report nothing to anyone.
     */
    private ChangeDbErrorInterface viewExceptions;

    /**
     * No listener is set here, so the outcome of run is only visible if setViewExceptions is
     * called before start.
     */
    public ChangeDatabase()
    {
        this.initBackupFilePaths();
    }


    public ChangeDatabase(ChangeDbErrorInterface viewExceptions)
    {
        this.initBackupFilePaths();
        this.viewExceptions = viewExceptions;
    }



    /**
     * The thread-name constructors also leave the listener null until setViewExceptions is called.
     */
    public ChangeDatabase (String name)
    {
        super(name);
        this.initBackupFilePaths();
    }

    public ChangeDatabase (ThreadGroup group,
            String name)
    {
        super(group, name);
        this.initBackupFilePaths();
    }

    @Override
    public void run()
    {
        // Stays false unless all three external steps finish, so the listener gets false after a
        // settings error, an exception or a non-zero exit code of either tool.
        boolean updated = false;

        // Settings are checked in the order server path, schema, user, and only the first blank
        // one is reported; the password is not checked and may be empty.
        if (this.mySqlServerPath.trim().equals(""))
        {
            if (this.viewExceptions != null)
            {
                viewExceptions.fireConnectionSettingsException(new Exception("Error, the MySQL installation path is empty!"));
            }
        }
        else
        {
            if (this.databaseSchema.trim().equals(""))
            {
                if (this.viewExceptions != null)
                {
                    viewExceptions.fireConnectionSettingsException(new Exception("Error, the name of the database scheme is empty!"));
                }
            }
            else
            {
                if (this.databaseUser.trim().equals(""))
                {
                    if (this.viewExceptions != null)
                    {
                        viewExceptions.fireConnectionSettingsException(new Exception("Error, no user name or the password for the database is set!"));
                    }
                }
                else
                {
                    try
                    {
                        // The steps share the two temporary files: the dump must be complete
                        // before it is rewritten, and the rewritten file must be closed before
                        // mysql reads it.
                        this.generateBackup(this.mySqlServerPath, this.databaseUser, this.databaseUserPassword, this.databaseSchema, this.latinBackupFilePath);
                        this.openBackupFileAndChange(this.latinBackupFilePath, this.utf8BackupFilePath);
                        this.restoreDatabaseInUTF8(this.mySqlServerPath, this.databaseUser, this.databaseUserPassword, this.utf8BackupFilePath);
                        updated = true;
                    }
                    catch (InterruptedException ex)
                    {
                        if (this.viewExceptions != null)
                        {
                            this.viewExceptions.fireInterruptedException(ex);
                        }
                    }
                    catch (IOException ex)
                    {
                        if (this.viewExceptions != null)
                        {
                            this.viewExceptions.fireIOException(ex);
                        }
                    }
                    finally
                    {
                        // Runs after success and after failure, so neither copy of the dump is
                        // left in the home directory once run ends.
                        this.clearFiles(this.latinBackupFilePath, this.utf8BackupFilePath);
                    }
                }

            }
        }


        // The completion event comes last and is also sent after a settings error, with false in
        // that case.
        if (this.viewExceptions != null)
        {
            this.viewExceptions.fireChangeDbCompleted(updated);
        }
    }

    /**
     * Both files have fixed names in the user's home directory, so two conversions running at once
     * would use the same files; the settings start as empty strings so run can call trim before
     * any setter has been used.
     */
    private void initBackupFilePaths()
    {
        String userDir = System.getProperty("user.home");
        this.latinBackupFilePath = userDir + "\\BackupFromDBlatin.txt";
        this.utf8BackupFilePath = userDir + "\\BackupFromDButf8.txt";
        this.databaseSchema = "";
        this.databaseUser = "";
        this.databaseUserPassword="";
        this.mySqlServerPath="";
    }

    /**
     * Generiere das Backup aus der Datenbank
     * @param String mySqlSeverPath, character String der Pfad zum MySql Server z.B. "E:/db/bin"
     * @param String user, character String Datenbankbenutzer z.B. root
     * @param String password, character String Datenbankpasswort z.B. geheim
     * @param String schema, character String Datenbank
     * @param String outputFile, character String Pfad zum Verzeichnis in dem die Backupdatei gespeichert wird mit Dateinamen
     * @throws IOException,InterruptedException
     */
    private void generateBackup(String mySqlSeverPath, String user, String password, String schema, String outputFile) throws IOException, InterruptedException
    {
        // --databases makes mysqldump write CREATE DATABASE and USE statements into the dump,
        // which lets the restore run the mysql client without naming a schema;
        // --default-character-set=latin1 makes the dump text latin1.
        ProcessBuilder builder = new ProcessBuilder(
                this.unquotePath(mySqlSeverPath) + "\\mysqldump",
                "-u" + user,
                "--default-character-set=latin1",
                "--databases",
                schema);
        // The password reaches the child process through the MYSQL_PWD environment variable
        // instead of the command line.
        builder.environment().put("MYSQL_PWD", password);
        // The dump's standard output goes straight into the latin backup file.
        builder.redirectOutput(new File(outputFile));

        Process experiment = builder.start();
        // Blocks until mysqldump ends; interrupting this thread surfaces as InterruptedException,
        // which run reports to the listener.
        int exitCode = experiment.waitFor();
        if (exitCode != 0)
        {
            throw new IOException("mysqldump exited with code " + exitCode);
        }
    }

    /**
     * Removes the quotes that formathPath adds, because ProcessBuilder takes the program path as
     * one argument and does no shell parsing; C:\"Program Files"\MySQL\bin becomes C:\Program
     * Files\MySQL\bin.
     */
    private String unquotePath(String path)
    {
        return path.replace("\"", "");
    }

    /**
     * Lese Backup ein und chnage den Zeichensatz und schreibe das Backup neu und speichere es in outputPath
     * @param String inputPath, character String Pfad zur Backupdatei mit im latin1-Zeichensatz
     * @param String outputPath, character String Pfad zur veränderten Backupdatei
     * @throws FileNotFoundException,UnsupportedEncodingException,IOException
     */
    private void openBackupFileAndChange (String inputPath, String outputPath) throws FileNotFoundException, UnsupportedEncodingException, IOException
    {
        int latCount = 0;
        int utfCount = 0;
        File inputFile = null;
        BufferedReader inStream = null;
        BufferedWriter outStream = null;

        inputFile = new File(inputPath);
        // The dump is decoded as windows-1252 and written as UTF-8, so each character keeps its
        // meaning while its byte form changes.
        inStream = new BufferedReader(new InputStreamReader(new FileInputStream(inputFile), "windows-1252"));
        outStream = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputPath), "UTF8"));
        String tmpString = "";

        while (null != (tmpString = inStream.readLine()))
        {
            if (tmpString.contains("latin1"))
            {
                latCount++;
            }
            if (tmpString.contains("utf8"))
            {
                utfCount++;
            }
            // Every occurrence on the line is replaced, including charset declarations such as
            // DEFAULT CHARSET=latin1 and the SET NAMES latin1 header, so the restore creates utf8
            // tables.
            tmpString = tmpString.replaceAll("latin1", "utf8");

            // readLine strips the line ending, so every output line ends in CRLF whatever the
            // input used.
            outStream.write(tmpString + "\r\n");
        }
        inStream.close();
        outStream.close();
    }


    /**
     * Importiere das ergaenzte Backup wieder in die Datenbank
     * @param String mySqlSeverPath, character String Pfad zum MySql Server z.B. "E:/db/bin"
     * @param String inputPath, character String Pfad zur utf8 Backupdatei
     * @throws IOException,InterruptedException
     */
    private void restoreDatabaseInUTF8(String mySqlSeverPath, String user, String password, String inputPath) throws IOException, InterruptedException
    {
        // Feeds the rewritten file to the client on standard input; utf8 as the client charset
        // matches the file's new encoding and the SET NAMES line it now carries.
        ProcessBuilder builder = new ProcessBuilder(
                this.unquotePath(mySqlSeverPath) + "\\mysql",
                "-u" + user,
                "--default-character-set=utf8");
        builder.environment().put("MYSQL_PWD", password);
        builder.redirectInput(new File(inputPath));

        Process experiment = builder.start();
        int exitCode = experiment.waitFor();
        if (exitCode != 0)
        {
            throw new IOException("mysql exited with code " + exitCode);
        }
    }

    /**
     * Loesche die Backupdateien
     * @param String latineFile, character String Pfad zur latin1 Datei
     * @param String utf8File, character String Pfad zur utf8 Datei
     */
    private void clearFiles(String latineFile, String utf8File)
    {
        File latFile = null;
        File utfFile = null;
        // Blank paths are skipped, and the result of delete is ignored, so a file that cannot be
        // removed stays without any report.
        if (!latineFile.trim().equals(""))
        {
            latFile = new File(latineFile);
            if (latFile.exists())
            {
                latFile.delete();
            }
        }
        if (!utf8File.trim().equals(""))
        {
            utfFile = new File(utf8File);
            if (utfFile.exists())
            {
                utfFile.delete();
            }
        }
    }

    /**
     * Formatiere den path client seitig um z.B. c:program files c:"program files"
     * @param String path, character String Pfad der zu formatieren
     * @return String formatiertePath, character String formatierter Pfad
     */
    private String formathPath(String path)
    {
        // Splits on the platform separator and wraps each segment that contains a space in double
        // quotes; on Windows C:\Program Files\MySQL\bin becomes C:\"Program Files"\MySQL\bin.
        // StringTokenizer drops empty segments, so a trailing or doubled separator disappears.
        String seperator = System.getProperty("file.separator");
        StringTokenizer st = new StringTokenizer(path, seperator);
        String newString = "";

        while (st.hasMoreTokens())
        {
            String temp = st.nextToken();

            if (temp.contains(" "))
            {
                if (newString.equals(""))
                {
                    newString = '\"' + temp + '\"';
                }
                else
                {
                    newString = newString + seperator + '\"' + temp + '\"';
                }
            }
            else
            {
                if (newString.equals(""))
                {
                    newString = temp;
                }
                else
                {
                    newString = newString + seperator + temp;
                }
            }
        }

        return newString;
    }

    /**
     * Finde den Schemata Zeichensatz heraus
     * @param String userName, character String Datenbankbenutzer
     * @param String passWord, character String Datenbank Passwort
     * @param String dbSchemata, character String des Datenbankschemata
     * @return String schemataCharset, character String des Zeichensatz
     */
    public String getSchemataCharset(String userName, String passWord, String dbSchemata)
    {
        StringBuffer sqlBuff = new StringBuffer(100);
        Connection connection = null;
        PreparedStatement my_stmt = null;


        try
        {
            // Loads the MySQL JDBC driver by class name; if it is missing, the
            // ClassNotFoundException goes to the listener and "" is returned.
            Class.forName("com.mysql.jdbc.Driver");
            // Always connects to localhost, whatever server path was set, and reads the column
            // metadata in information_schema.
            connection = DriverManager.getConnection("jdbc:mysql://localhost/information_schema", userName, passWord);
            sqlBuff.append("SELECT DISTINCT character_set_name ");
            sqlBuff.append("FROM `COLUMNS` ");
            // Columns without a character set, such as numeric and date columns, are excluded;
            // ORDER BY makes the result the alphabetically first charset, so a schema mixing
            // latin1 and utf8 columns yields latin1.
            sqlBuff.append("WHERE table_schema = ? and character_set_name is not null ");
            sqlBuff.append("ORDER BY character_set_name");
            my_stmt = connection.prepareStatement(sqlBuff.toString());
            my_stmt.setString(1, dbSchemata);
            ResultSet rs = my_stmt.executeQuery();

            if (rs != null)
            {
                // first() is false when no column matched, for example for an unknown schema or
                // one without text columns, and the method then returns "".
                if (rs.first())
                {
                    String erg = rs.getString(1);
                    rs.close();
                    my_stmt.close();
                    connection.close();

                    return erg;
                }
                else
                {
                    rs.close();
                    my_stmt.close();
                    connection.close();

                    return "";
                }
            }

            my_stmt.close();
            connection.close();

            return "";
        }
        catch (SQLException ex)
        {
            // An SQL error is reported and then gives the same "" as a schema without text
            // columns.
            if (this.viewExceptions != null)
            {
               this.viewExceptions.fireSQLException(ex);
            }

            return "";
        }
        catch (ClassNotFoundException ex)
        {
            if (this.viewExceptions != null)
            {
               this.viewExceptions.fireClassNotFoundException(ex);
            }

            return "";
        }
    }

    /**
     * Pruefe ob die Datenbank schon initialisiert ist
     * @param String userName, character String Datenbankbenutzer
     * @param String passWord, character String Datenbank Passwort
     * @param String dbSchemata, character String des Datenbankschemata
     * @return boolean isDbInit, true, wenn die Datenbank schon initialisiert ist, false sonst
     */
    public boolean isDatabaseInit(String userName, String passWord, String dbSchemata)
    {
        StringBuffer sqlBuff = new StringBuffer(100);
        Connection connection = null;
        PreparedStatement my_stmt = null;

        try
        {
            Class.forName("com.mysql.jdbc.Driver");
            connection = DriverManager.getConnection("jdbc:mysql://localhost/information_schema", userName, passWord);

            // Selecting table_name and table_schema with DISTINCT gives one row per table of the
            // schema.
            sqlBuff.append("SELECT DISTINCT table_name, table_Schema ");
            sqlBuff.append("FROM `COLUMNS` ");
            sqlBuff.append("WHERE table_schema = ? ");
            sqlBuff.append("ORDER BY table_name");
            my_stmt = connection.prepareStatement(sqlBuff.toString());
            my_stmt.setString(1, dbSchemata);
            ResultSet rs = my_stmt.executeQuery();

            if (rs != null)
            {
                // Moving to the last row makes getRow the table count: with 6 tables tmpRow is 6
                // and the result is true, with 5 or fewer it is false.
                if (rs.last())
                {
                    int tmpRow = rs.getRow();
                    rs.close();
                    my_stmt.close();
                    connection.close();

                    if (tmpRow > 5)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    rs.close();
                    my_stmt.close();
                    connection.close();

                    return false;
                }
            }

            my_stmt.close();
            connection.close();

            return false;
        }
        catch (SQLException ex)
        {
            // SQL errors such as bad credentials return false without telling the listener, unlike
            // getSchemataCharset.
            return false;
        }
        catch (ClassNotFoundException ex)
        {
            if (this.viewExceptions != null)
            {
               this.viewExceptions.fireClassNotFoundException(ex);
            }

            return false;
        }
    }


    public void setDatabaseUser (String databaseUser)
    {
        this.databaseUser = databaseUser;
    }

    public void setDatabaseUserPassword (String databaseUserPassword)
    {
        this.databaseUserPassword = databaseUserPassword;
    }

    public void setDatabaseSchema (String databaseSchema)
    {
        this.databaseSchema = databaseSchema;
    }

    /**
     * Stores the quoted form built by formathPath, so getMySqlServerPath returns the quoted path
     * and generateBackup removes the quotes again before starting a process.
     */
    public void setMySqlServerPath (String mySqlServerPath)
    {
        this.mySqlServerPath = this.formathPath(mySqlServerPath);
    }

    public void setViewExceptions (ChangeDbErrorInterface viewExceptions)
    {
        this.viewExceptions = viewExceptions;
    }

    public String getDatabaseUser ()
    {
        return this.databaseUser;
    }

    public String getDatabaseUserPassword ()
    {
        return this.databaseUserPassword;
    }

    public String getDatabaseSchema ()
    {
        return this.databaseSchema;
    }

    public String getMySqlServerPath ()
    {
        return this.mySqlServerPath;
    }

   

}
