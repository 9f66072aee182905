package testsupport;

import Model.Properties.ProgramProperties;
import Model.Utilitie.ChangeDb.ChangeDatabase;
import View.GuiCreateDatabase.CreateDatabase;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The database drulo on the local MariaDB for the GUI tests, made by the program's own code: the three dbscript files
 * run through CreateDatabase.setupDB as the administrator, in the order GuiCreateDatabase runs them.
 */
public final class Database {

    /** the administrator account with a password that GuiGetRootUser is given (README, .ci/run) */
    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "adminpw";

    private Database() {
    }

    /** Makes sure drulo exists as after a first start; call after Fixtures.freshHome(). */
    public static void ensure() {
        // An existing drulo is kept as it is. The property below is set on both paths, so ensure()
        // may be called once per test.
        if (!isThere()) {
            try {
                CreateDatabase db = new CreateDatabase();
                String dir = System.getProperty("user.dir") + "/dbscript/";
                // createDb.sql runs against the mysql schema because drulo does not exist yet.
                // createTables.sql runs against drulo, so it must come after createDb.sql.
                db.setupDB(new File(dir + "createDb.sql"), ADMIN, ADMIN_PASSWORD, "mysql");
                db.setupDB(new File(dir + "createTables.sql"), ADMIN, ADMIN_PASSWORD, "drulo");
                db.setupDB(new File(dir + "setKeys.sql"), ADMIN, ADMIN_PASSWORD, "mysql");
            } catch (Exception ex) {
                throw new IllegalStateException("cannot create database drulo as " + ADMIN, ex);
            }
        }
        // GuiCreateDatabase sets this after creating the database; without it Settings -> Database converts
        ProgramProperties.getInstance().setProperty("Utf8DatabaseInitalization", "true");
    }

    /** GuiCreateDatabase's own check (more than 5 tables, seen by exampledbuser) */
    public static boolean isThere() {
        // Connects as exampledbuser rather than ADMIN, so drulo counts as there only if that
        // account can see its tables.
        return new ChangeDatabase().isDatabaseInit("exampledbuser", "DB_PASSWORD_PLACEHOLDER", "drulo");
    }

    /** An empty server as on a first start: drops drulo. */
    public static void drop() {
        sql("DROP DATABASE IF EXISTS drulo");
    }

    private static void sql(String statement) {
        // Connects to the mysql schema so that the statement also works when drulo is absent. Any
        // failure becomes an IllegalStateException whose message is the statement.
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost/mysql?useSSL=false", ADMIN,
                ADMIN_PASSWORD)) {
            c.createStatement().execute(statement);
        } catch (Exception ex) {
            throw new IllegalStateException(statement, ex);
        }
    }
}
