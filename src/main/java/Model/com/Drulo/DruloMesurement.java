/*
 * Holds one measurement record: a serial number, an identifier, start, end and delta pressure
 * values, an info text, a sensor number, an array of measured values and one of two store-info
 * objects. The record can be managed by a JDO StateManager and written to or read from a
 * pipe-delimited text line. Every public accessor goes through a private static jdoGet/jdoSet
 * helper, which reads or writes the field directly while the object is unmanaged and hands the
 * access to the StateManager once one is attached. The JDO callbacks identify fields by numbers 0
 * to 9, in the order of jdoFieldNames, so that array, jdoFieldTypes, jdoFieldFlags, every switch
 * and every helper offset must stay aligned. getAsciInfo and setAsciInfo share one layout, in
 * which "|#|" separates the store info, the scalar fields and the value list.
 */
package Model.com.Drulo;

import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.JDOPermission;
import javax.jdo.spi.PersistenceCapable;
import javax.jdo.spi.StateManager;

public class DruloMesurement implements PersistenceCapable {
   private int druloSerialNumber;
   private String identifier;
   private String info;
   private DruloMeasuredStoreInfo measuredStoreInfo;
   private DruloMeasuredStoreInfoEKM measuredStoreInfoEKM;
   private float[] measuredValues;
   private float pressureDelte;
   private float pressureEnd;
   private int pressureSensor;
   private float pressureStart;
   /**
    * Never assigned, so it stays 0 and field numbers are the plain indexes 0 to 9;
    * jdoPersistenceCapableSuperclass is likewise left null.
    */
   private static int jdoInheritedFieldCount;
   /**
    * The position of each name is its field number; a new field needs matching entries in
    * jdoFieldTypes and jdoFieldFlags, in every switch, in the helper offsets and in
    * jdoGetManagedFieldCount.
    */
   private static String[] jdoFieldNames = {"druloSerialNumber", "identifier", "info", "measuredStoreInfo", "measuredStoreInfoEKM", "measuredValues", "pressureDelte", "pressureEnd", "pressureSensor", "pressureStart"};
   private static Class[] jdoFieldTypes = {int.class, String.class, String.class, DruloMeasuredStoreInfo.class, DruloMeasuredStoreInfoEKM.class, float[].class, float.class, float.class, int.class, float.class};
   /**
    * One flag byte per field, in the same order as jdoFieldNames, passed unchanged to
    * JDOImplHelper.
    */
   private static byte[] jdoFieldFlags = {21, 21, 21, 10, 10, 26, 21, 21, 21, 21};
   private static Class jdoPersistenceCapableSuperclass;
   /**
    * Transient, so Java serialization does not carry it; while it is null every helper reads and
    * writes the fields directly.
    */
   protected transient StateManager jdoStateManager;
   /**
    * Is 0 after plain construction; jdoNewInstance sets it to 1, which makes the primitive and
    * String getters consult the StateManager.
    */
   protected transient byte jdoFlags;

   static {
      // Runs at class initialisation after the arrays above, which Java initialises in textual
      // order, so moving this block above them would register null arrays. The prototype instance
      // lets the JDO runtime create further instances through jdoNewInstance.
      JDOImplHelper.registerClass(DruloMesurement.class, jdoFieldNames, jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new DruloMesurement());
   }

   /**
    * Sets the defaults: no store info and no values, empty strings, -1 for the ints and for start
    * and end, and -1.0E9 for delta. jdoFlags is 0 and no manager is attached during construction,
    * so each setter simply assigns its field.
    */
   public DruloMesurement() {
      jdoSetmeasuredStoreInfo(this, null);
      jdoSetmeasuredStoreInfoEKM(this, null);
      jdoSetmeasuredValues(this, null);
      jdoSetidentifier(this, "");
      jdoSetdruloSerialNumber(this, -1);
      jdoSetpressureStart(this, -1.0F);
      jdoSetpressureEnd(this, -1.0F);
      jdoSetpressureDelte(this, -1.0E9F);
      jdoSetinfo(this, "");
      jdoSetpressureSensor(this, -1);
   }

   /**
    * Same defaults as the no-argument constructor, except that the plain store info is set and the
    * EKM one stays null.
    */
   public DruloMesurement(DruloMeasuredStoreInfo measuredStoreInfo) {
      jdoSetmeasuredStoreInfo(this, measuredStoreInfo);
      jdoSetmeasuredStoreInfoEKM(this, null);
      jdoSetmeasuredValues(this, null);
      jdoSetidentifier(this, "");
      jdoSetdruloSerialNumber(this, -1);
      jdoSetpressureStart(this, -1.0F);
      jdoSetpressureEnd(this, -1.0F);
      jdoSetpressureDelte(this, -1.0E9F);
      jdoSetinfo(this, "");
      jdoSetpressureSensor(this, -1);
   }

