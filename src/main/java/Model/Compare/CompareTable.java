/*
 * Swing table for picking rows of either comparison model, with a checkbox per row in column 0 and
 * the other columns sized to their content. Header clicks go through CompareTableHeader to a
 * SortTableActionListener. That listener sorts the model by the clicked column or, for the
 * phone-number model's column 0, toggles all checkboxes through checkAllRows. Both constructors do
 * the same setup, and the header must share the table's column model so that click positions map
 * to the right model column.
 */
package Model.Compare;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CompareTable extends JTable{

	/**
	 * Column 0 gets a checkbox editor and renderer. Auto-resize is off so the preferred widths set
	 * by packColumn stay in effect, and packing starts at column 1 so the checkbox column is left
	 * out.
	 */
	public CompareTable(DaefaultSortableTableModelZKM dm){
		super(dm);
		
		JCheckBox check = new JCheckBox();
		DefaultCellEditor edi = new DefaultCellEditor(check);
		
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		
		getColumnModel().getColumn(0).setCellEditor(edi);
		getColumnModel().getColumn(0).setCellRenderer(new CheckRenderer());
		getColumnModel().getColumn(0).setResizable(false);
	
		setTableHeader(new CompareTableHeader());
		getTableHeader().setColumnModel(this.getColumnModel());
		getTableHeader().setReorderingAllowed(false);
		
		getCompareTableHeader().addActionListener(new SortTableActionListener(this));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for(int i = 1; i < getColumnCount(); i++)
			packColumn(this, i, 10);
	}//end constructor
	
	public CompareTable(MobilePhoneNumberTableModel dm){
		super(dm);
		
		JCheckBox check = new JCheckBox();
		DefaultCellEditor edi = new DefaultCellEditor(check);
		
		setRowSelectionAllowed(false);
		setColumnSelectionAllowed(false);
		
		getColumnModel().getColumn(0).setCellEditor(edi);
		getColumnModel().getColumn(0).setCellRenderer(new CheckRenderer());
		getColumnModel().getColumn(0).setResizable(false);
		
		setTableHeader(new CompareTableHeader());
		getTableHeader().setColumnModel(this.getColumnModel());
		getTableHeader().setReorderingAllowed(false);
		
		getCompareTableHeader().addActionListener(new SortTableActionListener(this));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for(int i = 1; i < getColumnCount(); i++)
			packColumn(this, i, 10);
	}//end constructor
	
	/**
	 * Sets the column's preferred width to the widest of its header and all its rendered cells,
	 * plus the margin on both sides. For example, a 40 px header, a widest cell of 65 px and a
	 * margin of 10 give 85 px. Assumes the column model is a DefaultTableColumnModel.
	 */
	private void packColumn(JTable table, int vColIndex, int margin){
		DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
		TableColumn col = colModel.getColumn(vColIndex);
		int width = 0;
		TableCellRenderer renderer = col.getHeaderRenderer();
		
		if(renderer == null)
			renderer = table.getTableHeader().getDefaultRenderer();
		Component comp = renderer.getTableCellRendererComponent(table, col.getHeaderValue(), false, false, 0, 0);
		width = comp.getPreferredSize().width;
		
		for(int r=0; r<table.getRowCount(); r++){
			renderer = table.getCellRenderer(r, vColIndex);
			comp = renderer.getTableCellRendererComponent(table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
			width = Math.max(width, comp.getPreferredSize().width);
		}//end for
		
		width += 2*margin;
	
		col.setPreferredWidth(width);
	}//end packColumn
	
	
	
	/**
	 * Sets every checkbox from the state of row 0: if row 0 is checked, all rows are cleared,
	 * otherwise all rows are checked. An empty model is left unchanged.
	 */
	public void checkAllRows(){
		if( getModel() != null){
			boolean flag = true;
			Boolean bol;
			
			for(int i = 0; i < getModel().getRowCount(); i++){
				if( i == 0 ){
					bol = (Boolean)getModel().getValueAt(0, 0);
					if( bol.booleanValue() == true )
						flag = false;
				}//end if i == 0
				getModel().setValueAt(new Boolean(flag), i, 0);
			}//end for i
			updateUI();
		}//end if getModel
	}//end checkAllRows
	
	public CompareTableHeader getCompareTableHeader(){
		return (CompareTableHeader)tableHeader;
	}
	
	
	/**
	 * Text in every column but the checkbox column is centered, which relies on those renderer
	 * components being JLabels.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
		Component c = super.prepareRenderer(renderer, row, column);
		JLabel l;
		
		if( column > 0){
			l = (JLabel)c;
			l.setHorizontalAlignment(JLabel.CENTER);
			l.setSize(100,200);
		}
		return c;
	}//end prepareRenderer
	
	
	class CheckRenderer extends JCheckBox implements TableCellRenderer{
		
		public CheckRenderer(){}
		
		/**
		 * When the cell is rendered as selected, the stored flag is flipped and written back
		 * before drawing, and a null value counts as unchecked. Any other column gets a new label
		 * showing the value's text.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			Boolean j;
			if( column == 0){
				table.getColumnModel().getColumn(0).setMaxWidth(getWidth() + 23);
				
				j = (Boolean)value;
				if(j == null)
					j = new Boolean(false);
				
				if( isSelected == true){
					if( j.booleanValue() == true){
						j = new Boolean(false);
						table.setValueAt(j, row, column);
					}else{
						j = new Boolean(true);
						table.setValueAt(j, row, column);
					}//end else if j = true
				}//end if isSelected == true
				
				if( j.booleanValue() == true){
					setSelected(true);
					return this;
				}else{
					setSelected(false);
					return this;
				}//end else if j == true
			}//end if column = 0;
			
			return new JLabel(value.toString());
		}//end getTableCellRendererCompenent
	}//end create class CheckRenderer
}//end class
