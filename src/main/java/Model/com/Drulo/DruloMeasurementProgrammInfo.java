/*
 * Holds the descriptive text attributes and the date of a measurement, plus a link to that
 * measurement, and makes them persistable through the JDO PersistenceCapable contract. Public
 * getters and setters reach the fields only through private static jdo accessors. These accessors
 * use the field itself while no StateManager is attached, and otherwise route the read or write
 * through the StateManager. getAsciInfo and setAsciInfo turn the attributes into a '|'-separated
 * line that ends in '|#|', and parse such a line back. A static initializer registers field names,
 * types and flags with JDOImplHelper, and the replace, provide and copy methods let the
 * StateManager move field values by index.
 */
package Model.com.Drulo;

import java.util.Date;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

// An instance of this class holds the descriptive attributes
// (district, location, customer, order, test number, material,
// nominal size, date) assigned to a measurement.


public class DruloMeasurementProgrammInfo implements PersistenceCapable {
  

  private String orderNumber;
  private String preasureTestNumber;
  private String material;
  private String nominalSize;
  /**
   * Null means no date; getAsciInfo writes it as the milliseconds from Date.getTime, and
   * setAsciInfo rebuilds it from that number.
   */
  private Date date;
  private String district;
  private String location;
  private String info;
  private String customer;
  /**
   * Link to the owning measurement; setAsciInfo refuses to parse without one, and its accessors
   * treat jdoFlags differently from those of the other nine fields.
   */
  private DruloMesurement measurement;
  

  /**
   * Starts every text attribute as an empty string and date and measurement as null, so a fresh
   * instance never writes the text 'null' in getAsciInfo. No StateManager is attached yet, so each
   * jdo setter stores its value directly. The static initializer also calls this constructor to
   * build the instance it registers.
   */
  public DruloMeasurementProgrammInfo() {
    super();
    jdoSetdistrict(this, "");
    jdoSetlocation(this, "");
    jdoSetinfo(this, "");
    jdoSetcustomer(this, "");
    jdoSetorderNumber(this, "");
    jdoSetpreasureTestNumber(this, "");
    jdoSetmaterial(this, "");
    jdoSetnominalSize(this, "");
    jdoSetdate(this, null);
    jdoSetmeasurement(this, null);
  }

  /**
   * Same defaults as the no-argument constructor, then links the given measurement; a null m
   * leaves the link empty.
   */
  public DruloMeasurementProgrammInfo(DruloMesurement m) {
    super();
    jdoSetdistrict(this, "");
    jdoSetlocation(this, "");
    jdoSetinfo(this, "");
    jdoSetcustomer(this, "");
    jdoSetorderNumber(this, "");
    jdoSetpreasureTestNumber(this, "");
    jdoSetmaterial(this, "");
    jdoSetnominalSize(this, "");
    jdoSetdate(this, null);
    jdoSetmeasurement(this, null);
    jdoSetmeasurement(this, m);
  }

  /**
   * Every public getter and setter delegates to the matching jdo accessor instead of touching the
   * field, so a managed instance loads the value from, or reports the change to, its StateManager;
   * a plain field access would skip that.
   */
  public void setDistrict(String district) {
    jdoSetdistrict(this, district);
  }
  
  public void setLocation(String location) {
    jdoSetlocation(this, location);
  }

  public void setInfo(String info) {
    jdoSetinfo(this, info);
  }

  public void setCustomer(String customer) {
    jdoSetcustomer(this, customer);
  }
  
  public void setMeasurement(DruloMesurement m) {
    jdoSetmeasurement(this, m);
  }
  
  public void setOrderNumber(String s) {
    jdoSetorderNumber(this, s);
  }
  
  public void setPreasureTestNumber(String s) {
    jdoSetpreasureTestNumber(this, s);
  }
  
  public void setMaterial(String s) {
    jdoSetmaterial(this, s);
  }
   
  public void setNominalSize(String s) {
    jdoSetnominalSize(this, s);
  }
  
  public void setDate(Date d) {
    jdoSetdate(this, d);
  }
  
  public String getDistrict() {
    return jdoGetdistrict(this);
  }

  public String getLocation() {
    return jdoGetlocation(this);
  }

  public String getInfo() {
    return jdoGetinfo(this);
  }
  
