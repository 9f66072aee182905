// Stand-in for kodo.query.KodoQuery of Kodo (SolarMetric/BEA JDO), not available: Kodo's query type.
// The program only casts pm.newQuery(...) to it and uses javax.jdo.Query methods.
package kodo.query;

import javax.jdo.Query;

/**
 * Empty here; Kodo's KodoQuery adds its own methods.
 */
public interface KodoQuery extends Query {
}