   /**
    * Same defaults, but only the EKM store info is set.
    */
   public DruloMesurement(DruloMeasuredStoreInfoEKM measuredStoreInfoEKM) {
      jdoSetmeasuredStoreInfo(this, null);
      jdoSetmeasuredStoreInfoEKM(this, measuredStoreInfoEKM);
      jdoSetmeasuredValues(this, null);
      jdoSetidentifier(this, "");
      jdoSetdruloSerialNumber(this, -1);
      jdoSetpressureStart(this, -1.0F);
      jdoSetpressureEnd(this, -1.0F);
      jdoSetpressureDelte(this, -1.0E9F);
      jdoSetinfo(this, "");
      jdoSetpressureSensor(this, -1);
   }

   /**
    * The array reference is stored as given, not copied, so later changes made by the caller show
    * through.
    */
   public DruloMesurement(DruloMeasuredStoreInfo measuredStoreInfo, float[] measuredValues) {
      jdoSetmeasuredStoreInfo(this, measuredStoreInfo);
      jdoSetmeasuredStoreInfoEKM(this, null);
      jdoSetmeasuredValues(this, measuredValues);
      jdoSetidentifier(this, "");
      jdoSetdruloSerialNumber(this, -1);
      jdoSetpressureStart(this, -1.0F);
      jdoSetpressureEnd(this, -1.0F);
      jdoSetpressureDelte(this, -1.0E9F);
      jdoSetinfo(this, "");
      jdoSetpressureSensor(this, -1);
   }

   /**
    * The EKM variant of the constructor above; the plain store info stays null.
    */
   public DruloMesurement(DruloMeasuredStoreInfoEKM measuredStoreInfoEKM, float[] measuredValues) {
      jdoSetmeasuredStoreInfo(this, null);
      jdoSetmeasuredStoreInfoEKM(this, measuredStoreInfoEKM);
      jdoSetmeasuredValues(this, measuredValues);
      jdoSetidentifier(this, "");
      jdoSetdruloSerialNumber(this, -1);
      jdoSetpressureStart(this, -1.0F);
      jdoSetpressureEnd(this, -1.0F);
      jdoSetpressureDelte(this, -1.0E9F);
      jdoSetinfo(this, "");
      jdoSetpressureSensor(this, -1);
   }

   /**
    * Clears the EKM info so that at most one of the two store infos is non-null; getAsciInfo and
    * setAsciInfo use the plain one first whenever it is set.
    */
   public void setMeasuredStoreInfo(DruloMeasuredStoreInfo measuredStoreInfo) {
      jdoSetmeasuredStoreInfo(this, measuredStoreInfo);
      jdoSetmeasuredStoreInfoEKM(this, null);
   }

   /**
    * Mirror of the overload above: sets the EKM info and clears the plain one.
    */
   public void setMeasuredStoreInfo(DruloMeasuredStoreInfoEKM measuredStoreInfoEKM) {
      jdoSetmeasuredStoreInfo(this, null);
      jdoSetmeasuredStoreInfoEKM(this, measuredStoreInfoEKM);
   }

   /**
    * Builds "<store>" + "<identifier>|<serial>|<start>|<end>|<delta>|<info>|<sensor>|#|" +
    * "<value>|" for each value. For example, with no store info, identifier "A", serial 5, start
    * 1.0, end 2.0, default delta, empty info, sensor -1 and values {0.5, 1.5}, the result is
    * "|#|A|5|1.0|2.0|-1.0E9||-1|#|0.5|1.5|".
    */
   public String getAsciInfo() {
      StringBuffer temp = new StringBuffer();
      if(jdoGetmeasuredStoreInfo(this) != null) {
         temp.append(jdoGetmeasuredStoreInfo(this).getAsciInfo());
      } else if(jdoGetmeasuredStoreInfoEKM(this) != null) {
         temp.append(jdoGetmeasuredStoreInfoEKM(this).getAsciInfo());
      } else {
         // Placeholder that keeps the first separator when neither store info is set. A line that
         // starts this way is skipped by setAsciInfo, because that method needs the separator at a
         // position above 0.
         temp.append("|#|");
      }
      temp.append(jdoGetidentifier(this)).append("|");
      temp.append(jdoGetdruloSerialNumber(this)).append("|");
      temp.append(jdoGetpressureStart(this)).append("|");
      temp.append(jdoGetpressureEnd(this)).append("|");
      temp.append(jdoGetpressureDelte(this)).append("|");
      temp.append(jdoGetinfo(this)).append("|");
      // "|#|" closes the scalar section; every value, the last one included, is followed by "|".
      temp.append(jdoGetpressureSensor(this)).append("|#|");
      // A null array yields a line that ends right after the second "|#|".
      if(jdoGetmeasuredValues(this) != null) {
         for(int i = 0; i < jdoGetmeasuredValues(this).length; ++i) {
            temp.append(jdoGetmeasuredValues(this)[i]).append("|");
         }
      }
      return temp.toString();
   }

