/*
 * Holds the settings of one SIM card: a four-character PIN, whether that PIN is active, a state
 * byte, an error byte, a serial number and an owning connection-info object. The object also
 * implements JDO's PersistenceCapable contract so it can be stored. Data comes in through
 * parseParameterString, which reads a fixed-position string, or through the setters. It goes out
 * through toByteArray, toString and the getters. Every public accessor goes through a private
 * static accessor that uses the field directly when no StateManager is attached and otherwise lets
 * the StateManager load or record the value. Each field is addressed by its index, 0 to 5, in
 * jdoFieldNames order, and that order must stay the same in the type and flag tables, the switch
 * cases and the accessor indices.
 */
package Model.com.GSM;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

/**
 * Parameter spezifisch fuer jede SIM-Karte
 */
public class GsmSimParameter implements PersistenceCapable
{

  /**
   * SIM-Karte ist nicht OK
   * @see #simState
   */
  public static final byte SIM_STATE_NOT_OK = 0;
  /**
   * SIM-Karte ist OK (Verbindung Kompletation)
   * @see #simState
   */
  public static final byte SIM_STATE_OK = 1;
  /**
   * SIM-Karte ist nicht geprueft
   * @see #simState
   */
  public static final byte SIM_STATE_NOT_CHECK = 2;
  /**
   * Keine Verbindung mit Operator => Simkarte braucht Pin
   * @see #simState
   */
  public static final byte SIM_STATE_WAIT_FOR_PIN = 3;

  /**
   * Karte OK, keine Fehler reportet
   * @see #SimError
   */
  public static final byte SIM_ERROR_OK = 1;
  /**
   * Karte nicht geprueft - Fehler kann vorliegen
   * @see #SimError
   */
  public static final byte SIM_ERROR_NOT_CHECK = 2;
  /**
   * Brown Out der Karte
   * @see #SimError
   */
  public static final byte SIM_ERROR_BROWN_OUT = 5;
  /**
   * Pin Aktivierung, uebergebener Pin ist fehlerhaft.
   * @see #SimError
   */
  public static final byte SIM_ERROR_PIN_AKT_PIN_PAR_ERROR = 8;
  /**
   * Pin Deaktivierung, Pin in DB gleich uebergebener Pin
   * @see #SimError
   */
  public static final byte SIM_ERROR_PIN_DEAKT_PIN_PAR_OK = 9;
  /**
   * Es ist keine Sim im Slot
   * @see #SimError
   */
  public static final byte SIM_ERROR_NO_SIM = 10;
  /**
   * Es wird ein Pin verlangt
   * @see #SimError
   */
  public static final byte SIM_ERROR_PIN_NEED = 11;
  /**
   * Es wird ein Puk verlangt
   * @see #SimError
   */
  public static final byte SIM_ERROR_PUK_NEED = 12;
  /**
   * Sim versteht nix mehr und ist gesperrt
   * @see #SimError
   */
  public static final byte SIM_ERROR_SIM_BLOCKED = 13;
  /**
   * Es wird ein Pin2 verlangt
   * @see #SimError
   */
  public static final byte SIM_ERROR_PIN2_NEED = 17;
  /**
   * Es wird ein Puk2 verlangt
   * @see #SimError
   */
  public static final byte SIM_ERROR_PUK2_NEED = 18;


  /**
   * PIN as text; parseParameterString fills it from characters 0 to 3, and toByteArray reads its
   * first four characters.
   */
  private String pin;

  /**
   * Parsed from the code of character 4 of a parameter string and written back by toByteArray as
   * byte 1 or 0.
   */
  private boolean  pinActive;

  /**
   * State byte whose values are named by the SIM_STATE_ constants; the setter does not restrict it
   * to them.
   */
  private byte simState;

  /**
   * Error byte named by the SIM_ERROR_ constants; it sorts first in jdoFieldNames, so its managed
   * index is 0.
   */
  private byte SimError;

  /**
   * Seriennummer der SIM-Karte, um den Chip bei geaendertem SIM wiederzuerkennen
   */
  private String simSerialNumber;

  /** hier this Objekt registrieren, wenn diese Objekt die Sim hinsichtlich
   * Pin counter und Operator info behaelt*/
  private DruloGsmConnectionInfo simParameterOwner;

