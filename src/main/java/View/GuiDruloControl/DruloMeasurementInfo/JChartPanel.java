/*
 * Swing panel that draws a measurement's values as a JFreeChart time-series chart, either one
 * measurement (ZKM data with a regular interval, or EKM data laid out around a trigger time) or
 * several overlaid measurements. The constructors (through jbInit) and the two setChart methods
 * build a dataset, wrap it in a chart and a ChartPanel, and register this panel as the
 * chart-mouse, axis-change and slider listener; clear detaches those listeners before each
 * rebuild. Mouse clicks and moves place two-click interval markers in editing, computing or
 * exporting mode, sharing the target marker and the marker maps. Results go to the
 * FireChartPanellEditingMarkerInterface callback or are written to the measurement inside JDO
 * transactions. A chart must exist before the mode setters, zoom, print or plot accessors are
 * called, because they dereference chart or chartPanel.
 */
package View.GuiDruloControl.DruloMeasurementInfo;

import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.Utilitie.PreassureAddOnInfo;
import Model.com.Drulo.Connection.DruloIntervalTime;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfo;
import Model.com.Drulo.Connection.DruloMeasuredStoreInfoEKM;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.MillisecondIntervallPeriod;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.jdo.PersistenceManager;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.annotations.XYTextAnnotation;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.TextAnchor;

/**
 * JChartPanel, Grafische Darstellung der Messungen
 * 
 * 
 */
public class JChartPanel extends JPanel implements ChartMouseListener,ChangeListener,AxisChangeListener,ActionListener{
	
	/**
	 * Konstante um Sekundenintervalle mit dem JIntervallPeriod abzubilden
	 */
	public final static int  INTERVALL_TIME_SECOND	=0;
	
	/**
	 * Konstante um Minuteintervalle mit dem JIntervallPeriod abzubilden
	 */
	public final static int  INTERVALL_TIME_MINUTE	=1;
	
	/**
	 * Konstante um Stundenintervalle mit dem JIntervallPeriod abzubilden
	 */
	public final static int  INTERVALL_TIME_HOUR	=2;
	
	/**
	 * Konstante Grafische Darstellung des Druckes mit der MesswertEKM einheit Bar
	 */
	public final static int CHART_SCALE_PREASSURE   =  100;
	
	/**
	 * Konstante Grafische Darstellung des Druckes mit der MesswertEKM in Höhenmeter
	 */
	public final static int CHART_SCALE_HEIGHT   =  150;
	
	
	/**
	 * Used with liquidTight to turn a stored value into the height scale as
	 * value*100/(liquidTight*9.8066); with liquidTight 1000 a value of 9806.6 becomes
	 * 980660/9806.6 = 100.
	 */
	public final static double ACCELERATION_OF_GRAVITY = 9.8066; 
	
	
	/**
	 * Written into the pressure-sensor field of EKM sub-measurements built by
	 * getIntervallMeasureEKM; createDataSetEKM tests for it and then plots the whole array in
	 * stored order from the trigger time instead of splitting off the first 500 entries.
	 */
	public final static int CUTED_EKM_MEASUREMENT = -999999;
	/**
	 * The chart
	 */
	private JFreeChart chart;

	
	/**
	 * The chart panel
	 */
	private ChartPanel chartPanel;
	
	
	/**
	 * Series moved period by period in stateChanged when a multi chart is shown; a click in a
	 * multi chart that hits no data item sets it back to null.
	 */
	private TimeSeries testSeries;
	
	/**
	 * The slider
	 */
	private JSlider hSlid;

	/**
	 * The DruloMesurement data
	 */
	private DruloMesurement measurDrulo;
	
	/**
	 * The DruloMesurement intervall time
	 */
	private double intervall;
	
	/**
	 * Reference slider value in multi chart mode
	 */
	private int  flagValSlider;
	
	/**
	 * The DruloMesurement counter
	 */
	private int  druloMeasureCount;
	
	
	/**
	 * Largest value that lies inside both the current domain and range axis ranges, recomputed by
	 * axisChanged; clear resets it to 0.
	 */
	private double absoluteMax;
	
	/**
	 * Smallest visible value found by axisChanged, seeded with 30 there and reported as 0 when
	 * nothing below 30 was seen.
	 */
	private double absoluteMin;
	/**
	 * if the chart is in editing mode
	 */
	private boolean editingMode;
	
	/**
	 * if the chart is in Computing mode
	 */
	private boolean computingMode;
	
	/**
	 * if the chart is in exporting mode
	 */
	private boolean exportingMode;
	
	/**
	 * if the chart contain multiply Measurements
	 */
	private boolean flagMulti;
	
	/**
	 * if the chart shows points
	 */
	private boolean messpunkte;
	
	/**
	 * When true, stateChanged does not move the domain axis, so outside code can position the
	 * slider without scrolling the chart.
	 */
	private boolean moveSliderOnly;
	
	/**
	 * Text last placed by addChartDiscription; an identical new text skips clearing and redrawing
	 * the annotations.
	 */
	private String anotationDiscription;
	
	/**
	 * The intervals for editing the data
	 */
	private  HashMap<Integer,IntervalMarker> markerMapEditing;
	
	/**
	 * The intervalls fir computing preassure
	 */
	private  HashMap<Integer,IntervalMarker> markerMapCompute;
	
	/**
	 * The map for storing the information for displaying multy chart 
	 */
	private HashMap<Integer, OverlaySeries> overlayMap;
	
	/**
	 * The marker currently being placed
	 */
	private  IntervalMarker target;
	
	/**
	 * The listener for reacting to the user actions
	 */
	private FireChartPanellEditingMarkerInterface actionEditingMarker;
	
	/**
	 * The export marker
	 */
	private IntervalMarker exportingMarker;
	
	/**
	 * The DruloMesurement startDate
	 */
	private Date messStartDate;
	
	/**
	 * The DruloMesurement stopDate
	 */
	private Date messStopDate;
	
	/**
	 * The DruloMesurement liquid tight factor
	 */
	private double liquidTight;
	
	/**
	 * The DruloMesurement chart scale mode
	 */
	private int chartScaleMode;
	
	/**
	 * Radio item of the scale popup for the pressure scale; actionPerformed compares the event
	 * source with it.
	 */
	private JRadioButtonMenuItem scale1;
	
	/**
	 * Radio item of the scale popup for the height scale; a ButtonGroup keeps it exclusive with
	 * scale1.
	 */
	private JRadioButtonMenuItem scale2;
	
	/**
	 * if the EKM limit markers are painted
	 */
	private boolean limitMarker;
	
	
	/**
	 * constructor
	 */
	public JChartPanel(boolean isDoubleBuffered,DruloMesurement druloMeasur,FireChartPanellEditingMarkerInterface actionEditingMarker)
	{
		super(isDoubleBuffered);
		
		this.actionEditingMarker = actionEditingMarker;
		
		// Both constructors set the same defaults: points visible, no mode active, sub-measurement
		// counter at 0, pressure scale and liquidTight 1000 until a store info overrides them.
		messpunkte = true;
		editingMode = false;
		computingMode = false;
		exportingMode = false;
		flagMulti = false;
		druloMeasureCount = 0;
		flagValSlider = 0;
		anotationDiscription = "";
		markerMapEditing = new HashMap<Integer,IntervalMarker> (10);
		markerMapCompute = new HashMap<Integer,IntervalMarker> (10);
		exportingMarker = null;
		chartScaleMode = CHART_SCALE_PREASSURE;
		liquidTight = 1000.0;
		
		// jbInit builds a chart only for a non-null measurement; any exception is logged, so a
		// failed build leaves chart null and isChartSet false.
		try {
            jbInit(druloMeasur);
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("JChartPanel JChartPanel Methode",ex);
        }
	}
	/**
	 * Same as the other constructor but relies on JPanel's default buffering; jbInit still
	 * replaces the layout with BorderLayout.
	 */
	public JChartPanel(DruloMesurement druloMeasur,FireChartPanellEditingMarkerInterface actionEditingMarker)
	{
		this.actionEditingMarker = actionEditingMarker;
		
		messpunkte = true;
		editingMode = false;
		computingMode = false;
		exportingMode = false;
		flagMulti = false;
		druloMeasureCount = 0;
		flagValSlider = 0;
		anotationDiscription = "";
		markerMapEditing = new HashMap<Integer,IntervalMarker> (10);
		markerMapCompute = new HashMap<Integer,IntervalMarker> (10);
		exportingMarker = null;
		chartScaleMode = CHART_SCALE_PREASSURE;
		liquidTight = 1000.0;
		try {
            jbInit(druloMeasur);
        }
        catch (Exception ex) {
            ProgramProperties.getInstance().loggException("JChartPanel JChartPanel Methode",ex);
        }
	}
	
