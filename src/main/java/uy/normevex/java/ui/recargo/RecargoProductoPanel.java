/*
 * Entry panel for a single surcharge line made of a concept, an amount and a tax rule. The tax
 * rules are loaded once from the data source when the panel is built, and the combo box is
 * disabled, so the rule stays at its default selection. Focusing the amount field drops all lines,
 * and leaving it validates the inputs and adds one line; both events then call the main panel's
 * reload(). The subtotal, per-tax totals and total are computed from the line list on each call,
 * and getLineas exposes that same list to other panels.
 */
package uy.normevex.java.ui.recargo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.NumberUtils;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;

public class RecargoProductoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtConcepto;
	private JTextField txtMonto;
	/**
	 * Raw combo box holding the objects from the tax-rule data source; crearLineaDocumento casts
	 * the selected item to ReglaImpuesto.
	 */
	private JComboBox cmbReglaImpuestos;
	private ProductoDataSource productoDataSource;
	private ReglaImpuestoDataSource reglaImpuestoDataSource;
	private String metawidgetConfigLocation;
	/**
	 * Lines of the surcharge; the focus listener clears the list on focus gain and adds at most
	 * one line on focus loss.
	 */
	private List<LineaDocumento> lineas;
	private ListTableModel<LineaDocumento> tableModel;
	private RecargoMainPanel recargoMainPanel;

	/**
	 * Create the panel.
	 */
	public RecargoProductoPanel(ReglaImpuestoDataSource reglaImpuestoDataSource, final RecargoMainPanel recargoMainPanel,
			String metawidgetConfigLocation) {
		setBorder(new TitledBorder("Descripcion"));
		this.reglaImpuestoDataSource = reglaImpuestoDataSource;
		this.metawidgetConfigLocation = metawidgetConfigLocation;
		this.recargoMainPanel = recargoMainPanel;
		lineas = new ArrayList<LineaDocumento>();
		GridBagLayout gbl_this = new GridBagLayout();
		gbl_this.columnWidths = new int[] { 140, 50, 0, 0, 0, 0, 17, 121, 22,
				92, 0 };
		gbl_this.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 43, 40, 0 };
		gbl_this.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 0.0,
				0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_this.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				1.0, 1.0, Double.MIN_VALUE };
		this.setLayout(gbl_this);

		JLabel lblConcepto = new JLabel("Concepto");
		GridBagConstraints gbc_lblConcepto = new GridBagConstraints();
		gbc_lblConcepto.anchor = GridBagConstraints.WEST;
		gbc_lblConcepto.insets = new Insets(0, 0, 5, 5);
		gbc_lblConcepto.gridx = 0;
		gbc_lblConcepto.gridy = 1;
		add(lblConcepto, gbc_lblConcepto);

		txtConcepto = new JTextField();
		GridBagConstraints gbc_txtDescripcion = new GridBagConstraints();
		gbc_txtDescripcion.gridwidth = 5;
		gbc_txtDescripcion.insets = new Insets(0, 0, 5, 5);
		gbc_txtDescripcion.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDescripcion.gridx = 1;
		gbc_txtDescripcion.gridy = 1;
		add(txtConcepto, gbc_txtDescripcion);
		txtConcepto.setColumns(10);

		JLabel lblMonto = new JLabel("Monto");
		GridBagConstraints gbc_lblPrecio = new GridBagConstraints();
		gbc_lblPrecio.anchor = GridBagConstraints.WEST;
		gbc_lblPrecio.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrecio.gridx = 0;
		gbc_lblPrecio.gridy = 3;
		add(lblMonto, gbc_lblPrecio);

		txtMonto = new JTextField();
		txtMonto.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) { 
					// A line is built on every focus loss, even when the amount did not change; if
					// validation fails, nothing is added and the list stays empty from the earlier
					// focus gain.
					crearLineaDocumento();
					fireRefresh();
				}
			
			@Override
			public void focusGained(FocusEvent arg0) {
				// Clearing here makes an edited amount replace the previous line instead of adding
				// to it, and the refresh lets the totals show the empty list while editing.
				lineas.clear();
				fireRefresh();
			}			
		});
		GridBagConstraints gbc_txtPrecio = new GridBagConstraints();
		gbc_txtPrecio.insets = new Insets(0, 0, 5, 5);
		gbc_txtPrecio.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPrecio.gridx = 1;
		gbc_txtPrecio.gridy = 3;
		add(txtMonto, gbc_txtPrecio);
		txtMonto.setColumns(10);

		JLabel lblReglaImpuestos = new JLabel("Regla Impuestos");
		GridBagConstraints gbc_lblReglaImpuestos = new GridBagConstraints();
		gbc_lblReglaImpuestos.anchor = GridBagConstraints.WEST;
		gbc_lblReglaImpuestos.insets = new Insets(0, 0, 5, 5);
		gbc_lblReglaImpuestos.gridx = 0;
		gbc_lblReglaImpuestos.gridy = 4;
		add(lblReglaImpuestos, gbc_lblReglaImpuestos);

		cmbReglaImpuestos = new JComboBox(getReglasImpuesto());
		// Disabled, so the user cannot change the rule; with a non-empty list the combo box starts
		// on the first rule, and limpiarDatosProducto selects it again.
		cmbReglaImpuestos.setEnabled(false);
		GridBagConstraints gbc_comboBox = new GridBagConstraints();
		gbc_comboBox.anchor = GridBagConstraints.EAST;
		gbc_comboBox.insets = new Insets(0, 0, 5, 5);
		gbc_comboBox.gridx = 1;
		gbc_comboBox.gridy = 4;
		add(cmbReglaImpuestos, gbc_comboBox);
	}

	protected void crearLineaDocumento() {
		try {
			// Validation comes before any line is built, so invalid input adds nothing and only
			// shows the exception's message in a warning.
			UtilDataValidators.validarDatosLineaVenta(txtConcepto.getText(), cmbReglaImpuestos.getSelectedItem(),
				txtMonto.getText(), "1", "0");
			// The product takes the concept as its text, the selected rule and the parsed amount;
			// the line is built with the fixed values 1, 1 and 0.0.
			lineas.add(LineaDocumentoFactory
					.crearLineaDocumento(1, new Producto(String.valueOf(txtConcepto.getText()),
							((ReglaImpuesto) cmbReglaImpuestos.getSelectedItem()), StringUtil.convertDouble(txtMonto.getText())),
							1, Double.valueOf("0")));
		} catch (ValidationDataException e) {
			JOptionPane.showMessageDialog(RecargoProductoPanel.this, e.getLocalizedMessage(), "Verificar Datos",
					JOptionPane.WARNING_MESSAGE);
		}
	}

	protected void limpiarDatosProducto() {
		txtConcepto.setEditable(true);
		txtConcepto.setText(null);
		txtMonto.setEditable(true);
		// The guard is needed because setSelectedIndex(0) on an empty combo box throws
		// IllegalArgumentException.
		if (cmbReglaImpuestos.getItemCount() > 0)
			cmbReglaImpuestos.setSelectedIndex(0);
		txtMonto.setText(null);
	}

	public void fireRefresh() {
		recargoMainPanel.reload();
	}

	private Object[] getReglasImpuesto() {
		return reglaImpuestoDataSource.getAll().toArray();
	}

	/**
	 * @return the txtDescripcion
	 */
	public JTextField getTxtDescripcion() {
		return txtConcepto;
	}

	/**
	 * @return the txtPrecio
	 */
	public JTextField getTxtPrecio() {
		return txtMonto;
	}

	/**
	 * Tax amounts are grouped by key across all lines. A key seen in one line keeps its raw value,
	 * and each later line with the same key adds its amount and rounds the sum again with
	 * NumberUtils.obtenerValorRedondeadoSinDecimales. With no lines, the map is empty.
	 */
	public Map<String, Double> getTotalImpuestos() {
		final Map<String, Double> totalImp = new HashMap<String, Double>();
		for (LineaDocumento lineaVenta:lineas) {
			for (Map.Entry<String, Double> entry : lineaVenta.getMontoImpuestos().entrySet()) {
				if (totalImp.containsKey(entry.getKey())) {
					totalImp.put(entry.getKey(), NumberUtils.obtenerValorRedondeadoSinDecimales(totalImp.get(entry
							.getKey()) + entry.getValue()));
				} else {
					totalImp.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return totalImp;
	}
	
	/**
	 * Adds up each line's amount without tax and rounds once at the end; an empty list gives the
	 * rounded value of 0.0.
	 */
	public Double getSubTotal() {
		Double subTotal = 0.0;
		for(LineaDocumento lineaVenta:lineas) {
			subTotal += lineaVenta.getTotalLineaSinImp();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(subTotal);
	}
	
	/**
	 * Same as getSubTotal but with each line's amount including tax.
	 */
	public Double getTotal() {
		Double total = 0.0;
		for(LineaDocumento lineaVenta:lineas) {
			total += lineaVenta.getTotalLineaImpInc();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(total);
	}

	/**
	 * Returns the live list, not a copy; the footer passes it to the cobrar dialog, so a later
	 * reset or focus gain also empties what the dialog was given.
	 */
	public List<LineaDocumento> getLineas() {
		return lineas;
	}

	/**
	 * Inputs are cleared and the lines dropped before the refresh, so the reload sees an empty
	 * list.
	 */
	public void reset() {
		limpiarDatosProducto();
		lineas.clear();
		fireRefresh();
	}	
}
