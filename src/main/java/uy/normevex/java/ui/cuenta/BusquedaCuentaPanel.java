/*
 * Shows an account search form above a results table, and swaps its own content to view, create or
 * return from account panels. load builds the search section first, which creates the criteria
 * model and the table model, and then builds the results table over that model. buscar copies the
 * form into the criteria model, and fireRefresh queries CuentaDataSource with it. Double-clicking
 * a row replaces the content with a ViewCuentaPanel, and agregarCuenta opens a modal client picker
 * before showing a NuevaCuentaPanel. Those child panels receive this panel and call load to come
 * back, so the data sources and config location must be set before load.
 */
package uy.normevex.java.ui.cuenta;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaCuenta;
import uy.normevex.java.ui.cliente.SeleccionBusquedaClientesPanel;

public class BusquedaCuentaPanel extends JPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Criteria bound to the search form; it is recreated on every load, so returning from a child
	 * panel clears earlier criteria.
	 */
	private MdlBusquedaCuenta mdlBusquedaCuenta;
	private ListTableModel<Cuenta> tableModel;
	private SwingMetawidget searchMetawidget;
	/**
	 * Used only to build the client selection dialog in agregarCuenta.
	 */
	protected ClienteDataSource clientDataSource;
	private CuentaDataSource cuentaDataSource;
	/**
	 * Passed to every metawidget built here and in the child panels, so it must be set before load
	 * runs.
	 */
	private String metawidgetConfigLocation;

	
	public BusquedaCuentaPanel() {
		super();
		this.setLayout(new BorderLayout());
		// The BorderLayout set here is what the NORTH and CENTER regions used by load and
		// agregarCuenta rely on.
		this.setBorder(BorderFactory.createTitledBorder( BorderFactory.createBevelBorder(BevelBorder.LOWERED), "Cuentas"));
	}
	
	public void load() {
		// Clears whichever view, edit or new-account panel was showing, so load is also the way
		// back from those panels.
		this.removeAll();
		// The search section must be built first, because it creates the tableModel that
		// createResultsSection hands to the JTable.
		this.add(createCuentaSerchSection(),BorderLayout.NORTH);
		this.add(createResultsSection(),BorderLayout.CENTER);
		this.setVisible(true);
	}
	
	private JComponent createCuentaSerchSection() {
		mdlBusquedaCuenta = new MdlBusquedaCuenta();
		// Each name after the class is a Cuenta property shown as a table column, in this order.
		tableModel = new ListTableModel<>(Cuenta.class, null,
				"NombreCompletoCliente", "Tope", 
				"Saldo", "DiasAtrazoMaximo", "EstadoCuenta");
		searchMetawidget = new SwingMetawidget();
		//configuro el metawdigt con las propiedades cargdas del archivo .config
		searchMetawidget.setConfig(metawidgetConfigLocation);
		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		searchMetawidget.setMetawidgetLayout(layout);
		searchMetawidget.setToInspect(mdlBusquedaCuenta);

		// The facet holds a second metawidget that inspects this panel, so the @UiAction methods
		// buscar and agregarCuenta appear as buttons inside the search form, in the order set by
		// @UiComesAfter.
		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		searchMetawidget.add(facetButtons);

		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		return searchMetawidget;
	}

	public BusquedaCuentaPanel(LayoutManager layout) {
		super(layout);
	}

	public BusquedaCuentaPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public BusquedaCuentaPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	
	
	private JComponent createResultsSection() {
		JTable table = new JTable(tableModel);
		table.setAutoCreateColumnsFromModel(true);
		//el set lo renderiza de <> en caso de que haya un set dentro de la tabla
		table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {

			@SuppressWarnings("unchecked")
			public void setValue(Object value) {
				setText(CollectionUtils.toString(((Set<Object>) value)));
			}
		});
		table.setRowHeight(35);
		table.setShowVerticalLines(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// Single clicks only select a row; a double click opens the selected account.
				if (event.getClickCount() != 2) {
					return;
				}
				ListTableModel<Cuenta> model = (ListTableModel<Cuenta>) table.getModel();
				Cuenta cuenta = model.getValueAt(table.getSelectedRow());
				createShowCuentaPanel(cuenta);
			}
		});
		//agrego un scroll de barras.
		return new JScrollPane(table);
	}

	private void createShowCuentaPanel(Cuenta cuenta) {
		this.removeAll();
		// ahora seteo el layout
		this.setLayout(new BorderLayout());
		// The view panel gets this panel so that its close and cancel actions can call load and
		// restore the search screen.
		this.add(new ViewCuentaPanel(cuentaDataSource,cuenta,this.metawidgetConfigLocation,this), BorderLayout.CENTER);
		// revalidate is needed after removing and adding children so that Swing lays out the new
		// content.
		this.revalidate();
	}
	
	@UiAction
	public void buscar() {
		//enlaza los datos obtenidos del searchWidget con el model de busquedaCuenta y le manda el save
		searchMetawidget.getWidgetProcessor(BeansBindingProcessor.class).save(searchMetawidget);
		// The save must run first; otherwise fireRefresh would query with the criteria of the
		// previous search.
		fireRefresh();     
	}
	
	public void fireRefresh() {
		// Passes the seven criteria of mdlBusquedaCuenta in the order getBySerchParams expects,
		// and hands the returned accounts to the model the JTable displays.
		tableModel.importCollection(cuentaDataSource.getBySerchParams(mdlBusquedaCuenta.getClienteNombre(), 
				mdlBusquedaCuenta.getClienteApellido(), mdlBusquedaCuenta.getClienteApodo(),
				mdlBusquedaCuenta.getTope(), mdlBusquedaCuenta.getMontoAdeudado(), 
				mdlBusquedaCuenta.getDiasAtrazoMaximo(),mdlBusquedaCuenta.getEstadoCuenta()));
	}
	
	@UiAction
	@UiComesAfter("buscar")
	public void agregarCuenta() {
		// The panel is emptied before the modal opens, so nothing of the search screen remains
		// behind the dialog.
		this.removeAll();
		SeleccionBusquedaClientesPanel busquedaClientesPanel = showBusqueadaClienteModal();
		Cuenta cuenta = new Cuenta();
		cuenta.setCliente(busquedaClientesPanel.getClienteSeleccionado());
		// A null client means the dialog was closed without a selection, so the search screen is
		// rebuilt instead.
		if(cuenta.getCliente() != null) {
			// The creation date is stamped here, before the form is shown; NuevaCuentaPanel does
			// not set it.
			cuenta.setFechaCreacion(new Date());
			this.add(new NuevaCuentaPanel(cuentaDataSource,cuenta,metawidgetConfigLocation,this),BorderLayout.NORTH);
			// An empty panel fills the CENTER region so that the form stays at the top.
			this.add(new JPanel(), BorderLayout.CENTER);
			this.revalidate();
		}else {
			this.load();
			this.revalidate();
		}
		
	}

	private SeleccionBusquedaClientesPanel showBusqueadaClienteModal() {
		JDialog seleccionarClienteDialog = new JDialog();
		seleccionarClienteDialog.setTitle("Seleccionar Cliente");
		SeleccionBusquedaClientesPanel busquedaClientesPanel = new SeleccionBusquedaClientesPanel(seleccionarClienteDialog,metawidgetConfigLocation,clientDataSource,this);
		seleccionarClienteDialog.setModal(true);
		seleccionarClienteDialog.add(busquedaClientesPanel);
		// Content is built before setVisible, because setVisible(true) on a modal dialog blocks
		// until the dialog is hidden.
		busquedaClientesPanel.load();
        // getMaximumWindowBounds is the usable screen area without taskbars, so the dialog fills
        // the screen.
        seleccionarClienteDialog.setBounds( GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds() );
        seleccionarClienteDialog.setVisible(true);
        //aqui cuando el dialogo modal deja de ser visible continuo la creacion de la nueva cuenta.
		return busquedaClientesPanel;
	}

	@UiHidden
	public void setCuentaDataSource(CuentaDataSource cuentaDataSource) {
		this.cuentaDataSource = cuentaDataSource;
	}
	
	/**
	 * Sets the Metawidget Config File Location
	 * @param metawidgetConfigLocation
	 */
	@UiHidden
	public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	public void setClientDataSource(ClienteDataSource clientDataSource) {
		this.clientDataSource = clientDataSource;
	}
	/**
	 * @return the cuentaDataSource
	 */
	public CuentaDataSource getCuentaDataSource() {
		return cuentaDataSource;
	}
	
}