	/**
	 * True once a ChartPanel has been built by jbInit or setChart; clear sets chartPanel back to
	 * null.
	 */
	public boolean isChartSet(){
		
		if(chartPanel==null){
			return false;
		}
		else  return true;
		
		
	}
	
	
	public void setChart(DruloMesurement druloMeasur,
			FireChartPanellEditingMarkerInterface actionEditingMarker)
	{
		// clear removes every child component and nulls the measurement and callback, so the
		// slider and chart panel below are built from scratch and the callback is assigned again
		// afterwards.
		this.clear();
		boolean paintMarkerFlag = false;
		XYDataset dataset = null;
		measurDrulo = druloMeasur;
		this.actionEditingMarker = actionEditingMarker;
		int messCount = druloMeasur.getMeasuredValues().length;
		// A slider appears only for more than 20 values; its maximum is the first index of the
		// last 20-value window, so 100 values give a range 0..80.
		if(messCount>20)
		{
			hSlid = new JSlider(JSlider.HORIZONTAL);
            hSlid.setMaximum(messCount-20);
            hSlid.setValue(0);
            hSlid.addChangeListener(this);
            add(hSlid,BorderLayout.SOUTH);
		}
		if(measurDrulo.getMeasuredStoreInfo()!=null){
			// The ZKM interval is kept in seconds; movePlot multiplies it by 1000 to compare with
			// axis positions in milliseconds.
			intervall =  measurDrulo.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds();
			messStartDate = measurDrulo.getMeasuredStoreInfo().getStartTime();
			messStopDate  = measurDrulo.getMeasuredStoreInfo().getEndTime();
			//if the DruloMesurement scaleMode is prassure mode set the prassure mode scale
			if(measurDrulo.getMeasuredStoreInfo().getChartScaleMode()
				==CHART_SCALE_PREASSURE){
				liquidTight = measurDrulo.getMeasuredStoreInfo().getLiquidTight();
				chartScaleMode = measurDrulo.getMeasuredStoreInfo().getChartScaleMode();
			}
			if(measurDrulo.getMeasuredStoreInfo().getChartScaleMode()
				==CHART_SCALE_HEIGHT){
				liquidTight = measurDrulo.getMeasuredStoreInfo().getLiquidTight();
				chartScaleMode = measurDrulo.getMeasuredStoreInfo().getChartScaleMode();
			}
			dataset = createDataSetZKM(druloMeasur);
		}else{
			if(measurDrulo.getMeasuredStoreInfoEKM()!=null){
				// The EKM interval in seconds is getIntervallMess * 0.1 * getIntervallSave; with 5
				// and 2 this gives 1.0 s, which matches the 5*100*2 = 1000 ms step that
				// createDataSetEKM uses.
				intervall =  measurDrulo.getMeasuredStoreInfoEKM().getIntervallMess();
				intervall*=0.1;
				intervall*=measurDrulo.getMeasuredStoreInfoEKM().getIntervallSave();
				messStartDate = measurDrulo.getMeasuredStoreInfoEKM().getStartTriggerTime();
				messStopDate = measurDrulo.getMeasuredStoreInfoEKM().getEndTriggerTime();
				//if the DruloMesurement scaleMode is prassure mode set the prassure mode scale
				if(measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode()
						==CHART_SCALE_PREASSURE){
						liquidTight = measurDrulo.getMeasuredStoreInfoEKM().getLiquidTight();
						chartScaleMode = measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode();
					}
					if(measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode()
						==CHART_SCALE_HEIGHT){
						liquidTight = measurDrulo.getMeasuredStoreInfoEKM().getLiquidTight();
						chartScaleMode = measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode();
					}
			}
			
			dataset = createDataSetEKM(druloMeasur);
			// Every measurement without ZKM store info takes this branch, so limit markers are
			// only considered for EKM data.
			paintMarkerFlag=true;
		}
		chart = createChart(dataset);
		// The four false flags turn off the properties, save, print and zoom entries of the
		// built-in panel; the last flag keeps tooltips on.
		chartPanel = new ChartPanel(chart,false,false,false,false,true);	
		//paint the limit marker for EKM mode
		if(paintMarkerFlag && limitMarker){
			this.paintEkmLimitMarker();
		}
		chartPanel.addChartMouseListener(this);
		// These mode setters run only after chart exists because each dereferences the plot;
		// switching editing off also reports getIntervallMeasurements to the callback, which is
		// null here since clear emptied the marker map.
		setExportingMode(false);
		setComputingMode(false);
		setEditingMode(false);
		add(chartPanel,BorderLayout.CENTER);
        XYPlot plot = ((XYPlot)chart.getPlot());
        DateAxis d = (DateAxis)plot.getDomainAxis(0);
        // Auto range replaces the 20-point window that createChart set, so a freshly built single
        // chart first shows all values.
        d.setAutoRange(true);
        chart.getXYPlot().getDomainAxis().addChangeListener(this);
        chart.getXYPlot().getRangeAxis().addChangeListener(this);
        // Listeners are registered after the auto range, so this direct call computes and reports
        // the initial visible maximum and minimum.
        this.axisChanged(null);
        this.updateUI();
        
        //creating popUp menue item for changing prassure scale or height scale presentation
        JPopupMenu popup = new JPopupMenu();
        
        //Create the popup menu.
        String tmp = LocationTransform.getInstance().getLangValue("JChartPanelPopUpMenue","Skalierung");
        // The popup offers the pressure/height switch; actionPerformed persists the chosen mode
        // and rebuilds the chart.
        JMenu menue = new JMenu(tmp);
        tmp = LocationTransform.getInstance().getLangValue("JChartPanelPopUpMenueItemOne","Druck");
        scale1 = new JRadioButtonMenuItem(tmp);
        scale1.addActionListener(this);
        tmp = LocationTransform.getInstance().getLangValue("JChartPanelPopUpMenueItemTwo","Höhe");
        scale2 = new JRadioButtonMenuItem(tmp);
        scale2.addActionListener(this);
        //put the menu items together
        ButtonGroup laguageGroup = new ButtonGroup();
    	laguageGroup.add(scale1);
    	laguageGroup.add(scale2);
        menue.add(scale1);
        menue.add(scale2);
        popup.add(menue);
        chartPanel.setPopupMenu(popup);
        //select the correct menue item
        if(chartScaleMode==CHART_SCALE_PREASSURE){
        	// When chartScaleMode is neither constant no item is selected.
        	scale1.setSelected(true);
        }if(chartScaleMode==CHART_SCALE_HEIGHT){
        	scale2.setSelected(true);
        }
	}
	
	/**
	 * Overlay build for several measurements: no slider is added, the pressure scale is forced,
	 * and createDataSet sets flagMulti so createChart takes the multi branch and axisChanged
	 * ignores this chart.
	 */
	public void setChart(DruloMesurement[] druloMeasur,
			FireChartPanellEditingMarkerInterface actionEditingMarker,boolean withMove)
	{
		this.clear();
		chartScaleMode = CHART_SCALE_PREASSURE;
		this.actionEditingMarker = actionEditingMarker;
		XYDataset dataset = createDataSet(druloMeasur);
		chart = createChart(dataset);
		chartPanel = new ChartPanel(chart,false,false,false,false,true);
		chartPanel.addChartMouseListener(this);
		setComputingMode(false);
		setEditingMode(false);
		setExportingMode(false);
		add(chartPanel,BorderLayout.CENTER);
        chart.getXYPlot().getDomainAxis().addChangeListener(this);
        chart.getXYPlot().getRangeAxis().addChangeListener(this);
        this.axisChanged(null);
        this.updateUI();

	}
	
	/**
	 * paint the EKM mode limit marker
	 */
	private void paintEkmLimitMarker(){
		
		// Reads the EKM store info directly, so it is only called from the EKM branch of setChart.
		if(chart!=null && measurDrulo!=null){
			double max  = 0;
			double min  = 0;
			//in height mode convert the limit values to metres
			if(chartScaleMode==CHART_SCALE_HEIGHT){
				// Limits are converted like the plotted values: height mode uses
				// limit*100/(liquidTight*9.8066), pressure mode divides by 1000, so a limit of
				// 2500 is drawn at 2.5.
				max	=  (double)measurDrulo.getMeasuredStoreInfoEKM().getLimitMax() * 100.0 /(liquidTight*ACCELERATION_OF_GRAVITY);
				min	=  (double)measurDrulo.getMeasuredStoreInfoEKM().getLimitMin() * 100.0 /(liquidTight*ACCELERATION_OF_GRAVITY);
			}else{
				max	=  (double)measurDrulo.getMeasuredStoreInfoEKM().getLimitMax() / 1000;
				min	=  (double)measurDrulo.getMeasuredStoreInfoEKM().getLimitMin() / 1000;
			}
		      //paint markers
		      final float dash1[] = {10.0f, 5.0f, 2.0f, 5.0f};
		      // The second pattern adds an extra short dash, so the minimum line looks different
		      // from the maximum line even apart from colour.
		      final float dash2[] = {10.0f, 5.0f, 2.0f, 5.0f, 2.0f, 5.0f};
		      final BasicStroke stroke1 = new BasicStroke(1.5f, 
		                                                  BasicStroke.CAP_BUTT, 
		                                                  BasicStroke.JOIN_MITER, 
		                                                  10.0f, 
		                                                  dash1, 
		                                                  0.0f);
		      final BasicStroke stroke2 = new BasicStroke(1.5f, 
		      		 BasicStroke.CAP_BUTT, 
		      		 BasicStroke.JOIN_MITER, 
		      		 10.0f, 
		      		 dash2, 
		      		 0.0f);
		      // Range markers are horizontal lines at the converted max and min limits, drawn
		      // behind the data.
		      ValueMarker mark = new ValueMarker(max);
		      ValueMarker mark2 = new ValueMarker(min);
		      mark.setStroke(stroke1);
		      mark.setPaint(new Color(196,35,121));
		      mark2.setStroke(stroke2);
		      mark2.setPaint(new Color(166,41,68));
		      chart.getXYPlot().addRangeMarker(mark,Layer.BACKGROUND);
		      chart.getXYPlot().addRangeMarker(mark2,Layer.BACKGROUND);
		      XYPlot plot = chart.getXYPlot();
			  // Keeps the range axis at least 2.5 times the maximum limit tall and starting at 0;
			  // a max of 2.5 gives a minimum span of 6.25.
			  plot.getRangeAxis().setAutoRangeMinimumSize(max*2 + max/2);
			  plot.getRangeAxis().setLowerBound(0.0);
		}
	      
	}
	
	/**
	 * initialize the JChartPanel  
	 * @param druloMeasur
	 * @throws Exception
	 */
	private void jbInit(DruloMesurement druloMeasur) throws Exception
	{
		// BorderLayout is needed because the slider goes to SOUTH and the chart to CENTER.
		this.setLayout(new BorderLayout());
		
		if(druloMeasur!=null)
		{
			measurDrulo = druloMeasur;	
			XYDataset dataset = null;
			int messCount = druloMeasur.getMeasuredValues().length;
			// Same 20-value window rule as in setChart; the slider is built with min 0, max
			// messCount-20 and value 0 in one step.
			if(messCount>20)
			{
				hSlid = new JSlider(JSlider.HORIZONTAL,
                                    0,messCount-20,0);
                hSlid.addChangeListener(this);
                add(hSlid,BorderLayout.SOUTH);
			}
			if(measurDrulo.getMeasuredStoreInfo()!=null){
				intervall =  measurDrulo.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds();
				if(measurDrulo.getMeasuredStoreInfo().getChartScaleMode()
					==CHART_SCALE_PREASSURE){
					liquidTight = measurDrulo.getMeasuredStoreInfo().getLiquidTight();
					chartScaleMode = measurDrulo.getMeasuredStoreInfo().getChartScaleMode();
				}
				if(measurDrulo.getMeasuredStoreInfo().getChartScaleMode()
					==CHART_SCALE_HEIGHT){
					liquidTight = measurDrulo.getMeasuredStoreInfo().getLiquidTight();
					chartScaleMode = measurDrulo.getMeasuredStoreInfo().getChartScaleMode();
				}
				dataset = createDataSetZKM(druloMeasur);
			}else{
				if(measurDrulo.getMeasuredStoreInfoEKM()!=null){
					intervall =  measurDrulo.getMeasuredStoreInfoEKM().getIntervallMess()*0;
					if(measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode()
						==CHART_SCALE_PREASSURE){
						liquidTight = measurDrulo.getMeasuredStoreInfoEKM().getLiquidTight();
						chartScaleMode = measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode();
					}
					if(measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode()
						==CHART_SCALE_HEIGHT){
						liquidTight = measurDrulo.getMeasuredStoreInfoEKM().getLiquidTight();
						chartScaleMode = measurDrulo.getMeasuredStoreInfoEKM().getChartScaleMode();
					}
				}
				dataset = createDataSetEKM(druloMeasur);
			}
			chart = createChart(dataset);
			// Unlike setChart, this panel keeps the zoom entries of the built-in popup enabled.
			chartPanel = new ChartPanel(chart,false,false,false,true,true);
			chartPanel.addChartMouseListener(this);	
			add(chartPanel,BorderLayout.CENTER);
			chart.getXYPlot().getDomainAxis().addChangeListener(this);
	        chart.getXYPlot().getRangeAxis().addChangeListener(this);
		}
	}
	
	
	/**
	 * Methode to add online values from drulo
	 * @param messWert
	 */
	public void addMeasurementValue(float messWert){
		
		// Appends a live value at the series' next time period, scaled by 1/1000 like pressure
		// data (1500 becomes 1.5), and moves messStopDate to the end of that period; only series 0
		// of dataset 0 is touched.
		if(chart!=null)
		{
			TimeSeriesCollection data = (TimeSeriesCollection)chart.getXYPlot().getDataset(0);
			data.getSeries(0).add(data.getSeries(0).getNextTimePeriod(),messWert/1000.0f);
	        TimeSeries t = data.getSeries(0);
	        
	        int itemcount = t.getItemCount();
	        if(itemcount>0){
	        	Date d = ((t.getTimePeriod(itemcount-1)).getEnd());
	        	messStopDate = d;
	        }
		}
				
	}
	
