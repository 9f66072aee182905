package Model.Threads;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;
import Model.com.Drulo.Connection.DruloCheckSumException;
import Model.com.Drulo.Connection.DruloException;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Connection.DruloPortInfo;
import Model.com.Drulo.Connection.DruloRealtimeValues;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;
import Model.com.NewCon.DruloConnectionSecond;
import Model.com.SerialConnectionException;

import View.GuiDruloControl.DruloMeasurementInfo.JChartPanel;
import View.GuiDruloControl.FireDruloEventsInterface;

import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Polls one Drulo for an active measurement, loads what is already stored into the chart, then
 * appends new realtime values until the expected count is reached or running is set to false.
 */
public class RealTimeReadingThread extends Thread {

    private boolean workingFlag = false;
    private int readingPort = -99;
    private Drulo tempDrulo;
    private JChartPanel tempPanel;
    private FireDruloEventsInterface tempImpl;
    private DruloConnectionSecond tempCon;
    private DruloPortInfo tempInfo;
    private StringHolder[] temphold;
    private boolean running = false;

    /**
     * Contructor of this class. it has allways to get the following informations.
     *
     * @param implInterface - {@link FireDruloEventsInterface}
     * @param drulo         - {@link Drulo}
     * @param chartPanel    - {@link JChartPanel}
     * @param hold          - {@link StringHolder}
     */
    public RealTimeReadingThread(FireDruloEventsInterface implInterface, Drulo drulo, JChartPanel chartPanel, StringHolder[] hold) {
        // get's the connection from the GUI
        tempImpl = implInterface;
        tempCon = tempImpl.getDruloConnection();
        // get the Drulo
        tempDrulo = drulo;
        readingPort = tempDrulo.getPort();
        tempPanel = chartPanel;

        tempInfo = null;

        // if the context holder is null create a default one
        if (hold != null) {
            temphold = hold;
        } else {
            // Default status texts. run() reads indices 0 to 3, so a supplied array needs at least
            // four entries.
            temphold = new StringHolder[]{
                    new StringHolder("initalisiere Ausleseplatine"),
                    new StringHolder("suche nach Schnittstelle"),
                    new StringHolder("Schnittstelle gesetzt, lösche Messungen"),
                    new StringHolder("setze richtige Schnittstelle")
            };
        }
        running = true;
    }