  /**
   * A null or too short string leaves every field at its Java default: null strings, false and
   * zero bytes.
   */
  public GsmSimParameter(String parameterString)
  {
    parseParameterString(parameterString); 
  }

  /**
   * Reads a fixed layout: characters 0-3 give the PIN, 4 the PIN flag, 5 the state, 6 the error,
   * and 7 to the end the serial number; for example a 22-character string leaves 15 characters of
   * serial before trimming.
   */
  public void parseParameterString(String parameterString)
  {
    // Needs at least 22 characters; a null or shorter string is ignored without error and keeps
    // the current values.
    if((parameterString != null) && (parameterString.length() > 21))
    {
      String parameterText = parameterString;
      jdoSetpin(this,parameterText.substring(0,4));
      // The character code is compared with 1, so only the control character U+0001 activates the
      // PIN; the digit '1' (code 49) yields false.
      if((byte)parameterText.charAt(4) == 1)
        jdoSetpinActive(this, true);
      else
        jdoSetpinActive(this,false);
      // State and error are raw character codes truncated to a byte, e.g. a character with code 2
      // gives SIM_STATE_NOT_CHECK; codes above 255 lose their high bits.
      jdoSetsimState(this,(byte)parameterText.charAt(5));
      jdoSetSimError(this,(byte)parameterText.charAt(6));
      // Trimming removes padding around the serial, which isSimSerialNumberReaded relies on,
      // because it does not trim before parsing.
      this.jdoSetsimSerialNumber(this, parameterText.substring(7,parameterText.length()).trim());
    }
  }

  /**
   * Encodes only the PIN, as the low bytes of its first four characters, and the active flag as 1
   * or 0; state, error and serial are left out, so parseParameterString cannot rebuild them from
   * this array. The PIN must hold at least four characters or an exception is thrown.
   */
  public byte[] toByteArray()
  {
    byte[] result = new byte[5];
    result[0] = (byte)jdoGetpin(this).charAt(0);
    result[1] = (byte)jdoGetpin(this).charAt(1);
    result[2] = (byte)jdoGetpin(this).charAt(2);
    result[3] = (byte)jdoGetpin(this).charAt(3);
    if(jdoGetpinActive(this))
      result[4] = (byte)1;
    else
      result[4] = (byte)0;
    return result;
  }

  /**
   * The setters and getters delegate to the static accessors, so once a StateManager is attached
   * it tracks or loads every change and read.
   */
  public void setPin(String pin)
  {
      jdoSetpin(this,pin);
  }

  public void setPinActive(boolean pinActive)
  {
      jdoSetpinActive(this,pinActive);
  }

  public void setSimState(byte simState)
  {
      jdoSetsimState(this,simState);
  }

  public void setSimSerialNumber(String simSerialNumber)
  {
      jdoSetsimSerialNumber(this,simSerialNumber);
  }

  public void setSimParameterOwner(DruloGsmConnectionInfo simParameterOwner)
  {
      jdoSetsimParameterOwner(this,simParameterOwner);
  }

  public void setSimError(byte SimError)
  {
      jdoSetSimError(this,SimError);
  }

  public String getPin()
  {
      return jdoGetpin(this);
  }

  public boolean isPinActive()
  {
      return jdoGetpinActive(this);
  }

  public byte getSimState()
  {
      return jdoGetsimState(this);
  }

  public String getSimSerialNumber()
  {
      return jdoGetsimSerialNumber(this);
  }

  public DruloGsmConnectionInfo getSimParameterOwner()
  {
      return jdoGetsimParameterOwner(this);
  }

  public byte getSimError()
  {
      return this.jdoGetSimError(this);
  }

  /**
   * Returns true only if the serial is a number of at least 14 characters that parses as a
   * positive long; any exception, including the one a null serial causes, is turned into false.
   */
  public boolean isSimSerialNumberReaded()
  {
      try
      {
        if(jdoGetsimSerialNumber(this).trim().equals(""))
          return false;
        else
        if(jdoGetsimSerialNumber(this).length()<14)
          return false;
        else
        {
          // A long holds at most 19 digits, so a 20-digit serial throws NumberFormatException here
          // and the method returns false.
          long simID = Long.parseLong(jdoGetsimSerialNumber(this));
          // Zero or a negative value (leading minus sign) counts as not read.
          if(simID <= 0)
            return false;
          else
            return true;
        }
      }
      catch (Exception ex)
      {
        return false;
      }
  }