	/**
	 * Methode to align the selected series of the multi chart at their selected points
	 */
	public void overlayChartpoints(){
		
		// Needs at least one selected series; the selected series are sorted by the x of their
		// first item and the earliest becomes the reference.
		if(flagMulti && overlayMap!=null && (!overlayMap.isEmpty()))
		{
			TimeSeriesCollection data = 
				(TimeSeriesCollection)chart.getXYPlot().getDataset(0);
			ArrayList<OverlaySeries> ser = new ArrayList<OverlaySeries>(overlayMap.values());
			Collections.sort(ser);
			// The reference point is the start date of the item the user clicked in the earliest
			// series.
			OverlaySeries tser = ser.get(0);
			Date firstItemDate =
				((IntervallPeriode)tser.getDataItem(tser.getItemIndex()).
					getPeriod()).getStartDate();
			for(int i=1;i<ser.size();i++)
			{
				OverlaySeries tser2 =  ser.get(i);
				IntervallPeriode period =  
					(IntervallPeriode)
						tser2.getDataItem(tser2.getItemIndex()).
						getPeriod();
				Date itemDate = period.getStartDate();
				if(firstItemDate.before(itemDate))
				{
					// The shift equals the time gap between the two clicked items; tempAnz counts
					// it in intervals, so with a 60 s interval and a 300000 ms gap tempAnz is 5
					// and each period moves back 5*60000 ms.
					double tempDiff =
						itemDate.getTime() - firstItemDate.getTime();
					double tempAnz =
						 tempDiff/period.getIntervallTime();
					long startTime = 0;
					for(int p=0; p<tser2.getItemCount() ;p++)
					{
						IntervallPeriode per = 
							(IntervallPeriode)tser2.getTimePeriod(p);
						per.setStartDate(
							new Date((long) (per.getStartDate().getTime()-(period.getIntervallTime() * tempAnz))));
						if(p==0) startTime = per.getStartDate().getTime();
					}
					// The offset records how far the series' first period now sits from the stored
					// start time; it travels with the export through
					// getExportIntervallMeasurement.
					tser2.setTimeOffset(
							startTime-tser2.getDruloMeasurement().getMeasuredStoreInfo().getStartTime().getTime());
					// Removing and adding the series again makes the collection pick up the
					// changed period dates.
					data.removeSeries(tser2);
					data.addSeries(tser2);
				}
				else
				{
					// Mirror case: the clicked item lies before the reference, so every period is
					// moved later by the same gap.
					double tempDiff = firstItemDate.getTime() - itemDate.getTime(); 
					double tempAnz =
						 tempDiff/period.getIntervallTime();
					long startTime = 0;
					for(int p=0; p<tser2.getItemCount() ;p++)
					{
						IntervallPeriode per = 
							(IntervallPeriode)tser2.getTimePeriod(p);
						per.setStartDate(
							new Date((long) (per.getStartDate().getTime()+(period.getIntervallTime() * tempAnz))));
						if(p==0) startTime = per.getStartDate().getTime();
					}
					tser2.setTimeOffset(
							startTime-tser2.getDruloMeasurement().getMeasuredStoreInfo().getStartTime().getTime());
					data.removeSeries(tser2);
					data.addSeries(tser2);
				}
			}
			// After aligning, the selection markers, labels and selection map are dropped, and
			// each series gets a new label at its last item because the periods have moved.
			chart.getXYPlot().clearDomainMarkers();
			chart.getXYPlot().clearAnnotations();
			this.overlayMap.clear();
			for(int i=0;i<data.getSeriesCount();i++)
			{
				OverlaySeries tser2 =  (OverlaySeries)data.getSeries(i);
				double x =  tser2.getDataItem(tser2.getItemCount()-1).getPeriod().getStart().getTime();
				double y = tser2.getDataItem(tser2.getItemCount()-1).getValue().doubleValue();
				XYTextAnnotation textAnnontation = 
		    		new XYTextAnnotation("Drulo Nr. "+tser2.getDruloMeasurement().getDruloSerialNumber() 
		    				+ ": "+tser2.getDruloMeasurement().getIdentifier(), x, y );
        		textAnnontation.setTextAnchor(TextAnchor.BOTTOM_LEFT);
        		chart.getXYPlot().addAnnotation(textAnnontation);
			}
		}
		
			
	}
	
	/**
	 * Methode to reactive mouse clicks on the chart
	 */
	public void chartMouseClicked(ChartMouseEvent chartMouseEvent)
	{
		
	
		// Modes are checked in the order editing, computing, exporting; outside them a click
		// selects in a multi chart or, on double click, forwards the measurement.
		if(editingMode)
		{
	        // Placing a marker takes two clicks: the first creates a zero-width marker at the
	        // clicked time, chartMouseMoved stretches it, the second commits it.
	        if(target == null)
	        {
				XYPlot plot = (XYPlot)chart.getPlot();
		        double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
		        target = new IntervalMarker(x,x);
		        target.setPaint(Color.ORANGE);
		        // The label comes from getSubMeasurementIdentifire with the current counter, so it
		        // shows the sub number the cut would receive.
		        target.setLabel(this.getSubMeasurementIdentifire((long) target.getStartValue()));
		        target.setLabelAnchor(RectangleAnchor.TOP); 
		        plot.addDomainMarker(target,Layer.BACKGROUND);
	        }
	        else
	        {
	        	XYPlot plot = (XYPlot)chart.getPlot();
		        // All domain markers are cleared and the committed ones re-added so that only the
		        // finished marker and earlier commits remain visible.
		        target.setLabel(this.getSubMeasurementIdentifire((long) target.getStartValue()));
		        target.setLabelAnchor(RectangleAnchor.TOP); 
		        plot.clearDomainMarkers();
		        plot.addDomainMarker(target,Layer.BACKGROUND);
		        Iterator<IntervalMarker> iter = 
		        	markerMapEditing.values().iterator();
		        while(iter.hasNext())
		        {
		        	plot.addDomainMarker(
		        			iter.next(),Layer.BACKGROUND);
		        }
		        // Keys are the map size at commit time, 0, 1, 2 and so on in click order; the
		        // interval-measurement methods sort the keys to keep that order.
		        markerMapEditing.put(new Integer(markerMapEditing.size()),target);
	            target = null;
	        }
		}
		else
		{
			if(computingMode)
			{
		        if(target == null)
		        {
					XYPlot plot = (XYPlot)chart.getPlot();
			        double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
			        target = new IntervalMarker(x,x);
			        // The first computing interval is drawn red, the second green.
			        if(markerMapCompute.size()>0)
					       target.setPaint(Color.green);
					    else
					      target.setPaint(Color.red);
			        target.setLabel(this.getSubMeasurementIdentifire((long) target.getStartValue()));
			        target.setLabelAnchor(RectangleAnchor.TOP); 
			        plot.addDomainMarker(target,Layer.BACKGROUND);
			        
			    }
		        else
		        {
		        	XYPlot plot = (XYPlot)chart.getPlot();
		        	// The committed interval is labelled with the mean of the values strictly
		        	// inside it, times 1000.
		        	double re = getMiddelFromPreassure(target.getStartValue(),target.getEndValue());
			        target.setLabel(new Double(re).toString());
			        target.setLabelAnchor(RectangleAnchor.TOP); 
			        plot.clearDomainMarkers();
			        plot.addDomainMarker(target,Layer.BACKGROUND);
			        Iterator<IntervalMarker> iter = 
			        	markerMapCompute.values().iterator();
			        
			        while(iter.hasNext())
			        {
			        	plot.addDomainMarker(
			        			iter.next(),Layer.BACKGROUND);
			        }
			        markerMapCompute.put(new Integer(markerMapCompute.size()),target);
			        target = null;
			       
			        // After the second interval both means are compared; the markers are cleared
			        // so the next click starts a new pair.
			        if(markerMapCompute.size()==2)
			        {
			        	IntervalMarker in = 
			        		markerMapCompute.get(new Integer(0));
			        	double start = getMiddelFromPreassure(in.getStartValue(),in.getEndValue());
			        	plot.clearDomainMarkers();
			        	markerMapCompute.clear();
			        	
			        	double temp = 0.0;
			        	// The larger mean becomes the start pressure and the smaller the end, so
			        	// the delta is never negative; means 2500 and 3100 give start 3100, end
			        	// 2500, delta 600.
			        	if(start<re)
			        	{
			        		temp = re;
			        		re = start;
			        		start = temp;
			        	}
			        	// The three pressure fields of the measurement are written inside a
			        	// transaction of the shared persistence manager before the callback is
			        	// told.
			        	PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
				        pm.currentTransaction().begin();
			        	this.measurDrulo.setPressureStart((float)start);
			        	this.measurDrulo.setPressureEnd((float)re);
			        		
			        	this.measurDrulo.setPressureDelte((float)(start-re));
				        pm.currentTransaction().commit();
			        	if(actionEditingMarker!=null)
					      { 
							  actionEditingMarker.actionPreformedAddPreassureComputingResult(measurDrulo);
					   }	
			        }
		         }
			}
			else
			{
		        if(exportingMode)
		        {
			        // The first export click disables export at the callback; the second stores
			        // the marker as exportingMarker, replaces all markers with it and enables
			        // export again.
			        if(target == null)
			        {
						XYPlot plot = (XYPlot)chart.getPlot();
				        double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
				        target = new IntervalMarker(x,x);
				        target.setPaint(Color.lightGray);
				        plot.addDomainMarker(target,Layer.BACKGROUND);					   
				        if(actionEditingMarker!=null)actionEditingMarker.actionPreformedSetExportEnabled(false);
			        }
			        else
			        {
			        	XYPlot plot = (XYPlot)chart.getPlot();
				        exportingMarker = target;
				        plot.clearDomainMarkers();
				        plot.addDomainMarker(exportingMarker,Layer.BACKGROUND);
				        if(actionEditingMarker!=null)actionEditingMarker.actionPreformedSetExportEnabled(true);
				        target = null;
			         }
		        }
		        else
		        {
					if(flagMulti)
					{
						// Only clicks on a data item select a series; clicks on empty chart area
						// reset the selection.
						XYItemEntity entity = 
							chartMouseEvent.getEntity() instanceof XYItemEntity ? (XYItemEntity)chartMouseEvent.getEntity() : null;
						
						if(entity!=null)
						{	
							if(overlayMap==null) 
								overlayMap = 
								  new HashMap<Integer,OverlaySeries>();
							TimeSeriesCollection data = 
								(TimeSeriesCollection)entity.getDataset();
							OverlaySeries  Series = 
								(OverlaySeries)data.getSeries(entity.getSeriesIndex());
							int serisesIndex = entity.getSeriesIndex();
							// A series already in the selection keeps its first picked item; only
							// the callback below is repeated.
							if(!overlayMap.containsKey(new Integer(serisesIndex)))
							{					
								int itemIndx = entity.getItem();
								double seriesStart = data.getStartX(serisesIndex,0).doubleValue();
								double itemTime = data.getSeries(serisesIndex).getDataItem(itemIndx)
									.getPeriod().getStart().getTime();
								XYItemRenderer renderer = 
									chart.getXYPlot().getRendererForDataset(data);
								// The selected series is drawn thicker and a red vertical line
								// marks the clicked item.
								renderer.setSeriesStroke(serisesIndex,new BasicStroke(3.0f));
								ValueMarker mark = new ValueMarker(itemTime);
									mark.setStroke(new BasicStroke(2));
									mark.setPaint(Color.red);
								chart.getXYPlot().addDomainMarker(mark,Layer.BACKGROUND);
								// The item index and the x of the series' first item are what
								// overlayChartpoints uses to align and sort the selection.
								Series.setItemIndex(itemIndx);
								Series.setStartOfSeries(seriesStart);
								overlayMap.put(new Integer(serisesIndex),Series);
																	
							}
							this.actionEditingMarker.actionPreformedSelectMultChartGradient(Series.getDruloMeasurement());
						}
						else
						{	
							// A non-null selection map is replaced by an empty one; a null map
							// stays null.
							if(overlayMap!=null)
							overlayMap = 
								new HashMap<Integer,OverlaySeries>();
							this.actionEditingMarker.actionPreformedSelectMultChartGradient(null);
							testSeries = null;
							// Clearing resets every series back to the thin 1.0 stroke used before
							// selection.
							chart.getXYPlot().clearDomainMarkers();
							XYDataset data = chart.getXYPlot().getDataset(0);
							XYItemRenderer renderer = 
								chart.getXYPlot().getRendererForDataset(data);
							for(int i=0 ; i<data.getSeriesCount() ; i++)
							{
								renderer.setSeriesStroke(i,new BasicStroke(1.0f));
							}
							
						}
					}
					else
					{
						// In a single chart outside the modes only a double click does anything,
						// and only with a callback and a measurement present.
						if(chartMouseEvent.getTrigger().getClickCount()==2 && actionEditingMarker!=null && this.measurDrulo!=null)
						this.actionEditingMarker.actionPreformedDoubleClickChart(this.measurDrulo);
					}
		        }
			}
		}
	}
	
