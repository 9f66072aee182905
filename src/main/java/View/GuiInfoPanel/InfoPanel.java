/*
 * Shows one detail view at a time in the BorderLayout center: the data of a Drulo device, or the
 * data of one recorded measurement spread over vertical tabs. Each setInfo call first runs clear,
 * which removes the current child and nulls all three panel fields, and then builds a fresh inner
 * panel, so at most one field is set afterwards. A measurement gets the ZKM panel (three tabs)
 * when getMeasuredStoreInfo is non-null, otherwise the EKM panel (two tabs). Build errors are
 * logged through ProgramProperties, not thrown, and leave the panel empty. Callers can read the
 * selected tab index before a rebuild and set it again afterwards.
 */
package View.GuiInfoPanel;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.PreassureAddOnInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.Drulo;
import Model.com.Drulo.DruloMesurement;

import View.Utillitis.TabTextRotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class InfoPanel extends JPanel {

    /**
     * Device view; set only by setInfo(Drulo) and reset to null by clear, so it is never set
     * together with either measurement panel.
     */
    private DruloInfoPanel druloInfoPanel;

    /**
     * Measurement view for data whose getMeasuredStoreInfo is non-null; getPreassureAddOn and the
     * tab index methods look at this field before the EKM one.
     */
    private MeasurementInfoPanelZKM measurementInfoPanelZKM;

    /**
     * Measurement view used only when getMeasuredStoreInfo is null and getMeasuredStoreInfoEKM is
     * non-null.
     */
    private MeasurementInfoPanelEKM measurementInfoPanelEKM;

    /**
     * The flag is passed to the JPanel constructor; any failure in jbInit is logged rather than
     * thrown, so construction always completes.
     */
    public InfoPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        try {
            // Only the BorderLayout set here takes effect, because all three panel fields are
            // still null while the object is being built.
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("InfoPanel InfoPanel Methode", ex);
        }
    }

    public InfoPanel() {
        try {
            // Same setup as the other constructor, with JPanel's default buffering.
            jbInit();
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("InfoPanel InfoPanel Methode", ex);
        }
    }

    /**
     * Setzt die Druloinformationen im Frame.
     *
     * @param drulo
     *            aktueller Drulo
     */
    public void setInfo(Drulo drulo) {
        // Clearing first drops the previous view and its field, so a failure below leaves an empty
        // panel instead of stale data.
        clear();
        try {
            // If the DruloInfoPanel constructor throws, the field stays null, nothing is added and
            // the exception is only logged.
            druloInfoPanel = new DruloInfoPanel(drulo);
            this.add(druloInfoPanel, BorderLayout.CENTER);
        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException("InfoPanel InfoPanel Methode", ex);
        }
        // Refreshes the look and feel of this panel after the child was swapped, so the new
        // content is shown.
        this.updateUI();

    }

    /**
     * setzt die InfoPanel anhand der typen von <i> DruloMesurement </i>.
     *
     * @param measurement
     */
    public void setInfo(DruloMesurement measurement) {
        clear();
        try {
            // The ZKM check runs first, so data carrying both store infos always gets the ZKM
            // panel; with neither, the panel stays empty after clear.
            if (measurement.getMeasuredStoreInfo() != null) {
                measurementInfoPanelZKM = new MeasurementInfoPanelZKM(
                        measurement);
                // Added to CENTER, the only BorderLayout region this class fills.
                this.add(measurementInfoPanelZKM, BorderLayout.CENTER);
            } else if (measurement.getMeasuredStoreInfoEKM() != null) {
                measurementInfoPanelEKM = new MeasurementInfoPanelEKM(
                        measurement);
                this.add(measurementInfoPanelEKM, BorderLayout.CENTER);
            }

        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException(
                    "InfoPanel setInfo Methode", ex);
        }
        // Runs even when building failed, so the cleared, empty state is painted.
        this.updateUI();
    }

    /**
     * Setzt die Messinformationen im Frame.
     *
     * @param measurement
     *            aktuelle Messung
     */
    public void setInfo(DruloMesurement measurement,
            PreassureAddOnInfo preassureAddOn) {
        // Same flow as setInfo(DruloMesurement), but the add-on is handed on so the chosen panel
        // can show its absolute pressure rows; a null add-on behaves like the one-argument
        // overload.
        clear();
        try {
            if (measurement.getMeasuredStoreInfo() != null) {
                // Takes precedence over the EKM branch whenever getMeasuredStoreInfo is non-null,
                // exactly as in the one-argument overload.
                measurementInfoPanelZKM = new MeasurementInfoPanelZKM(
                        measurement, preassureAddOn);
                this.add(measurementInfoPanelZKM, BorderLayout.CENTER);
            } else if (measurement.getMeasuredStoreInfoEKM() != null) {
                measurementInfoPanelEKM = new MeasurementInfoPanelEKM(
                        measurement, preassureAddOn);
                this.add(measurementInfoPanelEKM, BorderLayout.CENTER);
            }

        } catch (Exception ex) {
            ProgramProperties.getInstance().loggException(
                    "InfoPanel setInfo Methode", ex);
        }
        // Refreshes the UI after either outcome, including the case where both store infos are
        // null and nothing was added.
        this.updateUI();

    }

    /**
     * Returns the add-on only if a measurement panel is shown and its measurement has the same
     * toString text as the argument; in every other case it returns null, and also when that panel
     * was built without an add-on. The argument must be non-null whenever a measurement panel is
     * shown, since its toString is called.
     */
    public PreassureAddOnInfo getPreassureAddOn(DruloMesurement druloMeasurement) {
        if ((measurementInfoPanelZKM != null)
                && (measurementInfoPanelZKM.getDruloMeasurement() != null)) {
            // Matching is by toString text, not by object identity, so a different object with the
            // same text counts as the same measurement.
            if (measurementInfoPanelZKM.getDruloMeasurement().toString()
                    .equals(druloMeasurement.toString())) {
                return measurementInfoPanelZKM.getPreassureAddOn();
            }
            // Returns right away without checking the EKM panel; this is enough because clear and
            // setInfo never leave both measurement fields set.
            return null;
        } else if ((measurementInfoPanelEKM != null)
                && (measurementInfoPanelEKM.getDruloMeasurement() != null)) {
            if (measurementInfoPanelEKM.getDruloMeasurement().toString()
                    .equals(druloMeasurement.toString())) {
                return measurementInfoPanelEKM.getPreassureAddOn();
            }
            return null;
        }
        return null;
    }

    /**
     * Removes every child, empties the inner panel that is set, and nulls all three fields;
     * setInfo relies on this reset before it builds a new view.
     */
    public void clear() {
        this.removeAll();
        // The else-if chain clears only one inner panel, which is all that can exist because
        // setInfo creates at most one per call.
        if (measurementInfoPanelZKM != null) {
            measurementInfoPanelZKM.clear();
        } else if (measurementInfoPanelEKM != null) {
            measurementInfoPanelEKM.clear();
        } else if (druloInfoPanel != null) {
            druloInfoPanel.clear();
        }
        // All three references are dropped together, so the getters below return -1 or null until
        // the next setInfo.
        measurementInfoPanelZKM = null;
        measurementInfoPanelEKM = null;
        druloInfoPanel = null;
        this.updateUI();

    }

    /**
     * Sets the BorderLayout that every setInfo depends on for its CENTER placement; the branches
     * add a child only if a panel field is already set, which is never the case during
     * construction.
     */
    private void jbInit() throws Exception {
        this.setLayout(new BorderLayout());
        if (measurementInfoPanelZKM != null) {
            this.add(measurementInfoPanelZKM, BorderLayout.CENTER);
        } else if (measurementInfoPanelEKM != null) {
            this.add(measurementInfoPanelEKM, BorderLayout.CENTER);
        } else if (druloInfoPanel != null) {
            this.add(druloInfoPanel, BorderLayout.CENTER);
        }

    }

    /**
     * Returns the tab selected in the shown measurement panel, or -1 for the device view or an
     * empty panel; JTabbedPane itself can also report -1 when no tab is selected.
     */
    public int getSelectedMeasurementInfoPanelIndex() {
        if (measurementInfoPanelZKM != null) {
            return measurementInfoPanelZKM.getSelectedTabePanIndex();
        } else if (measurementInfoPanelEKM != null) {
            return measurementInfoPanelEKM.getSelectedTabePanIndex();
        }
        return -1;
    }

    /**
     * Does nothing for the device view or an empty panel. The EKM panel ignores indexes at or
     * above its tab count, while the ZKM panel passes the index straight to JTabbedPane.
     */
    public void setSelectedMeasurementInfoPanelIndex(int index) {
        if (measurementInfoPanelZKM != null) {
            measurementInfoPanelZKM.setSelectedTabePanIndex(index);
        } else if (measurementInfoPanelEKM != null) {
            measurementInfoPanelEKM.setSelectedTabePanIndex(index);
        }
    }

    /**
     * Innere Klasse zur Intalationen der Informationen für <i> DruloMesurement
     * </i> mit EKM-Messdaten.
     *
     * @see DruloMesurement
     * @see Model.com.Drulo.Drulo
     *
     */
    private class MeasurementInfoPanelEKM extends JPanel {
        /**
         * Label/value pairs: each "dis" label holds the caption and the matching "val" label holds
         * the formatted value, and jbInit places them as one grid row.
         */
        private JLabel startTimeLabeldis;

        private JLabel startTimeLabelval;

        /**
         * Source of every value on this panel; getMeasuredStoreInfoEKM must return non-null here,
         * because jbInit reads it without a null check.
         */
        private DruloMesurement druloMeasurement;

        private JLabel endTimeLabeldis;

        private JLabel endTimeLabelval;

        private JLabel interTimeLabeldis;

        private JLabel interTimeLabelval;

        private JLabel measuredCountdis;

        private JLabel measuredCountval;

        private JLabel batterydis;

        private JLabel batteryval;

        private JLabel maxPressureLabeldis;

        private JLabel maxPressureLabelval;

        private JLabel minPressureLabeldis;

        private JLabel minPressureLabelval;

        private JLabel deltaPressuredis;

        private JLabel deltaPressureval;

        private JLabel measurementTimedis;

        private JLabel measurementTimeval;

        /**
         * When null, the three absolute pressure value labels are empty and their rows are left
         * out of the pressure tab.
         */
        private PreassureAddOnInfo preassureAddOn;

        private JLabel absoluteMaxPressureLabeldis;

        private JLabel absoluteMaxPressureLabelval;

        private JLabel absoluteMinPressureLabeldis;

        private JLabel absoluteMinPressureLabelval;

        private JLabel absoluteDeltaPressuredis;

        private JLabel absoluteDeltaPressureval;

        /**
         * Tabs sit on the right edge; tab 0 is the measurement data and tab 1 the pressures, as
         * added in jbInit.
         */
        private JTabbedPane tabbedPan;

        private JPanel tabPanelOne;

        private JPanel tabPanelTwo;

        private JLabel airPreassureStartdis;

        private JLabel airPreassureStartval;

        private JLabel airPreassureStopdis;

        private JLabel airPreassureStopval;

        private JLabel extBatdis;

        private JLabel extBatval;

        /**
         * Konstruktor.
         *
         * @param measurement
         *            Aktuelle Messwerte des Druloaufzeichungsgerät.
         * @throws Exception
         *             bei error.
         *
         */
        MeasurementInfoPanelEKM(DruloMesurement measurement) throws Exception {
            // Sets the fields before jbInit, which reads both of them.
            super();
            druloMeasurement = measurement;
            // No add-on, so jbInit leaves out the absolute pressure rows.
            preassureAddOn = null;
            try {
                jbInit();
            } catch (Exception ex) {
                // Any build error is thrown again as a plain Exception carrying only the message;
                // InfoPanel then logs it.
                throw new Exception(ex.getMessage());
            }

        }

        /**
         * Konstruktor.
         *
         * @param measurement
         *            Aktuelle Messwerte des Druloaufzeichungsgerät.
         * @param preassureAddOn
         *            Informaitionen über die Manometer Anwendung
         * @throws Exception
         *             bei error.
         */
        MeasurementInfoPanelEKM(DruloMesurement measurement,
                PreassureAddOnInfo preassureAddOn) throws Exception {
            super();
            druloMeasurement = measurement;
            // May be null, which then behaves like the one-argument constructor.
            this.preassureAddOn = preassureAddOn;
            try {
                // Builds the whole layout right away; the panel has no later refresh, so new data
                // needs a new instance.
                jbInit();
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }

        /**
         * Übersetzt die Messzeiten in einen String.
         *
         * @param start
         *            Startzeit
         * @param ende
         *            Endzeit
         * @return die Messzeit
         */
        private String getMeasurementTime(Date start, Date ende) {
            // Builds the duration text "days - h:m:s" from the seconds between the two dates, with
            // no zero padding. Example: 90061 s gives 90061 % 31536000 / 86400 = 1 day, 3661 /
            // 3600 = 1 h, 61 / 60 = 1 min, 1 s, so "1 - 1:1:1". Whole 365-day years are dropped by
            // the modulo, so 366 days shows as 1 day. Both dates must be non-null.
            int sek1 = 1;
            int min = sek1 * 60;
            int std = min * 60;
            int tag = std * 24;
            int jah = tag * 365;
            // Hier wird die Anzahl vom saekundne zwischen diesen beiden
            // Zeitpunkten berechnet
            int seconds = (int) ((ende.getTime() - start.getTime()) / 1000);
            // The modulo by jah keeps only days within the current 365-day block.
            int tagerg = ((seconds % jah) / tag);
            int hour = ((seconds % tag) / std);
            int minute = ((seconds % std) / min);
            int second = ((seconds % min) / sek1);
            return tagerg + " - " + hour + ":" + minute + ":" + second;
        }

        /**
         * Erstellt den String Batterie Spannung Info.
         *
         * @param voltage
         *            Spannung in Millivolt
         * @return Batterie Spannung in Volt
         */
        private String getBatteryState(int voltage) {
            // Converts millivolts to volts by dividing by 1000, e.g. 3700 becomes "3.7 V";
            // Float.toString does not fix the number of decimals.
            float vol = voltage / 1000f;
            return new Float(vol).toString() + " V";
        }

        /**
         * Erstellt einen String aus einem <i>Date</i> Objekt.
         *
         * @param date
         *            Aktuelles <i>Date</i> Objekt.
         * @return Den String des <i> Date </i> oder einen leeren wen dasDate
         *         Objekt <i> null </i> ist.
         */
        private String getFormatedDateTime(Date date) {
            // Short date and short time in the JVM's default locale and time zone; a null date
            // gives an empty label instead of an exception.
            DateFormat f = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                    DateFormat.SHORT);
            if (date != null) {
                return f.format(date);
            } else {
                return "";
            }
        }

        /**
         * Formatiert den Preassure mit 3 Kommastellen.
         *
         * @param preasure
         *            aktuellen Preassurewert
         * @return Formatierter String des <i>float </i> als {@link String}
         */
        private String formatPreasure(float preasure) {
            // Divides the raw value by 1000 before formatting, e.g. 2500 becomes "2.500 Bar", with
            // the decimal separator of the default locale. Callers that pass an int reach this
            // overload, since Java picks float over double for an int argument.
            preasure = preasure / 1000f;
            DecimalFormat df = new DecimalFormat("#0.000");
            return df.format(preasure) + " Bar";
        }

        /**
         * L&ouml;scht die Infopanel.
         *
         */
        protected void clear() {
            // Empties this panel so no labels stay in use after InfoPanel.clear; the panel itself
            // is then dropped by InfoPanel.
            this.removeAll();
            this.updateUI();

        }

        /**
         * Formatiert den Preassure mit 3 Kommastellen.
         *
         * @param preasure
         *            aktuellen Preassurewert
         * @return Formatierter String des <i>double </i> als {@link String}
         */
        private String formatPreasure(double preasure) {
            // Unlike the float overload, this one does not divide, so the value must already be
            // scaled; jbInit divides the limits by 1000.0 before calling it.
            DecimalFormat df = new DecimalFormat("#0.000");
            return df.format(preasure) + " Bar";
        }

        /**
         * Intialesiert die Komponenten.
         *
         * @throws Exception
         */
        private void jbInit() throws Exception {
            // Builds every label first, then places the rows in GridBag order; the add order below
            // decides both the tab order and the row order.
            String tmpText;
            this.setLayout(new BorderLayout());
            // JTabbedPane.RIGHT puts the tabs on the right edge; the TabTextRotation objects are
            // later passed as tab icons with a null title.
            tabbedPan = new JTabbedPane(JTabbedPane.RIGHT);
            tabPanelOne = new JPanel(new GridBagLayout());
            tabPanelOne.setBorder(BorderFactory.createLoweredBevelBorder());
            // getLangValue returns text for the key, with the second argument as the fallback.
            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelOne", "Messung");
            TabTextRotation tabLabelOne = new TabTextRotation(tabbedPan,
                    tmpText);

            tabPanelTwo = new JPanel(new GridBagLayout());
            tabPanelTwo.setBorder(BorderFactory.createLoweredBevelBorder());
            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelTwo", "Drücke");
            TabTextRotation tabLabelTwo = new TabTextRotation(tabbedPan,
                    tmpText);

            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelThree", "Temperaturen");

            // The German constructor text is the default; each label is registered with
            // LocationTransform under a key, and every addItem is followed at once by
            // updateLastObject, a pairing kept for all registered labels in this file.
            startTimeLabeldis = new JLabel("Mess Start: ");

            LocationTransform.getInstance().addItem(startTimeLabeldis,
                    "GuiMeasuredInfoStartDateLable");
            LocationTransform.getInstance().updateLastObject();

            // A null start trigger time gives an empty value through getFormatedDateTime.
            startTimeLabelval = new JLabel(
                    getFormatedDateTime(druloMeasurement
                            .getMeasuredStoreInfoEKM().getStartTriggerTime()));

            endTimeLabeldis = new JLabel("Mess Ende: ");
            LocationTransform.getInstance().addItem(endTimeLabeldis,
                    "GuiMeasuredInfoEndDateLable");
            LocationTransform.getInstance().updateLastObject();
            endTimeLabelval = new JLabel(getFormatedDateTime(druloMeasurement
                    .getMeasuredStoreInfoEKM().getEndTriggerTime()));

            interTimeLabeldis = new JLabel("Intervallzeit: ");
            LocationTransform.getInstance().addItem(interTimeLabeldis,
                    "GuiMeasuredInfoIntervallTimeLable");
            LocationTransform.getInstance().updateLastObject();
            // The raw interval is divided by 10 as a double, e.g. 25 shows as "2.5 s".
            double interV = ((double) druloMeasurement
                    .getMeasuredStoreInfoEKM().getIntervallMess() / 10D);
            interTimeLabelval = new JLabel("" + interV + " s");

            measuredCountdis = new JLabel("Messwerte: ");
            LocationTransform.getInstance().addItem(measuredCountdis,
                    "GuiMeasuredInfoMeasurCountLable");
            LocationTransform.getInstance().updateLastObject();
            measuredCountval = new JLabel(new Integer(druloMeasurement
                    .getMeasuredStoreInfoEKM().getMeasuredValueCount())
                    .toString());

            batterydis = new JLabel("Batteriespannung: ");
            LocationTransform.getInstance().addItem(batterydis,
                    "GuiMeasuredInfoBatteryLable");
            LocationTransform.getInstance().updateLastObject();
            batteryval = new JLabel(getBatteryState(druloMeasurement
                    .getMeasuredStoreInfoEKM().getBatteryVoltage()));

            maxPressureLabeldis = new JLabel("max Druck: ");
            LocationTransform.getInstance().addItem(maxPressureLabeldis,
                    "GuiMeasuredInfoMaxPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            // Maximum, minimum and difference come from the measurement object itself, not from
            // the store info; formatPreasure picks its overload by the getter's return type.
            maxPressureLabelval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureStart()));

            minPressureLabeldis = new JLabel("min Druck: ");
            LocationTransform.getInstance().addItem(minPressureLabeldis,
                    "GuiMeasuredInfoMinPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            minPressureLabelval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureEnd()));

            deltaPressuredis = new JLabel("Differenzdruck: ");
            LocationTransform.getInstance().addItem(deltaPressuredis,
                    "GuiMeasuredInfoDeltaPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            deltaPressureval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureDelte()));

            measurementTimedis = new JLabel("Messdauer: ");
            LocationTransform.getInstance().addItem(measurementTimedis,
                    "GuiMeasuredInfoMeasurementTimedis");
            LocationTransform.getInstance().updateLastObject();
            // The duration uses the same trigger times as the start and end rows, and
            // getMeasurementTime needs both to be non-null.
            measurementTimeval = new JLabel(getMeasurementTime(druloMeasurement
                    .getMeasuredStoreInfoEKM().getStartTriggerTime(),
                    druloMeasurement.getMeasuredStoreInfoEKM()
                            .getEndTriggerTime()));

            absoluteMaxPressureLabeldis = new JLabel("Abs. Max: ");
            LocationTransform.getInstance().addItem(
                    absoluteMaxPressureLabeldis,
                    "GuiMeasuredInfoAbsoluteMaxPressureLabeldis");
            LocationTransform.getInstance().updateLastObject();
            absoluteMinPressureLabeldis = new JLabel("Abs. Min: ");
            LocationTransform.getInstance().addItem(
                    absoluteMinPressureLabeldis,
                    "GuiMeasuredInfoAbsoluteMinPressureLabeldis");
            LocationTransform.getInstance().updateLastObject();
            absoluteDeltaPressuredis = new JLabel("Abs. Diff: ");
            LocationTransform.getInstance().addItem(
                    absoluteDeltaPressuredis,
                    "GuiMeasuredInfoAbsoluteDeltaPressuredis");
            LocationTransform.getInstance().updateLastObject();
            // Value labels are created in both cases so the fields are never null, but further
            // down they are placed in the grid only when an add-on exists.
            if (preassureAddOn != null) {
                absoluteMaxPressureLabelval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsoluteMaxPreassure()));
                absoluteMinPressureLabelval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsoluteMinPreassure()));
                absoluteDeltaPressureval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsolutePreassureDifference()));
            } else {
                absoluteMaxPressureLabelval = new JLabel("");
                absoluteMinPressureLabelval = new JLabel("");
                absoluteDeltaPressureval = new JLabel("");
            }

            DruloMeasuredStoreInfoEKM meaStoreInfo = druloMeasurement
                    .getMeasuredStoreInfoEKM();
            // The limit captions are looked up once with getLangValue rather than registered with
            // addItem, unlike most labels here.
            String s = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoMinLimLabel", "Min-Limit: ");
            airPreassureStartdis = new JLabel(s);
            // Dividing by 1000.0 gives a double, so the double overload of formatPreasure is used
            // and the value is not divided twice. A negative limit, e.g. -1 giving -0.001, is
            // shown as "---"; zero shows as "0.000 Bar".
            double airBar = meaStoreInfo.getLimitMin() / 1000.0;
            if (airBar < 0) {
                airPreassureStartval = new JLabel("---");
            } else {
                airPreassureStartval = new JLabel(formatPreasure(airBar));
            }

            s = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoMaxLimLabel", "Max-Limit: ");
            airPreassureStopdis = new JLabel(s);

            // Same scaling and "---" rule as the minimum limit.
            airBar = meaStoreInfo.getLimitMax() / 1000.0;
            if (airBar < 0) {
                airPreassureStopval = new JLabel("---");
            } else {
                airPreassureStopval = new JLabel(formatPreasure(airBar));
            }
            extBatdis = new JLabel("ext. Batt.: ");
            LocationTransform.getInstance().addItem(extBatdis,
                    "GuiMeasuredInfoExtBatt");
            LocationTransform.getInstance().updateLastObject();
            // The external battery voltage is formatted like the internal one, in volts with three
            // digits shifted.
            extBatval = new JLabel(getBatteryState(druloMeasurement
                    .getMeasuredStoreInfoEKM().getExternalBatteryVoltage()));

            // One constraints object is shared by all rows, so every field that differs between
            // label and value is set again before each add.
            GridBagConstraints gbc = new GridBagConstraints();
            // Label cells get a 30-pixel left inset and value cells a 30-pixel right inset, with
            // 20 pixels above each row.
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(startTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            // REMAINDER makes the value the last cell of its row, so the next label starts a new
            // row; each label/value pair forms one line.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(startTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(endTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(endTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measurementTimedis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measurementTimeval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(interTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(interTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measuredCountdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measuredCountval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(batterydis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(batteryval, gbc);

            // The last row of the first tab gets a 20-pixel bottom inset as well.
            gbc.insets = new Insets(20, 30, 20, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(extBatdis, gbc);
            gbc.insets = new Insets(20, 0, 20, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(extBatval, gbc);

            // Tab 0; the title is null and TabTextRotation is handed in as the tab's icon, which
            // shows the caption.
            tabbedPan.addTab(null, tabLabelOne, tabPanelOne);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStartdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStartval, gbc);

            // Without an add-on the maximum limit row gets a 30-pixel bottom inset; with an add-on
            // the absolute pressure rows follow directly below it.
            if (preassureAddOn == null) {
                gbc.insets = new Insets(20, 30, 30, 3);
            } else {
                gbc.insets = new Insets(20, 30, 0, 3);
            }
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStopdis, gbc);
            if (preassureAddOn == null) {
                gbc.insets = new Insets(20, 0, 30, 30);
            } else {
                gbc.insets = new Insets(20, 0, 0, 30);
            }
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStopval, gbc);

            // The absolute rows appear only with an add-on, so tab two has two, five, or up to
            // eight rows depending on the add-on and the sign of the pressure difference.
            if (preassureAddOn != null) {
                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMaxPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMaxPressureLabelval, gbc);

                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMinPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMinPressureLabelval, gbc);

                // A negative difference leaves out the measured pressure rows below, so the
                // absolute difference row then ends the tab and gets the 30-pixel bottom inset.
                if (druloMeasurement.getPressureDelte() >= 0) {
                    gbc.insets = new Insets(20, 30, 0, 3);
                } else {
                    gbc.insets = new Insets(20, 30, 30, 3);
                }
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteDeltaPressuredis, gbc);
                if (druloMeasurement.getPressureDelte() >= 0) {
                    gbc.insets = new Insets(20, 0, 0, 30);
                } else {
                    gbc.insets = new Insets(20, 0, 30, 30);
                }
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteDeltaPressureval, gbc);

            }
            // Rows for maximum, minimum and difference are added only when getPressureDelte is
            // zero or more; e.g. with a difference of -5 tab two shows only the limits and, if
            // present, the absolute values.
            if (druloMeasurement.getPressureDelte() >= 0) {
                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(maxPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(maxPressureLabelval, gbc);

                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(minPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(minPressureLabelval, gbc);

                // The difference row ends the tab, hence its 20-pixel bottom inset.
                gbc.insets = new Insets(20, 30, 20, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(deltaPressuredis, gbc);
                gbc.insets = new Insets(20, 0, 20, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(deltaPressureval, gbc);
            }

            // Tab 1 and the last tab of this panel, so valid indexes here are 0 and 1.
            tabbedPan.addTab(null, tabLabelTwo, tabPanelTwo);

            // The tab pane fills the center of this panel, which InfoPanel in turn places in its
            // own center.
            this.add(tabbedPan, BorderLayout.CENTER);
        }

        /**
         * Liefer die aktuelle Messwerte.
         *
         * @return DruloMesasurement Object
         */
        protected DruloMesurement getDruloMeasurement() {
            // InfoPanel.getPreassureAddOn compares this object's toString with the requested
            // measurement.
            return druloMeasurement;
        }

        /**
         * Liefer den Index des aktuell gesetzten Tabebpanes
         *
         * @return Index des gewählten Tabs oder -1 ohne TabbedPane
         */
        protected int getSelectedTabePanIndex() {
            // tabbedPan is set in jbInit, so after a successful construction this returns the
            // selected tab, or -1 when none is selected.
            if (tabbedPan != null) {
                return tabbedPan.getSelectedIndex();
            }
            return -1;
        }

        /**
         * Setzt den aktuellen Ansicht im <i>tabbedPan </i>.
         *
         * @param index
         */
        protected void setSelectedTabePanIndex(int index) {
            // Indexes at or above the tab count are skipped, so an index of 2 kept from a
            // three-tab ZKM panel leaves this panel's selection as it is.
            if ((tabbedPan != null) && (index < tabbedPan.getTabCount())) {
                tabbedPan.setSelectedIndex(index);
            }
        }

        /**
         * Liefer die Preassure Manometer Information für diese Messwerte.
         *
         * @return Object of <i>PreassureAddOnInfo </i> oder <i> null </i> wen
         *         ntich vorhanden
         */
        protected PreassureAddOnInfo getPreassureAddOn() {
            // Null when the panel was built without an add-on.
            return preassureAddOn;

        }

    }

    /**
     * Innere Klasse zur Intalationen der Informationen für <i> DruloMesurement
     * </i>.
     *
     * @see DruloMesurement
     * @see Model.com.Drulo.Drulo
     *
     */
    private class MeasurementInfoPanelZKM extends JPanel {
        /**
         * Same label/value pairing as the EKM panel; values come from getMeasuredStoreInfo, which
         * must be non-null for this panel.
         */
        private JLabel startTimeLabeldis;

        private JLabel startTimeLabelval;

        private DruloMesurement druloMeasurement;

        private JLabel endTimeLabeldis;

        private JLabel endTimeLabelval;

        private JLabel interTimeLabeldis;

        private JLabel interTimeLabelval;

        private JLabel measuredCountdis;

        private JLabel measuredCountval;

        private JLabel batterydis;

        private JLabel batteryval;

        private JLabel maxPressureLabeldis;

        private JLabel maxPressureLabelval;

        private JLabel minPressureLabeldis;

        private JLabel minPressureLabelval;

        private JLabel deltaPressuredis;

        private JLabel deltaPressureval;

        private JLabel measurementTimedis;

        private JLabel measurementTimeval;

        private PreassureAddOnInfo preassureAddOn;

        private JLabel absoluteMaxPressureLabeldis;

        private JLabel absoluteMaxPressureLabelval;

        private JLabel absoluteMinPressureLabeldis;

        private JLabel absoluteMinPressureLabelval;

        private JLabel absoluteDeltaPressuredis;

        private JLabel absoluteDeltaPressureval;

        private JTabbedPane tabbedPan;

        private JPanel tabPanelOne;

        private JPanel tabPanelTwo;

        /**
         * Third tab, which holds the temperature rows this panel has in addition to the EKM panel.
         */
        private JPanel tabPanelTree;

        private JLabel airPreassureStartdis;

        private JLabel airPreassureStartval;

        private JLabel airPreassureStopdis;

        private JLabel airPreassureStopval;

        private JLabel tempretureStartdis;

        private JLabel tempretureStartval;

        private JLabel tempretureStopdis;

        private JLabel tempretureStopval;

        private JLabel extBatdis;

        private JLabel extBatval;

        /**
         * Konstruktor.
         *
         * @param measurement
         *            Aktuelle Messwerte des Druloaufzeichungsgerät.
         * @throws Exception
         *             bei error.
         *
         */
        MeasurementInfoPanelZKM(DruloMesurement measurement) throws Exception {
            // Fields are set before jbInit, which reads druloMeasurement and preassureAddOn.
            super();
            druloMeasurement = measurement;
            preassureAddOn = null;
            try {
                jbInit();
            } catch (Exception ex) {
                // Re-thrown as a plain Exception with only the message; InfoPanel's setInfo logs
                // it.
                throw new Exception(ex.getMessage());
            }

        }

        /**
         * Konstruktor.
         *
         * @param measurement
         *            Aktuelle Messwerte des Druloaufzeichungsgerät.
         * @param preassureAddOn
         *            Informaitionen über die Manometer Anwendung
         * @throws Exception
         *             bei error.
         */
        MeasurementInfoPanelZKM(DruloMesurement measurement,
                PreassureAddOnInfo preassureAddOn) throws Exception {
            super();
            druloMeasurement = measurement;
            // A null add-on behaves like the one-argument constructor.
            this.preassureAddOn = preassureAddOn;
            try {
                jbInit();
            } catch (Exception ex) {
                throw new Exception(ex.getMessage());
            }
        }

        /**
         * Übersetzt die Messzeiten in einen String.
         *
         * @param start
         *            Startzeit
         * @param ende
         *            Endzeit
         * @return die Messzeit
         */
        private String getMeasurementTime(Date start, Date ende) {
            // Same duration text as in the EKM panel, e.g. 3661 seconds between start and end
            // gives "0 - 1:1:1"; both dates must be non-null.
            int sek1 = 1;
            int min = sek1 * 60;
            int std = min * 60;
            int tag = std * 24;
            int jah = tag * 365;
            // Hier wird die Anzahl vom saekundne zwischen diesen beiden
            // Zeitpunkten berechnet
            int seconds = (int) ((ende.getTime() - start.getTime()) / 1000);
            int tagerg = ((seconds % jah) / tag);
            int hour = ((seconds % tag) / std);
            int minute = ((seconds % std) / min);
            int second = ((seconds % min) / sek1);
            return tagerg + " - " + hour + ":" + minute + ":" + second;
        }

        /**
         * Erstellt den String Batterie Spannung Info.
         *
         * @param voltage
         *            Spannung in Millivolt
         * @return Batterie Spannung in Volt
         */
        private String getBatteryState(int voltage) {
            // Millivolts to volts, e.g. 12000 becomes "12.0 V".
            float vol = voltage / 1000f;
            return new Float(vol).toString() + " V";
        }

        /**
         * Erstellt einen String aus einem <i>Date</i> Objekt.
         *
         * @param date
         *            Aktuelles <i>Date</i> Objekt.
         * @return Den String des <i> Date </i> oder einen Leeren wen dasDate
         *         Objekt <i> null </i> ist.
         */
        private String getFormatedDateTime(Date date) {
            // Short date and time in the default locale; null yields an empty string.
            DateFormat f = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                    DateFormat.SHORT);
            if (date != null) {
                return f.format(date);
            } else {
                return "";
            }
        }

        /**
         * Erstellt einen String aus einem <i>Date</i> Objekt.
         *
         * @param date
         *            Aktuelles <i>Date</i> Objekt.
         * @return Den String des <i> Date </i> oder einen Leeren wen
         *         dasDateObjekt <i> null </i> ist.
         */
        private String getFormatedTime(Date date) {
            // Time only, in MEDIUM style with the default locale and time zone; used for the
            // interval, which is therefore shown as a time of day, and null gives an empty string.
            DateFormat f = DateFormat.getTimeInstance(DateFormat.MEDIUM);
            if (date != null) {
                return f.format(date);
            } else {
                return "";
            }
        }

        /**
         * L&ouml;scht die Infopanel.
         *
         */
        protected void clear() {
            // Removes all labels and tabs; InfoPanel.clear calls this before dropping the
            // reference.
            this.removeAll();
            this.updateUI();

        }

        /**
         * Formatiert den Preassure mit 3 Kommastellen.
         *
         * @param preasure
         *            aktuellen Preassurewert
         * @return Formatierter String des <i>float</i> als {@link String}
         */
        private String formatPreasure(float preasure) {
            // Divides by 1000, e.g. 1013 becomes "1.013 Bar"; the int air pressure values in
            // jbInit reach this overload because Java prefers float to double for an int.
            preasure = preasure / 1000f;
            DecimalFormat df = new DecimalFormat("#0.000");
            return df.format(preasure) + " Bar";
        }

        /**
         * Formatiert den Preassure mit 3 Kommastellen.
         *
         * @param preasure
         *            aktuellen Preassurewert
         * @return Formatierter String des <i>double</i> als {@link String}
         */
        private String formatPreasure(double preasure) {
            // No scaling here; the value is formatted as given with three decimals.
            DecimalFormat df = new DecimalFormat("#0.000");
            return df.format(preasure) + " Bar";
        }

        /**
         * Intialesiert die Komponenten.
         *
         * @throws Exception
         */
        private void jbInit() throws Exception {
            // Labels are built first and then placed row by row; the add order sets both the tab
            // order (measurement, pressures, temperatures) and the row order within each tab.
            String tmpText;
            this.setLayout(new BorderLayout());
            // Tabs on the right edge, with TabTextRotation objects passed as tab icons and null
            // titles.
            tabbedPan = new JTabbedPane(JTabbedPane.RIGHT);
            tabPanelOne = new JPanel(new GridBagLayout());
            tabPanelOne.setBorder(BorderFactory.createLoweredBevelBorder());
            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelOne", "Messung");

            TabTextRotation tabLabelOne = new TabTextRotation(tabbedPan,
                    tmpText);
            tabPanelTwo = new JPanel(new GridBagLayout());
            tabPanelTwo.setBorder(BorderFactory.createLoweredBevelBorder());
            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelTwo", "Drücke");
            TabTextRotation tabLabelTwo = new TabTextRotation(tabbedPan,
                    tmpText);

            // Unlike the EKM panel, this one builds and adds the third, temperature tab.
            tabPanelTree = new JPanel(new GridBagLayout());
            tabPanelTree.setBorder(BorderFactory.createLoweredBevelBorder());
            tmpText = LocationTransform.getInstance().getLangValue(
                    "GuiMeasuredInfoSideLabelThree", "Temperaturen");
            TabTextRotation tabLabeltree = new TabTextRotation(tabbedPan,
                    tmpText);

            startTimeLabeldis = new JLabel("Mess Start: ");

            LocationTransform.getInstance().addItem(startTimeLabeldis,
                    "GuiMeasuredInfoStartDateLable");
            LocationTransform.getInstance().updateLastObject();

            // getFormatedDateTime turns a null start time into an empty label, but the duration
            // row below still needs both times.
            startTimeLabelval = new JLabel(getFormatedDateTime(druloMeasurement
                    .getMeasuredStoreInfo().getStartTime()));

            endTimeLabeldis = new JLabel("Mess Ende: ");
            LocationTransform.getInstance().addItem(endTimeLabeldis,
                    "GuiMeasuredInfoEndDateLable");
            LocationTransform.getInstance().updateLastObject();
            endTimeLabelval = new JLabel(getFormatedDateTime(druloMeasurement
                    .getMeasuredStoreInfo().getEndTime()));

            interTimeLabeldis = new JLabel("Intervallzeit: ");
            LocationTransform.getInstance().addItem(interTimeLabeldis,
                    "GuiMeasuredInfoIntervallTimeLable");
            LocationTransform.getInstance().updateLastObject();
            // The interval is read through getIntervallTime().getTime() and shown with
            // getFormatedTime, so it appears in clock form, not as a number of seconds.
            interTimeLabelval = new JLabel(getFormatedTime(druloMeasurement
                    .getMeasuredStoreInfo().getIntervallTime().getTime()));

            measuredCountdis = new JLabel("Messwerte: ");
            LocationTransform.getInstance().addItem(measuredCountdis,
                    "GuiMeasuredInfoMeasurCountLable");
            LocationTransform.getInstance().updateLastObject();
            measuredCountval = new JLabel(new Integer(druloMeasurement
                    .getMeasuredStoreInfo().getMeasuredValueCount())
                    .toString());

            batterydis = new JLabel("Batteriespannung: ");
            LocationTransform.getInstance().addItem(batterydis,
                    "GuiMeasuredInfoBatteryLable");
            LocationTransform.getInstance().updateLastObject();
            batteryval = new JLabel(getBatteryState(druloMeasurement
                    .getMeasuredStoreInfo().getBatteryVoltage()));
            maxPressureLabeldis = new JLabel("max Druck: ");
            LocationTransform.getInstance().addItem(maxPressureLabeldis,
                    "GuiMeasuredInfoMaxPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            // Pressure rows come from the measurement object; formatPreasure's overload follows
            // each getter's return type.
            maxPressureLabelval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureStart()));

            minPressureLabeldis = new JLabel("min Druck: ");
            LocationTransform.getInstance().addItem(minPressureLabeldis,
                    "GuiMeasuredInfoMinPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            minPressureLabelval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureEnd()));

            deltaPressuredis = new JLabel("Differenzdruck: ");
            LocationTransform.getInstance().addItem(deltaPressuredis,
                    "GuiMeasuredInfoDeltaPreassureLable");
            LocationTransform.getInstance().updateLastObject();
            deltaPressureval = new JLabel(formatPreasure(druloMeasurement
                    .getPressureDelte()));

            measurementTimedis = new JLabel("Messdauer: ");
            LocationTransform.getInstance().addItem(measurementTimedis,
                    "GuiMeasuredInfoMeasurementTimedis");
            LocationTransform.getInstance().updateLastObject();
            // Duration between the store info's start and end times; a null time here makes the
            // build fail, and InfoPanel then logs the error and stays empty.
            measurementTimeval = new JLabel(getMeasurementTime(druloMeasurement
                    .getMeasuredStoreInfo().getStartTime(), druloMeasurement
                    .getMeasuredStoreInfo().getEndTime()));

            absoluteMaxPressureLabeldis = new JLabel("Abs. Max: ");
            LocationTransform.getInstance().addItem(
                    absoluteMaxPressureLabeldis,
                    "GuiMeasuredInfoAbsoluteMaxPressureLabeldis");
            LocationTransform.getInstance().updateLastObject();
            absoluteMinPressureLabeldis = new JLabel("Abs. Min: ");
            LocationTransform.getInstance().addItem(
                    absoluteMinPressureLabeldis,
                    "GuiMeasuredInfoAbsoluteMinPressureLabeldis");
            LocationTransform.getInstance().updateLastObject();
            absoluteDeltaPressuredis = new JLabel("Abs. Diff: ");
            LocationTransform.getInstance().addItem(
                    absoluteDeltaPressuredis,
                    "GuiMeasuredInfoAbsoluteDeltaPressuredis");
            LocationTransform.getInstance().updateLastObject();
            // The value labels always exist, but they are placed in the grid only when an add-on
            // is present.
            if (preassureAddOn != null) {
                absoluteMaxPressureLabelval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsoluteMaxPreassure()));
                absoluteMinPressureLabelval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsoluteMinPreassure()));
                absoluteDeltaPressureval = new JLabel(
                        formatPreasure(preassureAddOn
                                .getAbsolutePreassureDifference()));
            } else {
                absoluteMaxPressureLabelval = new JLabel("");
                absoluteMinPressureLabelval = new JLabel("");
                absoluteDeltaPressureval = new JLabel("");
            }

            DruloMeasuredStoreInfo meaStoreInfo = druloMeasurement
                    .getMeasuredStoreInfo();
            airPreassureStartdis = new JLabel("min Luftdruck: ");
            LocationTransform.getInstance().addItem(airPreassureStartdis,
                    "GuiMeasuredInfoMinAirPreassure");
            LocationTransform.getInstance().updateLastObject();
            // The raw value is an int, so formatPreasure(float) divides it by 1000; a negative
            // value is shown as "---".
            int airBar = meaStoreInfo.getAirPressureStart();
            if (airBar < 0) {
                airPreassureStartval = new JLabel("---");
            } else {
                airPreassureStartval = new JLabel(formatPreasure(airBar));
            }
            airPreassureStopdis = new JLabel("max Luftdruck: ");
            LocationTransform.getInstance().addItem(airPreassureStopdis,
                    "GuiMeasuredInfoMaxAirPreassure");
            LocationTransform.getInstance().updateLastObject();
            // Same rule for the maximum air pressure: negative becomes "---", otherwise divided by
            // 1000.
            airBar = meaStoreInfo.getAirPressureStop();
            if (airBar < 0) {
                airPreassureStopval = new JLabel("---");
            } else {
                airPreassureStopval = new JLabel(formatPreasure(airBar));
            }

            tempretureStartdis = new JLabel("min Temperatur: ");
            LocationTransform.getInstance().addItem(tempretureStartdis,
                    "GuiMeasuredInfoMinTemprature");
            LocationTransform.getInstance().updateLastObject();
            // Raw values of -100 or less are shown as "---"; otherwise the value is divided by 10
            // with integer division, which truncates toward zero, e.g. 235 gives "23 °C" and -99
            // gives "-9 °C".
            int tempre = meaStoreInfo.getTemperatureStart();
            if (tempre <= -100) {
                tempretureStartval = new JLabel("---");
            } else {
                tempretureStartval = new JLabel((tempre / 10) + " °C");
            }
            tempretureStopdis = new JLabel("max Temperatur: ");
            LocationTransform.getInstance().addItem(tempretureStopdis,
                    "GuiMeasuredInfoMaxTemprature");
            LocationTransform.getInstance().updateLastObject();
            // Same threshold and integer division for the maximum temperature.
            tempre = meaStoreInfo.getTemperatureStop();
            if (tempre <= -100) {
                tempretureStopval = new JLabel("---");
            } else {
                tempretureStopval = new JLabel((tempre / 10) + " °C");
            }

            extBatdis = new JLabel("ext. Batt.: ");
            LocationTransform.getInstance().addItem(extBatdis,
                    "GuiMeasuredInfoExtBatt");
            LocationTransform.getInstance().updateLastObject();
            // Read from the same store info object as the limits, formatted in volts.
            extBatval = new JLabel(getBatteryState(meaStoreInfo
                    .getExternalBatteryVoltage()));

            // Shared constraints; every field that changes between label and value cells is set
            // again before each add.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(startTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            // REMAINDER ends the row after each value, so each label/value pair is one grid line.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(startTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(endTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(endTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measurementTimedis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measurementTimeval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(interTimeLabeldis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(interTimeLabelval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measuredCountdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(measuredCountval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(batterydis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(batteryval, gbc);

            // The external battery row ends the first tab and so gets a 20-pixel bottom inset.
            gbc.insets = new Insets(20, 30, 20, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(extBatdis, gbc);
            gbc.insets = new Insets(20, 0, 20, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelOne.add(extBatval, gbc);

            // Tab 0 with a null title and the rotated caption as its icon.
            tabbedPan.addTab(null, tabLabelOne, tabPanelOne);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStartdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStartval, gbc);

            // With no add-on the maximum air pressure row gets a 30-pixel bottom inset; otherwise
            // the absolute rows follow it.
            if (preassureAddOn == null) {
                gbc.insets = new Insets(20, 30, 30, 3);
            } else {
                gbc.insets = new Insets(20, 30, 0, 3);
            }
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStopdis, gbc);
            if (preassureAddOn == null) {
                gbc.insets = new Insets(20, 0, 30, 30);
            } else {
                gbc.insets = new Insets(20, 0, 0, 30);
            }
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTwo.add(airPreassureStopval, gbc);

            // Absolute rows are placed only when an add-on exists, matching the empty labels built
            // for the other case.
            if (preassureAddOn != null) {
                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMaxPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMaxPressureLabelval, gbc);

                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMinPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteMinPressureLabelval, gbc);

                // With a negative pressure difference the measured rows are left out, so the
                // absolute difference row is the last one and gets extra bottom space.
                if (druloMeasurement.getPressureDelte() >= 0) {
                    gbc.insets = new Insets(20, 30, 0, 3);
                } else {
                    gbc.insets = new Insets(20, 30, 30, 3);
                }
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteDeltaPressuredis, gbc);
                if (druloMeasurement.getPressureDelte() >= 0) {
                    gbc.insets = new Insets(20, 0, 0, 30);
                } else {
                    gbc.insets = new Insets(20, 0, 30, 30);
                }
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(absoluteDeltaPressureval, gbc);

            }
            // Maximum, minimum and difference rows appear only for a difference of zero or more; a
            // negative one hides all three.
            if (druloMeasurement.getPressureDelte() >= 0) {
                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(maxPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(maxPressureLabelval, gbc);

                gbc.insets = new Insets(20, 30, 0, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(minPressureLabeldis, gbc);
                gbc.insets = new Insets(20, 0, 0, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(minPressureLabelval, gbc);

                gbc.insets = new Insets(20, 30, 20, 3);
                gbc.weightx = 1;
                gbc.gridwidth = GridBagConstraints.LINE_START;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(deltaPressuredis, gbc);
                gbc.insets = new Insets(20, 0, 20, 30);
                gbc.weightx = 3;
                gbc.gridheight = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.BOTH;
                tabPanelTwo.add(deltaPressureval, gbc);
            }

            // Tab 1, the pressures.
            tabbedPan.addTab(null, tabLabelTwo, tabPanelTwo);

            // Temperature tab rows: minimum then maximum, both with the shared insets and no extra
            // bottom spacing.
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTree.add(tempretureStartdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTree.add(tempretureStartval, gbc);

            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTree.add(tempretureStopdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            tabPanelTree.add(tempretureStopval, gbc);

            // Tab 2 and the last one, so this panel accepts indexes 0 to 2.
            tabbedPan.addTab(null, tabLabeltree, tabPanelTree);
            this.add(tabbedPan, BorderLayout.CENTER);
        }

        /**
         * Liefer die aktuelle Messwerte.
         *
         * @return DruloMesasurement Object
         */
        protected DruloMesurement getDruloMeasurement() {
            // Compared by toString in InfoPanel.getPreassureAddOn.
            return druloMeasurement;
        }

        /**
         * Liefer den Index des aktuell gesetzten Tabebpanes
         *
         * @return Index des gewählten Tabs oder -1 ohne TabbedPane
         */
        protected int getSelectedTabePanIndex() {
            // Non-null after a successful jbInit; JTabbedPane reports -1 if no tab is selected.
            if (tabbedPan != null) {
                return tabbedPan.getSelectedIndex();
            }
            return -1;
        }

        /**
         * Setzt den aktuellen Ansicht im <i>tabbedPan</i>.
         *
         * @param index
         */
        protected void setSelectedTabePanIndex(int index) {
            // There is no upper bound check here, and JTabbedPane throws IndexOutOfBoundsException
            // for an index outside -1 to the tab count minus one, so callers keep to 0 through 2.
            if (tabbedPan != null) {
                tabbedPan.setSelectedIndex(index);
            }
        }

        /**
         * Liefer die Preassure Manometer Information für diese Messwerte.
         *
         * @return Object of <i>PreassureAddOnInfo</i> oder <i> null </i> wen
         *         ntich vorhanden
         */
        protected PreassureAddOnInfo getPreassureAddOn() {
            // Null when built without an add-on.
            return preassureAddOn;

        }
    }

    /**
     * Inner Class for druloInfo.
     *
     *
     */
    private class DruloInfoPanel extends JPanel {
        /**
         * Device whose getDruloInfo and counters fill the labels; it must be non-null, since
         * jbInit reads it without a check.
         */
        private Drulo drulo;

        private JLabel serialNumberdis;

        private JLabel serialNumberval;

        private JLabel softwareVersiondis;

        private JLabel softwareVersionval;

        private JLabel pressuredis;

        private JLabel pressureval;

        private JLabel kalibrationDatedis;

        private JLabel kalibrationDateval;

        private JLabel measurementValueCountdis;

        private JLabel measurementValueCountval;

        private JLabel batterydis;

        private JLabel batteryval;

        private JLabel measurementCountdis;

        private JLabel measurementCountval;

        /**
         * Konstruktor.
         *
         * @param drulo
         *            aktueller Drulo
         * @throws Exception
         *             bei Fehler.
         */
        DruloInfoPanel(Drulo drulo) throws Exception {
            // The device is stored before jbInit, which reads it for every value.
            super();
            this.drulo = drulo;
            try {
                jbInit();
            } catch (Exception ex) {
                // Re-thrown as a plain Exception with the message only; InfoPanel.setInfo(Drulo)
                // logs it.
                throw new Exception(ex.getMessage());
            }
        }

        /**
         * L&ouml;scht die Infopanel.
         *
         */
        protected void clear() {
            // Removes the labels; InfoPanel.clear calls this before dropping the reference.
            this.removeAll();
            this.updateUI();

        }

        private void jbInit() throws Exception {
            // A single grid with no tabs, framed by the lowered bevel that the measurement panels
            // put on each tab instead.
            this.setLayout(new GridBagLayout());
            this.setBorder(BorderFactory.createLoweredBevelBorder());
            serialNumberdis = new JLabel("Seriennummer: ");

            LocationTransform.getInstance().addItem(serialNumberdis,
                    "GuiDruloInfoSerialLabel");
            LocationTransform.getInstance().updateLastObject();

            // The serial number is shown in plain decimal, without grouping.
            serialNumberval = new JLabel(new Integer(drulo.getDruloInfo()
                    .getSerialnumber()).toString());

            softwareVersiondis = new JLabel("Softwareversion: ");

            LocationTransform.getInstance().addItem(softwareVersiondis,
                    "GuiDruloInfoSoftVersionLabel");
            LocationTransform.getInstance().updateLastObject();

            softwareVersionval = new JLabel(getSoftwareVersion(drulo));

            pressuredis = new JLabel("Drucksensor: ");
            LocationTransform.getInstance().addItem(pressuredis,
                    "GuiDruloInfoPressureLabel");
            LocationTransform.getInstance().updateLastObject();
            pressureval = new JLabel(getPreassureValue(drulo.getDruloInfo()
                    .getPressure()));

            kalibrationDatedis = new JLabel("Kalibrierung: ");
            LocationTransform.getInstance().addItem(kalibrationDatedis,
                    "GuiDruloInfoKaliLabel");
            LocationTransform.getInstance().updateLastObject();
            // Calibration date in the DEFAULT date style of the default locale, or an empty label
            // when the device reports none.
            Date kalDate = drulo.getDruloInfo().getKalibrationDate();
            if (kalDate != null) {
                DateFormat f = DateFormat
                        .getDateInstance(DateFormat.DEFAULT);
                kalibrationDateval = new JLabel(f.format(kalDate));
            } else {
                kalibrationDateval = new JLabel("");
            }

            measurementValueCountdis = new JLabel("Messwerte: ");
            LocationTransform.getInstance().addItem(measurementValueCountdis,
                    "GuiDruloInfoValueLabel");
            LocationTransform.getInstance().updateLastObject();

            // The number of stored values is taken as a long and shown as a plain number.
            measurementValueCountval = new JLabel(new Long(drulo
                    .getNumberOfMeasurementValues()).toString());

            batterydis = new JLabel("Batteriespannung: ");
            LocationTransform.getInstance().addItem(batterydis,
                    "GuiDruloInfoBatteryLabel");
            LocationTransform.getInstance().updateLastObject();

            // The label text comes from the voltage, while the color set below comes from the
            // separate getBatteryState code.
            batteryval = new JLabel(getBatteryState(
                    drulo.getDruloInfo().getBattery()).toString());
            // State 1 colors the value green (RGB 14, 137, 32) and state 2 orange; any other
            // state, including 0 or unknown codes, makes it red.
            if (drulo.getDruloInfo().getBatteryState() == 1) {
                batteryval.setForeground(new Color(14, 137, 32));
            } else if (drulo.getDruloInfo().getBatteryState() == 2) {
                batteryval.setForeground(Color.orange);
            } else
            // Batterie leer
            {
                batteryval.setForeground(Color.red);
            }

            measurementCountdis = new JLabel("Messungen: ");
            LocationTransform.getInstance().addItem(measurementCountdis,
                    "GuiDruloInfoMeasurementsLabel");
            LocationTransform.getInstance().updateLastObject();

            measurementCountval = new JLabel(new Integer(drulo
                    .getNumberOfMeasurements()).toString());

            // Rows are placed in a different order than the labels were built: serial, value
            // count, measurement count, software version, pressure sensor, calibration, battery.
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(serialNumberdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(serialNumberval, gbc);

            // A fresh constraints object per row, so no setting carries over from the previous
            // row.
            gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(measurementValueCountdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(measurementValueCountval, gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(measurementCountdis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(measurementCountval, gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(softwareVersiondis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(softwareVersionval, gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(pressuredis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(pressureval, gbc);

            gbc = new GridBagConstraints();
            gbc.insets = new Insets(20, 30, 0, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(kalibrationDatedis, gbc);
            gbc.insets = new Insets(20, 0, 0, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(kalibrationDateval, gbc);

            gbc = new GridBagConstraints();
            // The battery row is the last one and gets a 30-pixel bottom inset.
            gbc.insets = new Insets(20, 30, 30, 3);
            gbc.weightx = 1;
            gbc.gridwidth = GridBagConstraints.LINE_START;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(batterydis, gbc);
            gbc.insets = new Insets(20, 0, 30, 30);
            gbc.weightx = 3;
            gbc.gridheight = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.BOTH;
            this.add(batteryval, gbc);

        }

        /**
         * Holen der Firmewareversion.
         *
         * @param drulo
         *            aktueller Drulo
         * @return Softwareversion als String
         */
        private String getSoftwareVersion(Drulo drulo) {
            // The raw firmware number is divided by 10, e.g. 23 shows as "2.3"; Float.toString
            // gives at least one decimal, so 20 shows as "2.0".
            float version = drulo.getDruloInfo().getSoftwareVersion();
            version = version / 10f;
            return new Float(version).toString();
        }

        /**
         * Erstellt den String Batterie Spannung Info.
         *
         * @param voltage
         *            Spannung in Millivolt
         * @return Batterie Spannung in Volt
         */
        private String getBatteryState(int voltage) {
            // Millivolts to volts, e.g. 3600 becomes "3.6 V".
            float vol = voltage / 1000f;
            return new Float(vol).toString() + " V";
        }

        /**
         *
         * Formatiert den PreasureValue in Bar
         *
         * @param sensor
         *            Wert
         * @return Preassure
         */
        private String getPreassureValue(int sensor) {
            // The sensor value is divided by 1000, e.g. 10000 gives "10.0 Bar"; unlike
            // formatPreasure, the number of decimals is not fixed.
            float vol = sensor / 1000f;
            return new Float(vol).toString() + " Bar";
        }
    }
}