  @Override
  public String toString()
  {
    // Builds "serial;pin;active;state;error;" with a trailing semicolon; bytes appear as decimal
    // numbers and null strings as "null", e.g. "12345678901234;1234;true;1;1;".
    StringBuffer tmp = new StringBuffer();
    tmp.append(jdoGetsimSerialNumber(this)).append(";");
    tmp.append(jdoGetpin(this)).append(";");
    tmp.append(jdoGetpinActive(this)).append(";");
    tmp.append(jdoGetsimState(this)).append(";");
    tmp.append(jdoGetSimError(this)).append(";");
    return tmp.toString();
  }

  /**
   * Class references are cached lazily through classForName when the static tables and the
   * registration are built.
   */
  static Class stringClass;
  static Class druloGsmConnectionInfoClass;
  static Class gsmSimParameterClass; 
  /**
   * The position of each name is its managed field index: SimError 0, pin 1, pinActive 2,
   * simParameterOwner 3, simSerialNumber 4, simState 5.
   */
  private static String[] jdoFieldNames = {
    "SimError",
    "pin",
    "pinActive",
    "simParameterOwner",
    "simSerialNumber",
    "simState"
  };
  /**
   * Parallel to jdoFieldNames; each entry must be the declared type of the field at the same
   * index.
   */
  private static Class[] jdoFieldTypes = {
    byte.class,
      (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 
    boolean.class,
      (druloGsmConnectionInfoClass != null ? druloGsmConnectionInfoClass : (druloGsmConnectionInfoClass = classForName("Model.com.GSM.DruloGsmConnectionInfo"))), 
      (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), 
    byte.class
}
  ;
  /**
   * Parallel to jdoFieldNames; the entry for simParameterOwner differs from the others, and its
   * accessors are the ones that ignore jdoFlags.
   */
  private static byte[] jdoFieldFlags = {
    21,
    21,
    21,
    10,
    21,
    21};
  /**
   * Left null with an inherited count of 0, so absolute and local field indices coincide.
   */
  private static Class jdoPersistenceCapableSuperclass;
  private static int jdoInheritedFieldCount = 0;

  static 
  {      
      // Registers the metadata and a prototype instance with JDOImplHelper when the class loads;
      // the prototype's jdoNewInstance can then create managed instances.
      JDOImplHelper.registerClass((gsmSimParameterClass != null ? gsmSimParameterClass : (gsmSimParameterClass = classForName("Model.com.GSM.GsmSimParameter"))), jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new GsmSimParameter());
  }

  /**
   * Needed by the registration and by jdoNewInstance; it leaves all fields at their defaults.
   */
  public GsmSimParameter()
  {
      ;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so it can be called from
   * static field initializers.
   */
  static Class classForName(String className)
  {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
 
  }
  /**
   * Null while the object is not managed; every accessor then works on the fields directly.
   */
  protected transient StateManager jdoStateManager;
  /**
   * 0 lets accessors touch fields directly; jdoNewInstance sets 1, so reads of unloaded fields are
   * routed to the StateManager, and jdoReplaceFlags later takes the value from the StateManager.
   */
  protected transient byte jdoFlags;

  /**
   * The key-field copy below does nothing, so the new instance starts with default field values
   * and only the StateManager and flags set.
   */
  public PersistenceCapable jdoNewInstance(StateManager sm, Object oid)
  {
      GsmSimParameter result = new GsmSimParameter();
        result.jdoStateManager = sm;
        result.jdoFlags = 1;
        result.jdoCopyKeyFieldsFromObjectId(oid);
        return result;

  }

  public PersistenceCapable jdoNewInstance(StateManager sm)
  {
        GsmSimParameter result = new GsmSimParameter();
        result.jdoStateManager = sm;
        result.jdoFlags = 1;
        return result;

  }

  /**
   * Must equal the number of entries in jdoFieldNames.
   */
  protected static int jdoGetManagedFieldCount()
  {
        return 6
      ;
  }

  /**
   * Pulls a value from the StateManager into the field with this index, bypassing the accessors; a
   * negative index or one above 5 throws.
   */
  public void jdoReplaceField(int index)
  {
        int i = index - jdoInheritedFieldCount;
        if (i < 0) {
      throw new IllegalArgumentException();
    }
        switch (i) {
      case 0: this.SimError = jdoStateManager.replacingByteField(this, index);
        break;
      case 1: this.pin = (String) jdoStateManager.replacingStringField(this, index);
        break;
      case 2: this.pinActive = jdoStateManager.replacingBooleanField(this, index);
        break;
      case 3: this.simParameterOwner = (DruloGsmConnectionInfo) jdoStateManager.replacingObjectField(this, index);
        break;
      case 4: this.simSerialNumber = (String) jdoStateManager.replacingStringField(this, index);
        break;
      case 5: this.simState = jdoStateManager.replacingByteField(this, index);
        break;
      default: throw new IllegalArgumentException();
    }

  }

  /**
   * Processed in array order; an invalid index throws midway and keeps the fields already
   * replaced.
   */
  public void jdoReplaceFields(int[] indices)
  {
        for (int i = 0; i < indices.length; ++i) {
      jdoReplaceField(indices[i]);
    }

  }

  /**
   * Reverse direction of jdoReplaceField: hands the raw field value to the StateManager.
   */
  public void jdoProvideField(int index)
  {
        int i = index - jdoInheritedFieldCount;
        if (i < 0) {
      throw new IllegalArgumentException();
    }
        switch (i) {
      case 0: jdoStateManager.providedByteField(this, index, this.SimError);
        return;
      case 1: jdoStateManager.providedStringField(this, index, this.pin);
        return;
      case 2: jdoStateManager.providedBooleanField(this, index, this.pinActive);
        return;
      case 3: jdoStateManager.providedObjectField(this, index, this.simParameterOwner);
        return;
      case 4: jdoStateManager.providedStringField(this, index, this.simSerialNumber);
        return;
      case 5: jdoStateManager.providedByteField(this, index, this.simState);
        return;
      default: throw new IllegalArgumentException();
    }

  }

  public void jdoProvideFields(int[] indices)
  {
        for (int i = 0; i < indices.length; ++i) {
      jdoProvideField(indices[i]);
    }

  }

  /**
   * Copies the raw field from another instance without notifying any StateManager.
   */
  protected void jdoCopyField(GsmSimParameter obj, int index)
  {
        int i = index - jdoInheritedFieldCount;
        if (i < 0) {
      throw new IllegalArgumentException();
    }
        switch (i) {
      case 0: this.SimError = obj.SimError;
        break;
      case 1: this.pin = obj.pin;
        break;
      case 2: this.pinActive = obj.pinActive;
        break;
      case 3: this.simParameterOwner = obj.simParameterOwner;
        break;
      case 4: this.simSerialNumber = obj.simSerialNumber;
        break;
      case 5: this.simState = obj.simState;
        break;
      default: throw new IllegalArgumentException();
    }

  }

  /**
   * Both objects must share one non-null StateManager; two unmanaged instances pass the first test
   * and fail the second with IllegalStateException, and an object of another class fails at the
   * cast.
   */
  public void jdoCopyFields(Object obj, int[] indices)
  {
        GsmSimParameter other = (GsmSimParameter) obj;
        if (other.jdoStateManager != this.jdoStateManager)
      throw new IllegalArgumentException();

        if (this.jdoStateManager == null)
      throw new IllegalStateException();

        for (int i = 0; i < indices.length; ++i) {
      jdoCopyField(other, indices[i]);
    }

  }

  public PersistenceManager jdoGetPersistenceManager()
  {
        // Like the other status queries below, this answers null or false while no StateManager is
        // attached.
        return this.jdoStateManager == null ?
      null : this.jdoStateManager.getPersistenceManager(this);

  }

  public Object jdoGetObjectId()
  {
        return this.jdoStateManager == null ?
      null : this.jdoStateManager.getObjectId(this);

  }

  public Object jdoGetTransactionalObjectId()
  {
        return this.jdoStateManager == null ?
      null : this.jdoStateManager.getTransactionalObjectId(this);

  }

  public boolean jdoIsDeleted()
  {
        return this.jdoStateManager == null ?
      false : this.jdoStateManager.isDeleted(this);

  }

  public boolean jdoIsDirty()
  {
        return this.jdoStateManager == null ?
      false : this.jdoStateManager.isDirty(this);

  }

  public boolean jdoIsNew()
  {
        return this.jdoStateManager == null ?
      false : this.jdoStateManager.isNew(this);

  }

  public boolean jdoIsPersistent()
  {
        return this.jdoStateManager == null ?
      false : this.jdoStateManager.isPersistent(this);

  }

  public boolean jdoIsTransactional()
  {
        return this.jdoStateManager == null ?
      false : this.jdoStateManager.isTransactional(this);

  }

  /**
   * Without a StateManager there is nothing to prepare.
   */
  public void jdoPreSerialize()
  {
        if (this.jdoStateManager == null)
      return;

        this.jdoStateManager.preSerialize(this);

  }

  /**
   * The field is named by string, not by index.
   */
  public void jdoMakeDirty(String fieldName)
  {
        if (this.jdoStateManager == null)
      return;

        this.jdoStateManager.makeDirty(this, fieldName);

  }

  public void jdoReplaceFlags()
  {
        if (this.jdoStateManager == null)
      return;

        this.jdoFlags = this.jdoStateManager.replacingFlags(this);

  }

  /**
   * If already managed, the current StateManager decides about the replacement; only a first
   * attach checks JDOPermission.SET_STATE_MANAGER, and only when a SecurityManager is installed.
   */
  public synchronized void jdoReplaceStateManager(StateManager sm) throws SecurityException
  {
        if (this.jdoStateManager != null) {
      this.jdoStateManager =
          this.jdoStateManager.replacingStateManager(this, sm);
      return;
    }

        SecurityManager sec = System.getSecurityManager();
        if (sec != null)
      sec.checkPermission(JDOPermission.SET_STATE_MANAGER);

        jdoStateManager = sm;

  }

  /**
   * These key-field hooks copy nothing, so object ids carry no field values from this class.
   */
  public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier fs, Object o)
  {
  }

  public void jdoCopyKeyFieldsToObjectId(Object o)
  {
  }

  public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer fc, Object o)
  {
  }

