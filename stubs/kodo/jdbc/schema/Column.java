// Stand-in for kodo.jdbc.schema.Column of Kodo (SolarMetric/BEA JDO), not available: a schema column.
// Only a parameter type of Model.Utilitie.FastMySqlDictionary.setString(..., Column).
package kodo.jdbc.schema;

/**
 * Empty here, unlike Kodo's Column, which carries name and type.
 */
public class Column {
}
