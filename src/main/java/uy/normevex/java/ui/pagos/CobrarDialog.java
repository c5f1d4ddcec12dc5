/*
 * Modal dialog that collects the payments for a sale document, then saves it and prints it. The
 * caller builds it with the data sources, sets the sale, its lines, the total and the navigation
 * map, then calls load before showing it. "Seleccionar" hands the chosen form of payment to the
 * matching NavegationDialog, which builds a Pago; if it passes validation it joins pagos, and the
 * pending amount and change are recomputed. OK adds the change as a negative payment, saves,
 * retries printing until it succeeds, and hides the dialog. Cancel clears everything, undoes the
 * folio range's last operation, and sets the flag the caller reads through cancelado().
 */
package uy.normevex.java.ui.pagos;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.hibernate.HibernateException;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.DocumentoDataSource;
import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.pago.FormaDePago;
import uy.normevex.java.pago.Pago;
import uy.normevex.java.pago.TipoNavegacion;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.util.NumberUtils;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.venta.Documento;
import uy.normevex.java.venta.DocumentoPrinter;
import uy.normevex.java.venta.LineaDocumento;

public class CobrarDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the no-argument constructor, so the data sources stay null and load is never called;
	 * only the layout is shown, with no payment combo.
	 */
	public static void main(String[] args) {
		try {
			CobrarDialog dialog = new CobrarDialog();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final JPanel contentPanel = new JPanel();
	private ListTableModel<Pago> tableModel;
	private JScrollPane table;
	private JTextField txtPorPagar;
	private JComboBox cmbFormasDePago;
	private Map<TipoNavegacion, NavegationDialog> mapaNavegaciones;
	/**
	 * Payments entered so far, in the order added; shown in the table and passed to the save.
	 */
	private List<Pago> pagos = new ArrayList<Pago>();
	private FormaDePagoDataSource formaDePagoDataSource;
	private DocumentoDataSource documentoDataSource;
	/**
	 * Sequence number given to each new Pago; load sets it back to 0.
	 */
	private int orden;
	private Documento venta;
	private JTextField txtCambio;
	private List<LineaDocumento> lineas;
	/**
	 * Raw total text; actualizarSaldo always recomputes the balance from this, not from the
	 * pending field.
	 */
	private String total;
	/**
	 * Result read by the caller after the modal dialog closes: true after Cancel, false after a
	 * completed OK.
	 */
	private boolean cancelado;
	private GridBagConstraints gbc_comboBox;
	private String printerName;
	/**
	 * Cached on first use, with a null at index 0 as the blank combo choice, so index 1 is the
	 * first real form of payment.
	 */
	private List<FormaDePago> formasDePago = new ArrayList<FormaDePago>();

	public CobrarDialog(FormaDePagoDataSource formaDePagoDataSource,
			DocumentoDataSource ventaDataSource, String printerName) {
		// Runs the layout constructor first; the combo does not exist until load is called.
		this();
		this.documentoDataSource = ventaDataSource;
		this.formaDePagoDataSource = formaDePagoDataSource;
		setTitle("Ingrese los Pagos");
		setModal(true);
		pack();
		setLocationByPlatform(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.printerName = printerName;
	}

	/**
	 * Must run before the buttons, actualizarSaldo or reset are used, since those all touch the
	 * combo it creates.
	 */
	public void load() {
		orden = 0;
		reloadCmbFormasDePago();
		validate();
	}
	
	/**
	 * Loads and caches the list the same way as the combo does; needs getAll to return at least
	 * one form so that index 1 exists.
	 */
	public FormaDePago getPrimerFormaDePago(){
		if (formasDePago.isEmpty()){
			formasDePago = formaDePagoDataSource.getAll();
			formasDePago.add(0, null);
		}
		return formasDePago.get(1);
	}

	private void reloadCmbFormasDePago() {
		if (formasDePago.isEmpty()){
			formasDePago = formaDePagoDataSource.getAll();
			formasDePago.add(0, null);
		}
		if (cmbFormasDePago!=null){
			// Removes the previous combo so that repeated loads leave only one combo in the grid
			// cell.
			contentPanel.remove(cmbFormasDePago);
		}
		cmbFormasDePago = new JComboBox(formasDePago.toArray());
		// Placed with constraints built in the constructor, which adds nothing to that cell
		// itself.
		contentPanel.add(cmbFormasDePago, gbc_comboBox);
		cmbFormasDePago.revalidate();
	}

	/**
	 * Create the dialog.
	 */
	public CobrarDialog() {
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[] { 0, 0, 0, 0 };
		gbl_contentPanel.rowHeights = new int[] { 0, 0, 0, 0, 0, 0 };
		gbl_contentPanel.columnWeights = new double[] { 0.0, 1.0, 1.0,
				Double.MIN_VALUE };
		gbl_contentPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 1.0,
				Double.MIN_VALUE };
		contentPanel.setLayout(gbl_contentPanel);
		{
			JLabel lblTotal = new JLabel("Por Pagar:");
			lblTotal.setFont(new Font("Verdana", Font.BOLD, 13));
			GridBagConstraints gbc_lblTotal = new GridBagConstraints();
			gbc_lblTotal.insets = new Insets(0, 0, 5, 5);
			gbc_lblTotal.anchor = GridBagConstraints.WEST;
			gbc_lblTotal.gridx = 0;
			gbc_lblTotal.gridy = 0;
			contentPanel.add(lblTotal, gbc_lblTotal);
		}
		{
			txtPorPagar = new JTextField();
			txtPorPagar.setEditable(false);
			GridBagConstraints gbc_txtPorPagar = new GridBagConstraints();
			gbc_txtPorPagar.insets = new Insets(0, 0, 5, 5);
			gbc_txtPorPagar.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtPorPagar.gridx = 1;
			gbc_txtPorPagar.gridy = 0;
			contentPanel.add(txtPorPagar, gbc_txtPorPagar);
			txtPorPagar.setColumns(10);
		}
		{
			JLabel lblCambio = new JLabel("Cambio:");
			lblCambio.setFont(new Font("Verdana", Font.BOLD, 13));
			GridBagConstraints gbc_lblCambio = new GridBagConstraints();
			gbc_lblCambio.anchor = GridBagConstraints.WEST;
			gbc_lblCambio.insets = new Insets(0, 0, 5, 5);
			gbc_lblCambio.gridx = 0;
			gbc_lblCambio.gridy = 1;
			contentPanel.add(lblCambio, gbc_lblCambio);
		}
		{
			txtCambio = new JTextField();
			txtCambio.setEditable(false);
			GridBagConstraints gbc_txtCambio = new GridBagConstraints();
			gbc_txtCambio.insets = new Insets(0, 0, 5, 5);
			gbc_txtCambio.fill = GridBagConstraints.HORIZONTAL;
			gbc_txtCambio.gridx = 1;
			gbc_txtCambio.gridy = 1;
			contentPanel.add(txtCambio, gbc_txtCambio);
			txtCambio.setColumns(10);
		}
		{
			JLabel lblFormasDePago = new JLabel("Formas de Pago:");
			lblFormasDePago.setFont(new Font("Verdana", Font.BOLD, 13));
			GridBagConstraints gbc_lblFormasDePago = new GridBagConstraints();
			gbc_lblFormasDePago.anchor = GridBagConstraints.WEST;
			gbc_lblFormasDePago.insets = new Insets(0, 0, 5, 5);
			gbc_lblFormasDePago.gridx = 0;
			gbc_lblFormasDePago.gridy = 2;
			contentPanel.add(lblFormasDePago, gbc_lblFormasDePago);
		}
		{
			gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.anchor = GridBagConstraints.WEST;
			gbc_comboBox.insets = new Insets(0, 0, 5, 5);
			gbc_comboBox.gridx = 1;
			gbc_comboBox.gridy = 2;
		}
		{
			JButton btnSeleccionar = new JButton("Seleccionar");
			btnSeleccionar.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Numbered before the navigation dialog runs so the new Pago gets the next
					// number; rolled back below if no Pago comes back.
					orden++;
					Pago pago = null;
					FormaDePago formaDePago = (FormaDePago) cmbFormasDePago
							.getSelectedItem();
					if (formaDePago != null) {
						TipoNavegacion navegacion = formaDePago.getNavegacion();
						if (navegacion != null) {
							NavegationDialog navegationDialog = mapaNavegaciones
									.get(navegacion);
							// The map must hold a dialog for every navigation type in use; that
							// dialog builds the Pago.
							pago = navegationDialog.showNavegationDialog(
									formaDePago, venta, orden);
							if (pago != null) {
								try {
									// Validated against the amount still pending and the payments
									// already entered; the Pago is added only if no
									// ValidationDataException is thrown.
									navegationDialog.validarPago(
											StringUtil.convertDouble(txtPorPagar.getText()), pagos, pago);
									pagos.add(pago);
									actualizarSaldo();
									fireRefresh();
								} catch (ValidationDataException e1) {
									JOptionPane
											.showMessageDialog(
													CobrarDialog.this,
													e1.getLocalizedMessage(),
													"Error Validando el Pago",
													JOptionPane.WARNING_MESSAGE);
								}
							} else {
								// No Pago came back, so the number taken above is released for the
								// next try.
								orden--;
							}
						} else {
							JOptionPane
									.showMessageDialog(
											CobrarDialog.this,
											"Error, La forma de pago seleccionada no tiene una navegacion asociada, Verifique");
						}
					} else {
						JOptionPane.showMessageDialog(CobrarDialog.this,
								"Debe seleccionar una forma de pago", "ERROR",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			GridBagConstraints gbc_btnSeleccionar = new GridBagConstraints();
			gbc_btnSeleccionar.insets = new Insets(0, 0, 5, 0);
			gbc_btnSeleccionar.anchor = GridBagConstraints.WEST;
			gbc_btnSeleccionar.gridx = 2;
			gbc_btnSeleccionar.gridy = 2;
			contentPanel.add(btnSeleccionar, gbc_btnSeleccionar);
		}
		{
			JLabel lblPagosAgregados = new JLabel("Pagos Agregados:");
			lblPagosAgregados.setFont(new Font("Verdana", Font.BOLD, 13));
			GridBagConstraints gbc_lblPagosAgregados = new GridBagConstraints();
			gbc_lblPagosAgregados.insets = new Insets(0, 0, 5, 5);
			gbc_lblPagosAgregados.gridx = 0;
			gbc_lblPagosAgregados.gridy = 3;
			contentPanel.add(lblPagosAgregados, gbc_lblPagosAgregados);
		}
		table = crearPagosTable();
		GridBagConstraints gbc_table = new GridBagConstraints();
		gbc_table.gridwidth = 3;
		gbc_table.fill = GridBagConstraints.BOTH;
		gbc_table.gridx = 0;
		gbc_table.gridy = 4;
		contentPanel.add(table, gbc_table);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						// Needs at least one payment and a pending amount of exactly 0.
						if (isPaymenDone()) {
							DocumentoPrinter printer = new DocumentoPrinter(venta,
									lineas, printerName, 3);
							try {
								// Change is added before saving so that it is stored along with
								// the other payments.
								crearCambio();
								guardarDatos();
								boolean impresionOk = false;
								// Saving has already succeeded, so a print failure is not allowed
								// to abort: the loop shows the error and tries again until doPrint
								// returns normally.
								while (!impresionOk) {
									try {
										printer.doPrint();
										impresionOk = true;
									} catch (Exception e) {
										JOptionPane
												.showMessageDialog(
														CobrarDialog.this,
														e.getLocalizedMessage()
																+ "\r\n REINTENTAR IMPRESION",
														"ERROR",
														JOptionPane.ERROR_MESSAGE);
									}
								}
								ventaCompleta();
							} catch (Exception e) {
								// If the change or the save fails, the change payment is taken out
								// again and its number released, so pressing OK again does not add
								// it twice.
								if (pagos.removeIf(Pago::isCambio)) {
									orden--;
								}
								JOptionPane.showMessageDialog(CobrarDialog.this,
										e.getLocalizedMessage(), "ERROR",
										JOptionPane.ERROR_MESSAGE);
							}
						} else {
							JOptionPane
									.showMessageDialog(
											CobrarDialog.this,
											"Los pagos ingresados no cubren el total de la venta.\r\n Verifique",
											"ERROR", JOptionPane.ERROR_MESSAGE);
						}
					}

					// Example: total 950 and payments of 1000 leave 50 in the change field, so a
					// Pago of -50 is added with the first real form of payment (combo index 1) and
					// the last argument true.
					private void crearCambio() {
						Double cambio = StringUtil.convertDouble(txtCambio
								.getText());
						if (cambio > 0) {
							orden++;
							Double monto = NumberUtils
									.obtenerValorRedondeadoSinDecimales(cambio)
									* -1;
							pagos.add(new Pago(new Date(), monto,
									(FormaDePago) cmbFormasDePago
											.getItemAt(1), venta, orden, true));
						}
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancelar");
				cancelButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						reset();
						// After the list and fields are cleared, the active folio range of the
						// sale undoes its last operation.
						venta.getRangoDeFoliosActivo().cancelarUltimaOperacion();
						cancelado = true;
						setVisible(false);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Saves the sale, its lines and every payment, including any change entry, in one call;
	 * exceptions propagate to the OK handler.
	 */
	protected void guardarDatos() throws HibernateException, Exception {
		documentoDataSource.save(venta, lineas, pagos);
	}

	protected boolean isPaymenDone() {
		if (pagos.size() > 0
				&& StringUtil.convertDouble(txtPorPagar.getText()) == 0) {
			return true;
		}
		return false;
	}

	protected void ventaCompleta() {
		cancelado = false;
		setVisible(false);
	}

	/**
	 * Subtracts every payment from the total; a negative balance means overpayment. Example: total
	 * 1000 with payments of 600 and 500 gives -100, so the pending field shows 0 and the change
	 * field shows the rounded 100. The combo then goes back to the blank entry.
	 */
	protected void actualizarSaldo() {
		Double saldo = StringUtil.convertDouble(total);
		for (Pago pago : pagos) {
			saldo = saldo - pago.getMonto();
		}
		if (saldo < 0) {
			txtPorPagar.setText("0");
			txtCambio.setText(String.valueOf(NumberUtils
					.obtenerValorRedondeadoSinDecimales(saldo * -1)));
		} else {
			txtPorPagar.setText(String.valueOf(NumberUtils
					.obtenerValorRedondeadoSinDecimales(saldo)));
			txtCambio.setText("0");
		}
		cmbFormasDePago.setSelectedIndex(0);
	}

	/**
	 * Shows the form and amount of each Pago; a double-click on a row offers to delete that
	 * payment.
	 */
	private JScrollPane crearPagosTable() {
		tableModel = new ListTableModel<Pago>(Pago.class, null, new String[] {
				"FormaDePago", "Monto" });
		final JTable lineasVentaTable = new JTable(tableModel);
		lineasVentaTable.setAutoCreateColumnsFromModel(true);
		// Any Set-typed cell is rendered as the text from CollectionUtils.toString.
		lineasVentaTable.setDefaultRenderer(Set.class,
				new DefaultTableCellRenderer() {

					@Override
					public void setValue(Object value) {
						setText(CollectionUtils.toString((Set<?>) value));
					}
				});
		lineasVentaTable.setRowHeight(30);
		lineasVentaTable.setShowVerticalLines(true);
		lineasVentaTable.setCellSelectionEnabled(false);
		lineasVentaTable.setRowSelectionAllowed(true);
		lineasVentaTable.setAlignmentY(JComponent.CENTER_ALIGNMENT);
		lineasVentaTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				// Single clicks only select the row, so the deletion prompt appears only on a
				// double-click.
				if (event.getClickCount() != 2) {
					return;
				}
				ListTableModel<Pago> model = (ListTableModel<Pago>) lineasVentaTable
						.getModel();
				Pago pago = model.getValueAt(lineasVentaTable
						.getSelectedRow());
				showOptions(pago);
			}
		});
		return new JScrollPane(lineasVentaTable);
	}

	/**
	 * On Yes, removes the payment, then recomputes the balance and the table from what remains.
	 */
	protected void showOptions(Pago pago) {
		int option = JOptionPane.showOptionDialog(this,
				"¿Desea eliminar el Pago de la lista?", "Confirmar",
				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
				null, null);
		if (option == JOptionPane.YES_OPTION) {
			pagos.remove(pago);
			actualizarSaldo();
			fireRefresh();
		}
	}

	/**
	 * Table rows are rebuilt from pagos; the table does not track the list by itself.
	 */
	public void fireRefresh() {
		tableModel.importCollection(pagos);
	}

	/**
	 * Call before payments are entered, since the pending field starts as this exact text.
	 */
	public void setTotal(String total) {
		this.total = total;
		txtPorPagar.setText(total);
	}

	/**
	 * Clears the payments and both amount fields; orden is left unchanged until load runs again.
	 */
	public void reset() {
		pagos.clear();
		txtPorPagar.setText(null);
		txtCambio.setText(null);
		cmbFormasDePago.setSelectedIndex(0);
		fireRefresh();
	}

	public void setMapaNavegaciones(
			Map<TipoNavegacion, NavegationDialog> mapaNavegaciones) {
		this.mapaNavegaciones = mapaNavegaciones;
	}

	public void setVenta(Documento venta) {
		this.venta = venta;
	}

	public void setLineas(List<LineaDocumento> lineas) {
		this.lineas = lineas;
	}

	public boolean cancelado() {
		return cancelado;
	}

	public String getPrinterName() {
		return printerName;
	}

	public DocumentoDataSource getDocumentoDataSource() {
		return documentoDataSource;
	}
}