  public String getCustomer() {
    return jdoGetcustomer(this);
  }

  public DruloMesurement getMeasurement() {
    return jdoGetmeasurement(this);
  }
  
  public String getOrderNumber() {
    return jdoGetorderNumber(this);
  }
  
  public String getPreasureTestNumber() {
    return jdoGetpreasureTestNumber(this);
  }
  
  public String getMaterial() {
    return jdoGetmaterial(this);
  }
  
  public String getNominalSize() {
    return jdoGetnominalSize(this);
  }
  
  public Date getDate() {
    return jdoGetdate(this);
  }

  /**
   * Writes the eight text attributes in fixed order, each followed by '|', then the date and the
   * end marker '|#|'. Example: district 'N', location 'L', info 'I', customer 'C', order 'O', test
   * number 'P', material 'M', size 'S' and getTime 123456789012 give
   * 'N|L|I|C|O|P|M|S|123456789012|#|'. A null text attribute appears as 'null', because
   * StringBuffer.append writes a null String that way.
   */
  public String getAsciInfo() {
    StringBuffer temp = new StringBuffer();

    // 1. district
    temp.append(jdoGetdistrict(this)).append("|");
    // 2. location
    temp.append(jdoGetlocation(this)).append("|");
    // 3. info     
    temp.append(jdoGetinfo(this)).append("|");
    // 4. customer
    temp.append(jdoGetcustomer(this)).append("|");
    // 5. orderNumber
    temp.append(jdoGetorderNumber(this)).append("|");
    // 6. preasureTestNumber
    temp.append(jdoGetpreasureTestNumber(this)).append("|");
    // 7. material
    temp.append(jdoGetmaterial(this)).append("|");
    // 8. nominalSize
    temp.append(jdoGetnominalSize(this)).append("|");
    // 9. date as (long String )
    if (jdoGetdate(this) != null) {
      // A null date leaves the ninth slot empty, so the line ends in '||#|'; setAsciInfo reads
      // that empty slot back as a null date.
      temp.append((new Long(jdoGetdate(this).getTime())).toString()).append("|#|");
    }
    else
      temp.append("|#|");
    return temp.toString();
  }