   // Parses "<store info>|#|<identifier>|<serial>|<start>|<end>|<delta>|<info>|<sensor>|#|<value>|<value>|..."
   public void setAsciInfo(String infoString) throws DruloSetAsciException {
      // Anything thrown while parsing, such as a NullPointerException on null input, a
      // NumberFormatException or an index error, is rethrown as DruloSetAsciException carrying
      // only the original message. Fields assigned before the failure keep their new values.
      try {
         String s = infoString.trim();
         // With no "|#|", or with "|#|" at position 0, nothing is changed and no exception is
         // thrown.
         if(s != "" && s.indexOf("|#|") > 0) {
            int p = s.indexOf("|#|");
            String storeString = s.substring(0, p);
            // Both store infos are cleared first, so one left over from an earlier call never
            // survives next to the new one.
            jdoSetmeasuredStoreInfo(this, null);
            jdoSetmeasuredStoreInfoEKM(this, null);
            // The markers are tried in order: 3.0, then 2.0, then EKM 1.0, else the default
            // parser. The matched marker, together with its trailing "|", is removed before the
            // rest is passed to the chosen store-info parser.
            if(storeString.contains("File version 3.0")) {
               storeString = storeString.replace("File version 3.0|", "");
               jdoSetmeasuredStoreInfo(this, new DruloMeasuredStoreInfo());
               jdoGetmeasuredStoreInfo(this).setAsciInfo_V3(storeString);
            } else if(storeString.contains("File version 2.0")) {
               storeString = storeString.replace("File version 2.0|", "");
               jdoSetmeasuredStoreInfo(this, new DruloMeasuredStoreInfo());
               jdoGetmeasuredStoreInfo(this).setAsciInfo_V2(storeString);
            } else if(storeString.contains("EKM File version 1.0")) {
               storeString = storeString.replace("EKM File version 1.0|", "");
               jdoSetmeasuredStoreInfoEKM(this, new DruloMeasuredStoreInfoEKM());
               jdoGetmeasuredStoreInfoEKM(this).setAsciInfo(storeString);
            } else {
               jdoSetmeasuredStoreInfo(this, new DruloMeasuredStoreInfo());
               jdoGetmeasuredStoreInfo(this).setAsciInfo(storeString);
            }
            // Skips the three characters of "|#|"; p then locates the second separator relative to
            // the shortened string.
            s = s.substring(p + 3, s.length());
            p = s.indexOf("|#|");
            // s2 holds the seven scalar fields separated by single pipes with no trailing pipe,
            // which is why the sensor, the last field, is taken as the whole remainder further
            // down.
            String s2 = s.substring(0, p);
            int p2 = s.indexOf("|");
            String temp = s2.substring(0, p2);
            // The identifier is trimmed and gets "-File loaded" appended, so writing the record
            // out again does not reproduce the original text.
            jdoSetidentifier(this, temp.trim() + "-File loaded");
            s2 = s2.substring(p2 + 1, s2.length());
            p2 = s2.indexOf("|");
            temp = s2.substring(0, p2);
            // Not trimmed, so spaces around the serial number make the Integer conversion throw.
            jdoSetdruloSerialNumber(this, new Integer(temp));
            s2 = s2.substring(p2 + 1, s2.length());
            p2 = s2.indexOf("|");
            temp = s2.substring(0, p2);
            jdoSetpressureStart(this, new Float(temp));
            s2 = s2.substring(p2 + 1, s2.length());
            p2 = s2.indexOf("|");
            temp = s2.substring(0, p2);
            jdoSetpressureEnd(this, new Float(temp));
            s2 = s2.substring(p2 + 1, s2.length());
            p2 = s2.indexOf("|");
            temp = s2.substring(0, p2);
            jdoSetpressureDelte(this, new Float(temp));
            s2 = s2.substring(p2 + 1, s2.length());
            p2 = s2.indexOf("|");
            temp = s2.substring(0, p2);
            // Two pipes in a row give an empty info string.
            jdoSetinfo(this, temp);
            s2 = s2.substring(p2 + 1, s2.length());
            temp = s2.substring(0, s2.length());
            jdoSetpressureSensor(this, new Integer(temp));
            // From here s holds only the value list, for example "0.5|1.5|".
            s = s.substring(p + 3, s.length());
            int i = 0;
            // The array length comes from the store info's getMeasuredValueCount, not from the
            // number of tokens. Extra tokens cause an index error, which becomes
            // DruloSetAsciException; missing tokens leave trailing zeros.
            if(jdoGetmeasuredStoreInfo(this) != null) {
               i = jdoGetmeasuredStoreInfo(this).getMeasuredValueCount();
            } else if(jdoGetmeasuredStoreInfoEKM(this) != null) {
               i = jdoGetmeasuredStoreInfoEKM(this).getMeasuredValueCount();
            } else {
               i = -1;
            }
            jdoSetmeasuredValues(this, new float[i]);
            i = 0;
            // Each token ending in "|" is converted and advances i; a final token without a pipe
            // is stored at i, and the loop then ends. "0.5|1.5|" fills [0]=0.5 and [1]=1.5 through
            // the first branch twice, while "0.5|1.5" stores 1.5 through the second branch. An
            // empty list runs once and stores nothing.
            do {
               p = s.indexOf("|");
               if(p > -1) {
                  temp = s.substring(0, p);
                  s = s.substring(p + 1, s.length());
                  jdoGetmeasuredValues(this)[i] = new Float(temp);
                  ++i;
               } else if(s.length() > 0) {
                  temp = s;
                  jdoGetmeasuredValues(this)[i] = new Float(temp);
                  s = "";
               } else {
                  s = "";
               }
            } while(s.length() > 0);
         }
      } catch (Exception ex) {
         throw new DruloSetAsciException(ex.getMessage());
      }
   }