	/**
	 * Methode to reactive moving the marker on the chart
	 */
	public void chartMouseMoved(ChartMouseEvent chartMouseEvent)
	{
		// In each active mode the crosshair follows the mouse and movePlot scrolls near the edges.
		if(editingMode)
		{
			
			double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
			
			XYPlot plot = (XYPlot)chart.getPlot();
			
			plot.setDomainCrosshairValue(x);
	
			
			if(target!=null)
			{
				movePlot(x);
				
				// A new marker is built from the fixed first-click time to the current mouse time
				// on every move, replacing the old preview.
				double oldX = target.getStartValue();
				target = new IntervalMarker(oldX,x);
				target.setPaint(Color.orange);
				plot.clearDomainMarkers();
				plot.addDomainMarker(target,Layer.BACKGROUND);
				Iterator<IntervalMarker> iter = 
		        	markerMapEditing.values().iterator();
		       while(iter.hasNext())
		        {
		        	plot.addDomainMarker(
		        			(IntervalMarker)iter.next(),Layer.BACKGROUND);
		        }
			}
			else
			{	
				movePlot(x);
			}
		}
		// The mode checks here are independent if blocks, unlike the nested checks in
		// chartMouseClicked.
		if(computingMode)
		{
			
			double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
			
			XYPlot plot = (XYPlot)chart.getPlot();
			plot.setDomainCrosshairValue(x);
	        
			if(target!=null)
			{
				movePlot(x);
				double oldX = target.getStartValue();
				target = new IntervalMarker(oldX,x);
				if(markerMapCompute.size()>0)
					target.setPaint(Color.green);
				 else
				    target.setPaint(Color.red);
				plot.clearDomainMarkers();
				plot.addDomainMarker(target,Layer.BACKGROUND);
				Iterator<IntervalMarker> iter = 
		        	markerMapCompute.values().iterator();
		       while(iter.hasNext())
		        {
		        	plot.addDomainMarker(
		        			(IntervalMarker)iter.next(),Layer.BACKGROUND);
		        }
			}
			else
			{	
				movePlot(x);
			}
		}
		if(exportingMode)
		{
			
			double x = getCharCoordinates(chartMouseEvent.getTrigger()).getX();
			
			XYPlot plot = (XYPlot)chart.getPlot();
			plot.setDomainCrosshairValue(x);
	        
			if(target!=null)
			{
				movePlot(x);
				double oldX = target.getStartValue();
				target = new IntervalMarker(oldX,x);
			    target.setPaint(Color.lightGray);
				plot.clearDomainMarkers();
				plot.addDomainMarker(target,Layer.BACKGROUND);
				Iterator<IntervalMarker> iter = 
		        	markerMapCompute.values().iterator();
		       while(iter.hasNext())
		        {
		        	plot.addDomainMarker(
		        			(IntervalMarker)iter.next(),Layer.BACKGROUND);
		        }
			}
			else
			{	
				movePlot(x);
			}
		}
	}

	/**
	 * Methode to move the plot on mouse moving
	 * @param posX
	 */
	private void movePlot(double posX)
	{
		// difup and diflow are the distances in milliseconds from the mouse to the right and left
		// axis bounds, cut to int.
		XYPlot plot = (XYPlot)chart.getPlot();
		int difup = (int)(plot.getDomainAxis().getRange().getUpperBound() - posX);
		int diflow = (int)(plot.getDomainAxis().getRange().getLowerBound()  - posX);
		
		if(hSlid==null)
		{
			// Scrolling starts when the mouse is within half an interval of an edge; with a 60 s
			// interval that is 30000 ms, and the window moves by one full interval.
			if(difup < (intervall*1000)/2 )
			{
				
				double posbegin = plot.getDomainAxis().getRange().getLowerBound()+(intervall*1000);
				double posend = plot.getDomainAxis().getRange().getUpperBound()+(intervall*1000);
				plot.getDomainAxis().setRange(posbegin,posend);
			}
			else if(diflow > -((intervall*1000)/2) )
			{
				double posbegin = plot.getDomainAxis().getRange().getLowerBound()-(intervall*1000);
				double posend = plot.getDomainAxis().getRange().getUpperBound()-(intervall*1000);
	
				plot.getDomainAxis().setRange(posbegin,posend);
			}
		}
		else
		{
			// With a slider the slider value moves by one, which scrolls through stateChanged;
			// only at the slider's end is the axis shifted directly.
			if(difup < (intervall*1000)/2 )
			{
				int v = hSlid.getValue();
				if(v < hSlid.getMaximum())
					hSlid.setValue(v+1);
				else
				{
					double posbegin = plot.getDomainAxis().getRange().getLowerBound()+(intervall*1000);
					double posend = plot.getDomainAxis().getRange().getUpperBound()+(intervall*1000);
					plot.getDomainAxis().setRange(posbegin,posend);
				}
			}
			else if(diflow > -((intervall*1000)/2) )
			{
				int v = hSlid.getValue();
				if(v > hSlid.getMinimum())
					hSlid.setValue(v-1);
				else
				{
					double posbegin = plot.getDomainAxis().getRange().getLowerBound()-(intervall*1000);
					double posend = plot.getDomainAxis().getRange().getUpperBound()-(intervall*1000);
					plot.getDomainAxis().setRange(posbegin,posend);
				}
			}
		}
	}
	
	public XYPlot getPlot()
	{
		return chart.getXYPlot();
	}
	
	/**
	 * hSlid exists only when a measurement with more than 20 values was loaded.
	 */
	public int getmaxSliderValue()
	{
		return hSlid.getMaximum();
	}
	
	public void setSliderValue(int n)
	{
		hSlid.setValue(n);
	}
	
	public int getSliderValue()
	{
		return hSlid.getValue();
	}
	
	public void setMoveSliderOnly(boolean value)
	{
		moveSliderOnly = value;
	}
	
	public JFreeChart getChart()
	{
		return chart;
	}
	/**
	 * Methode to reactive executing the slider
	 */
	public void stateChanged(ChangeEvent e)
	{
			// In a single chart the slider value is the index of the first item of a 20-item
			// window.
			if(!flagMulti)
			{
			  if(hSlid!=null && chart!=null && !moveSliderOnly)
			  {
				int val = hSlid.getValue();
			   int last = chart.getXYPlot().getDataset(0).getItemCount(0)-1;
			   // The series may hold fewer items than the slider expects because -999 entries are
			   // never added, so the window is clamped to end at the last item; with 100 items a
			   // value of 85 gives items 80..99.
			   if(val+19>last) val = Math.max(0,last-19);
			   double posbegin = chart.getXYPlot().getDataset(0).getXValue(0,val);
			   double posend = chart.getXYPlot().getDataset(0).getXValue(0,Math.min(val+19,last));
			   XYPlot plot = chart.getXYPlot();
	           plot.getDomainAxis(0).setRange(posbegin,posend);
			  }
			}
			else
			{
				// In a multi chart each slider event moves every period of testSeries one interval
				// later when the value is above flagValSlider, otherwise one interval earlier, and
				// re-adds the series to refresh it.
				if(hSlid!=null)
				{
					int val =  hSlid.getValue();
					if(val>flagValSlider)
					{
					TimeSeriesCollection data =
						(TimeSeriesCollection)chart.getXYPlot().getDataset(0);
						for(int i=0;i<testSeries.getItemCount();i++)
						{
							IntervallPeriode per = 
								(IntervallPeriode)testSeries.getTimePeriod(i);
							per.setStartDate(
									per.next().getStart());
						}
						data.removeSeries(testSeries);
						data.addSeries(testSeries);
					}
					else
					{
						TimeSeriesCollection data =
							(TimeSeriesCollection)chart.getXYPlot().getDataset(0);
							for(int i=0;i<testSeries.getItemCount();i++)
							{
								IntervallPeriode per = 
									(IntervallPeriode)testSeries.getTimePeriod(i);
								per.setStartDate(
										per.previous().getStart());
							}
							data.removeSeries(testSeries);
							data.addSeries(testSeries);
					}
				}
			}
		}
		public void clear()
		{
			
			// Listeners are removed from the old slider, chart panel and axes so discarded objects
			// stop calling this panel.
			if(hSlid!=null)
			{
				hSlid.removeChangeListener(this);
			}
			if(chartPanel!=null)
			{
				chartPanel.removeChartMouseListener(this);
				chartPanel=null;
			}
			if(chart!=null)
			{
				chart.getXYPlot().getDomainAxis().removeChangeListener(this);
			    chart.getXYPlot().getRangeAxis().removeChangeListener(this);
				chart = null;
			}
			// The hSlid field, scale mode, liquidTight, mode flags and sub-measurement counter are
			// left as they are; setChart resets the modes itself.
			markerMapEditing.clear();
			markerMapCompute.clear();
			measurDrulo = null;
			actionEditingMarker = null;
			flagMulti = false;
			overlayMap = null;
			exportingMarker = null;
			absoluteMax = 0;
			absoluteMin = 0;
			removeAll();
			updateUI();
		}
	
		/** 
		 * Methode to get the newest Drulo measurements at the end of array
		 * @param temp
		 * @return
		 */
		private DruloMesurement[] changeMeasurementsPosition(DruloMesurement[] temp)
		{
			// Swaps the earliest-starting measurement to index 0 and the latest-starting one to
			// the last index, working in the passed array; starts 10,5,20,15 become 5,10,15,20.
			// Other positions keep their order.
			DruloMesurement oldestMeasurement = null;
			DruloMesurement newestMeasurement = null;
			int index = 0;
			// A single measurement is returned unchanged; every element needs ZKM store info.
			if(temp.length>1)
			{
				long l = temp[0].getMeasuredStoreInfo().getStartTime().getTime();
				oldestMeasurement = temp[0];
				for(int i=0 ; i<temp.length ; i++)
				{
					long a = temp[i].getMeasuredStoreInfo().getStartTime().getTime();
					if(a<l)
					{
						l = a;
						index = i;
						oldestMeasurement = temp[i];
					}
				}
				
				// The swap is needed only when the oldest is not already first.
				if(index>0)
				{
					DruloMesurement tempMesearuement = 
						temp[0];
					temp[0] = oldestMeasurement;
					temp[index] =
						tempMesearuement;
				}
				long t = temp[0].getMeasuredStoreInfo().getStartTime().getTime();
					newestMeasurement = temp[0];
				for(int i=0 ; i<temp.length ; i++)
				{
					long b = temp[i].getMeasuredStoreInfo().getStartTime().getTime();
					if(b>t)
					{
						t = b;
						index = i;
						newestMeasurement = temp[i];
					}
				}
				
				// The newest search reuses index, and the swap moves whatever was last into the
				// newest's old slot.
				if(index!=(temp.length-1))
				{
					DruloMesurement tempMesearuement = 
						temp[temp.length-1];
					temp[temp.length-1] = newestMeasurement;
					temp[index] =
						tempMesearuement;
				}
			}
			return temp;
		}
		
