/*
 * Streams a running measurement from a Drulo device over a GSM connection into a chart panel. run
 * first asks the device for its realtime state. If a measurement is active, initArrayData builds a
 * DruloMesurement from the stored ZKM or EKM info, fetches the values recorded so far and hands
 * them to the chart. After that, each pass calls readArrayData to append only the values that
 * arrived since the last seen value ID, then sleeps for the measurement's interval. The loop stops
 * when the value count reaches the expected total, when setRunning(false) is called, or when
 * initialisation fails; errors and the end-of-thread notice go to the FireDruloEventsInterface.
 */
package Model.Threads;

import Model.Language.LocationTransform;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;
import Model.com.NewCon.DruloConnectionSecondGSM;
import Model.com.SerialConnectionException;

import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiDruloControl.FireDruloEventsInterface;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JOptionPane;

public class GsmRealTimeReadingThread extends Thread {

    private DruloConnectionSecondGSM gsmConnection;
    private FireDruloEventsInterface viewError;
    private Drulo tempDrulo;
    private JChartPanel tempPanel;
    /**
     * Becomes true once initialisation has produced a measurement and set the chart; from then on
     * run only does incremental reads.
     */
    private boolean workingFlag;
    /**
     * Cleared through setRunning to stop the thread; it is checked before each step and in the
     * loop condition, so a sleep or device call already in progress completes first.
     */
    private boolean runningFlag;

    public GsmRealTimeReadingThread(DruloConnectionSecondGSM gsmConnection,
            FireDruloEventsInterface implInterface, Drulo drulo, JChartPanel chartPanel) {
        this.gsmConnection = gsmConnection;
        this.viewError = implInterface;
        this.tempDrulo = drulo;
        this.tempPanel = chartPanel;
        this.runningFlag = true;
        this.workingFlag = false;
    }