  public void jdoCopyKeyFieldsFromObjectId(Object o)
  {
  }

  /**
   * No object-id instance is created here; callers receive null.
   */
  public Object jdoNewObjectIdInstance()
  {
        return null;
  }

  public Object jdoNewObjectIdInstance(Object s)
  {
        return null;
  }
  /**
   * Version comes from the StateManager, or null when unmanaged.
   */
  public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
  /**
   * Instances never report themselves as detached.
   */
  public boolean jdoIsDetached() { return false; }

/**
 * Reads directly when jdoFlags is zero or negative, when unmanaged, or when the field is loaded;
 * otherwise the StateManager supplies the value, with the current field as fallback.
 */
private static final byte jdoGetSimError(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoFlags <= 0) return __jdoThis.SimError;
    if (__jdoThis.jdoStateManager == null) return __jdoThis.SimError;
    int i;
    i = 0 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.SimError;
    return (byte)__jdoThis.jdoStateManager.getByteField(__jdoThis, i, __jdoThis.SimError);
}
/**
 * Writes directly only when jdoFlags is exactly 0 or no StateManager exists; otherwise the
 * StateManager gets old and new value and sets the field itself. Negative flags therefore allow
 * direct reads but not direct writes.
 */
private static final void jdoSetSimError(GsmSimParameter __jdoThis, byte SimError) {
    if (__jdoThis.jdoFlags == 0) {
        __jdoThis.SimError = SimError;
        return;
    }
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.SimError = SimError;
        return;
    }
    __jdoThis.jdoStateManager.setByteField(__jdoThis, 0 + jdoInheritedFieldCount, __jdoThis.SimError, SimError);
}
/**
 * Same pattern as jdoGetSimError, for index 1.
 */
