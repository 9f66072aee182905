// Stand-in for kodo.jdbc.sql.MySQLDictionary of Kodo (SolarMetric/BEA JDO), not available: the MySQL
// dictionary that Model.Utilitie.FastMySqlDictionary extends. Reads and writes strings with plain JDBC.
package kodo.jdbc.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kodo.jdbc.schema.Column;

/**
 * Plain class here; Kodo's extends DBDictionary.
 */
public class MySQLDictionary {
    public MySQLDictionary() {
    }

    public String getString(ResultSet rs, int column) throws SQLException {
        return rs.getString(column);
    }

    public void setString(PreparedStatement stmnt, int idx, String val) throws SQLException {
        stmnt.setString(idx, val);
    }

    public void setString(PreparedStatement stmnt, int idx, String val, Column col) throws SQLException {
        setString(stmnt, idx, val);
    }
}
