package View.GuiCreateDatabase;

import Model.Properties.ProgramProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Erstellt die Datenbank des Programms mit den SQL Skripten aus dbscript
 */
public class CreateDatabase
{
    private static final String DATABASE = "drulo";

    /**
     * Prueft, ob die Datenbank drulo existiert
     *
     * @param user String Datenbankbenutzer
     * @param password String Passwort
     * @return boolean true, wenn die Datenbank existiert
     */
    public boolean testIfDatabaseExist(String user, String password)
            throws SQLException, ClassNotFoundException
    {
        return exists("SELECT SCHEMA_NAME FROM information_schema.SCHEMATA WHERE SCHEMA_NAME = ?",
                      DATABASE, user, password);
    }

    /**
     * Prueft, ob der Benutzer existiert, mit dem sich das Programm anmeldet
     *
     * @param user String Datenbankbenutzer (Administrator)
     * @param password String Passwort
     * @return boolean true, wenn der Benutzer existiert
     */
    public boolean testIfDatabaseUserExist(String user, String password)
            throws SQLException, ClassNotFoundException
    {
        return exists("SELECT User FROM mysql.user WHERE User = ?",
                      ProgramProperties.getInstance().getProperty(
                "javax.jdo.option.ConnectionUserName", "drulouser"), user, password);
    }

    private boolean exists(String sql, String value, String user, String password)
            throws SQLException, ClassNotFoundException
    {
        Connection connection = getConnection("information_schema", user, password);
        try
        {
            PreparedStatement my_stmt = connection.prepareStatement(sql);
            my_stmt.setString(1, value);
            ResultSet rs = my_stmt.executeQuery();
            return rs.next();
        }
        finally
        {
            connection.close();
        }
    }

    /**
     * Fuehrt ein SQL Skript Anweisung fuer Anweisung aus
     *
     * @param sqlScript File Skriptdatei, Anweisungen enden mit ';' am Zeilenende
     * @param user String Datenbankbenutzer
     * @param password String Passwort
     * @param database String Datenbank, gegen die das Skript laeuft
     */
    public void setupDB(File sqlScript, String user, String password, String database)
            throws SQLException, IOException, ClassNotFoundException
    {
        System.out.println("run script: " + sqlScript.getName() + " (" + database + ")");
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(sqlScript), "UTF-8"));
        Connection connection = getConnection(database, user, password);
        try
        {
            Statement stmt = connection.createStatement();
            StringBuilder sql = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                String trimmed = line.trim();
                if (trimmed.length() == 0 || trimmed.startsWith("--") || trimmed.startsWith("#"))
                {
                    continue;
                }
                sql.append(line).append('\n');
                if (trimmed.endsWith(";"))
                {
                    String statement = sql.substring(0, sql.lastIndexOf(";")).trim();
                    sql.setLength(0);
                    System.out.println(statement);
                    stmt.execute(statement);
                    System.out.println("ok");
                }
            }
            if (sql.toString().trim().length() > 0)
            {
                System.out.println(sql.toString().trim());
                stmt.execute(sql.toString().trim());
                System.out.println("ok");
            }
            System.out.println("end script: " + sqlScript.getName() + "\n");
        }
        finally
        {
            reader.close();
            connection.close();
        }
    }

    private Connection getConnection(String database, String user, String password)
            throws SQLException, ClassNotFoundException
    {
        Class.forName("com.mysql.jdbc.Driver");
        return DriverManager.getConnection("jdbc:mysql://localhost/" + database +
                "?useUnicode=true&characterEncoding=UTF-8", user, password);
    }
}