		private void setStartStopDate(DruloMesurement[] temp)
		{
			// Stores the earliest start and latest end over all measurements as the chart's start
			// and stop dates; the array must not be empty.
			Date startTime = 
				temp[0].getMeasuredStoreInfo().getStartTime();
			Date endTime = 
				temp[0].getMeasuredStoreInfo().getEndTime();
			for(int i=0;i<temp.length;i++)
			{
				Date tempStartTime =temp[i].getMeasuredStoreInfo().getStartTime();
				Date tempEndTime = temp[i].getMeasuredStoreInfo().getEndTime();
				if(tempStartTime.getTime()<startTime.getTime())
				startTime =  tempStartTime;
				if(tempEndTime.getTime()>endTime.getTime())
				endTime = tempEndTime;
			}
			messStartDate = startTime;
			messStopDate = endTime;
		}
		
		
		/**
		 * Methode to get the TimeDataset for the Multi-Gradient-Chart 
		 * @param druloMeasur
		 * @return
		 */
		private XYDataset createDataSet(DruloMesurement[] druloMeasur)
		{
			// With an empty array both dates stay null and an empty collection is returned.
			messStartDate = null;
			messStopDate = null;
			if(druloMeasur.length>0)
			{
				druloMeasur = changeMeasurementsPosition(druloMeasur);
			    setStartStopDate(druloMeasur);
			}
			// flagMulti must be set before createChart, which branches on it.
			flagMulti = true;
			TimeSeriesCollection dataset = new TimeSeriesCollection();
			OverlaySeries series = null;
			RegularTimePeriod per = null;
			float[] mess = null;
			Date startDate = null;
			long inter = 0 ;
			for(int i=0;i<druloMeasur.length;i++)
			{
		        mess =  druloMeasur[i].getMeasuredValues();
		        startDate = druloMeasur[i].getMeasuredStoreInfo().getStartTime();
		        inter = druloMeasur[i].getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds()*1000;
				// Each measurement gets its own period chain from its start time with its interval
				// in milliseconds.
				per = new IntervallPeriode(startDate,inter);
				series = new OverlaySeries("",IntervallPeriode.class);
				for(int p=0;p<mess.length;p++)
				{
					// A -999 value only advances the period, so later values keep their true time;
					// 1200, -999, 1500 at 60 s from the start are plotted at +0 s as 1.2 and at
					// +120 s as 1.5.
					if(mess[p]==-999.0f) 
					per = per.next();
					else 
					{
					  series.add(per,(mess[p]/1000));
					  per = per.next();
					}
				}
				series.setDruloMeasurement(druloMeasur[i]);
				series.setTimeOffset(0);
				dataset.addSeries(series);
		        dataset.setDomainIsPointsInTime(false);
			}
			return dataset;	
		}
		
		/**
		 * Methode to create the EKM-DataSet
		 * @param druloMeasur
		 * @return
		 */
		private XYDataset createDataSetEKM(DruloMesurement druloMeasur){
			
			
			// The EKM step in milliseconds is getIntervallMess*100*getIntervallSave.
			flagMulti = false;
			TimeSeries series1 = null;
			RegularTimePeriod per = null;
			float[] mess = druloMeasur.getMeasuredValues();
			Date startDate = druloMeasur.getMeasuredStoreInfoEKM().getStartTriggerTime();
		    // setChart has already created the slider, so the code below can adjust its maximum.
		    int inter = druloMeasur.getMeasuredStoreInfoEKM().getIntervallMess()*100
		    				* druloMeasur.getMeasuredStoreInfoEKM().getIntervallSave();
		    
		    //if the measurement has not been cut
		    if(druloMeasur.getPressureSensor()!=CUTED_EKM_MEASUREMENT)
		    {
		    	// The first 500 entries are placed before the trigger time; count is how many of
		    	// them exceed the pressure-sensor value, and that many leading entries are
		    	// skipped. The array must hold at least 500 values.
		    	int count = 0;
			    for(int i=0;i<500;i++){
			    	if(mess[i]>druloMeasur.getPressureSensor())
			    		count++;
			    }
			    int valScale=0;
			    // The slider range is based on the stored value count minus the skipped entries;
			    // 20 or fewer remaining values disable it.
			    valScale =  druloMeasur.getMeasuredStoreInfoEKM().getMeasuredValueCount() - count;
			    if(hSlid!=null)
			    {
			    	if(valScale> 20)
			    	{
			    		hSlid.setMaximum(valScale-20);
			    	}
			    	else
			    		hSlid.setEnabled(false);
			    }
			    // The start is moved back by the remaining pre-trigger entries, in milliseconds
			    // for steps under 1000 ms and in whole seconds otherwise; count 100 with a 1000 ms
			    // step puts the first value 400 s before the trigger.
			    GregorianCalendar cal = new GregorianCalendar();
			    cal.setTime(startDate);
			    if(inter<1000)
			    	cal.add(Calendar.MILLISECOND,-(inter*(500-count)));
			    else
			    	cal.add(Calendar.SECOND,-((inter/1000)*(500-count)));
			    messStartDate = cal.getTime();
                per = new MillisecondIntervallPeriod(cal.getTime(),inter);
                String tmp = LocationTransform.getInstance().getLangValue("JChartPanelToolTipText","Messwert");
			    series1 =  new TimeSeries(tmp,MillisecondIntervallPeriod.class);
			    
			    // Height mode converts with liquidTight and gravity, pressure mode divides by
			    // 1000; -999 entries only advance the period.
			    for(int i=count;i<500;i++){
			    	if(mess[i]==-999.0f) 
					{
			    		per = per.next();
					}
			    	else{
			    		if(chartScaleMode==CHART_SCALE_HEIGHT){
			    			series1.add(per,mess[i]*100/(liquidTight*ACCELERATION_OF_GRAVITY));
			    		}else{
			    			series1.add(per,(mess[i]/1000));
			    		}
			    		per = per.next();
			    	}
			    }
			    RegularTimePeriod per2;
			    // Entries from index 500 on start exactly at the trigger time with their own
			    // period chain.
			    per2 = new MillisecondIntervallPeriod(startDate,inter);
			    for(int i=500;i<mess.length;i++){
			    	if(mess[i]==-999.0f) 
					{
			    		per2 = per2.next();
					}
				    else{
				    	if(chartScaleMode==CHART_SCALE_HEIGHT){
			    			series1.add(per2,mess[i]*100/(liquidTight*ACCELERATION_OF_GRAVITY));
			    		}else{
			    			series1.add(per2,(mess[i]/1000));
			    		}
				    	per2 = per2.next();
				    }
			    }
			    
		    	// The stop date is the start of the slot after the last entry, since per2 advances
		    	// after each one.
		    	messStopDate = per2.getStart();
		    	TimeSeriesCollection dataset = new TimeSeriesCollection();
			    dataset.addSeries(series1);
				dataset.setDomainIsPointsInTime(true);
			    return dataset;
		    }
		    else
		     {
		    	// A measurement marked as cut is plotted in stored order from its trigger time,
		    	// with no pre-trigger shift and no slider adjustment.
		    	RegularTimePeriod per2;
		    	per2 = new MillisecondIntervallPeriod(startDate,inter);
		    	String tmp = LocationTransform.getInstance().getLangValue("JChartPanelToolTipText","Messwert");
		    	series1 =  new TimeSeries(tmp,MillisecondIntervallPeriod.class);
			    for(int i=0;i<mess.length;i++){
			    	if(mess[i]==-999.0f) 
					{
			    		per2 = per2.next();
					}
			    	else{
			    		if(chartScaleMode==CHART_SCALE_HEIGHT){
			    			series1.add(per2,mess[i]*100/(liquidTight*ACCELERATION_OF_GRAVITY));
			    		}else{
			    			series1.add(per2,(mess[i]/1000));
			    		}
			    		per2 = per2.next();
			    	}
			    }
			    
			    TimeSeriesCollection dataset = new TimeSeriesCollection();
			    dataset.addSeries(series1);
				dataset.setDomainIsPointsInTime(true);
			    return dataset;
		    }
		    
		 }
		
		/**
		 * Methode to create the XYDataSet for the standard presentation of the chart
		 * @param druloMeasur
		 * @return
		 */
		private XYDataset createDataSetZKM(DruloMesurement druloMeasur)
		{
			// Builds one series from the ZKM start time with the interval converted to
			// milliseconds, e.g. 30 s gives 30000 ms per period.
			flagMulti = false;
			TimeSeries series1 = null;
			RegularTimePeriod per = null;
			float[] mess =  druloMeasur.getMeasuredValues();
	        Date startDate = druloMeasur.getMeasuredStoreInfo().getStartTime();
	        long inter = druloMeasur.getMeasuredStoreInfo().getIntervallTime().getTimeInSeconds()*1000;
			per = new IntervallPeriode(startDate,inter);
			String tmp = LocationTransform.getInstance().getLangValue("JChartPanelToolTipText","Messwert");
		    series1 =  new TimeSeries(tmp,IntervallPeriode.class);
			for(int i=0;i<mess.length;i++)
			{
				// A -999 value advances the period without adding an item, leaving a gap at its
				// time.
				if(mess[i]==-999.0f) 
				per = per.next();
				else 
				{	
					if(chartScaleMode==CHART_SCALE_HEIGHT){
		    			series1.add(per,mess[i]*100/(liquidTight*ACCELERATION_OF_GRAVITY));
		    		}else{
		    			series1.add(per,(mess[i]/1000));
		    		}
					per = per.next();
				}
			}
			TimeSeriesCollection dataset = new TimeSeriesCollection();
		    dataset.addSeries(series1);
			dataset.setDomainIsPointsInTime(true);
			return dataset;
		}
	
		/** 
		 * Methode to create the Chart
		 * @param dataset
		 * @return
		 */
		private JFreeChart createChart(XYDataset dataset)
		{
			// The range label follows the scale mode and stays empty if the mode is neither
			// constant.
			String tmp1 = "";
			if(chartScaleMode==CHART_SCALE_PREASSURE){
				tmp1 = LocationTransform.getInstance().getLangValue("JChartPanelRangeText","Druck ( Bar )");
			}if(chartScaleMode==CHART_SCALE_HEIGHT){
				tmp1 = LocationTransform.getInstance().getLangValue("JChartPanelRangeTextHeight","Höhe ( Meter )");
			}
			String tmp2 = LocationTransform.getInstance().getLangValue("JChartPanelDomainText","Zeit");
			if(!flagMulti)
			{
				// No legend, tooltips on, no URLs.
				JFreeChart chart = ChartFactory.createTimeSeriesChart(
					 "",
					 tmp2,
					 tmp1,
					 dataset,
					 false,
					 true,
					 false
				);
				XYPlot plot = chart.getXYPlot();
				XYLineAndShapeRenderer renderer1 = 
		        (XYLineAndShapeRenderer)plot.getRenderer();
				// Points are 4-pixel circles centred on the value.
				renderer1.setSeriesShape(0,new Ellipse2D.Double(-2, -2, 4, 4));
				renderer1.setSeriesPaint(0,Color.BLUE);
				// messpunkte is read only here, so showMesspunkte takes effect on the next build.
				renderer1.setBaseShapesVisible(messpunkte);
				renderer1.setDataBoundsIncludesVisibleSeriesOnly(false); // jfree 1.0.19 would fit the pressure axis to the first view only
				renderer1.setToolTipGenerator(new StandardXYToolTipGenerator(
                     "{0}: ({1}, {2})", new SimpleDateFormat(" dd.MM.yy | HH:mm:ss "),
                     new DecimalFormat(" ##,###.### ")));
                
                NumberAxis num = (NumberAxis)plot.getRangeAxis();
			    num.setNumberFormatOverride(new DecimalFormat("###.000"));
			    Font setFont = num.getTickLabelFont();
                num.setTickLabelFont(new Font("Arial",Font.BOLD,setFont.getSize()));
			    DateAxis d = (DateAxis)plot.getDomainAxis(0);
                setFont = d.getTickLabelFont();
                d.setTickLabelFont(new Font("Arial",Font.BOLD,setFont.getSize()));
                // The initial window spans items 0..19, or all items when fewer than 20; with one
                // item the default range is kept since start and end would coincide. Series 0 must
                // hold at least one item.
                if(dataset.getItemCount(0)<20)
                {
                	if(dataset.getItemCount(0)!=1)
                	 d.setRange(((TimeSeriesCollection)dataset).getStartX(0, 0).doubleValue(),
                    		    ((TimeSeriesCollection)dataset).getStartX(0, dataset.getItemCount(0)-1).doubleValue());
                }
                else
                d.setRange(((TimeSeriesCollection)dataset).getStartX(0, 0).doubleValue(),
									((TimeSeriesCollection)dataset).getStartX(0, 19).doubleValue());
                plot.setDomainAxis(0, d);
                plot.mapDatasetToDomainAxis(0,0);
                chart.removeLegend();
                return chart;
			}
			else
			{
				JFreeChart chart = ChartFactory.createTimeSeriesChart(
						 "",
						 tmp2,
						 tmp1,
						 dataset,
						 false,
						 true,
						 false
					);
				XYPlot plot = chart.getXYPlot();
				XYLineAndShapeRenderer renderer1 = 
			    (XYLineAndShapeRenderer)plot.getRenderer();
				int seriesCount = 
					dataset.getSeriesCount();
				// Each overlaid series gets a random colour with components 0..254, so colours
				// change on every build.
				Random rand = new Random();
				for(int i=0 ; i<seriesCount ; i++)
				{
					int r = rand.nextInt(255);
					int g = rand.nextInt(255);
					int b = rand.nextInt(255);
					renderer1.setSeriesShape(i,new Ellipse2D.Double(-2, -2, 4, 4));
					renderer1.setSeriesPaint(i,new Color(r,g,b));
					OverlaySeries ser = (OverlaySeries)((TimeSeriesCollection)dataset).getSeries(i);
					// Each series is labelled at its last item with serial number and identifier;
					// every series must hold at least one item.
					double x =  ser.getDataItem(ser.getItemCount()-1).getPeriod().getStart().getTime();
				    double y = ser.getDataItem(ser.getItemCount()-1).getValue().doubleValue();
				    XYTextAnnotation textAnnontation = 
			    		new XYTextAnnotation("Drulo Nr. "+ser.getDruloMeasurement().getDruloSerialNumber() 
		    				+ ": "+ser.getDruloMeasurement().getIdentifier(), x, y );
	        		textAnnontation.setTextAnchor(TextAnchor.BOTTOM_LEFT);
	        		plot.addAnnotation(textAnnontation);
				}
				renderer1.setBaseShapesVisible(messpunkte);
				renderer1.setDataBoundsIncludesVisibleSeriesOnly(false); // all curves have the key "", jfree 1.0.19 would look up the bounds of the first one only
				renderer1.setToolTipGenerator(new StandardXYToolTipGenerator(
                     "{0}: ({1}, {2})", new SimpleDateFormat(" dd.MM.yy | HH:mm:ss "),
                     new DecimalFormat(" ##,###.### ")));
                
	            NumberAxis num = (NumberAxis)plot.getRangeAxis();
				num.setNumberFormatOverride(new DecimalFormat("###.000"));
                plot.mapDatasetToDomainAxis(0,0);
				return chart;
			}
		
		}
		