   /**
    * Stores the reference as given; an unmanaged object shares the array with the caller.
    */
   public void setMeasuredValues(float[] measuredValues) {
      jdoSetmeasuredValues(this, measuredValues);
   }

   public void setIdentifier(String identifier) {
      jdoSetidentifier(this, identifier);
   }

   public void setDruloSerialNumber(int druloSerialNumber) {
      jdoSetdruloSerialNumber(this, druloSerialNumber);
   }

   public void setPressureStart(float pressureStart) {
      jdoSetpressureStart(this, pressureStart);
   }

   public void setPressureEnd(float pressureEnd) {
      jdoSetpressureEnd(this, pressureEnd);
   }

   public void setPressureDelte(float pressureDelte) {
      jdoSetpressureDelte(this, pressureDelte);
   }

   public void setInfo(String info) {
      jdoSetinfo(this, info);
   }

   public void setPressureSensor(int pressureSensor) {
      jdoSetpressureSensor(this, pressureSensor);
   }

   public DruloMeasuredStoreInfo getMeasuredStoreInfo() {
      return jdoGetmeasuredStoreInfo(this);
   }

   public DruloMeasuredStoreInfoEKM getMeasuredStoreInfoEKM() {
      return jdoGetmeasuredStoreInfoEKM(this);
   }

   public float[] getMeasuredValues() {
      return jdoGetmeasuredValues(this);
   }

   public String getIdentifier() {
      return jdoGetidentifier(this);
   }

   public int getDruloSerialNumber() {
      return jdoGetdruloSerialNumber(this);
   }

   public float getPressureStart() {
      return jdoGetpressureStart(this);
   }

   public float getPressureEnd() {
      return jdoGetpressureEnd(this);
   }

   public float getPressureDelte() {
      return jdoGetpressureDelte(this);
   }

   public String getInfo() {
      return jdoGetinfo(this);
   }

   public int getPressureSensor() {
      return jdoGetpressureSensor(this);
   }

   /**
    * Shows the identifier alone, which is null if setIdentifier(null) was called.
    */
   @Override
   public String toString() {
      return jdoGetidentifier(this);
   }

