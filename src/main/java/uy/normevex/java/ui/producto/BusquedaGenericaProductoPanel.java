/*
 * Abstract Swing panel for finding products. Each call to load throws away the current contents
 * and rebuilds them in order: it refills the three shared combos from the data source, builds a
 * Metawidget search form over a fresh MdlBusquedaProducto bean, and adds a results JTable. The
 * buscar button copies the form values into that bean, and fireRefresh runs the query and loads
 * the matches into the table model. A double-click on a row passes the product to the subclass
 * through createShowProductoPanel. productoDataSource and metawidgetConfigLocation must be set
 * before load is called, because the combos and both metawidgets read them.
 */
package uy.normevex.java.ui.producto;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaProducto;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;

public abstract class BusquedaGenericaProductoPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Search criteria bean. It is replaced on every load, so a reset drops earlier criteria.
     */
    private MdlBusquedaProducto mdlBusquedaProducto;
    /**
     * Created together with the search section and then wrapped by the JTable in
     * createResultsSection, which is why load builds the search section first.
     */
    private ListTableModel<Producto> tableModel;
    private SwingMetawidget searchMetawidget;
    protected ProductoDataSource productoDataSource;
    protected String metawidgetConfigLocation;
    /**
     * Combos de productos
     */
    protected Map<String, JComboBox> combosProducto = new HashMap<String, JComboBox>();

    /**
     * Only this constructor sets the BorderLayout and titled border; the other constructors leave
     * them to the caller.
     */
    public BusquedaGenericaProductoPanel() {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createEtchedBorder(EtchedBorder.LOWERED), "Productos"));
    }

    /**
     * removeAll keeps repeated loads and resets from stacking sections. The combos must exist
     * before the search form looks them up by key.
     */
    public void load() {
        removeAll();
        loadAllCombos();
        add(createProductoSerchSection(), BorderLayout.NORTH);
        add(createResultsSection(), BorderLayout.CENTER);
        setVisible(true);
    }

    private void loadAllCombos() {
        // Each load puts new combo instances under the keys "categorias", "proveedores" and
        // "reglasImpuesto". Subclasses and the forms they open look the combos up by these keys.
        combosProducto.clear();
        combosProducto.put("categorias", getComboCategorias());
        combosProducto.put("proveedores", getComboProveedores());
        combosProducto.put("reglasImpuesto", getComboReglasImpuesto());
    }

    private JComponent createProductoSerchSection() {

        mdlBusquedaProducto = new MdlBusquedaProducto();
        tableModel = new ListTableModel<Producto>(Producto.class, null,
                "Nombre", "Descripcion", "CodigoProducto", "Categoria",
                "Proveedor", "Precio");
        searchMetawidget = new SwingMetawidget();
        searchMetawidget.setConfig(metawidgetConfigLocation);
        GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
        // Two columns, so label and widget pairs sit side by side.
        layoutConf.setNumberOfColumns(2);
        GridBagLayout layout = new GridBagLayout(layoutConf);
        searchMetawidget.setMetawidgetLayout(layout);
        searchMetawidget.setToInspect(mdlBusquedaProducto);
        // Se agregan los combos
        searchMetawidget.add(combosProducto.get("categorias"));
        // The combos are named "categoria" and "proveedor", the bean's property names. Metawidget
        // therefore uses them in place of the widgets it would generate, and getValue reads their
        // selection. The tax-rule combo is not placed in the search form.
        searchMetawidget.add(combosProducto.get("proveedores"));

        // Botonera
        Facet facetButtons = new Facet();
        // Metawidget's layout lays out a facet named "buttons" as the button bar.
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);
        searchMetawidget.add(facetButtons);
        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        // Inspecting this panel turns its @UiAction methods, buscar and any subclass actions, into
        // buttons. The @UiHidden setters stay out of the bar.
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);


        return searchMetawidget;
    }

    /**
     * Busca todos los Proveedores existentes y los mete en un combo para elegir
     * uno
     */
    private JComboBox getComboProveedores() {
        JComboBox comboBox;
        comboBox = new JComboBox();
        comboBox.setName("proveedor");
        // The data source is queried on every load, so the list reflects current data.
        List<Proveedor> proveedores = productoDataSource
                .getTodosLosProveedores();
        // The null first entry lets the user choose no supplier, and it is where the combo starts.
        comboBox.addItem(null);
        for (Proveedor proveedor : proveedores) {
            comboBox.addItem(proveedor);
        }
        return comboBox;
    }

    /**
     * Busca todas las categorias existentes y los mete en un combo para elegir
     * una
     */
    private JComboBox getComboCategorias() {
        JComboBox comboBox;
        comboBox = new JComboBox();
        comboBox.setName("categoria");
        List<Categoria> categorias = productoDataSource
                .getTodasLasCategorias();
        // The same null entry here means no category is chosen.
        comboBox.addItem(null);
        for (Categoria categoria : categorias) {
            comboBox.addItem(categoria);
        }
        return comboBox;
    }

    /**
     * Busca todas las reglas existentes y los mete en un combo para elegir una
     */
    private JComboBox getComboReglasImpuesto() {
        JComboBox comboBox;
        comboBox = new JComboBox();
        comboBox.setName("reglaImpuesto");
        List<ReglaImpuesto> impuestos = productoDataSource
                .getTodasReglasImpuestos();
        // The null entry here means no tax rule is chosen.
        comboBox.addItem(null);
        for (ReglaImpuesto reglaImpuesto : impuestos) {
            comboBox.addItem(reglaImpuesto);
        }
        return comboBox;
    }

    /**
     * @param layout
     */
    public BusquedaGenericaProductoPanel(LayoutManager layout) {
        // These constructors set no border, and load still has to be called to build the contents.
        super(layout);
    }

    /**
     * @param isDoubleBuffered
     */
    public BusquedaGenericaProductoPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    /**
     * @param layout
     * @param isDoubleBuffered
     */
    public BusquedaGenericaProductoPanel(LayoutManager layout,
            boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    private JComponent createResultsSection() {
        // Results
        final JTable table = new JTable(tableModel);

        table.setAutoCreateColumnsFromModel(true);
        // Columns of type Set are shown through CollectionUtils.toString instead of the Set's own
        // toString.
        table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
            @Override
            public void setValue(final Object value) {
                setText(CollectionUtils.toString((Set) value));
            }
        });
        table.setRowHeight(35);
        table.setShowVerticalLines(false);
        // Cell selection is turned off and row selection is allowed, so a click selects the whole
        // row used below.
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                // Single clicks only select a row; only a double-click opens the product.
                if (event.getClickCount() != 2)
                    return;
                ListTableModel<Producto> model = (ListTableModel<Producto>) table
                        .getModel();
                // No row sorter is set, so the view row index matches the model index when the
                // Producto is looked up.
                Producto producto = model.getValueAt(table.getSelectedRow());

                createShowProductoPanel(producto);
            }
        });

        return new JScrollPane(table);
    }

    /**
     * Crea la vista de los datos de un producto
     * 
     * @param producto
     */
    protected abstract void createShowProductoPanel(Producto producto);

    /**
     * Empty text fields are stored as null. For example, an untouched nombre field reaches
     * getBySerchParams as null, not "". Category and supplier come straight from the combos and
     * are null when the empty first entry is selected.
     */
    @UiAction
    public void buscar() {
        mdlBusquedaProducto
                .setNombre(searchMetawidget.getValue("nombre")
                        .equals("") ? null
                        : searchMetawidget.getValue("nombre"));
        mdlBusquedaProducto
                .setDescripcion(searchMetawidget
                        .getValue("descripcion").equals("") ? null
                        : searchMetawidget.getValue("descripcion"));
        mdlBusquedaProducto.setCategoria(searchMetawidget
                .getValue("categoria"));
        mdlBusquedaProducto.setProveedor(searchMetawidget
                .getValue("proveedor"));
        mdlBusquedaProducto
                .setCodigoProducto(searchMetawidget
                        .getValue("codigoProducto").equals("") ? null
                        : searchMetawidget.getValue("codigoProducto"));
        mdlBusquedaProducto.setEliminado(searchMetawidget
                .getValue("eliminado"));
        // The query runs only after every criterion is in the bean.
        fireRefresh();
    }

    /**
     * Uses the criteria last stored in the bean, not what is typed in the form now. Calling it
     * without buscar repeats the previous search.
     */
    public void fireRefresh() {

        tableModel.importCollection(productoDataSource.getBySerchParams(
                mdlBusquedaProducto.getNombre(),
                mdlBusquedaProducto.getDescripcion(),
                mdlBusquedaProducto.getCategoria() != null ? mdlBusquedaProducto.getCategoria() : null,
                mdlBusquedaProducto.getProveedor() != null ? mdlBusquedaProducto.getProveedor(): null,
                mdlBusquedaProducto.getCodigoProducto()
                , mdlBusquedaProducto.isEliminado() 
                ));
    }

    @UiHidden
    public void setProductoDataSource(ProductoDataSource productoDataSource) {
        this.productoDataSource = productoDataSource;
    }

    @UiHidden
    public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
        this.metawidgetConfigLocation = metawidgetConfigLocation;
    }

    /**
     * Rebuilds the whole panel through load. This clears criteria and results, reloads the combos
     * and replaces any detail or edit form shown in their place.
     */
    public void reset() {
        load();
    }

    public ProductoDataSource getProductoDataSource() {
        return productoDataSource;
    }

}