    @Override
    public void run() {
        try {
            // Init port communication
            tempCon.initCommunication();
            tempImpl.actionPreformedStartProcessBar();
            tempImpl.actionPreformedSetSatusText(temphold[0].getText());
            tempImpl.actionPreformedSetSatusText(temphold[1].getText());

            // set the Drulo software version in the connection
            if (tempDrulo != null) {
                if (tempDrulo.getDruloInfo() != null) {
                    tempCon.setDruloVersion(tempDrulo.getDruloInfo().getSoftwareVersion());
                }
            }

            // get the actual Port of the Drulo
            tempCon.setTimeout(800);
            tempInfo = tempCon.getPortInfo();
        } catch (DruloException ex) {
            // Every error path ends the communication and stops the progress bar before the
            // exception is passed to the GUI.
            tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();
            tempImpl.fireDruloException(ex);
            return;
        } catch (SerialConnectionException ex) {
            tempCon.communicationEnd();
            tempImpl.actionPreformedStopProcessBar();
            tempImpl.fireSerialConnectionException(ex);
            return;
        }

        // If the device already reports the wanted port, reading starts at once. Otherwise the
        // else branch first switches the port with setPort.
        if (tempInfo != null
                && tempInfo.getTargetPort() == readingPort) {
            try {
                DruloMesurement inf2 = null;
                int aktualvalue = 0;
                int fullCount = 0;
                // get the measurement
                tempCon.setTimeout(200);

                do {// get the measurement
                    tempImpl.actionPreformedSetSatusText(temphold[2].getText());
                    // workingFlag stays false until a first measurement has been charted. After
                    // that, every pass only appends new realtime values.
                    if (!workingFlag && running) {
                        InitResult tempResult = initArrayData(inf2, aktualvalue);
                        if (tempResult != null) {
                            if (tempResult.getDruloMesurement() != null && running) {
                                inf2 = tempResult.getDruloMesurement();
                                aktualvalue = tempResult.getMeasurementValueCount();
                                if (inf2 != null) {
                                    tempPanel.setChart(inf2, null);
                                    workingFlag = true;
                                }
                            }
                        }
                    } else if (running) {
                        // A failed read is retried without sleeping. In a do-while, continue jumps
                        // to the loop condition, so fullCount keeps its value from the previous
                        // pass.
                        try {
                            aktualvalue = readArrayData(aktualvalue);
                            if (inf2.getMeasuredStoreInfo() != null) {
                                if (inf2.getMeasuredStoreInfo().getIntervallTime() != null) {
                                    // The interval is in seconds and sleep takes milliseconds, so
                                    // an interval of 5 gives sleep(5000).
                                    long sleepTime = inf2.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds();
                                    sleep(sleepTime * 1000);
                                }
                            } else if (inf2.getMeasuredStoreInfoEKM() != null) {
                                // The EKM interval is multiplied by 100 ms, so a value of 15 gives
                                // sleep(1500).
                                long sleepTime = inf2.getMeasuredStoreInfoEKM().getIntervallMess();
                                sleep(sleepTime * 100);
                            }
                        } catch (DruloException ex1) {
                            // retry with the next loop pass
                            continue;
                        }
                    }
                    // no measurement active
                    if (inf2 == null) {
                        // Only one attempt is made. If the first initArrayData call finds no
                        // active measurement, the loop ends and the "no measurement" dialog is
                        // shown.
                        break;
                    }
                    // set the value depending if the messure
                    // is big or small
                    fullCount = aktualvalue;
                    // fullCount starts equal to aktualvalue, which ends the loop unless the store
                    // info gives a larger count.
                    if (inf2.getMeasuredStoreInfo() != null) {
                        fullCount = inf2.getMeasuredStoreInfo().getMeasuredValueCount();
                    } else if (inf2.getMeasuredStoreInfoEKM() != null) {
                        // In this branch the EKM limit is the fixed count 5500. The port-switch
                        // branch uses the store info's own count instead.
                        fullCount = 5500;
                    }
                } while (aktualvalue < fullCount & running);

                // finish working ;)
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                // The dialog appears only when no measurement was found and the thread was not
                // stopped from outside.
                if (inf2 == null & running) {
                    String temp = LocationTransform.getInstance().getLangKey("RealTimeReadingThreadNoMessInfo");
                    JOptionPane.showMessageDialog(null, temp, "", JOptionPane.INFORMATION_MESSAGE);
                }
                return;
            } catch (DruloException ex1) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();

                // if an Drulo Connection Exception is occued, throw it as an DruloExcpetion
                tempImpl.fireDruloException(ex1);
            } catch (SerialConnectionException ex1) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();

                // Fire the Exception
                tempImpl.fireSerialConnectionException(ex1);

                return;
            } catch (DruloCheckSumException ex3) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                tempImpl.fireDruloCheckSumException(ex3);

