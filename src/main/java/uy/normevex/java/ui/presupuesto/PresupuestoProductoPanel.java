/*
 * Swing panel that gathers product data for a quote, turns each entry into a LineaDocumento, lists
 * those lines in a table and reports their subtotal, tax totals and total. A product is either
 * picked in a modal search dialog, which fills in and locks description, price and tax rule, or
 * typed in by hand. "Agregar" validates the fields, builds a line through LineaDocumentoFactory
 * and appends it to the shared list lineas. fireRefresh then copies lineas into the table model
 * and asks the main panel to reload, so every change to lineas has to be followed by it. Line
 * numbers stay 1-based and contiguous through the counter numeroDeLinea and renumerarLineas.
 */
package uy.normevex.java.ui.presupuesto;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.ui.producto.SeleccionBusquedaProductosPanel;
import uy.normevex.java.util.NumberUtils;
import uy.normevex.java.util.StringUtil;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.LineaDocumento;
import uy.normevex.java.venta.LineaDocumentoFactory;

public class PresupuestoProductoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField txtCodProd;
	private JTextField txtDescripcion;
	private JTextField txtCantidad;
	private JTextField txtPrecio;
	private JTextField txtDescuento;
	private JComboBox cmbReglaImpuestos;
	private JScrollPane lineasPresupuestoScrollPane;
	private JTable lineasPresupuestoTable;
	private ProductoDataSource productoDataSource;
	private ReglaImpuestoDataSource reglaImpuestoDataSource;
	private String metawidgetConfigLocation;
	/**
	 * Product chosen in the search dialog; while null, the next line is built from the typed
	 * fields instead, and limpiarDatosProducto sets it back to null.
	 */
	private Producto productoSeleccionado;
	/**
	 * Single list behind the table and every total; getLineas hands out this same list, so outside
	 * changes need a fireRefresh to show up.
	 */
	private List<LineaDocumento> lineas;
	/**
	 * Next line number to hand out; add increments it, delete decrements it and reset sets it to
	 * 1, which keeps it at lineas.size() + 1.
	 */
	private Integer numeroDeLinea;
	/**
	 * Model of lineasPresupuestoTable, assigned in createLineasVentaTable and refilled from lineas
	 * on each fireRefresh.
	 */
	private ListTableModel<LineaDocumento> tableModel;
	private PresupuestoMainPanel presupuestoMainPanel;

	/**
	 * Create the panel.
	 */
	public PresupuestoProductoPanel(
			PresupuestoMainPanel presupuestoMainPanel,
			ProductoDataSource productoDataSource,
			ReglaImpuestoDataSource reglaImpuestoDataSource,
			String metawidgetConfigLocation) {
		this.reglaImpuestoDataSource = reglaImpuestoDataSource;
		this.metawidgetConfigLocation = metawidgetConfigLocation;
		this.productoDataSource = productoDataSource;
		this.presupuestoMainPanel = presupuestoMainPanel;
		// DEFAULT VALUES
		this.productoSeleccionado = null;
		this.lineas = new ArrayList<LineaDocumento>();
		this.numeroDeLinea = 1;
		// LAYOUT
		GridBagLayout gbl_this = new GridBagLayout();
		// Eleven column entries: ten real columns plus a trailing slot whose weight is
		// Double.MIN_VALUE, as GridBagLayout builder code usually emits.
		gbl_this.columnWidths = new int[] { 140, 50, 0, 0, 0, 0, 17, 121,
				22, 92, 0 };
		// Twenty-three row entries; the table spans rows 8 to 19 and the Eliminar button sits in
		// row 20.
		gbl_this.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53,
				53, 53, 43, 0, 0, 0, 40, 41, 53, 0, 53, 0 };
		gbl_this.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 0.0,
				0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		gbl_this.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				0.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0, 0.0, 0.0, 0.0, 1.0,
				1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
		setLayout(gbl_this);

		JLabel lblCodigoProd = new JLabel("Codigo Prod.");
		GridBagConstraints gbc_lblCodigoProd = new GridBagConstraints();
		gbc_lblCodigoProd.anchor = GridBagConstraints.WEST;
		gbc_lblCodigoProd.insets = new Insets(0, 0, 5, 5);
		gbc_lblCodigoProd.gridx = 0;
		gbc_lblCodigoProd.gridy = 0;
		add(lblCodigoProd, gbc_lblCodigoProd);

		txtCodProd = new JTextField();
		txtCodProd.setColumns(10);
		txtCodProd.setEditable(false);
		GridBagConstraints gbc_textField = new GridBagConstraints();
		gbc_textField.gridwidth = 5;
		gbc_textField.insets = new Insets(0, 0, 5, 5);
		gbc_textField.fill = GridBagConstraints.HORIZONTAL;
		gbc_textField.gridx = 1;
		gbc_textField.gridy = 0;
		add(txtCodProd, gbc_textField);

		JButton btnBuscarProducto = new JButton("BuscarProducto");
		btnBuscarProducto.setIcon(new ImageIcon(PresupuestoMainPanel.class
				.getResource("/uy/normevex/media/filefind.png")));
		btnBuscarProducto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The dialog is modal, so this call blocks until it closes and only then reads the
				// selection; a null result leaves the fields untouched.
				productoSeleccionado = mostrarSeleccionProductos()
						.getProductoSeleccionado();
				if (productoSeleccionado != null) {
					txtCodProd.setText(productoSeleccionado
							.getCodigoProducto());
					txtDescripcion.setText(productoSeleccionado
							.getDescripcion());
					txtDescripcion.setEditable(false);
					txtPrecio.setText(productoSeleccionado.getPrecio()
							.toString());
					txtPrecio.setEditable(false);
					// Selects the combo item whose compareTo against the product's rule returns 0;
					// with no match the previous selection stays, and the combo is disabled either
					// way.
					for (int itemidx = 0; itemidx < cmbReglaImpuestos
							.getItemCount(); itemidx++) {
						if (((ReglaImpuesto) cmbReglaImpuestos
								.getItemAt(itemidx))
								.compareTo(productoSeleccionado
										.getReglaImpuesto()) == 0) {
							cmbReglaImpuestos.setSelectedIndex(itemidx);
							break;
						}
					}
					cmbReglaImpuestos.setEnabled(false);
					// Quantity defaults to 1 but stays editable, unlike description, price and
					// rule.
					txtCantidad.setText("1");
				}
			}
		});
		GridBagConstraints gbc_btnBuscarProducto = new GridBagConstraints();
		gbc_btnBuscarProducto.insets = new Insets(0, 0, 5, 5);
		gbc_btnBuscarProducto.gridx = 7;
		gbc_btnBuscarProducto.gridy = 0;
		add(btnBuscarProducto, gbc_btnBuscarProducto);

		JLabel lblDescripcion = new JLabel("Descripcion");
		GridBagConstraints gbc_lblDescripcion = new GridBagConstraints();
		gbc_lblDescripcion.anchor = GridBagConstraints.WEST;
		gbc_lblDescripcion.insets = new Insets(0, 0, 5, 5);
		gbc_lblDescripcion.gridx = 0;
		gbc_lblDescripcion.gridy = 1;
		add(lblDescripcion, gbc_lblDescripcion);

		txtDescripcion = new JTextField();
		GridBagConstraints gbc_txtDescripcion = new GridBagConstraints();
		gbc_txtDescripcion.gridwidth = 5;
		gbc_txtDescripcion.insets = new Insets(0, 0, 5, 5);
		gbc_txtDescripcion.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDescripcion.gridx = 1;
		gbc_txtDescripcion.gridy = 1;
		add(txtDescripcion, gbc_txtDescripcion);
		txtDescripcion.setColumns(10);

		JButton btnLimpiarDatosProducto = new JButton("Limpiar datos Producto");
		btnLimpiarDatosProducto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				limpiarDatosProducto();
			}
		});
		btnLimpiarDatosProducto.setIcon(new ImageIcon(
				PresupuestoProductoPanel.class
						.getResource("/uy/normevex/media/cleanhaven.jpg")));
		GridBagConstraints gbc_btnLimpiarDatosProducto = new GridBagConstraints();
		gbc_btnLimpiarDatosProducto.insets = new Insets(0, 0, 5, 5);
		gbc_btnLimpiarDatosProducto.gridx = 7;
		gbc_btnLimpiarDatosProducto.gridy = 1;
		add(btnLimpiarDatosProducto, gbc_btnLimpiarDatosProducto);

		JLabel lblCantidad = new JLabel("Cantidad");
		GridBagConstraints gbc_lblCantidad = new GridBagConstraints();
		gbc_lblCantidad.anchor = GridBagConstraints.WEST;
		gbc_lblCantidad.insets = new Insets(0, 0, 5, 5);
		gbc_lblCantidad.gridx = 0;
		gbc_lblCantidad.gridy = 2;
		add(lblCantidad, gbc_lblCantidad);

		txtCantidad = new JTextField();
		GridBagConstraints gbc_txtCantidad = new GridBagConstraints();
		gbc_txtCantidad.insets = new Insets(0, 0, 5, 5);
		gbc_txtCantidad.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtCantidad.gridx = 1;
		gbc_txtCantidad.gridy = 2;
		add(txtCantidad, gbc_txtCantidad);
		txtCantidad.setColumns(10);

		JLabel lblPrecio = new JLabel("Precio Unitario imp. incluidos");
		GridBagConstraints gbc_lblPrecio = new GridBagConstraints();
		gbc_lblPrecio.anchor = GridBagConstraints.WEST;
		gbc_lblPrecio.insets = new Insets(0, 0, 5, 5);
		gbc_lblPrecio.gridx = 0;
		gbc_lblPrecio.gridy = 3;
		add(lblPrecio, gbc_lblPrecio);

		txtPrecio = new JTextField();
		GridBagConstraints gbc_txtPrecio = new GridBagConstraints();
		gbc_txtPrecio.insets = new Insets(0, 0, 5, 5);
		gbc_txtPrecio.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtPrecio.gridx = 1;
		gbc_txtPrecio.gridy = 3;
		add(txtPrecio, gbc_txtPrecio);
		txtPrecio.setColumns(10);

		JLabel lblDescuento = new JLabel("Descuento %");
		GridBagConstraints gbc_lblDescuento = new GridBagConstraints();
		gbc_lblDescuento.anchor = GridBagConstraints.WEST;
		gbc_lblDescuento.insets = new Insets(0, 0, 5, 5);
		gbc_lblDescuento.gridx = 0;
		gbc_lblDescuento.gridy = 4;
		add(lblDescuento, gbc_lblDescuento);

		txtDescuento = new JTextField();
		GridBagConstraints gbc_txtDescuento_1 = new GridBagConstraints();
		gbc_txtDescuento_1.insets = new Insets(0, 0, 5, 5);
		gbc_txtDescuento_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtDescuento_1.gridx = 1;
		gbc_txtDescuento_1.gridy = 4;
		add(txtDescuento, gbc_txtDescuento_1);
		txtDescuento.setColumns(10);

		JButton btnAgregar = new JButton("Agregar");
		btnAgregar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				try {
					// Throws ValidationDataException on bad input, caught below and shown as a
					// warning, so no line is added and the counter is not advanced.
					UtilDataValidators.validarDatosLineaVenta(
							txtDescripcion.getText(),
							cmbReglaImpuestos.getSelectedItem(),
							txtPrecio.getText(), txtCantidad.getText(),
							txtDescuento.getText());
					Producto productoLinea = null;
					// Without a selected product a new Producto is made from the typed
					// description, chosen rule and price parsed with Double.valueOf.
					if (productoSeleccionado == null) {
						productoLinea = new Producto(
								txtDescripcion.getText(),
								(ReglaImpuesto) cmbReglaImpuestos
										.getSelectedItem(), Double.valueOf(txtPrecio.getText()));
					} else {
						productoLinea = productoSeleccionado;
					}
					lineas.add(LineaDocumentoFactory.crearLineaDocumento(
							numeroDeLinea, productoLinea,
							Integer.valueOf(txtCantidad.getText()), txtDescuento.getText().equals("")?
									null : StringUtil.convertDouble(txtDescuento.getText())));
					numeroDeLinea++;
					// Refresh runs before clearing, so the table and main panel already show the
					// new line when the fields are emptied.
					fireRefresh();
					limpiarDatosProducto();
				} catch (ValidationDataException e) {
					JOptionPane.showMessageDialog(PresupuestoProductoPanel.this, e
							.getLocalizedMessage(), "Verificar Datos",
							JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		JLabel lblReglaImpuestos = new JLabel("Regla Impuestos");
		GridBagConstraints gbc_lblReglaImpuestos = new GridBagConstraints();
		gbc_lblReglaImpuestos.anchor = GridBagConstraints.WEST;
		gbc_lblReglaImpuestos.insets = new Insets(0, 0, 5, 5);
		gbc_lblReglaImpuestos.gridx = 0;
		gbc_lblReglaImpuestos.gridy = 5;
		add(lblReglaImpuestos, gbc_lblReglaImpuestos);

		// Rules are loaded once at construction; limpiarDatosProducto selects index 0, which
		// throws if the data source returned no rules.
		cmbReglaImpuestos = new JComboBox(getReglasImpuesto());
		cmbReglaImpuestos
				.setToolTipText("Seleccione una regla de impuestos.");
		GridBagConstraints gbc_cmbReglaImpuestos = new GridBagConstraints();
		gbc_cmbReglaImpuestos.anchor = GridBagConstraints.EAST;
		gbc_cmbReglaImpuestos.insets = new Insets(0, 0, 5, 5);
		gbc_cmbReglaImpuestos.gridx = 1;
		gbc_cmbReglaImpuestos.gridy = 5;
		add(cmbReglaImpuestos, gbc_cmbReglaImpuestos);
		btnAgregar.setIcon(new ImageIcon(PresupuestoMainPanel.class
				.getResource("/uy/normevex/media/add.png")));
		GridBagConstraints gbc_btnAgregar = new GridBagConstraints();
		gbc_btnAgregar.anchor = GridBagConstraints.WEST;
		gbc_btnAgregar.insets = new Insets(0, 0, 5, 5);
		gbc_btnAgregar.gridx = 0;
		gbc_btnAgregar.gridy = 7;
		add(btnAgregar, gbc_btnAgregar);
		// Also assigns tableModel and lineasPresupuestoTable, so it must run before any
		// fireRefresh or click handler uses them.
		lineasPresupuestoScrollPane = createLineasVentaTable();

		GridBagConstraints gbc_table_1 = new GridBagConstraints();
		gbc_table_1.insets = new Insets(0, 0, 5, 0);
		gbc_table_1.gridx = 0;
		gbc_table_1.gridwidth = 10;
		gbc_table_1.gridheight = 12;
		gbc_table_1.fill = GridBagConstraints.BOTH;
		gbc_table_1.gridy = 8;
		add(lineasPresupuestoScrollPane, gbc_table_1);
		setBorder(new TitledBorder("Productos"));

		JButton btnEliminar = new JButton("Eliminar");
		btnEliminar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ListTableModel<LineaDocumento> model = (ListTableModel) lineasPresupuestoTable
						.getModel();
				int selectedRow = lineasPresupuestoTable.getSelectedRow();
				// getSelectedRow returns -1 when no row is selected, and then nothing happens.
				if (selectedRow >= 0) {
					LineaDocumento lineaVenta = model.getValueAt(selectedRow);
					// List.remove(Object) drops the first element equal to the row's line.
					lineas.remove(lineaVenta);
					renumerarLineas();
					numeroDeLinea--;
					fireRefresh();
				}
			}
		});
		btnEliminar
				.setIcon(new ImageIcon(
						PresupuestoProductoPanel.class
								.getResource("/uy/normevex/media/gtk-remove.png")));
		GridBagConstraints gbc_btnEliminar = new GridBagConstraints();
		gbc_btnEliminar.anchor = GridBagConstraints.WEST;
		gbc_btnEliminar.insets = new Insets(0, 0, 5, 5);
		gbc_btnEliminar.gridx = 0;
		gbc_btnEliminar.gridy = 20;
		add(btnEliminar, gbc_btnEliminar);
	}

	/**
	 * Resets the entry form to manual mode: forgets the selected product, empties all fields and
	 * re-enables description, price and rule.
	 */
	protected void limpiarDatosProducto() {
		productoSeleccionado = null;
		txtCodProd.setText(null);
		txtDescripcion.setEditable(true);
		txtDescripcion.setText(null);
		txtCantidad.setText(null);
		txtDescuento.setText(null);
		txtPrecio.setEditable(true);
		cmbReglaImpuestos.setEnabled(true);
		cmbReglaImpuestos.setSelectedIndex(0);
		txtPrecio.setText(null);		
	}

	protected void renumerarLineas() {
		for (int i = 0; i < lineas.size(); i++) {
			lineas.get(i).setNumeroDeLinea(i + 1);
		}
	}

	private JScrollPane createLineasVentaTable() {
		// Column names are properties of LineaDocumento, in this order; the width settings below
		// address them by index, with 0 the line number, 2 the discount and 3 the quantity.
		tableModel = new ListTableModel<LineaDocumento>(LineaDocumento.class,
				null, new String[] { "NumeroDeLinea", "Descripcion",
						"Descuento", "Cantidad", "TotalLineaSinImp",
						"TotalLineaImpInc" });
		lineasPresupuestoTable = new JTable(tableModel);
		lineasPresupuestoTable.setAutoCreateColumnsFromModel(true);
		// Cells whose column class is Set are shown as the text from CollectionUtils.toString
		// rather than the default toString.
		lineasPresupuestoTable.setDefaultRenderer(Set.class,
				new DefaultTableCellRenderer() {

					@Override
					public void setValue(Object value) {
						setText(CollectionUtils.toString((Set) value));
					}
				});

		lineasPresupuestoTable.setRowHeight(30);
		lineasPresupuestoTable.setShowVerticalLines(true);
		lineasPresupuestoTable.setCellSelectionEnabled(false);
		lineasPresupuestoTable.setRowSelectionAllowed(true);
		// Fixes the line-number column at 100 pixels and caps discount and quantity at 65, leaving
		// the rest of the width to the other columns.
		lineasPresupuestoTable.getColumnModel().getColumn(0).setMaxWidth(100);
		lineasPresupuestoTable.getColumnModel().getColumn(0).setMinWidth(100);
		lineasPresupuestoTable.getColumnModel().getColumn(2).setMaxWidth(65);
		lineasPresupuestoTable.getColumnModel().getColumn(3).setMaxWidth(65);
		lineasPresupuestoTable.setAlignmentY(Component.CENTER_ALIGNMENT);
		lineasPresupuestoTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// Only double clicks open the quantity prompt; the first click of the pair has
				// already selected the row read below.
				if (event.getClickCount() != 2) {
					return;
				}
				@SuppressWarnings("unchecked")
				ListTableModel<LineaDocumento> model = (ListTableModel<LineaDocumento>) lineasPresupuestoTable
						.getModel();
				LineaDocumento lineaVenta = model.getValueAt(lineasPresupuestoTable.getSelectedRow());
				showOptions(lineaVenta);
			}
		});

		return new JScrollPane(lineasPresupuestoTable);
	}
	
	/**
	 * Prompts for a new quantity, prefilled with the current one; cancel (null) or empty input
	 * changes nothing. Anything not an integer above zero, or any other exception raised in the
	 * block, shows an error and reopens the prompt recursively until valid input or cancel. A
	 * valid value does not modify the line; it builds a new one with the same number, product and
	 * discount percentage.
	 */
	protected void showOptions(LineaDocumento lineaVenta) {
		String input = JOptionPane.showInputDialog(this, "Ingrese una nueva cantidad", lineaVenta.getCantidad());
		if (input != null && !input.equals("")) {
			Integer cantidad = 0;
			try {
				cantidad = Integer.valueOf(input);
				if (cantidad <= 0) {
					throw new ValidationDataException();
				}
				// indexOf finds the old line's position so the replacement keeps its place and
				// number in the table.
				lineas.set(lineas.indexOf(lineaVenta), LineaDocumentoFactory.crearLineaDocumento(lineaVenta.getNumeroDeLinea(), 
						lineaVenta.getProducto(), cantidad, lineaVenta.getDescuento().getPorcentaje()));
				fireRefresh();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(this, "La cantidad debe ser un NUMERO ENTERO POSITIVO.", "Error", JOptionPane.ERROR_MESSAGE);
				showOptions(lineaVenta);
			}
		}
	}

	/**
	 * Must follow every change to lineas; the main panel's reload is expected to read the totals
	 * this panel exposes.
	 */
	public void fireRefresh() {
		tableModel.importCollection(lineas);
		presupuestoMainPanel.reload();
	}

	/**
	 * Returns the rules as a plain array because the raw JComboBox constructor used above takes
	 * Object[].
	 */
	private Object[] getReglasImpuesto() {
		return reglaImpuestoDataSource.getAll()
				.toArray();
	}

	/**
	 * Builds a modal dialog sized to the screen's usable bounds and loads the search panel before
	 * showing it. The close button is disabled, so the dialog closes only through the panel, which
	 * receives the dialog and this panel. setVisible blocks until then, and the panel is returned
	 * so the caller can read the selection.
	 */
	private SeleccionBusquedaProductosPanel mostrarSeleccionProductos() {
		JDialog seleccionarProductoDialog = new JDialog();
		seleccionarProductoDialog.setTitle("Seleccionar Cliente");
		SeleccionBusquedaProductosPanel busquedaProductosPanel = new SeleccionBusquedaProductosPanel(
				seleccionarProductoDialog, metawidgetConfigLocation,
				productoDataSource, this);
		seleccionarProductoDialog.setModal(true);
		seleccionarProductoDialog.getContentPane().add(busquedaProductosPanel);

		busquedaProductosPanel.load();
		seleccionarProductoDialog.setBounds(GraphicsEnvironment
				.getLocalGraphicsEnvironment().getMaximumWindowBounds());
		seleccionarProductoDialog
				.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		seleccionarProductoDialog.setVisible(true);
		return busquedaProductosPanel;
	}

	public JTextField getCodProd() {
		return txtCodProd;
	}

	public JTextField getTxtDescripcion() {
		return txtDescripcion;
	}

	public JTextField getTxtCantidad() {
		return txtCantidad;
	}

	public JTextField getTxtPrecio() {
		return txtPrecio;
	}

	public JTextField getTxtDescuento() {
		return txtDescuento;
	}

	/**
	 * @return retorna un Map (Acumulativo) con el total de impuestos de este
	 *         presupuesto. El Map se organiza ImpuestoAplicado -> Monto del
	 *         impuesto.
	 */
	public Map<String, Double> getTotalImpuestos() {
		// Adds up each line's tax map by tax name; an empty list gives an empty map. A name seen
		// on only one line keeps that value as is, while each later addition for the same name
		// passes the running sum through NumberUtils.obtenerValorRedondeadoSinDecimales.
		Map<String, Double> totalImp = new HashMap<String, Double>();
		for (LineaDocumento lineaVenta : lineas) {
			Map<String, Double> montoImpuestos = lineaVenta
					.getMontoImpuestos();
			for (Map.Entry<String, Double> entry : montoImpuestos.entrySet()) {
				if (totalImp.containsKey(entry.getKey())) {
					totalImp.put(entry.getKey(), NumberUtils
							.obtenerValorRedondeadoSinDecimales(totalImp.get(
									entry.getKey())
									+ entry.getValue()));
				} else {
					totalImp.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return totalImp;
	}

	/**
	 * Retorna el total sin impuestos acumulado de cada linea de venta de este
	 * presupuesto.
	 */
	public Double getSubTotal() {
		// Adds every line's total without tax and passes the sum through
		// NumberUtils.obtenerValorRedondeadoSinDecimales once at the end; with no lines the sum
		// starts and stays at 0.
		Double subTotal = 0d;
		for (LineaDocumento lineaVenta : lineas) {
			subTotal += lineaVenta.getTotalLineaSinImp();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(subTotal);
	}

	/**
	 * Retorna el subtotal + los impuestos acumulados de este presupuesto
	 */
	public Double getTotal() {
		// Same pattern as getSubTotal but over each line's tax-inclusive total; it does not use
		// getSubTotal or getTotalImpuestos.
		Double total = 0d;
		for (LineaDocumento lineaVenta : lineas) {
			total += lineaVenta.getTotalLineaImpInc();
		}
		return NumberUtils.obtenerValorRedondeadoSinDecimales(total);
	}

	public List<LineaDocumento> getLineas() {
		return lineas;
	}

	/**
	 * Clears the form, empties the list in place so holders of getLineas see it emptied, restarts
	 * numbering at 1 and then refreshes the table and main panel.
	 */
	public void reset() {
		limpiarDatosProducto();
		lineas.clear();
		numeroDeLinea = 1;
		fireRefresh();
	}

}
