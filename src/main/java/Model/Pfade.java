/*
 * Keeps one shared, process-wide set of path strings for the backup assistant, reached through
 * getInstance. Every path starts as an empty string until a setter replaces it.
 */
package Model;

/**
 * Haelt die Pfade fuer den Backup Assistenten
 */
public class Pfade
{
    private static Pfade instance;

    //Verzeichnis von mysqldump und mysql
    private String sqlServerPfad = "";

    private String dbScriptPfad = "";

    private String backupPfad = "";

    private String backupVerzeichniss = "";

    private Pfade()
    {
    }

    /**
     * Synchronized, so two threads calling this first at the same time still get one and the same
     * instance.
     */
    public static synchronized Pfade getInstance()
    {
        if (instance == null)
        {
            instance = new Pfade();
        }
        return instance;
    }

    public void setsqlServerPfad(String sqlServerPfad)
    {
        this.sqlServerPfad = sqlServerPfad;
    }

    public String getsqlServerPfad()
    {
        return sqlServerPfad;
    }

    public void setdbScriptPfad(String dbScriptPfad)
    {
        this.dbScriptPfad = dbScriptPfad;
    }

    public void setbackupPfad(String backupPfad)
    {
        this.backupPfad = backupPfad;
    }

    public void setbackupVerzeichniss(String backupVerzeichniss)
    {
        this.backupVerzeichniss = backupVerzeichniss;
    }
}