		/** 
		 * Methode to convert MouseCoordinates
		 * @param e
		 * @return
		 */
		private Point2D.Double getCharCoordinates(MouseEvent e){
		    // Converts a mouse position into data values: x in milliseconds on the date axis, y in
		    // chart units.
		    int mouseX = e.getX();
		    int mouseY = e.getY();
			
			// Translating to Java2D space undoes the panel's scaling before the axes map the
			// point.
			Point2D p = chartPanel.translateScreenToJava2D(new Point(mouseX, mouseY));
		    XYPlot plot = (XYPlot)chart.getPlot();
		    ValueAxis domainAxis = plot.getDomainAxis();
		    ValueAxis rangeAxis = plot.getRangeAxis();
		    // The data area comes from the last rendering, so the chart must have been painted
		    // once.
		    Rectangle2D plotArea = 
		    chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
		    RectangleEdge domainAxisEdge = plot.getDomainAxisEdge();
		    RectangleEdge rangeAxisEdge = plot.getRangeAxisEdge();
		    double chartX = domainAxis.java2DToValue(p.getX(), plotArea, 
		            domainAxisEdge);
		    double chartY = rangeAxis.java2DToValue(p.getY(), plotArea, 
		            rangeAxisEdge);
		    return new Point2D.Double(chartX, chartY);
		}
		
		/**
		 * Methode to set editingMode
		 * @param editingMode
		 */
		public void setEditingMode(boolean editingMode)
		{
			// Switching editing off hides the crosshair, drops a half-placed marker, redraws only
			// committed ones and reports the cut measurements to the callback; committed markers
			// survive the switch.
			this.editingMode = editingMode;
			if(!editingMode){
		          XYPlot plot = (XYPlot)chart.getPlot();
		          plot.setDomainCrosshairVisible(false);
		          if(target!=null)
		          {
		        	plot.clearDomainMarkers();
  			        Iterator<IntervalMarker> iter = 
  			        	this.markerMapEditing.values().iterator();
  			        while(iter.hasNext())
  			        {
  			        	plot.addDomainMarker(iter.next(),Layer.BACKGROUND);
  			        }
		            target = null;
				  }
		          if(actionEditingMarker!=null)
		          {
		        	  actionEditingMarker.actionPreformedGetEditingMarker(this.getIntervallMeasurements());
		          }
				 }else{
					 XYPlot plot = (XYPlot)chart.getPlot();
					 plot.setDomainCrosshairVisible(true);
				  }
		}
		
		 public void setComputingMode(boolean computingMode)
		 {
			this.computingMode = computingMode;
			// Switching computing off discards all computing markers, including a committed first
			// interval.
			if(!computingMode)
			{
				XYPlot plot = (XYPlot)chart.getPlot();
				plot.setDomainCrosshairVisible(false);
				plot.clearDomainMarkers();
				markerMapCompute.clear();
				target = null;
			}
			else 
			{
				XYPlot plot = (XYPlot)chart.getPlot();
				plot.setDomainCrosshairVisible(true);
			}
		 }
		
		 
		 
		public void setExportingMode(boolean export)
		{
			
			exportingMode = export;
			// Switching export off drops the export marker and tells the callback that export is
			// unavailable.
			if(!export){
			   XYPlot plot = (XYPlot)chart.getPlot();
		       plot.setDomainCrosshairVisible(false);
		       plot.clearDomainMarkers();
			   target = null;
			   exportingMarker = null;
			   if(actionEditingMarker!=null)actionEditingMarker.actionPreformedSetExportEnabled(false);
			 }
			else
			{
				XYPlot plot = (XYPlot)chart.getPlot();
		        plot.setDomainCrosshairVisible(true);
			}
			
		}
		/**
		 * Methode to set and remove punkten from chart
		 * @param messpunkte
		 */
		public void showMesspunkte(boolean messpunkte)
		{
			this.messpunkte = messpunkte;
		}
		
		/**
		 * Read only when setChart builds a single EKM chart.
		 */
		public void showLimitMarker(boolean limitMarker){
			this.limitMarker =limitMarker;
		}
		
		/**
		 * Methode return editingMode
		 * @return
		 */
		public boolean isEditingMode()
		{
			return editingMode;
		}
		
		/**
		 * Methode return computingMode
		 * @return
		 */
		public boolean isComputingMode()
		{
			return computingMode;
		}
		
		public boolean isExportingMode()
		{
			return exportingMode;
		}
		public boolean isMesspunkte()
		{
			return messpunkte;
		}
		/**
		 * Methode to check whether editing markers are set
		 * @return
		 */
		public boolean isEditingMakerSet()
		{
			if(markerMapEditing.isEmpty())
			   return false;
			else return true;
		}
		
		public boolean isExportMakerSet()
		{
			// False only while an export marker is still being placed; with no marker at all it
			// returns true.
			if(this.exportingMode && this.target!=null)
			{
				return false;
			}
			else return true;
		}
		public JSlider getJSlider()
		{
			return hSlid;
		}
		public Date getMessungStartDate()
		{
			return messStartDate;
		}
		public Date getMessungStopDate()
		{
			return messStopDate;
		}
		/**
		 * Methode to check whether a pressure computing result is set
		 * @return
		 */
		public boolean isComputingMakerSet()
		{
			// measurDrulo must be set; the stored delta is read from the measurement.
			if(measurDrulo.getPressureDelte()>-999999999) return true;
			else return false;
		}
		
