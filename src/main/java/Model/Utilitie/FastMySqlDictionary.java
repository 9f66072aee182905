/*
 * A Kodo MySQL dictionary that passes strings through unchanged when reading. When binding a
 * string parameter, it first round-trips the value through UTF-8 bytes and lets the superclass
 * bind the result. If that round trip throws, the original value is bound instead, so both
 * setString overloads still bind something.
 */
package Model.Utilitie;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kodo.jdbc.schema.Column;
import kodo.jdbc.sql.MySQLDictionary;

/**
 * Description of FastMySqlDictionary.
 */
public class FastMySqlDictionary extends MySQLDictionary {
    /**
     * Empty constructor.
     */
    public FastMySqlDictionary()
	{
		super();
	}


    public String getString(final ResultSet rs, final int column) throws SQLException
    {
                return super.getString(rs, column);
    }

    public void setString(final PreparedStatement stmnt, final int idx, final String val) throws SQLException
    {
        try {
            // Encoding and decoding with the same charset produces the string that the superclass
            // binds in place of val.
            super.setString(stmnt, idx, new String(val.getBytes("UTF-8"), "UTF-8"));
        } catch (Exception ex) {
            // e.g. for a null value
            super.setString(stmnt, idx, val);
        }
    }

    public void setString(final PreparedStatement stmnt, final int idx, final String val,
        final Column col) throws SQLException
    {
        try {
            super.setString(stmnt, idx, new String(val.getBytes("UTF-8"), "UTF-8"), col);
        } catch (Exception ex) {
            // e.g. for a null value
            super.setString(stmnt, idx, val, col);
        }
    }

} // end of FastMySqlDictionary