private static final String jdoGetpin(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoFlags <= 0) return __jdoThis.pin;
    if (__jdoThis.jdoStateManager == null) return __jdoThis.pin;
    int i;
    i = 1 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.pin;
    return (String)__jdoThis.jdoStateManager.getStringField(__jdoThis, i, __jdoThis.pin);
}
/**
 * Same pattern as jdoSetSimError, for index 1.
 */
private static final void jdoSetpin(GsmSimParameter __jdoThis, String pin) {
    if (__jdoThis.jdoFlags == 0) {
        __jdoThis.pin = pin;
        return;
    }
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.pin = pin;
        return;
    }
    __jdoThis.jdoStateManager.setStringField(__jdoThis, 1 + jdoInheritedFieldCount, __jdoThis.pin, pin);
}
/**
 * Same pattern, index 2.
 */
private static final boolean jdoGetpinActive(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoFlags <= 0) return __jdoThis.pinActive;
    if (__jdoThis.jdoStateManager == null) return __jdoThis.pinActive;
    int i;
    i = 2 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.pinActive;
    return (boolean)__jdoThis.jdoStateManager.getBooleanField(__jdoThis, i, __jdoThis.pinActive);
}
/**
 * Same pattern, index 2.
 */
private static final void jdoSetpinActive(GsmSimParameter __jdoThis, boolean pinActive) {
    if (__jdoThis.jdoFlags == 0) {
        __jdoThis.pinActive = pinActive;
        return;
    }
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.pinActive = pinActive;
        return;
    }
    __jdoThis.jdoStateManager.setBooleanField(__jdoThis, 2 + jdoInheritedFieldCount, __jdoThis.pinActive, pinActive);
}
/**
 * Unlike the other getters, there is no jdoFlags test: while managed, an unloaded owner is always
 * fetched from the StateManager.
 */