		public ExportOverlayDruloMeasurment[] getExportIntervallMeasurement()
		{
			// Works only on a multi chart, since every series is cast to OverlaySeries, and
			// returns null unless export mode is on with a committed marker.
			if(this.exportingMarker!=null && this.exportingMode)
			{
				IntervalMarker inter = exportingMarker;
				Date interStart = new Date((long)inter.getStartValue());
				Date interEnd = new Date((long)inter.getEndValue());
				TimeSeriesCollection data = 
					(TimeSeriesCollection)chart.getXYPlot().getDataset(0);
				// One slot per series, filled from the front; series with no value inside the
				// marker leave null slots at the end.
				ExportOverlayDruloMeasurment[] exportArray = new ExportOverlayDruloMeasurment[data.getSeriesCount()];
				int ExportOverlayArrayCount =  0;
				Iterator iter = data.getSeries().iterator();
				while(iter.hasNext())
				{
					OverlaySeries ser = 
						 (OverlaySeries)iter.next();
					IntervallPeriode  period = 
						(IntervallPeriode)ser.getDataItem(0).getPeriod();
					float[] mess = 
						ser.getDruloMeasurement().getMeasuredValues();
					long inte = 
						period.getIntervallTime();
					// indexStart 1 and indexEnd 0 make the length below 0 when no value falls
					// inside, so that series is skipped.
					int indexStart = 1;
					int indexEnd = 0;
					long startSubMess = -1;
					long endSubMess = 0;
					Date start = 
						period.getStartDate();
					for(int i=0;i<mess.length;i++)
					{
						// Times run from the first data item's start, which includes any overlay
						// shift, plus i intervals; with 60 s steps and a marker from +90 s to +270
						// s the values 2, 3 and 4 are taken.
						long messTime = (start.getTime()+(inte*i));
					    if(interStart.getTime()<messTime && messTime<interEnd.getTime())
					    {
					    	if(startSubMess==-1)
					    	  { 
					    		startSubMess=messTime;
					    		indexStart = i; 
					    	  }
							indexEnd = i;
							endSubMess = messTime;
					  	}
					}
					float[] tempus = 
						new float[(indexEnd-indexStart)+1];
					if(tempus.length>0)
					{
						System.arraycopy(mess,indexStart,tempus,0,tempus.length);
						DruloMesurement clone = ser.getDruloMeasurement();
						DruloIntervalTime intervallTime = 
							new DruloIntervalTime();
						intervallTime.setHour(clone.getMeasuredStoreInfo().getIntervallTime()
								.getHour());
						intervallTime.setMinute(clone.getMeasuredStoreInfo().getIntervallTime()
								.getMinute());
						intervallTime.setSecond(clone.getMeasuredStoreInfo().getIntervallTime()
								.getSecond());
						DruloMesurement temp = 
							new DruloMesurement(
											new DruloMeasuredStoreInfo(new Date(startSubMess),
													new Date(endSubMess),
													intervallTime,
													-1,
													-1,
													tempus.length,
													clone.getMeasuredStoreInfo().getBatteryVoltage(),
													clone.getMeasuredStoreInfo().getAirPressureStart(),
													clone.getMeasuredStoreInfo().getAirPressureStop()),
											tempus);
						temp.setDruloSerialNumber(clone.getDruloSerialNumber());
						temp.setIdentifier(clone.getIdentifier());
						temp.setInfo(clone.getInfo());
						temp.setPressureDelte(clone.getPressureDelte());
						temp.setPressureEnd(clone.getPressureEnd());
						temp.setPressureStart(clone.getPressureStart());
						temp.setPressureSensor(clone.getPressureSensor());
						// The copy keeps the parent's identifier and pressure results and carries
						// the series' time offset.
						exportArray[ExportOverlayArrayCount] = new ExportOverlayDruloMeasurment(temp,ser.getTimeOffset());
						ExportOverlayArrayCount++;
					}
				
				}
				return exportArray;
			}
			return null;
		}
		/**
		 * Methode to get the intervall measurements  
		 * @return
		 */
		public DruloMesurement[] getIntervallMeasurements()
		{
			// Returns null without a measurement, without store info, or when no editing marker is
			// committed.
			if(measurDrulo!=null)
			{
				if(measurDrulo.getMeasuredStoreInfo()!=null)
					return getIntervallMeasureZKM(measurDrulo.getMeasuredStoreInfo());
				else if(measurDrulo.getMeasuredStoreInfoEKM()!=null)
					return getIntervallMeasureEKM(measurDrulo.getMeasuredStoreInfoEKM());
				else return null;
			}
			else return null;
		}
		
		
		/**
		 * Methode to get the intervall measurements_2 
		 * @param info
		 * @return
		 */
		private DruloMesurement[] getIntervallMeasureZKM(DruloMeasuredStoreInfo info)
		{
			// Produces one sub-measurement per committed marker in click order, taking raw stored
			// values whose times lie strictly inside it.
			if(markerMapEditing.isEmpty()==false &&info!=null){
			DruloMesurement[] druloMeasureArray = 
				new DruloMesurement[markerMapEditing.size()];
			Date start = info.getStartTime();
			// Times are rebuilt from the store start plus i intervals; the cast applies to
			// intervall before multiplying by 1000.
			long inte = (long)intervall*1000;
			int druloMeasureArrayCount = 0;
			ArrayList<Integer> keys = 
				new ArrayList<Integer>( markerMapEditing.keySet() );
			Collections.sort(keys);  
		    Iterator<Integer> it=keys.iterator();
		    
			// Sub-measurements are created inside a transaction on the shared persistence manager.
			PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
		    pm.currentTransaction().begin();
		    while(it.hasNext())
		    {
		    	Integer n = it.next();
		        IntervalMarker inter = markerMapEditing.get(n);
				float[] mess = measurDrulo.getMeasuredValues();
				long startSubMess = -1;
				long endSubMess = 0;
				Date interStart = new Date((long)inter.getStartValue());
				Date interEnd = new Date((long)inter.getEndValue());
				int indexStart = 1;
				int indexEnd = 0;
				float[] tempus = null;
				for(int i=0;i<mess.length;i++)
				{
					long messTime = (start.getTime()+(inte*i));
				    if(interStart.getTime()<messTime && messTime<interEnd.getTime())
				    {
				    	if(startSubMess==-1)
				    	  { 
				    		startSubMess=messTime;
				    		indexStart = i; 
				    	  }
						indexEnd = i;
						endSubMess = messTime;
				  	}
				}	
				// Raw values are copied, so -999 entries inside the interval are kept.
				tempus = new float[(indexEnd-indexStart)+1];
				if(tempus.length>0)
				{
					System.arraycopy(mess,indexStart,tempus,0,tempus.length);
					DruloIntervalTime intervallTime = 
						new DruloIntervalTime();
					
					intervallTime.setHour(measurDrulo.getMeasuredStoreInfo().getIntervallTime()
							.getHour());
					intervallTime.setMinute(measurDrulo.getMeasuredStoreInfo().getIntervallTime()
							.getMinute());
					intervallTime.setSecond(measurDrulo.getMeasuredStoreInfo().getIntervallTime()
							.getSecond());
					
					DruloMeasuredStoreInfo tmpMeasureStoreInfo = 
						new DruloMeasuredStoreInfo(new Date(startSubMess),
								new Date(endSubMess),
								intervallTime,
								-1,
								-1,
								tempus.length,
								measurDrulo.getMeasuredStoreInfo().getBatteryVoltage(),
								measurDrulo.getMeasuredStoreInfo().getAirPressureStart(),
								measurDrulo.getMeasuredStoreInfo().getAirPressureStop());
					// Density and scale mode are copied so a sub-measurement is drawn the same way
					// as its parent.
					tmpMeasureStoreInfo.setLiquidTight(measurDrulo.getMeasuredStoreInfo().getLiquidTight());
					tmpMeasureStoreInfo.setChartScaleMode(measurDrulo.getMeasuredStoreInfo().getChartScaleMode());
					DruloMesurement temp = 
						new DruloMesurement(tmpMeasureStoreInfo,tempus);
					temp.setDruloSerialNumber(measurDrulo.getDruloSerialNumber());
					temp.setPressureSensor(measurDrulo.getPressureSensor());
					temp.setInfo(measurDrulo.getInfo());
					// The counter goes into the identifier and then increases, so sub numbers keep
					// rising across calls on this panel.
					String ident = this.getSubMeasurementIdentifire(startSubMess);
					temp.setIdentifier(ident);
					druloMeasureArray[druloMeasureArrayCount] = temp;
					druloMeasureArrayCount++;
					druloMeasureCount++;
				}
		    }
		    pm.currentTransaction().commit();
			return druloMeasureArray;
			}
			else return null;
		}
		
		
		/**
		 * Methode to get the intervall measurements_2 
		 * @param info
		 * @return
		 */
		private DruloMesurement[] getIntervallMeasureEKM(DruloMeasuredStoreInfoEKM info)
		{
			// Unlike the ZKM version, values are taken from the plotted series, so gaps are absent
			// and the start and end times are those of the first and last plotted points inside
			// the marker.
			if( markerMapEditing.isEmpty()==false && info!=null)
			{
				long startSubMess = 0;
				long endSubMess = 0;
				int druloMeasureArrayCount = 0;
				int count = 0;
				 JFreeChart dd = this.chart;
				 XYPlot plot = dd.getXYPlot();
				 XYDataset dataset =  plot.getDataset();
				 // The EKM dataset holds one series, so count equals the number of plotted points
				 // read from series 0.
				 for(int i=0;i<dataset.getSeriesCount();i++){
					 count+=dataset.getItemCount(i);
				 }
				DruloMesurement[] druloMeasureArray = 
					new DruloMesurement[markerMapEditing.size()];
				ArrayList<Integer> keys = 
					new ArrayList<Integer>( markerMapEditing.keySet() );
				Collections.sort(keys);  
			    Iterator<Integer> it = keys.iterator();
			    PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
			    pm.currentTransaction().begin();
			    while(it.hasNext())
			    {
			    	Integer n = it.next();
			        IntervalMarker inter = markerMapEditing.get(n);
				    float[] mess=null;
				    double startIntervall = inter.getStartValue();
				    double endIntervall = inter.getEndValue();
				    int round = 0;
				    // tempus is sized for every point and trimmed to the number found after the
				    // scan.
				    float[] tempus = new float[count];
				    startSubMess = 0;
				    
				    for(int i=0;i< count;i++){
				    	double tmp1 = dataset.getXValue(0,i);
				    	if(startIntervall< tmp1 && tmp1 <endIntervall){
				    		// Plotted values are multiplied back by 1000 to return to stored units
				    		// in pressure mode.
				    		tempus[round] = (float)(dataset.getYValue(0,i)*1000);
				    		if(startSubMess==0){
				    			startSubMess = (long)tmp1;
				    		}
				    		endSubMess = (long)tmp1;
				    		round++;
				    	}
				    }
				    
				    // A marker covering no point leaves a null slot in the returned array.
				    if(round>0){
				    	mess = new float[round];
					    System.arraycopy(tempus,0,mess,0,round);
					    DruloMeasuredStoreInfoEKM tmpInfo = new DruloMeasuredStoreInfoEKM();
					    tmpInfo.setStartTime(info.getStartTime());
					    tmpInfo.setEndTime(info.getEndTime());
					    tmpInfo.setStartTriggerTime(new Date(startSubMess));
					    tmpInfo.setEndTriggerTime(new Date(endSubMess));
					    tmpInfo.setLimitMin(info.getLimitMin());
					    tmpInfo.setLimitMax(info.getLimitMax());
					    tmpInfo.setBatteryVoltage(info.getBatteryVoltage());
					    tmpInfo.setExternalBatteryVoltage(info.getExternalBatteryVoltage());
					    tmpInfo.setStartPointerAddress(0);
					    tmpInfo.setEndPointerAddress(0);
					    tmpInfo.setMeasuredValueCount(mess.length);
					    tmpInfo.setIntervallMess(info.getIntervallMess());
					    tmpInfo.setIntervallSave(info.getIntervallSave());
					    tmpInfo.setLfdTriggerNr(info.getLfdTriggerNr());
						DruloMesurement temp = 
							new DruloMesurement(tmpInfo,mess);
						temp.setDruloSerialNumber(measurDrulo.getDruloSerialNumber());
						// Marking the copy as cut makes createDataSetEKM plot it in stored order
						// without the 500-entry pre-trigger split.
						temp.setPressureSensor(CUTED_EKM_MEASUREMENT);
						temp.setInfo(measurDrulo.getInfo());
						String ident = this.getSubMeasurementIdentifire(startSubMess);
						temp.setIdentifier(ident);
						druloMeasureArray[druloMeasureArrayCount] = temp;
						druloMeasureArrayCount++;
						druloMeasureCount++;
				    }
			    }
			    pm.currentTransaction().commit();
				return druloMeasureArray;
			}
			else return null;
		}
		
		
		/**
		 * Methode to create the Drulo sub-measurement Identifire
		 * @param startDate
		 * @return
		 */
		private String getSubMeasurementIdentifire(long startDate)
		{
			// Keeps the parent identifier up to its first colon and adds "/Sub-", the counter and
			// the short date-time of startDate; "A7: x" with counter 2 becomes "A7/Sub-2: " plus
			// the date. The identifier must contain a colon.
			String ident = this.measurDrulo.getIdentifier();
			DateFormat form = 
				 DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			int p = ident.indexOf(":");
			ident = ident.substring(0,p);
			ident +="/Sub-"+this.druloMeasureCount;
			ident += ": "+form.format(new Date(startDate));
			return ident;
		}
		/**
		 * Methode to calculate the medel gradient value from Intervall
		 * @param startIntervall
		 * @param endIntervall
		 * @return
		 */
		private double getMiddelFromPreassure(double startIntervall,double endIntervall)
		{
			 // Averages the y values whose x lies strictly inside the interval and scales by 1000;
			 // 2.4 and 2.6 give 2500, and no values give 0.
			 int count = 0;
			 JFreeChart dd = this.chart;
			 XYPlot plot = dd.getXYPlot();
			 XYDataset dataset =  plot.getDataset();
			 for(int i=0;i<dataset.getSeriesCount();i++){
				 count+=dataset.getItemCount(i);
			 }
			 double result = 0;
			 int round =0;
			 for(int i=0;i<count;i++){
				double tmp1 = dataset.getXValue(0,i);
			    double tmp2 = dataset.getXValue(0,i);
			    if(startIntervall< tmp1 && tmp2 <endIntervall){
			    	result+= dataset.getYValue(0,i);
			    	round++;
			    }
			 }
			 
			 if(round>0){
				 result/=round;
			 }else{
				 result = 0;
			 }
			return result * 1000;
		}
		
		
			