   /**
    * The no-argument constructor sets its defaults while the instance is still unmanaged; then the
    * manager is attached and jdoFlags is set to 1, LOAD_REQUIRED in the JDO contract, so that
    * later reads ask the manager whether fields are loaded.
    */
   public PersistenceCapable jdoNewInstance(StateManager stateManager, Object objectId) {
      DruloMesurement mesurement = new DruloMesurement();
      mesurement.jdoStateManager = stateManager;
      mesurement.jdoFlags = 1;
      mesurement.jdoCopyKeyFieldsFromObjectId(objectId);
      return mesurement;
   }

   public PersistenceCapable jdoNewInstance(StateManager stateManager) {
      DruloMesurement mesurement = new DruloMesurement();
      mesurement.jdoStateManager = stateManager;
      mesurement.jdoFlags = 1;
      return mesurement;
   }

   /**
    * 10 equals the length of jdoFieldNames.
    */
   protected static int jdoGetManagedFieldCount() {
      return 10;
   }

   /**
    * The manager pushes one value in by field number and the field is assigned raw, bypassing the
    * helpers. Field numbers outside 0 to 9 throw IllegalArgumentException.
    */
   public void jdoReplaceField(int fieldNumber) {
      int index = fieldNumber - jdoInheritedFieldCount;
      if(index < 0) {
         throw new IllegalArgumentException();
      } else {
         switch(index) {
         case 0:
            this.druloSerialNumber = this.jdoStateManager.replacingIntField(this, fieldNumber);
            break;
         case 1:
            this.identifier = (String)this.jdoStateManager.replacingStringField(this, fieldNumber);
            break;
         case 2:
            this.info = (String)this.jdoStateManager.replacingStringField(this, fieldNumber);
            break;
         case 3:
            this.measuredStoreInfo = (DruloMeasuredStoreInfo)this.jdoStateManager.replacingObjectField(this, fieldNumber);
            break;
         case 4:
            this.measuredStoreInfoEKM = (DruloMeasuredStoreInfoEKM)this.jdoStateManager.replacingObjectField(this, fieldNumber);
            break;
         case 5:
            this.measuredValues = (float[])this.jdoStateManager.replacingObjectField(this, fieldNumber);
            break;
         case 6:
            this.pressureDelte = this.jdoStateManager.replacingFloatField(this, fieldNumber);
            break;
         case 7:
            this.pressureEnd = this.jdoStateManager.replacingFloatField(this, fieldNumber);
            break;
         case 8:
            this.pressureSensor = this.jdoStateManager.replacingIntField(this, fieldNumber);
            break;
         case 9:
            this.pressureStart = this.jdoStateManager.replacingFloatField(this, fieldNumber);
            break;
         default:
            throw new IllegalArgumentException();
         }

      }
   }

   /**
    * Fields are replaced one at a time in the order given; an invalid number throws after earlier
    * fields have already been replaced.
    */
   public void jdoReplaceFields(int[] fieldNumbers) {
      for(int i = 0; i < fieldNumbers.length; ++i) {
         this.jdoReplaceField(fieldNumbers[i]);
      }

   }

   /**
    * Opposite direction to jdoReplaceField: hands the current raw field value to the manager, with
    * the same numbering and range rule.
    */
   public void jdoProvideField(int fieldNumber) {
      int index = fieldNumber - jdoInheritedFieldCount;
      if(index < 0) {
         throw new IllegalArgumentException();
      } else {
         switch(index) {
         case 0:
            this.jdoStateManager.providedIntField(this, fieldNumber, this.druloSerialNumber);
            break;
         case 1:
            this.jdoStateManager.providedStringField(this, fieldNumber, this.identifier);
            break;
         case 2:
            this.jdoStateManager.providedStringField(this, fieldNumber, this.info);
            break;
         case 3:
            this.jdoStateManager.providedObjectField(this, fieldNumber, this.measuredStoreInfo);
            break;
         case 4:
            this.jdoStateManager.providedObjectField(this, fieldNumber, this.measuredStoreInfoEKM);
            break;
         case 5:
            this.jdoStateManager.providedObjectField(this, fieldNumber, this.measuredValues);
            break;
         case 6:
            this.jdoStateManager.providedFloatField(this, fieldNumber, this.pressureDelte);
            break;
         case 7:
            this.jdoStateManager.providedFloatField(this, fieldNumber, this.pressureEnd);
            break;
         case 8:
            this.jdoStateManager.providedIntField(this, fieldNumber, this.pressureSensor);
            break;
         case 9:
            this.jdoStateManager.providedFloatField(this, fieldNumber, this.pressureStart);
            break;
         default:
            throw new IllegalArgumentException();
         }

      }
   }

