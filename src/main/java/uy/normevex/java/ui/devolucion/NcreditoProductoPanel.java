/*
 * Holds the list of sale lines being refunded and shows it in a table through a ListTableModel
 * that reads the named properties of each LineaDocumento. Subtotal, total and per-tax amounts are
 * recomputed from that list on every call. Double-clicking a row offers to drop that line from the
 * refund. Removal and reset both go through fireRefresh, which reimports the list into the table
 * and then calls reload on the main panel.
 */
package uy.normevex.java.ui.devolucion;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.util.CollectionUtils;

import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.util.NumberUtils;
import uy.normevex.java.venta.LineaDocumento;

public class NcreditoProductoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JScrollPane lineasVentaScrollPane;
	private JTable lineasVentaTable;
	/**
	 * The live list that getLineas hands out and setLineas replaces; the table shows it only after
	 * fireRefresh.
	 */
	private List<LineaDocumento> lineas;
	private ListTableModel<LineaDocumento> tableModel;
	private NcreditoMainPanel ncreditoMainPanel;

	public NcreditoProductoPanel(NcreditoMainPanel ncreditoMainPanel, String metawidgetConfigLocation) {
		this.ncreditoMainPanel = ncreditoMainPanel;
		lineas = new ArrayList<LineaDocumento>();
		GridBagLayout gbl_this = new GridBagLayout();
		gbl_this.columnWidths = new int[] { 140, 50, 0, 0, 0, 0, 17, 121, 22, 92, 0 };
		gbl_this.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53, 53, 53, 43, 0, 0, 0, 40, 41, 53, 0, 53, 0 };
		gbl_this.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_this.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0, 0.0,
				0.0, 0.0, 1.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gbl_this);

		lineasVentaScrollPane = createLineasVentaTable();
		GridBagConstraints gbc_table_1 = new GridBagConstraints();
		gbc_table_1.insets = new Insets(0, 0, 5, 0);
		gbc_table_1.gridx = 0;
		gbc_table_1.gridwidth = 10;
		gbc_table_1.gridheight = 19;
		gbc_table_1.fill = GridBagConstraints.BOTH;
		gbc_table_1.gridy = 1;
		add(lineasVentaScrollPane, gbc_table_1);
		setBorder(new TitledBorder("Productos"));
	}

	/**
	 * Numbers lines from 1 in list order. Removing a line does not call this, so numbers can have
	 * gaps until it runs.
	 */
	protected void renumerarLineas() {
		for (int i = 0; i < lineas.size(); i++) {
			lineas.get(i).setNumeroDeLinea(i + 1);
		}
	}

	private JScrollPane createLineasVentaTable() {
		tableModel = new ListTableModel<LineaDocumento>(LineaDocumento.class, null,
				new String[] { "NumeroDeLinea", "Descripcion", "Descuento", "Cantidad", "TotalLineaSinImp",
						"TotalLineaImpInc" });
		lineasVentaTable = new JTable(tableModel);
		lineasVentaTable.setAutoCreateColumnsFromModel(true);
		lineasVentaTable.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
			@SuppressWarnings("unchecked")
			@Override
			public void setValue(Object value) {

				setText(CollectionUtils.toString((Set<Object>) value));
			}
		});
		lineasVentaTable.setRowHeight(30);
		lineasVentaTable.setShowVerticalLines(true);
		lineasVentaTable.setCellSelectionEnabled(false);
		lineasVentaTable.setRowSelectionAllowed(true);
		// Widths apply by column index, following the property order given to the model above.
		lineasVentaTable.getColumnModel().getColumn(0).setMaxWidth(100);
		lineasVentaTable.getColumnModel().getColumn(0).setMinWidth(100);
		lineasVentaTable.getColumnModel().getColumn(2).setMaxWidth(65);
		lineasVentaTable.getColumnModel().getColumn(3).setMaxWidth(65);
		lineasVentaTable.setAlignmentY(Component.CENTER_ALIGNMENT);

		// doble click sobre una linea: ofrece quitarla de la devolucion
		lineasVentaTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Single clicks only select; the option dialog opens on the second click, for the
				// currently selected row.
				if (event.getClickCount() != 2) {
					return;
				}
				@SuppressWarnings("unchecked")
				ListTableModel<LineaDocumento> model = (ListTableModel<LineaDocumento>) lineasVentaTable.getModel();
				LineaDocumento lineaNcredito = model
						.getValueAt(lineasVentaTable.getSelectedRow());
				showOptions(lineaNcredito);
			}

		});
		return new JScrollPane(lineasVentaTable);
	}

	protected void showOptions(LineaDocumento lineaNcredito) {
		int input = JOptionPane.showConfirmDialog(this, "El producto seleccionado NO sera devuelto!",
				"ATENCION", JOptionPane.OK_CANCEL_OPTION);
		if (input == JOptionPane.OK_OPTION) {
			// Removes by equality with the clicked line; cancelling or closing the dialog leaves
			// the list unchanged.
			lineas.remove(lineaNcredito);
			fireRefresh();
		}

	}

	/**
	 * Must follow any change to lineas, including setLineas, or the table keeps showing its
	 * previous contents.
	 */
	public void fireRefresh() {
		tableModel.importCollection(lineas);
		ncreditoMainPanel.reload();
	}

	/**
	 * Sums amounts per tax key across all lines. A key seen once keeps its raw value; from the
	 * second occurrence on, the running sum is passed through obtenerValorRedondeadoSinDecimales
	 * each time.
	 */
	public Map<String, Double> getTotalImpuestos() {
		Map<String, Double> totalImp = new HashMap<String, Double>();
		for (LineaDocumento lineaVenta : lineas) {
			for (Map.Entry<String, Double> entry : lineaVenta.getMontoImpuestos().entrySet()) {
				if (totalImp.containsKey(entry.getKey())) {
					totalImp.put(entry.getKey(),
							NumberUtils.obtenerValorRedondeadoSinDecimales(
									totalImp.get(entry.getKey()) + entry.getValue()));
				} else {
					totalImp.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return totalImp;

	}

	/**
	 * Rounds only once, after summing the pre-tax line totals; getTotal does the same with the
	 * tax-included totals.
	 */
	public Double getSubTotal() {
		Double subTotal = 0.d;
		for (LineaDocumento lineaVenta : lineas) {
			subTotal = subTotal + lineaVenta.getTotalLineaSinImp();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(subTotal);
	}

	public Double getTotal() {
		Double total = 0.d;
		for (LineaDocumento lineaVenta : lineas) {
			total = total + lineaVenta.getTotalLineaImpInc();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(total);
	}

	public List<LineaDocumento> getLineas() {
		return lineas;
	}

	/**
	 * Stores the given list itself, so later changes by the caller show up here; the table is not
	 * refreshed.
	 */
	public void setLineas(List<LineaDocumento> lineas) {
		this.lineas = lineas;
	}

	/**
	 * Clears the current list in place, which also empties any list previously obtained from
	 * getLineas.
	 */
	public void reset() {
		lineas.clear();
		fireRefresh();
	}
}
