/*
 * Stands in for kodo.jdbc.runtime.JDBCPersistenceManagerFactory of Kodo (SolarMetric/BEA), the class that
 * ProgramProperties names in javax.jdo.PersistenceManagerFactoryClass. JDOHelper.getPersistenceManagerFactory(Map)
 * calls its static getPersistenceManagerFactory(Map); the work is handed on to DataNucleus 3.2. Factory, managers
 * and queries are wrapped in java.lang.reflect.Proxy objects so that every query also implements
 * kodo.query.KodoQuery, as the program's (KodoQuery) casts need. Kodo's licence key check is not part of this.
 */
package kodo.jdbc.runtime;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;

import kodo.query.KodoQuery;

import org.datanucleus.api.jdo.JDOPersistenceManagerFactory;
import org.datanucleus.util.JavaUtils;

public class JDBCPersistenceManagerFactory implements InvocationHandler
{
    static
    {
        // DataNucleus 3.2 reads "17.0.x" as major 17 / minor 0 and then finds no type mappings (it wants >= 1.3):
        // let it cache the version once in a 1.x form
        String version = System.getProperty("java.version");
        System.setProperty("java.version", "1.8." + version);
        try
        {
            JavaUtils.getJREMajorVersion();
        }
        finally
        {
            System.setProperty("java.version", version);
        }
    }

    private final Object target;

    private JDBCPersistenceManagerFactory(Object target)
    {
        this.target = target;
    }

    public static PersistenceManagerFactory getPersistenceManagerFactory(Map props)
    {
        Map<String, Object> dnProps = new HashMap<String, Object>();
        for (Object entry : props.entrySet())
        {
            Object key = ((Map.Entry) entry).getKey();
            if (String.valueOf(key).startsWith("javax.jdo.option.") || String.valueOf(key).startsWith("datanucleus."))
            {
                dnProps.put(String.valueOf(key), ((Map.Entry) entry).getValue());
            }
        }
        dnProps.put("javax.jdo.PersistenceManagerFactoryClass", JDOPersistenceManagerFactory.class.getName());
        // the program shares one multithreaded manager between reader threads and the Swing thread: objects keep
        // their values after commit and are not re-read while another thread's transaction is open; no cache
        // outlives the database, which the program re-creates or restores while it runs
        dnProps.putIfAbsent("javax.jdo.option.Optimistic", "true");
        dnProps.putIfAbsent("javax.jdo.option.RetainValues", "true");
        dnProps.putIfAbsent("datanucleus.cache.level2.type", "none");
        dnProps.put("datanucleus.autoCreateSchema", "true");
        dnProps.put("datanucleus.autoStartMechanism", "MetaData");
        dnProps.put("datanucleus.autoStartMetaDataFiles", "Model/com/Drulo/package.jdo,"
                + "Model/com/Drulo/Connection/package.jdo,Model/com/GSM/package.jdo");

        return (PersistenceManagerFactory) wrap(JDOPersistenceManagerFactory.getPersistenceManagerFactory(dnProps),
                PersistenceManagerFactory.class);
    }

    private static Object wrap(Object target, Class type)
    {
        return Proxy.newProxyInstance(JDBCPersistenceManagerFactory.class.getClassLoader(), new Class[] {type},
                new JDBCPersistenceManagerFactory(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        if (method.getName().equals("equals") && args != null && args.length == 1)
        {
            return proxy == args[0];
        }
        if (method.getName().equals("hashCode") && args == null)
        {
            return System.identityHashCode(proxy);
        }
        for (int i = 0; args != null && i < args.length; i++)
        {
            if (args[i] != null && Proxy.isProxyClass(args[i].getClass())
                    && Proxy.getInvocationHandler(args[i]) instanceof JDBCPersistenceManagerFactory)
            {
                args[i] = ((JDBCPersistenceManagerFactory) Proxy.getInvocationHandler(args[i])).target;
            }
        }

        Object result;
        try
        {
            result = method.invoke(target, args);
        }
        catch (InvocationTargetException ex)
        {
            throw ex.getCause();
        }

        if (result instanceof Query && !(result instanceof KodoQuery))
        {
            return wrap(result, KodoQuery.class);
        }
        if (result instanceof PersistenceManager && !Proxy.isProxyClass(result.getClass()))
        {
            return wrap(result, PersistenceManager.class);
        }
        if (result instanceof PersistenceManagerFactory && !Proxy.isProxyClass(result.getClass()))
        {
            return wrap(result, PersistenceManagerFactory.class);
        }
        return result;
    }
}