    @Override
    public void run() {
        try {
            // Device info is requested once before the loop; a failure here goes straight to the
            // outer catch blocks.
            this.gsmConnection.getDruloInfo();
            DruloMesurement measurement = null;
            // Holds the last measurement value ID received; readArrayData measures new data
            // against it.
            int aktualvalue = 0;
            int fullCount = 0;
            this.gsmConnection.setTimeout(200);
            do {
                if (!workingFlag && runningFlag) {
                    // Initialisation succeeds only while the device reports an active measurement;
                    // a null result leaves measurement null, which ends the loop below after this
                    // single pass.
                    InitResult tempResult = initArrayData(measurement, aktualvalue);
                    if (tempResult != null && tempResult.getDruloMesurement() != null && runningFlag) {
                        measurement = tempResult.getDruloMesurement();
                        aktualvalue = tempResult.getMeasurementValueCount();
                        if (measurement != null) {
                            // The chart receives the full history here, so the later incremental
                            // values are appended after it.
                            this.tempPanel.setChart(measurement, null);
                            workingFlag = true;
                        }
                    }
                } else if (runningFlag) {
                    try {
                        aktualvalue = this.readArrayData(aktualvalue);

                        if (measurement.getMeasuredStoreInfo() != null) {
                            if (measurement.getMeasuredStoreInfo().getIntervallTime() != null) {
                                // ZKM intervals are in seconds, so an interval of 5 gives
                                // sleep(5000).
                                long sleepTime = measurement.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds();
                                sleep(sleepTime * 1000);
                            }
                        } else if (measurement.getMeasuredStoreInfoEKM() != null) {
                            long sleepTime = measurement.getMeasuredStoreInfoEKM().getIntervallMess();
                            // EKM intervals are multiplied by 100, so a value of 10 waits 1000 ms.
                            sleep(sleepTime * 100);
                        }
                    } catch (DruloException ex) {
                        // In a do-while, continue jumps to the loop condition, so a failed read or
                        // an interrupted sleep keeps aktualvalue unchanged and the next pass
                        // simply tries again.
                        continue;
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }

                if (measurement == null) {
                    //Reading failed
                    break;
                } else {
                    // With neither store info present, fullCount equals aktualvalue, the condition
                    // becomes false and the loop ends.
                    fullCount = aktualvalue;
                    if (measurement.getMeasuredStoreInfo() != null) {
                        // ZKM: the total number of values stored for this measurement.
                        fullCount = measurement.getMeasuredStoreInfo().getMeasuredValueCount();
                    } else if (measurement.getMeasuredStoreInfoEKM() != null) {
                        // EKM: the loop runs until 5500 values have been seen.
                        fullCount = 5500;
                    }
                }
            } while (aktualvalue < (fullCount) & runningFlag);

            // The dialog appears only when no measurement could be initialised and the thread was
            // not stopped through setRunning.
            if (measurement == null & runningFlag) {
                String temp = LocationTransform.getInstance().getLangKey("RealTimeReadingThreadNoMessInfo");
                JOptionPane.showMessageDialog(null, temp, "", JOptionPane.INFORMATION_MESSAGE);
            }
            return;
        } catch (DruloCheckSumException ex) {
            if (viewError != null) {
                this.viewError.fireDruloCheckSumException(ex);
                this.viewError.actionPreformedStopProcessBar();
                this.viewError.actionPreformedSetSatusText("");
            }
            return;
        } catch (SerialConnectionException ex) {
            if (viewError != null) {
                this.viewError.fireSerialConnectionException(ex);
                this.viewError.actionPreformedStopProcessBar();
                this.viewError.actionPreformedSetSatusText("");
            }
            return;
        } catch (DruloException ex) {
            if (viewError != null) {
                this.viewError.fireDruloException(ex);
                this.viewError.actionPreformedStopProcessBar();
                this.viewError.actionPreformedSetSatusText("");
            }
            return;
        } finally {
            if (viewError != null) {
                this.viewError.actionPreformedThreadEnds(this);
                this.viewError.actionPreformedStopProcessBar();
                this.viewError.actionPreformedSetSatusText("");
            }
        }
    }

    private InitResult initArrayData(DruloMesurement measurement, int measurementvalue) throws DruloException, SerialConnectionException, DruloCheckSumException {
        // Measure state 2 with type 0 selects ZKM and with type 1 selects EKM; any other state or
        // type, or no reply, yields null, which run treats as no measurement.
        DruloRealtimeValues realVal = gsmConnection.getMeasurementRealtimeData(tempDrulo.getDruloInfo().getPressure());
        if (realVal != null && realVal.getMeasureState() == 2 && realVal.getMeasurementType() == 0) {
            return readInitResultZKM(realVal, measurement, measurementvalue);
        } else if (realVal != null && realVal.getMeasureState() == 2 && realVal.getMeasurementType() == 1) {
            return readInitResultEKM(realVal, measurement, measurementvalue);
        } else {
            return null;
        }
    }

    /**
     * The measurement parameter is replaced by a new object; the caller gets it only through the
     * returned InitResult, together with the value ID current at this moment.
     */
    private InitResult readInitResultZKM(DruloRealtimeValues realVal, DruloMesurement measurement, int measurementvalue) throws SerialConnectionException, DruloException, DruloCheckSumException {
        if (runningFlag) {
            DruloMeasuredStoreInfo infoTemp = gsmConnection.getActualMeasuredInfo(realVal.getMeasurementID());
            if (infoTemp != null && runningFlag) {
                StringBuffer temp = new StringBuffer();
                float[] mess = null;
                // Identifier starts as "serial-measurementID".
                temp.append(tempDrulo.getDruloInfo().getSerialnumber()).append("-").append(realVal.getMeasurementID());

                measurement = new DruloMesurement(infoTemp);
                measurement.setDruloSerialNumber(tempDrulo.getDruloInfo().getSerialnumber());
                measurement.setPressureSensor(tempDrulo.getDruloInfo().getPressure());
                //Create Unique Identifier
                Date startDate = measurement.getMeasuredStoreInfo().getStartTime();
                // The start time is appended in the default locale's medium date/time format;
                // without one a random float is appended so two measurements lacking start times
                // still get different identifiers.
                if (startDate != null) {
                    DateFormat formDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                    temp.append(": ").append(formDate.format(startDate));
                } else {
                    temp.append(": Error no start time set - ").append(new Random().nextFloat());
                }
                measurement.setIdentifier(temp.toString());

                //Reading Values
                measurementvalue = realVal.getMeasurementValueID();
                // Example: start address 1000 and value ID 50 give 1000 + 100 - 1 = 1099, so
                // addresses 1000 to 1099 are requested, two per value.
                int endpoint = measurement.getMeasuredStoreInfo().getStartPointerAddress() + (realVal.getMeasurementValueID() * 2) - 1;
                gsmConnection.clearMeasurementBuffer();
                mess = gsmConnection.getMeasurement(measurement.getMeasuredStoreInfo().getStartPointerAddress(), endpoint, measurement.getPressureSensor());
                // If no values come back, the measurement is still returned without them and
                // initialisation counts as done.
                if (mess != null && runningFlag) {
                    measurement.setMeasuredValues(mess);
                }
                // The value ID read here becomes aktualvalue in run, the starting point for
                // readArrayData.
                return new InitResult(measurement, measurementvalue);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same steps as the ZKM variant, but it uses the EKM store info and its start trigger time,
     * and does not clear the measurement buffer before reading values.
     */
    private InitResult readInitResultEKM(DruloRealtimeValues realVal, DruloMesurement measurement, int measurementvalue) throws SerialConnectionException, DruloException, DruloCheckSumException {
        if (runningFlag) {
            DruloMeasuredStoreInfoEKM infoTemp = gsmConnection.getActualMeasuredInfoEKM(realVal.getMeasurementID());
            if (infoTemp != null && runningFlag) {
                StringBuffer temp = new StringBuffer();
                float[] mess = null;
                temp.append(tempDrulo.getDruloInfo().getSerialnumber()).append("-").append(realVal.getMeasurementID());

                measurement = new DruloMesurement(infoTemp);
                measurement.setDruloSerialNumber(tempDrulo.getDruloInfo().getSerialnumber());
                measurement.setPressureSensor(tempDrulo.getDruloInfo().getPressure());
                //Create Unique Identifier
                Date startDate = measurement.getMeasuredStoreInfoEKM().getStartTriggerTime();
                if (startDate != null) {
                    DateFormat formDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
                    temp.append(": ").append(formDate.format(startDate));
                } else {
                    temp.append(": Error no start time set - ").append(new Random().nextFloat());
                }
                measurement.setIdentifier(temp.toString());

                //Reading Values
                measurementvalue = realVal.getMeasurementValueID();
                // Same address arithmetic as the ZKM case: start + value ID × 2 − 1.
                int endpoint = measurement.getMeasuredStoreInfoEKM().getStartPointerAddress() + (realVal.getMeasurementValueID() * 2) - 1;

                mess = gsmConnection.getMeasurement(measurement.getMeasuredStoreInfoEKM().getStartPointerAddress(), endpoint, measurement.getPressureSensor());
                if (mess != null && runningFlag) {
                    measurement.setMeasuredValues(mess);
                }
                return new InitResult(measurement, measurementvalue);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private int readArrayData(int measurementvalue) throws DruloException, SerialConnectionException {
        gsmConnection.clearMeasurementBuffer();
        DruloRealtimeValues realVal = gsmConnection.getMeasurementRealtimeData(tempDrulo.getDruloInfo().getPressure());
        if (realVal != null) {
            // Turns the new value ID into the highest array index to add. Example: previous ID 100
            // and new ID 103 give 2, so indices 2, 1 and 0 are added; an unchanged ID gives −1 and
            // adds nothing.
            measurementvalue = realVal.getMeasurementValueID() - measurementvalue - 1;
            if (measurementvalue < 10) {
                for (int i = measurementvalue; i >= 0; i--) {
                    tempPanel.addMeasurementValue(realVal.getMeasurementValues()[i]);
                }
            } else {
                // When ten or more values would be added, only indices 9 down to 0 are charted;
                // the rest are skipped.
                for (int i = 9; i >= 0; i--) {
                    tempPanel.addMeasurementValue(realVal.getMeasurementValues()[i]);
                }
            }

            // The device's current value ID becomes the reference for the next call.
            return realVal.getMeasurementValueID();
        }
        // Without a reply the function returns the difference it computed, not the previous ID.
        return measurementvalue;
    }

    public void setRunning(boolean running) {
        runningFlag = running;
    }

    public boolean isRunning() {
        return runningFlag;
    }

    /**
     * Pairs the measurement built during initialisation with the value ID read at that moment.
     */
    private class InitResult {

        private DruloMesurement tempDruMes = null;
        private int measurementvalue = 0;

        InitResult(DruloMesurement tempDruMes, int measurementvalue) {
            this.tempDruMes = tempDruMes;
            this.measurementvalue = measurementvalue;
        }

        public DruloMesurement getDruloMesurement() {
            return tempDruMes;
        }

        public int getMeasurementValueCount() {
            return measurementvalue;
        }
    }
}
