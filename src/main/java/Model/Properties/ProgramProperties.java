package Model.Properties;

import Model.Language.LocationTransform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.swing.JOptionPane;

/**
 * Program Properties
 */
public class ProgramProperties extends Properties
{
    private static String userHome = System.getProperty("user.home");
    private static String fileSeparator = System.getProperty("file.separator");
    private static String companyFolder = "ExampleCompany";
    private static String druloFolder = "Drulo";
    /**
     * The properties file lives directly in this folder: user.home, companyFolder and druloFolder
     * joined with the platform separator.
     */
    private static String workingDirectory = userHome+fileSeparator+companyFolder+fileSeparator+druloFolder;
    private static String fileName=workingDirectory+fileSeparator+"Drulo.properties";
    private PersistenceManager persistenceManager;
    /**
     * java.util.logging returns the same logger for the same name, so handlers added by getLogger
     * are shared by every user of this name.
     */
    private Logger logger = Logger.getLogger("Logging");
    /**
     * Created lazily by getInstance and left null if construction failed.
     */
    private static ProgramProperties instance;
    
    /**
     * creates a new instance of ProgramProperties
     * @throws IOException
     */
    private ProgramProperties() throws IOException
    {
        super();
        
        // Any IOException here, including a missing file, leads to the catch, which creates the
        // folders and the file and writes the defaults.
        try
        {
            // Lade die Daten aus der Properties datei
            load(new FileInputStream(fileName));
            
            /**
             * Für den Fall der Datei vorhanden, aber keine inhalte !
             */
            if(this.isEmpty())
                fillPropertie();
            
            /** 
             * Für den Fall, wir haben nur eine Property, NÄHMLICH DIE SPRACHE !
             */
            
            if(this.size()==1 && this.containsKey("Language"))
                fillPropertie();
                
            // Kept in memory only: saveProperties removes this key before writing, so it does not
            // reach the file.
            setProperty("kodo.LicenseKey", "YOUR-LICENSE-KEY");
            
            // Only on this path are the dictionary and the connection URL forced to their fixed
            // values, in memory, even if the file held others.
            updateOldProperties();
        }
        catch(IOException ex)
        {
            // Dann erzeuge sie
            generateFile();
            
            // Jetzt nochmal laden
            load(new FileInputStream(fileName));
            
            // The freshly generated file is empty, so the defaults are set and saved once here;
            // saveProperties keeps the license key out of the file.
            setProperty("javax.jdo.option.ConnectionUserName", "drulouser");
            setProperty("kodo.LicenseKey", "YOUR-LICENSE-KEY");
            setProperty("kodo.InverseManager", "true");
            setProperty("javax.jdo.option.ConnectionDriverName", "com.mysql.jdbc.Driver");
            setProperty("javax.jdo.option.ConnectionPassword", "YOUR-DB-PASSWORD");
            setProperty("kodo.jdbc.DBDictionary", "Model.Utilitie.FastMySqlDictionary");
            setProperty("javax.jdo.option.ConnectionURL", "jdbc:mysql://localhost/drulo?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8");
            setProperty("kodo.jdbc.ForeignKeyConstraints", "true");
            setProperty("javax.jdo.PersistenceManagerFactoryClass", "kodo.jdbc.runtime.JDBCPersistenceManagerFactory");
            
            // Speicher die Datei ab
            saveProperties();
            
            setProperty("kodo.LicenseKey", "YOUR-LICENSE-KEY");
        }
    }
    
    /**
     * Füllt die Properties mit den Standardwerten
     */
    private void fillPropertie()
    {
        // Also used when the file holds only the Language key, which is kept; the license key is
        // set by the constructor instead.
        setProperty("javax.jdo.option.ConnectionUserName", "drulouser");
        setProperty("kodo.InverseManager", "true");
        setProperty("javax.jdo.option.ConnectionDriverName", "com.mysql.jdbc.Driver");
        setProperty("javax.jdo.option.ConnectionPassword", "YOUR-DB-PASSWORD");
        setProperty("kodo.jdbc.DBDictionary", "Model.Utilitie.FastMySqlDictionary");
        setProperty("javax.jdo.option.ConnectionURL", "jdbc:mysql://localhost/drulo?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8");
        
        setProperty("kodo.jdbc.ForeignKeyConstraints", "true");
        setProperty("javax.jdo.PersistenceManagerFactoryClass", "kodo.jdbc.runtime.JDBCPersistenceManagerFactory");
    }
    
    /** Returns the instance of this class
     *
     * @return instance of ProgramProperties
     */
    public static synchronized ProgramProperties getInstance()
    {
        // Synchronized so that two threads cannot both construct the instance and load the file.
        if(instance == null)
        {
            try
            {
                instance = new ProgramProperties();
            } catch(IOException ex)
            {
                // After the dialog the instance stays null, so this call returns null and the next
                // call tries construction again.
                String message = LocationTransform.getInstance().getLangValue("ProgramPropertiesCreateFileFailMessage", "Fehler!");
                String frameText = LocationTransform.getInstance().getLangValue("ProgramPropertiesCreateFileFailFrameText", "Achtung!");
                JOptionPane.showMessageDialog(null, message, frameText, JOptionPane.ERROR_MESSAGE);
            }
        }
        
        return instance;
    }
    
