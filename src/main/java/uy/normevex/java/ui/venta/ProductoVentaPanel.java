/*
 * Swing panel for building the lines of a sale. The user either picks a catalogued product through
 * a modal search dialog, or types a free-form description, price and tax rule. "Agregar" validates
 * the form and appends a LineaDocumento to the shared `lineas` list. The table below shows those
 * lines and lets the user delete one or change its quantity with a double click. Each change made
 * here goes through fireRefresh, which reloads the table model from `lineas` and asks the owning
 * VentaPanel to reload. The totals getters recompute from the same list.
 */
package uy.normevex.java.ui.venta;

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

/**
 * Componente de seleccion de productos para las ventas.
 * 
 */
public class ProductoVentaPanel extends JPanel {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Pixel widths that createLineasVentaTable applies to columns 0, 2 and 3 of the lines table.
     */
    protected static final int COD_PROD_ANCHO = 100;
    protected static final int CANTIDAD_ANCHO = 65;
    protected static final int DESCUENTO_ANCHO = 65;

    private JTextField txtCodProd;
    private JTextField txtDescripcion;
    private JTextField txtCantidad;
    private JTextField txtPrecio;
    private JTextField txtDescuento;
    private JComboBox cmbReglaImpuestos;
    private JScrollPane lineasVentaScrollPane;
    private JTable lineasVentaTable;
    private ProductoDataSource productoDataSource;
    private ReglaImpuestoDataSource reglaImpuestoDataSource;
    private String metawidgetConfigLocation;
    /**
     * Product chosen in the search dialog. When it is null, "Agregar" builds a new Producto from
     * the typed fields instead. limpiarDatosProducto clears it.
     */
    private Producto productoSeleccionado;
    /**
     * Lines of the sale in display order. It is the single source for the table, the totals and
     * getLineas.
     */
    private List<LineaDocumento> lineas;
    /**
     * Number to give the next added line. It is kept equal to lineas.size() + 1: it increments on
     * add, decrements on delete and goes back to 1 on reset.
     */
    private Integer numeroDeLinea;
    /**
     * Model of the lines table. It is refilled from `lineas` on every fireRefresh rather than
     * edited row by row.
     */
    private ListTableModel<LineaDocumento> tableModel;
    /**
     * Owning sale panel. It is told to reload after every change so it can pick up the new totals.
     */
    private VentaPanel ventaPanel;
    /**
     * Constructor.
     * 
     * @param productoDataSource
     *            datasource de productos.
     * @param reglaImpuestoDataSource
     *            datasource de reglas de impuestos.
     * @param metawidgetLoc
     *            directorio con los archivos XML de configuracion de la
     *            generacion de los widgets de los formularios.
     */
    public ProductoVentaPanel(VentaPanel ventaPanel, ProductoDataSource productoDataSource,
        ReglaImpuestoDataSource reglaImpuestoDataSource, String metawidgetLoc) {
        super();
        this.reglaImpuestoDataSource = reglaImpuestoDataSource;
        this.metawidgetConfigLocation = metawidgetLoc;
        this.productoDataSource = productoDataSource;
        this.ventaPanel = ventaPanel;

        // Start in free-entry mode with an empty sale whose first line will be number 1.
        this.productoSeleccionado = null;
        this.lineas = new ArrayList<LineaDocumento>();
        this.numeroDeLinea = 1;
        // The width and weight arrays each hold 11 entries and the row arrays 23. The trailing
        // Double.MIN_VALUE weight lets GridBagLayout hand extra space to the weighted rows and
        // columns, which the lines table spans.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] { 140, 50, 0, 0, 0, 0, 17, 121, 22, 92, 0 };
        gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53, 53, 53, 43, 0, 0, 0, 40,
            41, 53, 0, 53, 0 };
        gridBagLayout.columnWeights = new double[] { 1.0, 1.0, 1.0, 1.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0,
            Double.MIN_VALUE };
        gridBagLayout.rowWeights = new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0,
            1.0, 1.0, 1.0, 0.0, 0.0, 0.0, 1.0, 1.0, 1.0, 0.0, 1.0, Double.MIN_VALUE };
        this.setLayout(gridBagLayout);

        JLabel lblCodigoProd = new JLabel("Codigo Prod.");
        GridBagConstraints gbc_lblCodigoProd = new GridBagConstraints();
        gbc_lblCodigoProd.anchor = GridBagConstraints.WEST;
        gbc_lblCodigoProd.insets = new Insets(0, 0, 5, 5);
        gbc_lblCodigoProd.gridx = 0;
        gbc_lblCodigoProd.gridy = 0;
        this.add(lblCodigoProd, gbc_lblCodigoProd);

        txtCodProd = new JTextField();
        txtCodProd.setColumns(10);
        // Code field is read-only. It only shows the code of a product picked through the search
        // button.
        txtCodProd.setEditable(false);

        GridBagConstraints gbc_txtCodProd = new GridBagConstraints();
        gbc_txtCodProd.gridwidth = 5;
        gbc_txtCodProd.insets = new Insets(0, 0, 5, 5);
        gbc_txtCodProd.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtCodProd.gridx = 1;
        gbc_txtCodProd.gridy = 0;
        this.add(txtCodProd, gbc_txtCodProd);

        JButton btnBuscarProducto = new JButton("BuscarProducto");
        btnBuscarProducto.setIcon(new ImageIcon(VentaPanel.class
            .getResource("/uy/normevex/media/filefind.png")));
        btnBuscarProducto.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                // mostrarSeleccionProductos returns only after the modal dialog closes. A null
                // selection leaves the form as it was.
                productoSeleccionado = mostrarSeleccionProductos().getProductoSeleccionado();
                if (productoSeleccionado != null) {
                    txtCodProd.setText(productoSeleccionado.getCodigoProducto());
                    txtDescripcion.setText(productoSeleccionado.getDescripcion());
                    txtDescripcion.setEditable(false);
                    txtPrecio.setText(productoSeleccionado.getPrecio().toString());
                    txtPrecio.setEditable(false);
                    // Combo items come from the tax-rule data source, so the product's rule is
                    // matched with compareTo == 0 rather than by identity. If no item matches, the
                    // previous selection stays and the combo is still disabled.
                    for (int itemidx = 0; itemidx < cmbReglaImpuestos.getItemCount(); itemidx++) {
                        if (((ReglaImpuesto) cmbReglaImpuestos.getItemAt(itemidx))
                            .compareTo(productoSeleccionado.getReglaImpuesto()) == 0) {
                            cmbReglaImpuestos.setSelectedIndex(itemidx);
                            break;
                        }
                    }
                    // A picked product fixes description, price and tax rule. Only quantity and
                    // discount stay editable.
                    cmbReglaImpuestos.setEnabled(false);
                    // Default quantity for a picked product.
                    txtCantidad.setText("1");
                }
            }
        });
        GridBagConstraints gbc_btnBuscarProducto = new GridBagConstraints();
        gbc_btnBuscarProducto.insets = new Insets(0, 0, 5, 5);
        gbc_btnBuscarProducto.gridx = 7;
        gbc_btnBuscarProducto.gridy = 0;
        this.add(btnBuscarProducto, gbc_btnBuscarProducto);

        JLabel lblDescripcion = new JLabel("Descripcion");
        GridBagConstraints gbc_lblDescripcion = new GridBagConstraints();
        gbc_lblDescripcion.anchor = GridBagConstraints.WEST;
        gbc_lblDescripcion.insets = new Insets(0, 0, 5, 5);
        gbc_lblDescripcion.gridx = 0;
        gbc_lblDescripcion.gridy = 1;
        this.add(lblDescripcion, gbc_lblDescripcion);

        txtDescripcion = new JTextField();
        GridBagConstraints gbc_txtDescripcion = new GridBagConstraints();
        gbc_txtDescripcion.gridwidth = 5;
        gbc_txtDescripcion.insets = new Insets(0, 0, 5, 5);
        gbc_txtDescripcion.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtDescripcion.gridx = 1;
        gbc_txtDescripcion.gridy = 1;
        this.add(txtDescripcion, gbc_txtDescripcion);
        txtDescripcion.setColumns(10);

        JButton btnLimpiarDatosProducto = new JButton("Limpiar datos Producto");
        btnLimpiarDatosProducto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                limpiarDatosProducto();
            }
        });
        btnLimpiarDatosProducto.setIcon(new ImageIcon(ProductoVentaPanel.class
            .getResource("/uy/normevex/media/cleanhaven.jpg")));
        GridBagConstraints gbc_btnLimpiarDatosProducto = new GridBagConstraints();
        gbc_btnLimpiarDatosProducto.insets = new Insets(0, 0, 5, 5);
        gbc_btnLimpiarDatosProducto.gridx = 7;
        gbc_btnLimpiarDatosProducto.gridy = 1;
        this.add(btnLimpiarDatosProducto, gbc_btnLimpiarDatosProducto);

        JLabel lblCantidad = new JLabel("Cantidad");
        GridBagConstraints gbc_lblCantidad = new GridBagConstraints();
        gbc_lblCantidad.anchor = GridBagConstraints.WEST;
        gbc_lblCantidad.insets = new Insets(0, 0, 5, 5);
        gbc_lblCantidad.gridx = 0;
        gbc_lblCantidad.gridy = 2;
        this.add(lblCantidad, gbc_lblCantidad);

        txtCantidad = new JTextField();
        GridBagConstraints gbc_txtCantidad = new GridBagConstraints();
        gbc_txtCantidad.insets = new Insets(0, 0, 5, 5);
        gbc_txtCantidad.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtCantidad.gridx = 1;
        gbc_txtCantidad.gridy = 2;
        this.add(txtCantidad, gbc_txtCantidad);
        txtCantidad.setColumns(10);

        JLabel lblPrecio = new JLabel("Precio Unitario imp. incluidos");
        GridBagConstraints gbc_lblPrecio = new GridBagConstraints();
        gbc_lblPrecio.anchor = GridBagConstraints.WEST;
        gbc_lblPrecio.insets = new Insets(0, 0, 5, 5);
        gbc_lblPrecio.gridx = 0;
        gbc_lblPrecio.gridy = 3;
        this.add(lblPrecio, gbc_lblPrecio);

        txtPrecio = new JTextField();
        GridBagConstraints gbc_txtPrecio = new GridBagConstraints();
        gbc_txtPrecio.insets = new Insets(0, 0, 5, 5);
        gbc_txtPrecio.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtPrecio.gridx = 1;
        gbc_txtPrecio.gridy = 3;
        this.add(txtPrecio, gbc_txtPrecio);
        txtPrecio.setColumns(10);

        JLabel lblDescuento = new JLabel("Descuento %");
        GridBagConstraints gbc_lblDescuento = new GridBagConstraints();
        gbc_lblDescuento.anchor = GridBagConstraints.WEST;
        gbc_lblDescuento.insets = new Insets(0, 0, 5, 5);
        gbc_lblDescuento.gridx = 0;
        gbc_lblDescuento.gridy = 4;
        this.add(lblDescuento, gbc_lblDescuento);

        txtDescuento = new JTextField();
        GridBagConstraints gbc_txtDescuento_1 = new GridBagConstraints();
        gbc_txtDescuento_1.insets = new Insets(0, 0, 5, 5);
        gbc_txtDescuento_1.fill = GridBagConstraints.HORIZONTAL;
        gbc_txtDescuento_1.gridx = 1;
        gbc_txtDescuento_1.gridy = 4;
        this.add(txtDescuento, gbc_txtDescuento_1);
        txtDescuento.setColumns(10);

        JButton btnAgregar = new JButton("Agregar");
        btnAgregar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ev) {
                try {
                    // The validator throws ValidationDataException on bad input. The catch below
                    // shows its message, nothing is added, and the form keeps what the user typed.
                    UtilDataValidators.validarDatosLineaVenta(txtDescripcion.getText(),
                        cmbReglaImpuestos.getSelectedItem(), txtPrecio.getText(), txtCantidad.getText(),
                        txtDescuento.getText());
                    Producto productoLinea = null;
                    // No catalogued product selected: a transient Producto is built from the typed
                    // description, the chosen rule and the price parsed with Double.valueOf.
                    if (productoSeleccionado == null) {
                        productoLinea = new Producto(txtDescripcion.getText(),
                            (ReglaImpuesto) cmbReglaImpuestos.getSelectedItem(), Double.valueOf(txtPrecio
                                .getText()));
                    } else {
                        productoLinea = productoSeleccionado;
                    }
                    // An empty discount field is passed as a null percentage. Otherwise the text
                    // goes through StringUtil.convertDouble, and the quantity through
                    // Integer.valueOf.
                    lineas.add(LineaDocumentoFactory.crearLineaDocumento(numeroDeLinea, productoLinea,
                        Integer.valueOf(txtCantidad.getText()), txtDescuento.getText().equals("") ? null
                                : StringUtil.convertDouble(txtDescuento.getText())));

                    // Advance the counter before clearing the form. Clearing also nulls
                    // productoSeleccionado, so the next add does not reuse the previous product.
                    numeroDeLinea++;
                    fireRefresh();
                    limpiarDatosProducto();

                } catch (ValidationDataException e) {
                    JOptionPane.showMessageDialog(ProductoVentaPanel.this, e.getLocalizedMessage(),
                        "Verificar Datos", JOptionPane.WARNING_MESSAGE);
                }

            }
        });

        JLabel lblReglaImpuestos = new JLabel("Regla Impuestos");
        GridBagConstraints gbc_lblReglaImpuestos = new GridBagConstraints();
        gbc_lblReglaImpuestos.anchor = GridBagConstraints.WEST;
        gbc_lblReglaImpuestos.insets = new Insets(0, 0, 5, 5);
        gbc_lblReglaImpuestos.gridx = 0;
        gbc_lblReglaImpuestos.gridy = 5;
        this.add(lblReglaImpuestos, gbc_lblReglaImpuestos);

        // Combo items are loaded once at construction from getReglasImpuesto.
        cmbReglaImpuestos = new JComboBox(getReglasImpuesto());
        cmbReglaImpuestos.setToolTipText("Seleccione una regla de impuestos.");
        GridBagConstraints gbc_cmbReglaImpuestos = new GridBagConstraints();
        gbc_cmbReglaImpuestos.anchor = GridBagConstraints.EAST;
        gbc_cmbReglaImpuestos.insets = new Insets(0, 0, 5, 5);
        gbc_cmbReglaImpuestos.gridx = 1;
        gbc_cmbReglaImpuestos.gridy = 5;
        this.add(cmbReglaImpuestos, gbc_cmbReglaImpuestos);
        btnAgregar.setIcon(new ImageIcon(VentaPanel.class.getResource("/uy/normevex/media/add.png")));
        GridBagConstraints gbc_btnAgregar = new GridBagConstraints();
        gbc_btnAgregar.anchor = GridBagConstraints.WEST;
        gbc_btnAgregar.insets = new Insets(0, 0, 5, 5);
        gbc_btnAgregar.gridx = 0;
        gbc_btnAgregar.gridy = 7;
        this.add(btnAgregar, gbc_btnAgregar);

        // The lines table spans columns 0–9 and rows 8–19. Those rows carry most of the vertical
        // weight.
        lineasVentaScrollPane = createLineasVentaTable();

        GridBagConstraints gbc_lineasVentaScrollPane = new GridBagConstraints();
        gbc_lineasVentaScrollPane.insets = new Insets(0, 0, 5, 0);
        gbc_lineasVentaScrollPane.gridx = 0;
        gbc_lineasVentaScrollPane.gridwidth = 10;
        gbc_lineasVentaScrollPane.gridheight = 12;
        gbc_lineasVentaScrollPane.fill = GridBagConstraints.BOTH;
        gbc_lineasVentaScrollPane.gridy = 8;
        this.add(lineasVentaScrollPane, gbc_lineasVentaScrollPane);
        this.setBorder(new TitledBorder("Productos"));

        JButton btnEliminar = new JButton("Eliminar");
        btnEliminar.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ListTableModel<LineaDocumento> model = (ListTableModel<LineaDocumento>) lineasVentaTable
                    .getModel();
                // getSelectedRow returns -1 when no row is selected, and then nothing happens.
                final int selectedRow = lineasVentaTable.getSelectedRow();
                if (selectedRow >= 0) {
                    LineaDocumento lineaVenta = model.getValueAt(selectedRow);
                    lineas.remove(lineaVenta);
                    renumerarLineas();
                    numeroDeLinea--;
                    fireRefresh();
                }

            }
        });
        btnEliminar.setIcon(new ImageIcon(ProductoVentaPanel.class
            .getResource("/uy/normevex/media/gtk-remove.png")));
        GridBagConstraints gbc_btnEliminar = new GridBagConstraints();
        gbc_btnEliminar.anchor = GridBagConstraints.WEST;
        gbc_btnEliminar.insets = new Insets(0, 0, 5, 5);
        gbc_btnEliminar.gridx = 0;
        gbc_btnEliminar.gridy = 20;
        this.add(btnEliminar, gbc_btnEliminar);

    }
    /**
     * Puts the form back into free-entry mode. It drops the selected product, empties every field,
     * re-enables description, price and tax rule, and selects the first tax rule when there is
     * one.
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
        if (cmbReglaImpuestos.getItemCount() > 0) {
            cmbReglaImpuestos.setSelectedIndex(0);
        }
        txtPrecio.setText(null);

    }
    /**
     * Rewrites line numbers as 1..n in list order so they stay contiguous after a removal.
     */
    protected void renumerarLineas() {
        for (int i = 0; i < lineas.size(); i++) {
            lineas.get(i).setNumeroDeLinea(i + 1);
        }

    }

    /**
     * Builds the lines table on tableModel. The six listed names are the properties of
     * LineaDocumento shown as columns, in this order. Rows are filled later by fireRefresh.
     */
    private JScrollPane createLineasVentaTable() {
        tableModel = new ListTableModel<LineaDocumento>(LineaDocumento.class, null, new String[] {
            "NumeroDeLinea", "Descripcion", "Descuento", "Cantidad", "TotalLineaSinImp", "TotalLineaImpInc" });
        lineasVentaTable = new JTable(tableModel);

        lineasVentaTable.setAutoCreateColumnsFromModel(true);
        // Any Set-typed cell is rendered as the text given by CollectionUtils.toString.
        lineasVentaTable.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                setText(CollectionUtils.toString((Set<?>) value));
            }
        });
        lineasVentaTable.setRowHeight(30);
        lineasVentaTable.setShowVerticalLines(true);
        // Clicks select whole rows, which the delete button and the double-click editor read
        // through getSelectedRow.
        lineasVentaTable.setCellSelectionEnabled(false);
        lineasVentaTable.setRowSelectionAllowed(true);
        lineasVentaTable.getColumnModel().getColumn(0).setMaxWidth(COD_PROD_ANCHO);
        lineasVentaTable.getColumnModel().getColumn(0).setMinWidth(COD_PROD_ANCHO);
        lineasVentaTable.getColumnModel().getColumn(2).setMaxWidth(CANTIDAD_ANCHO);
        lineasVentaTable.getColumnModel().getColumn(3).setMaxWidth(DESCUENTO_ANCHO);
        lineasVentaTable.setAlignmentY(JTable.CENTER_ALIGNMENT);
        lineasVentaTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double click opens the quantity editor for the row selected by that click.
                if (e.getClickCount() == 2) {
                    ListTableModel<LineaDocumento> model = (ListTableModel<LineaDocumento>) lineasVentaTable
                        .getModel();
                    LineaDocumento lineaVenta = model.getValueAt(lineasVentaTable.getSelectedRow());
                    showOptions(lineaVenta);
                }
            }
        });
        return new JScrollPane(lineasVentaTable);
    }

    /**
     * Asks for a new quantity, prefilled with the current one. Cancel returns null and an empty
     * answer is ignored; in both cases the line is unchanged. Text that is not an integer, or a
     * value ≤ 0, lands in the catch, which shows an error and calls showOptions again. The dialog
     * therefore repeats until a valid number is given or it is cancelled.
     */
    protected void showOptions(LineaDocumento lineaVenta) {
        String input = JOptionPane.showInputDialog(this, "Ingrese una nueva cantidad", lineaVenta
            .getCantidad());

        if (input != null && !input.equals("")) {
            Integer cantidad = 0;
            try {
                cantidad = Integer.valueOf(input);
                if (cantidad <= 0) {
                    throw new ValidationDataException();
                }
                // The line is replaced, not mutated: a new line comes from the factory with the
                // same number, product and discount percentage and the new quantity, so its totals
                // are recomputed. indexOf locates the old line in the list.
                lineas.set(lineas.indexOf(lineaVenta), LineaDocumentoFactory.crearLineaDocumento(lineaVenta.getNumeroDeLinea(),
                    lineaVenta.getProducto(), cantidad, lineaVenta.getDescuento().getPorcentaje()));

                fireRefresh();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, "La cantidad debe ser un NUMERO ENTERO POSITIVO.",
                    "Error", JOptionPane.ERROR_MESSAGE);
                showOptions(lineaVenta);
            }
        }
    }

    /**
     * Refills the table model from `lineas`, then lets VentaPanel reload. Callers change the list
     * first and call this after.
     */
    public void fireRefresh() {
        tableModel.importCollection(lineas);
        ventaPanel.reload();
    }

    /**
     * All tax rules from the data source, as an array for the combo constructor.
     */
    private Object[] getReglasImpuesto() {

        return this.reglaImpuestoDataSource.getAll().toArray();

    }

    /**
     * Opens the product search in a modal, screen-sized dialog. setVisible blocks until the dialog
     * is closed, and the caller then reads the selection from the returned panel. load runs before
     * the dialog is shown. DO_NOTHING_ON_CLOSE makes the window close button do nothing, so only
     * the search panel, which holds the dialog, closes it.
     */
    private SeleccionBusquedaProductosPanel mostrarSeleccionProductos() {
        JDialog seleccionarProductoDialog = new JDialog();
        seleccionarProductoDialog.setTitle("Seleccionar Cliente");

        final SeleccionBusquedaProductosPanel busquedaProductosPanel = new SeleccionBusquedaProductosPanel(
            seleccionarProductoDialog, this.metawidgetConfigLocation, this.productoDataSource, this);
        seleccionarProductoDialog.setModal(true);
        seleccionarProductoDialog.getContentPane().add(busquedaProductosPanel);
        busquedaProductosPanel.load();
        seleccionarProductoDialog.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment()
            .getMaximumWindowBounds());
        seleccionarProductoDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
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
     * @return the totalImp
     */
    public Map<String, Double> getTotalImpuestos() {
        // Adds up tax amounts per tax key across all lines. A key's first amount is stored as is.
        // Each later addition is passed through NumberUtils.obtenerValorRedondeadoSinDecimales, so
        // with amounts 10.4 and 5.3 for one key, the stored value is that method applied to 15.7.
        // An empty sale gives an empty map.
        Map<String, Double> totalImp = new HashMap<String, Double>();
        for (LineaDocumento lineaVenta : lineas) {
            for (Map.Entry<String, Double> entry : lineaVenta.getMontoImpuestos().entrySet()) {
                if (totalImp.containsKey(entry.getKey())) {
                    totalImp.put(entry.getKey(), NumberUtils.obtenerValorRedondeadoSinDecimales(totalImp.get(entry.getKey())
                        + entry.getValue()));
                } else {
                    totalImp.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return totalImp;
    }
    /**
     * @return the subTotal
     */
    public Double getSubTotal() {
        // Sums the pre-tax line totals and rounds once at the end, unlike the tax map, which
        // rounds at each addition. An empty sale gives the rounding of 0.
        Double subTotal = 0D;
        for (LineaDocumento lineaVenta : lineas) {
            subTotal += lineaVenta.getTotalLineaSinImp();
        }
        return NumberUtils.obtenerValorRedondeadoSinDecimales(subTotal);
    }
    /**
     * @return the total
     */
    public Double getTotal() {
        // Same as getSubTotal but over the tax-included line totals.
        Double total = 0D;
        for (LineaDocumento lineaVenta : lineas) {
            total += lineaVenta.getTotalLineaImpInc();
        }
        return NumberUtils.obtenerValorRedondeadoSinDecimales(total);
    }
    /**
     * @return the lineas
     */
    public List<LineaDocumento> getLineas() {
        // Returns the live list, not a copy. Changes made through it skip renumbering and
        // fireRefresh.
        return lineas;
    }
    /**
     * Starts a new sale: clears the form, empties the lines, restarts numbering at 1 and refreshes
     * the table and VentaPanel.
     */
    public void reset() {
        limpiarDatosProducto();
        lineas.clear();
        numeroDeLinea = 1;
        fireRefresh();
    }
}