  /**
   * Parses a line in getAsciInfo's format into this instance and links it to m. Fields are
   * assigned one at a time, so when parsing fails partway the earlier attributes keep their new
   * values. Any exception inside, including one from null input, a missing '|' or a non-numeric
   * date, is rethrown as DruloSetAsciException with the original message.
   */
  public void setAsciInfo(String inputString, DruloMesurement m) throws DruloSetAsciException {
    try {
      // The measurement is stored before the null test, so it is replaced even when the test below
      // or later parsing throws.
      jdoSetmeasurement(this, m);
      if (jdoGetmeasurement(this) == null)
	throw new DruloSetAsciException("Measuring object equal null!");

      String s = inputString.trim();

      // Parsing happens only when the marker '|#|' occurs after position 0; otherwise the
      // attributes stay as they were and the method returns normally after linking m.
      if (s != "" &&
	  s.indexOf("|#|") > 0) {
	
	String temp;
	int index;

	int pos = s.indexOf("|#|");
	// Everything before the first '|#|' holds the nine slots, and text after the marker is
	// ignored. For 'N|L|I|C|O|P|M|S|123456789012|#|' this gives 'N|L|I|C|O|P|M|S|123456789012'.
	String s1 = s.substring(0,pos);
	
	// 1. District
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	// Only the district is trimmed; the other text attributes keep any spaces around them, apart
	// from the leading spaces of the whole line removed by the trim above.
	jdoSetdistrict(this, temp.trim());
	
	// Each step cuts the consumed slot and its '|' off the front. If a slot is missing, indexOf
	// returns -1 and substring throws, which the catch below turns into DruloSetAsciException.
	s1 = s1.substring(index+1,s1.length());
	// 2. location
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetlocation(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 3. info    
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetinfo(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 4. customer
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetcustomer(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 5. orderNumber
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetorderNumber(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 6. preasureTestNumber
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetpreasureTestNumber(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 7. material
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetmaterial(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 8. nominalSize
	index = s1.indexOf("|");
	temp = s1.substring(0,index);
	jdoSetnominalSize(this, temp);

	s1 = s1.substring(index+1,s1.length());
	// 9. date
	temp = s1.substring(0,s1.length());
	// Only a slot longer than ten characters is parsed as milliseconds; shorter text such as '' or
	// '5000' sets the date to null. A long slot that is not a number makes new Long throw
	// NumberFormatException, which the catch reports.
	if (temp.length() > 10) {
	  Long l = new Long(temp);
	  jdoSetdate(this, new Date(l.longValue()));
	}
	else
	  jdoSetdate(this, null);
      }
    }
    catch (Exception e) {
      throw new DruloSetAsciException(e.getMessage());
    }
  }
  
//------------------------------------------------------------------------------
// JDO Methods
//------------------------------------------------------------------------------

  static Class stringClass;
  /**
   * These static fields cache Class objects, so loadClass runs only on first use of each type; the
   * ternaries in jdoFieldTypes and the static initializer fill them.
   */
  static Class dateClass;
  static Class measurementClass;
  static Class infoClass;

  /**
    *<P>  The persistence-capable superclass; null because this class has none.
    */
  private static Class jdoPersistenceCapableSuperclass;
  /**
   * Never assigned here, so it stays 0 and the absolute field indexes the StateManager uses equal
   * the local switch indexes 0 to 9.
   */
  private static int jdoInheritedFieldCount;
  /**
   * Listed in alphabetical order. A name's position is the field index used by every switch and
   * accessor below, and jdoFieldTypes and jdoFieldFlags must list their entries in the same order.
   */
  private static String[] jdoFieldNames = {
    "customer",
    "date",
    "district",
    "info",
    "location",
    "material",
    "measurement",
    "nominalSize",
    "orderNumber",
    "preasureTestNumber",
};

  private static Class[] jdoFieldTypes = {
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (dateClass != null) ? dateClass : (dateClass = loadClass("java.util.Date")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (measurementClass != null) ? measurementClass : (measurementClass = loadClass("Model.com.Drulo.DruloMesurement")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
    (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")),
};

  /**
   * One flag byte per field, in the same order as jdoFieldNames; the measurement entry differs
   * from the nine others.
   */
  private static byte[] jdoFieldFlags = {
    21,
    21,
    21,
    21,
    21,
    21,
    10,
    21,
    21,
    21,
};

  static {
    // Must stay after the three arrays, because static initializers run in textual order and an
    // earlier block would pass null arrays. JDOImplHelper receives the field metadata and a
    // prototype instance built with the no-argument constructor.
    JDOImplHelper.registerClass(
        (infoClass != null) ? infoClass : (infoClass = loadClass("Model.com.Drulo.DruloMeasurementProgrammInfo")),
        jdoFieldNames,
        jdoFieldTypes,
        jdoFieldFlags,
        jdoPersistenceCapableSuperclass,
        new DruloMeasurementProgrammInfo());
  }


  /**
    * <P>The StateManager for this instance.  While it is null, the field
    * <P>accessors read and write the fields directly.
    */
  protected transient StateManager jdoStateManager;

  /**
    * <P>This instance's flags, checked by the field accessors.
    */
  protected transient byte jdoFlags;
  
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so static field
   * initializers can call it without handling a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Builds a default instance, attaches sm and sets jdoFlags to 1, so the accessors no longer take
   * their direct-access shortcut. Copying key fields from oid does nothing, because the class has
   * no key fields.
   */
  public PersistenceCapable jdoNewInstance(StateManager sm, Object oid) {
    DruloMeasurementProgrammInfo p = new DruloMeasurementProgrammInfo();
    p.jdoStateManager = sm;
    p.jdoFlags = 1;
    p.jdoCopyKeyFieldsFromObjectId(oid);
    return p;
  }

  public PersistenceCapable jdoNewInstance(StateManager sm) {
    DruloMeasurementProgrammInfo p = new DruloMeasurementProgrammInfo();
    p.jdoStateManager = sm;
    p.jdoFlags = 1;
    return p;
  }

  /**
   * Must equal the length of jdoFieldNames and the number of switch cases below; adding a
   * persistent field means changing all of them together.
   */
  protected static int jdoGetManagedFieldCount() {
    return 10;
  }

  /**
   * Asks the StateManager for a new value of the field with the given absolute index and stores it
   * straight into the field. Strings use replacingStringField; the date and the measurement use
   * replacingObjectField. Indexes below the inherited count or above 9 throw
   * IllegalArgumentException.
   */
  public void jdoReplaceField(int index) {
    index -= jdoInheritedFieldCount;
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    switch (index) {
      case 0:
        customer = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 0);
        break;
      case 1:
        date = (Date)jdoStateManager.replacingObjectField(this, jdoInheritedFieldCount + 1);
        break;
      case 2:
        district = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 2);
        break;
      case 3:
        info = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 3);
        break;
      case 4:
        location = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 4);
        break;
      case 5:
        material = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 5);
        break;
      case 6:
        measurement = (DruloMesurement)jdoStateManager.replacingObjectField(this, jdoInheritedFieldCount + 6);
        break;
      case 7:
        nominalSize = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 7);
        break;
      case 8:
        orderNumber = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 8);
        break;
      case 9:
        preasureTestNumber = (String)jdoStateManager.replacingStringField(this, jdoInheritedFieldCount + 9);
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * Replaces the fields in array order; an invalid index throws after the earlier fields have
   * already been replaced.
   */
  public void jdoReplaceFields(int[] fields) {
    for (int i = 0; i < fields.length; i++) {
      jdoReplaceField(fields[i]);
    }
  }

  /**
   * Works the other way from jdoReplaceField: it hands the current raw field value to the
   * StateManager under the same index mapping, without going through the accessors.
   */
  public void jdoProvideField(int index) {
    index -= jdoInheritedFieldCount;
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    switch (index) {
      case 0:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 0, customer);
        break;
      case 1:
        jdoStateManager.providedObjectField(this, jdoInheritedFieldCount + 1, date);
        break;
      case 2:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 2, district);
        break;
      case 3:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 3, info);
        break;
      case 4:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 4, location);
        break;
      case 5:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 5, material);
        break;
      case 6:
        jdoStateManager.providedObjectField(this, jdoInheritedFieldCount + 6, measurement);
        break;
      case 7:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 7, nominalSize);
        break;
      case 8:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 8, orderNumber);
        break;
      case 9:
        jdoStateManager.providedStringField(this, jdoInheritedFieldCount + 9, preasureTestNumber);
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  public void jdoProvideFields(int[] fields) {
    for (int i = 0; i < fields.length; i++) {
      jdoProvideField(fields[i]);
    }
  }

  /**
   * Copies one raw field from objPC by the same index mapping. Only references are copied, so both
   * instances then share the same Date object.
   */
  protected void jdoCopyField(DruloMeasurementProgrammInfo objPC, int index) {
    index -= jdoInheritedFieldCount;
    if (index < 0) {
      throw new IllegalArgumentException();
    }
    switch (index) {
      case 0:
        customer = objPC.customer;
        break;
      case 1:
        date = objPC.date;
        break;
      case 2:
        district = objPC.district;
        break;
      case 3:
        info = objPC.info;
        break;
      case 4:
        location = objPC.location;
        break;
      case 5:
        material = objPC.material;
        break;
      case 6:
        measurement = objPC.measurement;
        break;
      case 7:
        nominalSize = objPC.nominalSize;
        break;
      case 8:
        orderNumber = objPC.orderNumber;
        break;
      case 9:
        preasureTestNumber = objPC.preasureTestNumber;
        break;
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * Both instances must share one StateManager, and that one must not be null. Two unmanaged
   * instances pass the first test and then fail with IllegalStateException. An obj of another
   * class throws ClassCastException.
   */
  public void jdoCopyFields(Object obj, int[] fields) {
    DruloMeasurementProgrammInfo objPC = (DruloMeasurementProgrammInfo)obj;
    if (objPC.jdoStateManager != jdoStateManager) {
      throw new IllegalArgumentException();
    }
    if (jdoStateManager == null) {
      throw new IllegalStateException();
    }
    for (int i = 0; i < fields.length; i++) {
      jdoCopyField(objPC, fields[i]);
    }
  }
  /*************************************************************************
    * <P> State queries, delegated to the StateManager when there is one.
    *************************************************************************/

  public PersistenceManager jdoGetPersistenceManager() {
    // While no StateManager is attached, each query below answers null or false, or does nothing.
    if (jdoStateManager == null) {
      return null;
    }
    return jdoStateManager.getPersistenceManager(this);
  }

  public Object jdoGetObjectId() {
    if (jdoStateManager == null) {
      return null;
    }
    return jdoStateManager.getObjectId(this);
  }

  public Object jdoGetTransactionalObjectId() {
    if (jdoStateManager == null) {
      return null;
    }
    return jdoStateManager.getTransactionalObjectId(this);
  }

  public boolean jdoIsDeleted() {
    if (jdoStateManager == null) {
      return false;
    }
    return jdoStateManager.isDeleted(this);
  }

  public boolean jdoIsDirty() {
    if (jdoStateManager == null) {
      return false;
    }
    return jdoStateManager.isDirty(this);
  }

  public boolean jdoIsNew() {
    if (jdoStateManager == null) {
      return false;
    }
    return jdoStateManager.isNew(this);
  }

  public boolean jdoIsPersistent() {
    if (jdoStateManager == null) {
      return false;
    }
    return jdoStateManager.isPersistent(this);
  }

  public boolean jdoIsTransactional() {
    if (jdoStateManager == null) {
      return false;
    }
    return jdoStateManager.isTransactional(this);
  }

  public void jdoPreSerialize() {
    if (jdoStateManager == null) {
      return;
    }
    jdoStateManager.preSerialize(this);
  }

  public void jdoMakeDirty(String fieldName) {
    if (jdoStateManager == null) {
      return;
    }
    jdoStateManager.makeDirty(this, fieldName);
  }

  public void jdoReplaceFlags() {
    if (jdoStateManager == null) {
      return;
    }
    // The StateManager supplies the new flags, which decide whether the text and date accessors
    // use the fields directly.
    jdoFlags = jdoStateManager.replacingFlags(this);
  }

  /**
   * Synchronized, so two threads cannot attach managers at the same time. An attached manager
   * decides the replacement itself; attaching the first one needs JDOPermission.SET_STATE_MANAGER
   * when a SecurityManager is installed.
   */
  public synchronized void jdoReplaceStateManager(StateManager sm) throws SecurityException {
    if (jdoStateManager != null) {
      jdoStateManager = jdoStateManager.replacingStateManager(this, sm);
    }
    else {
      SecurityManager security = System.getSecurityManager();
      if (security != null) {
        security.checkPermission(JDOPermission.SET_STATE_MANAGER);
      }
      jdoStateManager = sm;
    }
  }


  /****************************************************************************
    * <P> This object has no primary key fields.
    ****************************************************************************/
  public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier fm, Object oid) {
  }

  public void jdoCopyKeyFieldsToObjectId(Object oid) {
  }

  public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer fm, Object oid) {
  }

  public void jdoCopyKeyFieldsFromObjectId(Object oid) {
  }

  /**
   * With no key fields, no object id instance is built, so both variants return null.
   */
  public Object jdoNewObjectIdInstance() {
    return null;
  }

  public Object jdoNewObjectIdInstance(Object keyString) {

    return null;
  }
  /**
   * The version comes from the StateManager, and an unmanaged instance has none. jdoIsDetached
   * always answers false.
   */
  public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
  public boolean jdoIsDetached() { return false; }
  /**************************************************************
    * <P>Field accessors that route reads and writes through the
    * <P>StateManager when the instance is managed.
    *************************************************************/

  private static final String jdoGetcustomer(DruloMeasurementProgrammInfo objPC) {
    // Read path shared by the text and date getters. The field itself is returned when jdoFlags is
    // 0 or below, when there is no StateManager, or when the StateManager reports the field as
    // loaded. Only otherwise does getStringField fetch the value, with the current field value
    // passed along. Index 0 must match 'customer' in jdoFieldNames.
    if (objPC.jdoFlags <= 0) {
      return objPC.customer;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.customer;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 0)) {
      return objPC.customer;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 0, objPC.customer);
  }

  private static final void jdoSetcustomer(DruloMeasurementProgrammInfo objPC, String val) {
    // Write path shared by the text and date setters. With jdoFlags 0 or no StateManager, the
    // field is assigned directly; otherwise the StateManager receives the old and new value and
    // stores the new one. Unlike the getter, a negative jdoFlags value still sends the write to
    // the StateManager.
    if (objPC.jdoFlags == 0) {
      objPC.customer = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.customer = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 0, objPC.customer, val);
  }

  private static final Date jdoGetdate(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.date;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.date;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 1)) {
      return objPC.date;
    }
    // The date uses the Object variants of the StateManager calls, so the result is cast back to
    // Date.
    return (Date)sm.getObjectField(objPC, jdoInheritedFieldCount + 1, objPC.date);
  }

  private static final void jdoSetdate(DruloMeasurementProgrammInfo objPC, Date val) {
    if (objPC.jdoFlags == 0) {
      objPC.date = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.date = val;
      return;
    }
    sm.setObjectField(objPC, jdoInheritedFieldCount + 1, objPC.date, val);
  }

  private static final String jdoGetdistrict(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.district;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.district;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 2)) {
      return objPC.district;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 2, objPC.district);
  }

  private static final void jdoSetdistrict(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.district = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.district = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 2, objPC.district, val);
  }

  private static final String jdoGetinfo(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.info;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.info;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 3)) {
      return objPC.info;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 3, objPC.info);
  }

  private static final void jdoSetinfo(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.info = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.info = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 3, objPC.info, val);
  }

  private static final String jdoGetlocation(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.location;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.location;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 4)) {
      return objPC.location;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 4, objPC.location);
  }

  private static final void jdoSetlocation(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.location = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.location = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 4, objPC.location, val);
  }

  private static final String jdoGetmaterial(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.material;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.material;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 5)) {
      return objPC.material;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 5, objPC.material);
  }

  private static final void jdoSetmaterial(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.material = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.material = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 5, objPC.material, val);
  }

  private static final DruloMesurement jdoGetmeasurement(DruloMeasurementProgrammInfo objPC) {
    // The measurement accessors ignore jdoFlags: whenever a StateManager is attached, reads check
    // isLoaded and writes go through setObjectField.
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.measurement;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 6)) {
      return objPC.measurement;
    }
    return (DruloMesurement)sm.getObjectField(objPC, jdoInheritedFieldCount + 6, objPC.measurement);
  }

  private static final void jdoSetmeasurement(DruloMeasurementProgrammInfo objPC, DruloMesurement val) {
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.measurement = val;
      return;
    }
    sm.setObjectField(objPC, jdoInheritedFieldCount + 6, objPC.measurement, val);
  }

  private static final String jdoGetnominalSize(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.nominalSize;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.nominalSize;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 7)) {
      return objPC.nominalSize;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 7, objPC.nominalSize);
  }

  private static final void jdoSetnominalSize(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.nominalSize = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.nominalSize = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 7, objPC.nominalSize, val);
  }

  private static final String jdoGetorderNumber(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.orderNumber;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.orderNumber;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 8)) {
      return objPC.orderNumber;
    }
    return sm.getStringField(objPC, jdoInheritedFieldCount + 8, objPC.orderNumber);
  }

  private static final void jdoSetorderNumber(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.orderNumber = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.orderNumber = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 8, objPC.orderNumber, val);
  }

  private static final String jdoGetpreasureTestNumber(DruloMeasurementProgrammInfo objPC) {
    if (objPC.jdoFlags <= 0) {
      return objPC.preasureTestNumber;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      return objPC.preasureTestNumber;
    }
    if (sm.isLoaded(objPC, jdoInheritedFieldCount + 9)) {
      return objPC.preasureTestNumber;
    }
    // Index 9 is the last managed field, matching the count of 10 from jdoGetManagedFieldCount.
    return sm.getStringField(objPC, jdoInheritedFieldCount + 9, objPC.preasureTestNumber);
  }

  private static final void jdoSetpreasureTestNumber(DruloMeasurementProgrammInfo objPC, String val) {
    if (objPC.jdoFlags == 0) {
      objPC.preasureTestNumber = val;
      return;
    }
    StateManager sm = objPC.jdoStateManager;
    if (sm == null) {
      objPC.preasureTestNumber = val;
      return;
    }
    sm.setStringField(objPC, jdoInheritedFieldCount + 9, objPC.preasureTestNumber, val);
  }
}