private static final DruloGsmConnectionInfo jdoGetsimParameterOwner(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoStateManager == null) return __jdoThis.simParameterOwner;
    int i;
    i = 3 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.simParameterOwner;
    return (DruloGsmConnectionInfo)__jdoThis.jdoStateManager.getObjectField(__jdoThis, i, __jdoThis.simParameterOwner);
}
/**
 * With a StateManager attached, every write of the owner goes through it, whatever jdoFlags holds.
 */
private static final void jdoSetsimParameterOwner(GsmSimParameter __jdoThis, DruloGsmConnectionInfo simParameterOwner) {
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.simParameterOwner = simParameterOwner;
        return;
    }
    __jdoThis.jdoStateManager.setObjectField(__jdoThis, 3 + jdoInheritedFieldCount, __jdoThis.simParameterOwner, simParameterOwner);
}
/**
 * Same pattern, index 4.
 */
private static final String jdoGetsimSerialNumber(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoFlags <= 0) return __jdoThis.simSerialNumber;
    if (__jdoThis.jdoStateManager == null) return __jdoThis.simSerialNumber;
    int i;
    i = 4 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.simSerialNumber;
    return (String)__jdoThis.jdoStateManager.getStringField(__jdoThis, i, __jdoThis.simSerialNumber);
}
/**
 * Same pattern, index 4.
 */
private static final void jdoSetsimSerialNumber(GsmSimParameter __jdoThis, String simSerialNumber) {
    if (__jdoThis.jdoFlags == 0) {
        __jdoThis.simSerialNumber = simSerialNumber;
        return;
    }
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.simSerialNumber = simSerialNumber;
        return;
    }
    __jdoThis.jdoStateManager.setStringField(__jdoThis, 4 + jdoInheritedFieldCount, __jdoThis.simSerialNumber, simSerialNumber);
}
/**
 * Same pattern, index 5.
 */
private static final byte jdoGetsimState(GsmSimParameter __jdoThis) {
    if (__jdoThis.jdoFlags <= 0) return __jdoThis.simState;
    if (__jdoThis.jdoStateManager == null) return __jdoThis.simState;
    int i;
    i = 5 + jdoInheritedFieldCount;
    if (__jdoThis.jdoStateManager.isLoaded(__jdoThis, i)) return __jdoThis.simState;
    return (byte)__jdoThis.jdoStateManager.getByteField(__jdoThis, i, __jdoThis.simState);
}
/**
 * Same pattern, index 5.
 */
private static final void jdoSetsimState(GsmSimParameter __jdoThis, byte simState) {
    if (__jdoThis.jdoFlags == 0) {
        __jdoThis.simState = simState;
        return;
    }
    if (__jdoThis.jdoStateManager == null) {
        __jdoThis.simState = simState;
        return;
    }
    __jdoThis.jdoStateManager.setByteField(__jdoThis, 5 + jdoInheritedFieldCount, __jdoThis.simState, simState);
}
}
