/*
 * Shows a dialog that lists measurements in a sortable table with start, end, interval and name
 * columns, and passes the rows the table model reports as selected to a chart receiver when the
 * accept button is pressed. Both constructors store the receiver and then run jbInit, which builds
 * the table model from the given vector, places the table above a right-aligned button bar, sizes
 * and centres the window and makes it visible. An exception while building is logged rather than
 * thrown. Only the close button sets abortFlag, which callers read afterwards through isAbortFlag.
 */
package View.GuiCompare;

import Model.Compare.CompareTable;
import Model.Compare.DaefaultSortableTableModelZKM;
import Model.Language.LocationTransform;
import Model.Properties.ProgramProperties;
import Model.com.Drulo.DruloMesurement;

import View.GuiDruloControl.DruloMeasurementInfo.SetDruloMeasurementInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GuiCompare extends JDialog implements ActionListener{
	private JTable table=null;
	private JPanel buttonPanel=null;
	private JButton close=null, accept=null;
	/**
	 * Receiver of the accepted measurements; when null, accept only closes the dialog.
	 */
	private SetDruloMeasurementInterface chart=null;
	/**
	 * Only sizex is recomputed from the packed width, so the height stays 300 unless changed here.
	 */
	private int sizex=400,sizey=300;
	/**
	 * Stays false when the dialog is accepted or closed from its title bar; only the close button
	 * sets it.
	 */
	private boolean abortFlag=false;
	
	public GuiCompare(Vector<DruloMesurement> dataVector, SetDruloMeasurementInterface chart) throws HeadlessException {
		super();
		this.chart=chart;
		try{
			jbInit(dataVector);
		}catch(Exception ex){
			ProgramProperties.getInstance().loggException("GuiCompare GuiCompare Methode", ex);
		}
	}
	/**
	 * Initialisiert den Dialog zur Messkurvenauswahl
	 * @param owner Frame - Owner
	 * @param title String - Titel des Fensters
	 * @param modal boolean  modal wenn auf wahr gesetzt
	 * @param dataVector Vector - angezeigte Messungen
	 * @param chart SetDruloMeasurementInterface - Empfänger der ausgewählten Messungen
	 */
	public GuiCompare(Frame owner, String title, boolean modal,
					  Vector<DruloMesurement> dataVector, SetDruloMeasurementInterface chart) throws HeadlessException {
		super(owner, title, modal);
		this.chart=chart;
		try{
			jbInit(dataVector);
		}catch(Exception ex){
			ProgramProperties.getInstance().loggException("GuiCompare GuiCompare Methode", ex);
		}
	}
	
	/**
	 * The first column gets no header text; the other headers are looked up in the current
	 * language so the table shows localized column names.
	 */
	private DaefaultSortableTableModelZKM setTableModel(Vector<DruloMesurement> dataVec){
		String startText=LocationTransform.getInstance().getLangValue("GuiCompareStartText", "Start");
		String endText=LocationTransform.getInstance().getLangValue("GuiCompareEndText", "Ende");
		String intervallText=LocationTransform.getInstance().getLangValue("GuiCompareIntervallText", "Intervall");
		String identText=LocationTransform.getInstance().getLangValue("GuiCompareIdentText", "Name");
		Object[] colHeads=new String[]{"", startText, endText, intervallText, identText};
		DaefaultSortableTableModelZKM mod=new DaefaultSortableTableModelZKM(colHeads, dataVec);
		
		return mod;
	}
	private void jbInit(Vector<DruloMesurement> vec) throws Exception {
		String choiseTitel=LocationTransform.getInstance().getLangValue("GuiCompareFrameText", "Messkurvenauswahl");
		setTitle(choiseTitel);
		setLayout(new BorderLayout());
		table=new CompareTable(setTableModel(vec));
		JScrollPane scrlPan=new JScrollPane();
		scrlPan.getViewport().add(table);
		buttonPanel=new JPanel(new FlowLayout(FlowLayout.RIGHT));
		String tmp=LocationTransform.getInstance().getLangValue("GuiCompareCloseButton", "Schließen");
		close=new JButton(tmp);		
		close.addActionListener(this);
		tmp=LocationTransform.getInstance().getLangValue("GuiCompareAcceptButton", "Übernehmen");
		accept=new JButton(tmp);
		accept.addActionListener(this);
		buttonPanel.add(accept);
		buttonPanel.add(close);
		getContentPane().add(scrlPan, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// pack computes the preferred size first, so the width can be based on the table's real
		// width before the fixed height is applied.
		pack();
		try{
			// Adds 30 pixels to the packed width, for example a packed width of 370 gives 400.
			sizex=(int)this.getSize().getWidth()+30;	
		}catch(Exception ex){
			sizey=300;
		}
		// Centres the window from the target size, for example on a 1920x1080 screen with 400x300
		// this gives 960-200=760 and 540-150=390.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-sizex/2,
				Toolkit.getDefaultToolkit().getScreenSize().height/2-sizey/2);
		setSize(sizex, sizey);
		setVisible(true);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Both checks run on every event, but a source matches at most one button.
		if(e.getSource()==close){
			abortFlag=true;
			dispose();
		}
		if(e.getSource()==accept){
			Vector<DruloMesurement> vec=getSelectedItems();
			// Copies the vector into an array because setChart takes an array; an empty selection
			// passes an empty array.
			DruloMesurement[] druloMeasur=new DruloMesurement[vec.size()];
			for(int i=0;i<vec.size();i++){
				druloMeasur[i]=(DruloMesurement)vec.get(i);
			}
			if(chart!=null && druloMeasur!=null)
				chart.setChart(druloMeasur);
			// The receiver is called before dispose, so it gets the selection while the dialog
			// still exists.
			dispose();
		}
	}
	

	/**
	 * Gibt alle ausgewählten druloMesurements zurück
	 * @return
	 */
	private Vector<DruloMesurement> getSelectedItems(){
		DaefaultSortableTableModelZKM mod=(DaefaultSortableTableModelZKM)table.getModel();
		return mod.getSelectedItems();
	}
	/**
	 * Gibt die vom Tabellenmodell als ausgewählt gelieferten druloMesurements zurück
	 * @return
	 */
	public Vector<DruloMesurement> getUnselectedItems(){
		DaefaultSortableTableModelZKM mod=(DaefaultSortableTableModelZKM)table.getModel();
		return mod.getSelectedItems();
	}

	public boolean isAbortFlag() {
		return abortFlag;
	}
}