   public void jdoProvideFields(int[] fieldNumbers) {
      for(int i = 0; i < fieldNumbers.length; ++i) {
         this.jdoProvideField(fieldNumbers[i]);
      }

   }

   /**
    * Copies raw values; for the strings, the store infos and the array, both objects end up
    * holding the same references.
    */
   protected void jdoCopyField(DruloMesurement other, int fieldNumber) {
      int index = fieldNumber - jdoInheritedFieldCount;
      if(index < 0) {
         throw new IllegalArgumentException();
      } else {
         switch(index) {
         case 0:
            this.druloSerialNumber = other.druloSerialNumber;
            break;
         case 1:
            this.identifier = other.identifier;
            break;
         case 2:
            this.info = other.info;
            break;
         case 3:
            this.measuredStoreInfo = other.measuredStoreInfo;
            break;
         case 4:
            this.measuredStoreInfoEKM = other.measuredStoreInfoEKM;
            break;
         case 5:
            this.measuredValues = other.measuredValues;
            break;
         case 6:
            this.pressureDelte = other.pressureDelte;
            break;
         case 7:
            this.pressureEnd = other.pressureEnd;
            break;
         case 8:
            this.pressureSensor = other.pressureSensor;
            break;
         case 9:
            this.pressureStart = other.pressureStart;
            break;
         default:
            throw new IllegalArgumentException();
         }

      }
   }

   /**
    * The checks run in order: different managers give IllegalArgumentException; the same but null
    * manager gives IllegalStateException; a source of another type fails on the cast with
    * ClassCastException.
    */
   public void jdoCopyFields(Object source, int[] fieldNumbers) {
      DruloMesurement other = (DruloMesurement)source;
      if(other.jdoStateManager != this.jdoStateManager) {
         throw new IllegalArgumentException();
      } else if(this.jdoStateManager == null) {
         throw new IllegalStateException();
      } else {
         for(int i = 0; i < fieldNumbers.length; ++i) {
            this.jdoCopyField(other, fieldNumbers[i]);
         }

      }
   }

   /**
    * This query and the others down to jdoIsTransactional answer null or false for an unmanaged
    * object and otherwise delegate to the manager.
    */
   public PersistenceManager jdoGetPersistenceManager() {
      return this.jdoStateManager == null?null:this.jdoStateManager.getPersistenceManager(this);
   }

   public Object jdoGetObjectId() {
      return this.jdoStateManager == null?null:this.jdoStateManager.getObjectId(this);
   }

   public Object jdoGetTransactionalObjectId() {
      return this.jdoStateManager == null?null:this.jdoStateManager.getTransactionalObjectId(this);
   }

   public boolean jdoIsDeleted() {
      return this.jdoStateManager == null?false:this.jdoStateManager.isDeleted(this);
   }

   public boolean jdoIsDirty() {
      return this.jdoStateManager == null?false:this.jdoStateManager.isDirty(this);
   }

   public boolean jdoIsNew() {
      return this.jdoStateManager == null?false:this.jdoStateManager.isNew(this);
   }

   public boolean jdoIsPersistent() {
      return this.jdoStateManager == null?false:this.jdoStateManager.isPersistent(this);
   }

   public boolean jdoIsTransactional() {
      return this.jdoStateManager == null?false:this.jdoStateManager.isTransactional(this);
   }

   public void jdoPreSerialize() {
      if(this.jdoStateManager != null) {
         this.jdoStateManager.preSerialize(this);
      }

   }

   public void jdoMakeDirty(String fieldName) {
      if(this.jdoStateManager != null) {
         this.jdoStateManager.makeDirty(this, fieldName);
      }

   }

   /**
    * The manager supplies new flags, which decide whether the primitive and String getters read
    * directly.
    */
   public void jdoReplaceFlags() {
      if(this.jdoStateManager != null) {
         this.jdoFlags = this.jdoStateManager.replacingFlags(this);
      }

   }

