/*
 * Holds one alarm configuration decoded from a string read char by char as bytes. It scales the
 * raw limit and value readings by a sensor pressure maximum, and turns the adjustable part back
 * into a seven-byte array for sending. The parsing constructor decodes only once, at construction,
 * so maxPreassure must already be correct then. The setters change limits, interval, activation
 * and maxPreassure afterwards, and getDataArrayForSending applies the current maxPreassure. Fields
 * left at -1 or null mark data that was never decoded, and isValid checks for that.
 */
package Model.Utilitie;

import Model.Properties.ProgramProperties;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlertParameter {
	
	private boolean activated=false;
	private boolean alarmInProgress=false;
	private int number=-1;
	private float limitMin=-1;
	private float limitMax=-1;
	private int intervall=-1;
	private long[] startTimes=null;
	private long[] stopTimes=null;
	private float[] minValues=null;
	private float[] maxValues=null;
	/**
	 * Full-scale value that the raw readings are scaled against; the no-argument constructor sets
	 * it to 1, and the parsing constructor sets it to the sensor value.
	 */
	private float maxPreassure;
	
	
	public AlertParameter() {
		this.limitMin=-1;
		this.intervall=-1;
		this.startTimes=null;
		this.stopTimes=null;
		this.minValues=null;
		this.maxValues=null;
		this.maxPreassure=1;
	}
	
	public AlertParameter(String parsingString, int preassureSensor) {
		this.limitMin=-1;
		this.intervall=-1;
		this.startTimes=null;
		this.stopTimes=null;
		this.minValues=null;
		this.maxValues=null;
		this.maxPreassure=preassureSensor;
		// Decoding must come after maxPreassure is set, because the limit and value scaling in
		// pareseAlertString reads it.
		this.pareseAlertString(parsingString);
	}
	
	private void pareseAlertString(String s) {
		// Strings of 69 chars or fewer are ignored and leave every field at its default, so
		// isValid reports false; index 69 is the last char the max value loop reads.
		if(s.length() > 69) {
			short tmpShort = (short)s.charAt(0);
			// Only a char whose value is exactly 1 turns the flag on; any other value, including
			// the text digit '1', turns it off.
			if (tmpShort == 1) {
				this.activated = true;
			} else {
				this.activated = false;
			}
			tmpShort = (short)s.charAt(1);
			if (tmpShort == 1) {
				this.alarmInProgress=true;
			} else {
				this.alarmInProgress=false;
			}
			// Big-endian pair: the high char is shifted by 8 and added to the low char masked to 8
			// bits, so chars 0x01 and 0x2C give 256 + 44 = 300.
			this.number=(s.charAt(2)<<8)+(s.charAt(3)&0xff);
			this.limitMin=(s.charAt(4)<<8)+(s.charAt(5)&0xff);
			// Scales the raw limit by maxPreassure/32768, divides by 1000 and rounds to a whole
			// number: with maxPreassure 10000 and raw 16384 this gives 5000 / 1000 = 5.
			this.limitMin = Math.round((this.maxPreassure/32768f)*this.limitMin/1000f);
			this.limitMax=(s.charAt(6)<<8)+(s.charAt(7)&0xff);
			this.limitMax = Math.round((this.maxPreassure/32768f)*this.limitMax/1000f);
			this.intervall=(s.charAt(8)<<8)+(s.charAt(9)&0xff);
			// Chars 10 to 29 hold five 4-byte start times and chars 30 to 49 hold five stop times;
			// each group is turned into a number by DruloUtilities.byteArrayToInt and then
			// multiplied by 1000.
			this.startTimes=new long[5];
			for (int i = 0; i < this.startTimes.length; i++) {
				byte[] tmp=new byte[4];
				tmp[0]=(byte)s.charAt(10+(i*4));
				tmp[1]=(byte)s.charAt(11+(i*4));
				tmp[2]=(byte)s.charAt(12+(i*4));
				tmp[3]=(byte)s.charAt(13+(i*4));
				
				this.startTimes[i]=DruloUtilities.byteArrayToInt(tmp);
				// The multiplication runs in long because the array element is long, so a large
				// int value cannot overflow here; toString divides by 1000 again before
				// formatting.
				this.startTimes[i] = this.startTimes[i]*1000;
			}
			this.stopTimes=new long[5];
			for (int i = 0; i < this.stopTimes.length; i++) {
				byte[] tmp=new byte[4];
				tmp[0]=(byte)s.charAt(30+(i*4));
				tmp[1]=(byte)s.charAt(31+(i*4));
				tmp[2]=(byte)s.charAt(32+(i*4));
				tmp[3]=(byte)s.charAt(33+(i*4));
				
				this.stopTimes[i]=DruloUtilities.byteArrayToInt(tmp);
				this.stopTimes[i] = this.stopTimes[i]*1000;
			}
			// Chars 50 to 59 and 60 to 69 hold five min and five max values. Unlike the limits,
			// these are scaled by maxPreassure/32767, with no division by 1000 and no rounding, so
			// raw 32767 with maxPreassure 10 gives 10.0.
			this.minValues=new float[5];
			for (int i = 0; i < this.minValues.length; i++) {
				this.minValues[i]=(s.charAt(50+(i*2))<<8)+(s.charAt(51+(i*2))&0xff);
				this.minValues[i] = (this.maxPreassure*this.minValues[i])/(float)Short.MAX_VALUE;
			}
			this.maxValues=new float[5];
			for (int i = 0; i < this.maxValues.length; i++) {
				this.maxValues[i]=(s.charAt(60+(i*2))<<8)+(s.charAt(61+(i*2))&0xff);
				this.maxValues[i] = (this.maxPreassure*this.maxValues[i])/(float)Short.MAX_VALUE;
			}
		}
	}
	
	
	/**
	 * Counts how many of the ten fields still hold their default and returns false only when all
	 * ten do, so a single decoded or set field, even one flag, makes the result true.
	 */
	public boolean isValid() {
		int inactiv=0;
		boolean value=true;
		if (!this.activated) {
			inactiv++;
		}
		if (!this.alarmInProgress) {
			inactiv++;
		}
		if (this.number == -1) {
			inactiv++;
		} 
		if (this.limitMax == -1) {
			inactiv++;
		} 
		if (this.limitMin == -1) {
			inactiv++;
		}
		if (this.intervall == -1) {
			inactiv++;
		}
		if (this.startTimes == null) {
			inactiv++;
		} 
		if (this.stopTimes == null) {
			inactiv++;
		} 
		if (this.minValues == null) {
			inactiv++;
		} 
		if (this.maxValues == null) {
			inactiv++;
		} 
		
		if (inactiv == 10) {
			value = false;
		}	
		return(value);
	}
	
	

	public boolean isActivated() {
		return(this.activated);
	}
	public boolean isAlarmInProgress() {
		return(this.alarmInProgress);
	}
	public int getNumber() {
		return(this.number);
	}
	public float getLinitMin() {
		return(this.limitMin);
	}
	public float getLimitMax() {
		return(this.limitMax);
	}
	public int getIntervall() {
		return(this.intervall);
	}
	public long[] getStartTimes() {
		return(this.startTimes);
	}
	public long[] getStopTimes() {
		return(this.stopTimes);
	}
	public float[] getMinValues() {
		return(this.minValues);
	}
	public float[] getMaxValues() {
		return(this.maxValues);
	}
	
	public void setLimitMin( float minLimit) {
		this.limitMin=minLimit;
	}
	
	public void setLimitMax( float maxLimit) {
		this.limitMax=maxLimit;
	}
	
	public void setIntervall(int intervall) {
		this.intervall=intervall;
	}
	
	/**
	 * Affects only later calls to getDataArrayForSending; values already decoded in the
	 * constructor keep the scaling they were built with.
	 */
	public void setMaxPreassure(float maxPreassure) {
		this.maxPreassure = maxPreassure;
	}
	
	public void setActivated(boolean activated) {
		this.activated= activated;
	}
	
	
	/**
	 * Fills the bytes in order: the activated flag, then the min limit, max limit and interval,
	 * each as the two bytes DruloUtilities.shortToByteArray returns. Limits are scaled back with
	 * the inverse of the parsing formula, so limit 5 with maxPreassure 10000 gives
	 * 32768/10000*5000 = 16384. The cast to short keeps only the low 16 bits, so results above
	 * 32767 wrap to negative numbers.
	 */
	public byte[] getDataArrayForSending() {
		byte[] array = new byte[7];
		byte[] tmp = null;
		try {
			if (this.activated) {
				array[0] = 1;
			} else {
				array[0] = 0;
			}
			float minLimit = Math.round((32768f/(float)this.maxPreassure)*(this.limitMin*1000));
			tmp = DruloUtilities.shortToByteArray((short)minLimit);
			array[1] = tmp[0];
			array[2] = tmp[1];
			float maxLimit = Math.round((32768f/(float)this.maxPreassure)*(this.limitMax*1000));
			tmp = DruloUtilities.shortToByteArray((short)maxLimit);
			array[3] = tmp[0];
			array[4] = tmp[1];
			tmp = DruloUtilities.shortToByteArray((short)this.intervall);
			array[5] = tmp[0];
			array[6] = tmp[1];
		} catch (Exception e) {
			ProgramProperties.getInstance().loggException("AlertParameter getDataArrayForSending",e);
		}
		return(array);
	}
	
	
	
	@Override
	public String toString() {
		// Joins fields with ';' and array entries with '|'. Times above zero are divided by 1000
		// and formatted as dates, zero or negative times are printed raw, and a null array prints
		// NULL.
		SimpleDateFormat form=new SimpleDateFormat("HH:mm dd.MM.yyyy");
		
		StringBuffer tmp= new StringBuffer();
		tmp.append(this.activated).append(";");
		tmp.append(this.alarmInProgress).append(";");
		tmp.append(this.number).append(";");
		tmp.append(this.limitMin).append(";");
		tmp.append(this.limitMax).append(";");
		tmp.append(this.intervall).append(";");
		if(this.startTimes != null) {
			for (int i = 0; i < this.startTimes.length; i++) {
				if (this.startTimes[i] > 0) {
					Date d = DruloUtilities.getRealTimeInSecondsFrom2000((this.startTimes[i]/1000));
					tmp.append(form.format(d)).append("|");
				} else {
					tmp.append(this.startTimes[i]).append("|");
				}
			}
			
			tmp.append(";");
		} else {
			tmp.append("NULL").append(";");
		}
		
		if (this.stopTimes != null) {
			for (int i = 0; i < this.stopTimes.length; i++) {
				if (this.stopTimes[i] > 0) {
					Date d = DruloUtilities.getRealTimeInSecondsFrom2000((this.stopTimes[i]/1000));
					tmp.append(form.format(d)).append("|");
				} else {
					tmp.append(this.stopTimes[i]).append("|");
				}
			}
			tmp.append(";");
		} else {
			tmp.append("NULL").append(";");
		}
		
		
		if (this.minValues != null) {
			for (int i = 0; i < this.minValues.length; i++) {
				tmp.append(this.minValues[i]).append("|");
			}
			tmp.append(";");
		} else {
			tmp.append("NULL").append(";");
		}
		
		if (this.maxValues != null) {
			for (int i = 0; i < this.maxValues.length; i++) {
				tmp.append(this.maxValues[i]).append("|");
			}
			tmp.append(";");
		} else {
			tmp.append("NULL").append(";");
		}
		
		return(tmp.toString());
	}
	
	
}