    /**
     * Store the Properties file with all changes, without the license key
     * @throws IOException
     */
    public void saveProperties() throws IOException
    {
        // The key is absent only while store runs, so it is not written; if store throws, the key
        // stays removed from memory.
        remove("kodo.LicenseKey");
        store(new FileOutputStream(fileName), "-- Drulo Programm --");
        setProperty("kodo.LicenseKey", "YOUR-LICENSE-KEY");
    }
    
    /**
     * Creates the standard properties file
     * @throws IOException
     */
    private void generateFile() throws IOException
    {
        // Folders are made one level at a time with mkdir, which does not create parents, so the
        // company folder must come first.
        File folder = new File(userHome+fileSeparator+companyFolder);
        
        if(!folder.exists())
        {
            folder.mkdir();
        }
        
        folder = new File(userHome+fileSeparator+companyFolder+fileSeparator+druloFolder);
        
        if(!folder.exists())
        {
            folder.mkdir();
        }
        
        File file = new File(workingDirectory);
        file.mkdir();
        
        // Writes the still empty set, so the file exists when the constructor loads it right
        // after.
        store(new FileOutputStream(fileName), "-- Drulo Programm --");
        file = null;
    }
    
    /**
     * Prüft, ob DB Dictionary und ConnectionURL den erwarteten Wert haben
     * und setzt sie sonst neu
     */
    private void updateOldProperties()
    {
        // Prüft die Richtigkeit des DB Dictionary Property
        if (!containsKey("kodo.jdbc.DBDictionary"))
        {
            setProperty("kodo.jdbc.DBDictionary", "Model.Utilitie.FastMySqlDictionary");
        }
        else
        {
            String tmpProp = getProperty("kodo.jdbc.DBDictionary");
            
            // Any other stored value is replaced in memory; the file changes only when
            // saveProperties is called later.
            if (!tmpProp.equals("Model.Utilitie.FastMySqlDictionary")) 
            {
                setProperty("kodo.jdbc.DBDictionary", "Model.Utilitie.FastMySqlDictionary");
            }
        }


        // Prüft die Richtigkeit der ConnectURL Property       
        if (!containsKey("javax.jdo.option.ConnectionURL"))
        {
            setProperty("javax.jdo.option.ConnectionURL", "jdbc:mysql://localhost/drulo?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8");        
        }
        else
        {
            String tmpProp = getProperty("javax.jdo.option.ConnectionURL");
            
            if (!tmpProp.equals("jdbc:mysql://localhost/drulo?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8")) 
            {
                setProperty("javax.jdo.option.ConnectionURL", "jdbc:mysql://localhost/drulo?autoReconnect=true&useUnicode=true&characterEncoding=UTF-8");            
            }            
        }
        
    }
    
    /**
     * Method to get the working directory
     * @return the working directory
     */
    public String getWorkingDirectory()
    {
        return workingDirectory;
    }
    
    /**
     * Method to get the persistance manager from a factory
     * @return the persistance manager
     */
    public PersistenceManager getPersistenceManager()
    {
        // A new manager is fetched from a factory built from these properties when none exists yet
        // or the last one was closed; otherwise the same instance is shared by all callers.
        if(persistenceManager == null || persistenceManager.isClosed())
        {
            persistenceManager = JDOHelper.getPersistenceManagerFactory(this).getPersistenceManager();
        }
        
        // Reapplied on every call, also for a reused manager.
        persistenceManager.setMultithreaded(true);
        
        return persistenceManager;
    }
    
    /** 
     * Femmelt den Betriebssystem spezifischen Dateiordnertrenner zurück
     *
     * @return file Seperator in String
     */
    public String getFileSepperator()
    {
        return fileSeparator;
    }
    
    /** Returns the logger.
     * @return The logger or null if no logger can be accessed.
     */
    public Logger getLogger()
    {
        boolean fileCreateFlag = false;
        
        // The file and the FileHandler are set up only while the logger has no handler; once one
        // is attached, later calls just return the logger.
        if (logger.getHandlers().length == 0)
        {
            File file = new File(workingDirectory + "log.xml");
            
            if (!file.exists())
            {
                try
                {
                    // Erzeuge dateimit true oder false erfolgreicherzeugt
                    fileCreateFlag = file.createNewFile();
                } catch (IOException ex1)
                {
                    // Wenn etwas schief lief ist die flag falsch
                }
            }
            else
            {
                // wenn datei schon da ist, so ist flag war
                fileCreateFlag = true;
            }
            
            // null is returned whenever the log file could not be created or opened, so callers
            // such as loggException must check for it.
            if (fileCreateFlag)
            {
                FileHandler fh = null;

                try
                {
                    fh = new FileHandler(workingDirectory + "log.xml");
                }
                catch (SecurityException ex)
                {
                    return null;
                }
                catch (IOException ex)
                {
                    return null;
                }

                logger.addHandler(fh);
                // Level.ALL lets records of every level through.
                logger.setLevel(Level.ALL);

                return logger;
            }
            else
            {
                return null;
            }
        }
        else
        {
            logger.setLevel(Level.ALL);
            
            return logger;
        }
    }

    /**
     * logg exception
     *
     * @param methodeName String
     * @param e Exception
     */
    public void loggException(String methodeName, Exception e)
    {
        Logger log = getLogger();

        if (log != null)
        {
            // The method name is the message and the exception is attached; nothing is logged when
            // getLogger returned null.
            log.log(Level.ALL, methodeName, e);
        }
    }
}