                return;
            } catch (InterruptedException ex) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();

                // Interrupt exceptions should never occure...
                tempImpl.fireDruloException(new DruloException("Interrupt exception!! Please restart the reading."));

                return;
            } finally {
                // This runs after the return and after every catch of this branch, so the listener
                // is told once when reading stops.
                tempImpl.actionPreformedThreadEnds(this);
            }
        } else {
            try {
                // now try to switch to the correct applicaiton and
                // start the reading and init
                // Port communication

                // Inform Person with Status Text that a port change is needed
                tempImpl.actionPreformedSetSatusText(temphold[3].getText());

                tempCon.setTimeout(800);
                // A timeout of 800 is used for the port switch. Later reads use the shorter 200.
                tempCon.setPort(readingPort);

                // Interform perpson that initia  something is over and we can sieze working ;)
                tempImpl.actionPreformedSetSatusText(temphold[2].getText());
                DruloMesurement inf2 = null;
                int aktualvalue = 0;
                int fullCount = 0;
                // get the measurement
                tempCon.setTimeout(200);

                do {// get the measurement
                    tempImpl.actionPreformedSetSatusText(temphold[2].getText());
                    if (!workingFlag && running) {
                        // reading the allrelevand information inited by the object
                        InitResult tempResult = initArrayData(inf2, aktualvalue);
                        if (tempResult != null) {
                            if (tempResult.getDruloMesurement() != null && running) {
                                // reading the allrelevand information inited by the object
                                inf2 = tempResult.getDruloMesurement();
                                aktualvalue = tempResult.getMeasurementValueCount();
                                if (inf2 != null) {
                                    tempPanel.setChart(inf2, null);
                                    workingFlag = true;
                                }
                            }
                        }
                    } else if (running) {// read array dataa
                        try {
                            aktualvalue = readArrayData(aktualvalue);

                            if (inf2.getMeasuredStoreInfo() != null) {
                                if (inf2.getMeasuredStoreInfo().getIntervallTime() != null) {
                                    long sleepTime = inf2.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds();
                                    sleep(sleepTime * 1000);
                                }
                            } else if (inf2.getMeasuredStoreInfoEKM() != null) {
                                long sleepTime = inf2.getMeasuredStoreInfoEKM().getIntervallMess();
                                sleep(sleepTime * 100);
                            }
                        } catch (DruloException ex1) {
                            // retry with the next loop pass
                            continue;
                        }
                    }
                    // no measurement active
                    if (inf2 == null) {
                        break;
                    }
                    // set the value depending if the messure
                    // is big or small
                    fullCount = aktualvalue;
                    if (inf2.getMeasuredStoreInfo() != null) {
                        fullCount = inf2.getMeasuredStoreInfo().getMeasuredValueCount();
                    } else if (inf2.getMeasuredStoreInfoEKM() != null) {
                        fullCount = inf2.getMeasuredStoreInfoEKM().getMeasuredValueCount();
                    }
                } while (aktualvalue < fullCount & running);

                // finish working ;)
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                if (inf2 == null & running) {
                    JOptionPane.showMessageDialog(null, "Keine Messung aktive!", "", JOptionPane.INFORMATION_MESSAGE);
                }
                return;
            } // Catching the Exceptions
            catch (DruloException ex2) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                tempImpl.fireDruloException(ex2);
            } catch (SerialConnectionException ex2) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                tempImpl.fireSerialConnectionException(ex2);
                return;
            } catch (DruloCheckSumException ex3) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();
                tempImpl.fireDruloCheckSumException(ex3);
                return;
            } catch (InterruptedException ex) {
                tempCon.communicationEnd();
                tempImpl.actionPreformedStopProcessBar();

                // Interrupt exceptions should never occure...
                tempImpl.fireDruloException(new DruloException("Interrupt exception!! Please restart the reading."));
                return;
            } finally {  // finishing the working reading and tstoping processbar
                tempImpl.actionPreformedThreadEnds(this);
            }
        }
    }

    /**
     * Init the Array Data, which means to get the realtime
     * and the storeInfo to define where to read and to say that
     * the measurement is running
     *
     * @param inf3          - allready stored DrulMeasure
     * @param measurementvalue - stored array storePointer
     * @return the InitResult with the new DruloMessurement if something was read, otherwise null
     * @throws DruloException            - wird geworfen wenn eine generelle Drulo Exception auftritt
     * @throws SerialConnectionException - wird geworfen wenn ein Verbindungsfehler zum Druloger&auml;t auftritt
     * @throws DruloCheckSumException    - wird geworfen wenn bei einem Auslesevorgang ein Checksummenfehler festgestellt wurde
     */
    private InitResult initArrayData(DruloMesurement inf3, int measurementvalue)
            throws DruloException, SerialConnectionException, DruloCheckSumException {
        // get the realTime Value
        DruloRealtimeValues realVal = tempCon.getMeasurementRealtimeData(tempDrulo.getDruloInfo().getPressure());
        InitResult tempResult;
        // Reading starts only for a measure state of 2. Type 0 takes the store info path and type
        // 1 the EKM path. Any other state or type returns null, which the caller treats as no
        // measurement.
        if (realVal != null && realVal.getMeasureState() == 2 && realVal.getMeasurementType() == 0) {
            // read the init result
            tempResult = readInitResultZKM(realVal, inf3, measurementvalue);
            return tempResult;
        } else if (realVal != null && realVal.getMeasureState() == 2 && realVal.getMeasurementType() == 1) {
            tempResult = readInitResultEKM(realVal, inf3, measurementvalue);
            return tempResult;
        }
        return null;
    }

    /**
     * The passed measurement and count are replaced here. Their incoming values are never read.
     */
    private InitResult readInitResultZKM(DruloRealtimeValues realVal, DruloMesurement inf3, int measurementvalue)
            throws SerialConnectionException, DruloException, DruloCheckSumException {
        // the measurement is active - so get the store
        // info to calculate the first read position in the
        // Drulos programm
        if (running) {
            DruloMeasuredStoreInfo infoTemp = null;
            infoTemp = tempCon.getActualMeasuredInfo(realVal.getMeasurementID());

            if (infoTemp != null && running) {
                // the measurement is started
                // Ok the identifier is the combination
                // of the serial and the measureID
                StringBuffer temp = new StringBuffer();
                float[] mess = null;
                temp.append(tempDrulo.getDruloInfo().getSerialnumber())
                        .append("-").append(realVal.getMeasurementID());

                inf3 = new DruloMesurement(infoTemp);
                inf3.setDruloSerialNumber(tempDrulo.getDruloInfo().getSerialnumber());

                inf3.setPressureSensor(tempDrulo.getDruloInfo().getPressure());

                Date startDate = inf3.getMeasuredStoreInfo().getStartTime();
                if (startDate != null) {
                    DateFormat formDate =
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                    DateFormat.MEDIUM);
                    temp.append(": ").append(formDate.format(startDate));
                } else {
                    // Without a start time, a random float is appended so that two such
                    // identifiers still differ.
                    temp.append(": Error no start time set - ").append(new Random().nextFloat());
                }
                inf3.setIdentifier(temp.toString());

                measurementvalue = realVal.getMeasurementValueID();
                // Each value takes two address units and the end address is inclusive. For
                // example, start 100 with 50 values gives endpoint 199.
                int endpoint = inf3.getMeasuredStoreInfo().getStartPointerAddress()
                        + measurementvalue * 2 - 1;

                // clear the serial Buffer because the Drulo writes a lot of useless stuff here
                tempCon.clearMeasurementBuffer();

                mess = tempCon.getMeasurement(inf3.getMeasuredStoreInfo().getStartPointerAddress(), endpoint, inf3.getPressureSensor());
                // The result is returned even when no values were read, so the chart can start
                // with an empty measurement.
                if (mess != null && running) {
                    inf3.setMeasuredValues(mess);
                }

                // The returned count is the device's current value ID. readArrayData uses it as
                // the baseline for the next read.
                return new InitResult(inf3, measurementvalue);
            } else {
                // no store info - maybe it will work in the next step
                return null;
            }
        } else {
            return null;
        }
    }

    private InitResult readInitResultEKM(DruloRealtimeValues realVal, DruloMesurement inf3, int measurementvalue)
            throws SerialConnectionException, DruloException, DruloCheckSumException {
        // the measurement is active - so get the store
        // info to calculate the first read position in the
        // Drulos programm
        if (running) {
            DruloMeasuredStoreInfoEKM infoTemp = tempCon.getActualMeasuredInfoEKM(realVal.getMeasurementID());

            if (infoTemp != null && running) {
                // the measurement is started
                // Ok the identifier is the combination
                // of the serial and the measureID
                StringBuffer temp = new StringBuffer();
                float[] mess = null;
                temp.append(tempDrulo.getDruloInfo().getSerialnumber())
                        .append("-").append(realVal.getMeasurementID());

                inf3 = new DruloMesurement(infoTemp);
                inf3.setDruloSerialNumber(tempDrulo.getDruloInfo().getSerialnumber());

                inf3.setPressureSensor(tempDrulo.getDruloInfo().getPressure());

                Date startDate = inf3.getMeasuredStoreInfoEKM().getStartTriggerTime();
                if (startDate != null) {
                    DateFormat formDate =
                            DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                    DateFormat.MEDIUM);
                    temp.append(": ").append(formDate.format(startDate));
                } else {
                    temp.append(": Error no start time set - ").append(new Random().nextFloat());
                }
                inf3.setIdentifier(temp.toString());

                measurementvalue = realVal.getMeasurementValueID();
                int endpoint = inf3.getMeasuredStoreInfoEKM().getStartPointerAddress() +
                        (realVal.getMeasurementValueID() * 2) - 1;

                // Unlike the store info path, the measurement buffer is not cleared before this
                // read.
                mess = tempCon.getMeasurement(inf3.getMeasuredStoreInfoEKM().getStartPointerAddress(),
                        endpoint, inf3.getPressureSensor());

                if (mess != null && running) {
                    inf3.setMeasuredValues(mess);
                }

                return new InitResult(inf3, measurementvalue);
            } else {
                // no store info - maybe it will work in the next step
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Read the new realtime array data from the Drulo and add it to the chart
     *
     * @param measurementvalue - the value stored to get only the new add information
     * @return the actual measurement value, 0 if nothing was read
     */
    private int readArrayData(int measurementvalue) throws DruloException, SerialConnectionException {
        // fill up the rest of the realtime data
        tempCon.clearMeasurementBuffer();
        DruloRealtimeValues realVal = tempCon.getMeasurementRealtimeData(tempDrulo.getDruloInfo().getPressure());
        if (realVal != null) {
            // calculates the elements which has to be read
            measurementvalue = realVal.getMeasurementValueID() - measurementvalue - 1;

            // at most the last 10 values are delivered
            if (measurementvalue < 10) {
                for (int i = measurementvalue; i >= 0; i--) {
                    tempPanel.addMeasurementValue(realVal.getMeasurementValues()[i]);
                }
            } else {
                for (int i = 9; i >= 0; i--) {
                    tempPanel.addMeasurementValue(realVal.getMeasurementValues()[i]);
                }
            }

            // Returns the device's value ID, not the number of values added.
            return realVal.getMeasurementValueID();
        } else {
            // When no realtime data arrives, the passed count comes back unchanged.
            return measurementvalue;
        }
    }

    /**
     * Clearing running stops the loops at their next check. A sleep already in progress still runs
     * to its end.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Pairs the measurement built from the store info with the device's value ID at the time it
     * was read.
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