   /**
    * Synchronized so that concurrent replacements run one after another. An attached manager
    * decides what replaces it; with none attached, an installed SecurityManager must grant
    * SET_STATE_MANAGER before the new one is stored.
    */
   public synchronized void jdoReplaceStateManager(StateManager stateManager) throws SecurityException {
      if(this.jdoStateManager != null) {
         this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, stateManager);
      } else {
         SecurityManager securityManager = System.getSecurityManager();
         if(securityManager != null) {
            securityManager.checkPermission(JDOPermission.SET_STATE_MANAGER);
         }

         this.jdoStateManager = stateManager;
      }

   }

   public void jdoCopyKeyFieldsToObjectId(PersistenceCapable.ObjectIdFieldSupplier supplier, Object objectId) {
   }

   public void jdoCopyKeyFieldsToObjectId(Object objectId) {
   }

   public void jdoCopyKeyFieldsFromObjectId(PersistenceCapable.ObjectIdFieldConsumer consumer, Object objectId) {
   }

   public void jdoCopyKeyFieldsFromObjectId(Object objectId) {
   }

   public Object jdoNewObjectIdInstance() {
      return null;
   }

   public Object jdoNewObjectIdInstance(Object key) {
      return null;
   }
   /**
    * Null when unmanaged; otherwise the manager supplies the version.
    */
   public Object jdoGetVersion() { return jdoStateManager == null ? null : jdoStateManager.getVersion(this); }
   public boolean jdoIsDetached() { return false; }

   /**
    * Shared getter pattern: with flags at 0 or below, or with no manager, the field is read
    * directly. Otherwise a loaded field is read directly and an unloaded one is fetched from the
    * manager, with the current raw value passed along as well.
    */
   private static final int jdoGetdruloSerialNumber(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.druloSerialNumber;
      } else {
         return mesurement.jdoStateManager == null?mesurement.druloSerialNumber:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 0)?mesurement.druloSerialNumber:mesurement.jdoStateManager.getIntField(mesurement, jdoInheritedFieldCount + 0, mesurement.druloSerialNumber));
      }
   }

   /**
    * Shared setter pattern: with flags at 0 or with no manager, the field is assigned. Otherwise
    * the manager receives the old and new values and is responsible for storing the new one, since
    * this branch does not assign the field.
    */
   private static final void jdoSetdruloSerialNumber(DruloMesurement mesurement, int value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.druloSerialNumber = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.druloSerialNumber = value;
      } else {
         mesurement.jdoStateManager.setIntField(mesurement, jdoInheritedFieldCount + 0, mesurement.druloSerialNumber, value);
      }
   }

   private static final String jdoGetidentifier(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.identifier;
      } else {
         return mesurement.jdoStateManager == null?mesurement.identifier:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 1)?mesurement.identifier:(String)mesurement.jdoStateManager.getStringField(mesurement, jdoInheritedFieldCount + 1, mesurement.identifier));
      }
   }

   private static final void jdoSetidentifier(DruloMesurement mesurement, String value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.identifier = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.identifier = value;
      } else {
         mesurement.jdoStateManager.setStringField(mesurement, jdoInheritedFieldCount + 1, mesurement.identifier, value);
      }
   }

   private static final String jdoGetinfo(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.info;
      } else {
         return mesurement.jdoStateManager == null?mesurement.info:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 2)?mesurement.info:(String)mesurement.jdoStateManager.getStringField(mesurement, jdoInheritedFieldCount + 2, mesurement.info));
      }
   }

   private static final void jdoSetinfo(DruloMesurement mesurement, String value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.info = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.info = value;
      } else {
         mesurement.jdoStateManager.setStringField(mesurement, jdoInheritedFieldCount + 2, mesurement.info, value);
      }
   }

   /**
    * Object-valued fields skip the jdoFlags check: whenever a manager is attached, each read asks
    * whether the field is loaded, whatever the flags say.
    */
   private static final DruloMeasuredStoreInfo jdoGetmeasuredStoreInfo(DruloMesurement mesurement) {
      return mesurement.jdoStateManager == null?mesurement.measuredStoreInfo:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 3)?mesurement.measuredStoreInfo:(DruloMeasuredStoreInfo)mesurement.jdoStateManager.getObjectField(mesurement, jdoInheritedFieldCount + 3, mesurement.measuredStoreInfo));
   }

   /**
    * Likewise ignores jdoFlags, so every write on a managed object goes through setObjectField.
    */
   private static final void jdoSetmeasuredStoreInfo(DruloMesurement mesurement, DruloMeasuredStoreInfo value) {
      if(mesurement.jdoStateManager == null) {
         mesurement.measuredStoreInfo = value;
      } else {
         mesurement.jdoStateManager.setObjectField(mesurement, jdoInheritedFieldCount + 3, mesurement.measuredStoreInfo, value);
      }
   }

   private static final DruloMeasuredStoreInfoEKM jdoGetmeasuredStoreInfoEKM(DruloMesurement mesurement) {
      return mesurement.jdoStateManager == null?mesurement.measuredStoreInfoEKM:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 4)?mesurement.measuredStoreInfoEKM:(DruloMeasuredStoreInfoEKM)mesurement.jdoStateManager.getObjectField(mesurement, jdoInheritedFieldCount + 4, mesurement.measuredStoreInfoEKM));
   }

   private static final void jdoSetmeasuredStoreInfoEKM(DruloMesurement mesurement, DruloMeasuredStoreInfoEKM value) {
      if(mesurement.jdoStateManager == null) {
         mesurement.measuredStoreInfoEKM = value;
      } else {
         mesurement.jdoStateManager.setObjectField(mesurement, jdoInheritedFieldCount + 4, mesurement.measuredStoreInfoEKM, value);
      }
   }

   /**
    * The array comes back by reference from either the raw field or the manager, so callers that
    * change its elements change the stored array itself.
    */
   private static final float[] jdoGetmeasuredValues(DruloMesurement mesurement) {
      return mesurement.jdoStateManager == null?mesurement.measuredValues:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 5)?mesurement.measuredValues:(float[])mesurement.jdoStateManager.getObjectField(mesurement, jdoInheritedFieldCount + 5, mesurement.measuredValues));
   }

   private static final void jdoSetmeasuredValues(DruloMesurement mesurement, float[] value) {
      if(mesurement.jdoStateManager == null) {
         mesurement.measuredValues = value;
      } else {
         mesurement.jdoStateManager.setObjectField(mesurement, jdoInheritedFieldCount + 5, mesurement.measuredValues, value);
      }
   }

   private static final float jdoGetpressureDelte(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.pressureDelte;
      } else {
         return mesurement.jdoStateManager == null?mesurement.pressureDelte:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 6)?mesurement.pressureDelte:mesurement.jdoStateManager.getFloatField(mesurement, jdoInheritedFieldCount + 6, mesurement.pressureDelte));
      }
   }

   private static final void jdoSetpressureDelte(DruloMesurement mesurement, float value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.pressureDelte = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.pressureDelte = value;
      } else {
         mesurement.jdoStateManager.setFloatField(mesurement, jdoInheritedFieldCount + 6, mesurement.pressureDelte, value);
      }
   }

   private static final float jdoGetpressureEnd(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.pressureEnd;
      } else {
         return mesurement.jdoStateManager == null?mesurement.pressureEnd:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 7)?mesurement.pressureEnd:mesurement.jdoStateManager.getFloatField(mesurement, jdoInheritedFieldCount + 7, mesurement.pressureEnd));
      }
   }

   private static final void jdoSetpressureEnd(DruloMesurement mesurement, float value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.pressureEnd = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.pressureEnd = value;
      } else {
         mesurement.jdoStateManager.setFloatField(mesurement, jdoInheritedFieldCount + 7, mesurement.pressureEnd, value);
      }
   }

   private static final int jdoGetpressureSensor(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.pressureSensor;
      } else {
         return mesurement.jdoStateManager == null?mesurement.pressureSensor:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 8)?mesurement.pressureSensor:mesurement.jdoStateManager.getIntField(mesurement, jdoInheritedFieldCount + 8, mesurement.pressureSensor));
      }
   }

   private static final void jdoSetpressureSensor(DruloMesurement mesurement, int value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.pressureSensor = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.pressureSensor = value;
      } else {
         mesurement.jdoStateManager.setIntField(mesurement, jdoInheritedFieldCount + 8, mesurement.pressureSensor, value);
      }
   }

   /**
    * Field number 9 is the last one, matching case 9 in the switches and the final entry of
    * jdoFieldNames.
    */
   private static final float jdoGetpressureStart(DruloMesurement mesurement) {
      if(mesurement.jdoFlags <= 0) {
         return mesurement.pressureStart;
      } else {
         return mesurement.jdoStateManager == null?mesurement.pressureStart:(mesurement.jdoStateManager.isLoaded(mesurement, jdoInheritedFieldCount + 9)?mesurement.pressureStart:mesurement.jdoStateManager.getFloatField(mesurement, jdoInheritedFieldCount + 9, mesurement.pressureStart));
      }
   }

   private static final void jdoSetpressureStart(DruloMesurement mesurement, float value) {
      if(mesurement.jdoFlags == 0) {
         mesurement.pressureStart = value;
      } else if(mesurement.jdoStateManager == null) {
         mesurement.pressureStart = value;
      } else {
         mesurement.jdoStateManager.setFloatField(mesurement, jdoInheritedFieldCount + 9, mesurement.pressureStart, value);
      }
   }
}