		public void addChartDiscription(DruloMesurement druloMeasur)
		{
			
			XYPlot plot =  chart.getXYPlot();
		    String text = this.buildChartDiscription(druloMeasur);
		    // Only a changed text clears all annotations and places the new one.
		    if(!this.anotationDiscription.equals(text)){
		    	this.anotationDiscription = text;
		    	plot.clearAnnotations();
				// The text is centred halfway between the first and last times of series 0; times
				// 0 and 100 put it at 50.
				double j = plot.getDataset().getX(0,0).doubleValue() + 
				( (  plot.getDataset().getX(0,plot.getDataset().getItemCount(0)-1).doubleValue()- 
						plot.getDataset().getX(0,0).doubleValue()  )/2 );
				
				XYDataset dataset = plot.getDataset();
				int count = dataset.getItemCount(0);
				// The height is the largest value, starting from 0, so a series without positive
				// values puts the text at 0.
				double wer = 0;
				for(int i=0;i<count;i++){
					if(wer < dataset.getYValue(0,i)){
						wer = dataset.getYValue(0,i);
					}
				}
				
				XYTextAnnotation textAnnontation = 
			    		new XYTextAnnotation(text, j, wer );
       		         textAnnontation.setTextAnchor(TextAnchor.CENTER);
       		         plot.addAnnotation(textAnnontation);
		    }
		}
		
		
		private String buildChartDiscription(DruloMesurement druloMeasur)
		{
			// Start date comes from ZKM store info or the EKM trigger time; each pressure figure
			// is appended only when above -1; a null measurement gives an empty string.
			if(druloMeasur!=null)
			{
				StringBuffer temp = new StringBuffer();
				DateFormat form = 
					DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
				Date startDate = null;
				if(druloMeasur.getMeasuredStoreInfo()!=null)
				{
				  startDate =
					  druloMeasur.getMeasuredStoreInfo().getStartTime();
				}
				else if(druloMeasur.getMeasuredStoreInfoEKM()!=null)
					startDate =
						druloMeasur.getMeasuredStoreInfoEKM().getStartTriggerTime();
				if(startDate!=null)
				{
					String titel = LocationTransform.getInstance().getLangValue("JChartPanelDiscriptionText","Messzeit: ");
					temp.append(titel).append(form.format(startDate)).append(";");
				}
				float erg = druloMeasur.getPressureStart();
				if(erg>-1)
				temp.append(" [max p: ").append(erg).append(";");
				erg = druloMeasur.getPressureEnd();
				if(erg>-1)
				temp.append(" min p: ").append(erg).append(";");
				erg = druloMeasur.getPressureDelte();
				if(erg>-1)
				 temp.append(" delta p: ").append(erg).append("]");
				return temp.toString();
			}
			else return "";
		}    
		
		
		public void removeEditingMarker()
		{
			// Clears every domain marker on the plot and all committed editing markers, along with
			// a half-placed one.
			XYPlot plot = (XYPlot)chart.getPlot();
			plot.clearDomainMarkers();
			this.markerMapEditing.clear();
			this.target = null;
		}
		
		
		public int printChart(Graphics graphics, PageFormat pageFormat, int pageIndex)
		{
			// Delegates to the ChartPanel's Printable implementation and returns its page code.
			return chartPanel.print(graphics, pageFormat, pageIndex);
		}
		
		public void zoomToAutorange()
		{
			JFreeChart chart = chartPanel.getChart();
	        // Overkill, since the plot is almost certainly an XYPlot
	        if (chart != null && chart.getPlot() instanceof XYPlot)
	        {
	        	// Auto range fits both axes to the data; a single EKM chart with values keeps its
	        	// range starting at 0 as the limit-marker code does.
	        	chart.getXYPlot().getDomainAxis().setAutoRange(true);
	            chart.getXYPlot().getRangeAxis().setAutoRange(true);
				if(!this.flagMulti && measurDrulo!=null && measurDrulo.getMeasuredStoreInfoEKM()!=null &&
						measurDrulo.getMeasuredStoreInfoEKM().getMeasuredValueCount()>0){
					chart.getXYPlot().getRangeAxis().setLowerBound(0.0);
				}
	        }
		}
		
		public void zoomHorizontal(double zoomFactor)
	    {
	        JFreeChart chart = chartPanel.getChart();
	        ChartRenderingInfo info = chartPanel.getChartRenderingInfo();
	        Rectangle2D rect = info.getPlotInfo().getDataArea();
	        double x = rect.getCenterX();
	        Plot p = chart.getPlot();

	        if (p instanceof XYPlot) {
	            XYPlot hvp = (XYPlot) chart.getPlot();
	            ValueAxis axis = hvp.getDomainAxis();
	            if (axis != null)
	            {
	              // Zooms around the centre of the data area: resizeRange scales the axis length
	              // by the factor, so 0.5 turns a 100 s view into 50 s around the centre; a factor
	              // of exactly 1 changes nothing.
	              double anchorValue = axis.java2DToValue((float) x,
	                  info.getPlotInfo().getDataArea(), hvp.getDomainAxisEdge());
	              if (zoomFactor < 1.0) {
	            	  axis.resizeRange(zoomFactor, anchorValue);
	              }
	              else if (zoomFactor > 1.0) {
	            	  axis.resizeRange(zoomFactor, anchorValue);
	              }
	            }
	           
	        }
	    }
		
		public void zoomVertical(double zoomFactor)
	    {
	        JFreeChart chart = this.chartPanel.getChart();
	        ChartRenderingInfo info = this.chartPanel.getChartRenderingInfo();
	        Rectangle2D rect = info.getPlotInfo().getDataArea();
	        double y = rect.getCenterY();
	        Plot p = chart.getPlot();
	        
	        if (p instanceof XYPlot) {
	            XYPlot plot1 = (XYPlot) chart.getPlot();
	            ValueAxis yaxis1 = plot1.getRangeAxis();
	            if (yaxis1 != null)
	            {
	              // Same as zoomHorizontal on the range axis around the vertical centre of the
	              // data area.
	              double anchorValue = yaxis1.java2DToValue((float) y,
	                  info.getPlotInfo().getDataArea(), plot1.getRangeAxisEdge());
	              if (zoomFactor < 1.0) {
	                yaxis1.resizeRange(zoomFactor, anchorValue);
	              }
	              else if (zoomFactor > 1.0) {
	                yaxis1.resizeRange(zoomFactor, anchorValue);
	              }
	            }
	            
	        }
	    }

		/**
		 * Runs on every axis change, such as a slider scroll, zoom or auto range, but only for
		 * single charts.
		 */
		public void axisChanged(AxisChangeEvent axisChangeEvent) {
			if(!this.flagMulti)
			{
				int count = 0;
				JFreeChart dd = this.chart;
				 XYPlot plot = dd.getXYPlot();
				 XYDataset dataset =  plot.getDataset();
				 for(int i=0;i<dataset.getSeriesCount();i++){
					 count+=dataset.getItemCount(i);
				 }
				 ValueAxis domainAxis = plot.getDomainAxis();
				 ValueAxis rangeAxis = plot.getRangeAxis();
				 
				 // Values are compared in chart units; min is seeded with 30, so a view whose
				 // values are all 30 or more reports 0 as minimum.
				 this.absoluteMax = 0;
				 this.absoluteMin = 30;
				 
				 if(this.actionEditingMarker!=null)
				 {
					 
					 // Only points inside both the visible domain and range count; visible 1.2 and
					 // 3.4 report max 3.4, min 1.2, difference 2.2.
					 for(int i=0;i< count ;i++){
				    	if(domainAxis.getRange().contains(
				    			dataset.getXValue(0,i)) && 
				    			rangeAxis.getRange().contains(
				    					dataset.getYValue(0,i))){
				    	if(dataset.getYValue(0,i) > absoluteMax)
				    	{
				    		absoluteMax = dataset.getYValue(0,i);
				    	}
				    	if(dataset.getYValue(0,i) < absoluteMin)
				    	{
				    		absoluteMin = dataset.getYValue(0,i);
				    	}
				    }
				   }
					 if( absoluteMin == 30)
						{
							absoluteMin = 0;
						}
					 
				 this.actionEditingMarker
					 	.actionPreformedAddAbsolutePreassureComputingResult
					 			 (this.measurDrulo,
					 					 new PreassureAddOnInfo(absoluteMax,absoluteMin,
					 			 (absoluteMax-absoluteMin)));
			      }
			}
		
		}
		
		public void actionPerformed(ActionEvent e) {
			// Selecting a scale persists the new mode on the ZKM store info, or else on the EKM
			// info, then rebuilds the chart; nothing happens when the mode is already set.
			if(e.getSource()==scale1 && this.measurDrulo!=null)
			{
				DruloMeasuredStoreInfo info = this.measurDrulo.getMeasuredStoreInfo();
				if(info!=null && info.getChartScaleMode()!=CHART_SCALE_PREASSURE){
					 PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
				     pm.currentTransaction().begin();
					info.setChartScaleMode(CHART_SCALE_PREASSURE);
					pm.currentTransaction().commit();
					// Arguments are evaluated before setChart's clear nulls the fields, so the
					// rebuild gets the same measurement and callback.
					this.setChart(this.measurDrulo, this.actionEditingMarker);
				}else{
					DruloMeasuredStoreInfoEKM infoEKM = this.measurDrulo.getMeasuredStoreInfoEKM();
					if(infoEKM!=null && infoEKM.getChartScaleMode()!=CHART_SCALE_PREASSURE){
						PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
						pm.currentTransaction().begin();
						infoEKM.setChartScaleMode(CHART_SCALE_PREASSURE);
						pm.currentTransaction().commit();
						this.setChart(this.measurDrulo, this.actionEditingMarker);
					}
				}
				
			}
			if(e.getSource()==scale2 && this.measurDrulo!=null)
			{
				DruloMeasuredStoreInfo info = this.measurDrulo.getMeasuredStoreInfo();
				if(info!=null && info.getChartScaleMode()!=CHART_SCALE_HEIGHT){
					PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
				    pm.currentTransaction().begin();		
					info.setChartScaleMode(CHART_SCALE_HEIGHT);
					pm.currentTransaction().commit();
					this.setChart(this.measurDrulo, this.actionEditingMarker);
				}else{
					DruloMeasuredStoreInfoEKM infoEKM = this.measurDrulo.getMeasuredStoreInfoEKM();
					if(infoEKM!=null && infoEKM.getChartScaleMode()!=CHART_SCALE_HEIGHT){
						PersistenceManager pm = ProgramProperties.getInstance().getPersistenceManager();
					    pm.currentTransaction().begin();
						infoEKM.setChartScaleMode(CHART_SCALE_HEIGHT);
						pm.currentTransaction().commit();
						this.setChart(this.measurDrulo, this.actionEditingMarker);
					}
				}
			}
		}
		
		/**
		 * Time series that also carries the overlay selection state and its measurement, so
		 * clicks, alignment and export can find the source data.
		 */
		private  class OverlaySeries extends TimeSeries implements Comparable<Object>
		{
			/**
			 * Index of the clicked item, -1 until the series is selected.
			 */
			private int itemIndex =-1;
			/**
			 * x of the series' first item when selected; compareTo sorts by it in ascending order.
			 */
			private double startOfSeries = -1;
			/**
			 * Shift in milliseconds between the first plotted period and the stored start time,
			 * set to 0 on build and updated by overlayChartpoints.
			 */
			private long timeOffset = -1;
			private DruloMesurement druloMeasurement = null;
			
			OverlaySeries(String name,Class timePeriodClass)
			{
				super(name,timePeriodClass);
			}
			
			public int getItemIndex()
			{
				return itemIndex;
			}
			public double getStartOfSeries()
			{
				return startOfSeries;
			}
			
			public double getTimeOffset()
			{
				return timeOffset;
			}
			public DruloMesurement getDruloMeasurement()
			{
				return druloMeasurement;
			}
			/**
			 * Objects that are not OverlaySeries compare as equal.
			 */
			public int compareTo(Object o)
			{
				if(o instanceof OverlaySeries)
				{
					OverlaySeries val = (OverlaySeries)o;
					return new Double(startOfSeries).compareTo(new Double(val.getStartOfSeries()));
					
				}
				return 0;
			}

			public void setTimeOffset(long timeOffset) {
				this.timeOffset = timeOffset;
			}

			public void setDruloMeasurement(DruloMesurement druloMeasurement) {
				this.druloMeasurement = druloMeasurement;
			}

			public void setItemIndex(int itemIndex) {
				this.itemIndex = itemIndex;
			}

			public void setStartOfSeries(double startOfSeries) {
				this.startOfSeries = startOfSeries;
			}
			
			
			
		}


	}
