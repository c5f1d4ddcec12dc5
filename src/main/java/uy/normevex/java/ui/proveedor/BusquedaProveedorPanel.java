/*
 * Supplier search screen: a two-column Metawidget form bound to an MdlBusquedaProveedor model,
 * with Buscar and Agregar buttons, above a table of matching Proveedor rows.
 * setProveedorDataSource and setMetawidgetConfigLocation must be called before load, which builds
 * both sections with fresh model objects. Buscar copies the form into the model, and fireRefresh
 * fills the table from the data source. A double click on a row, or Agregar, replaces the panel's
 * contents with a view or new-supplier panel. That panel receives this one and calls reset when
 * done, which runs load again and restores the search screen.
 */
package uy.normevex.java.ui.proveedor;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ProveedorDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaProveedor;
import uy.normevex.java.producto.Proveedor;

public class BusquedaProveedorPanel

extends JPanel

{

	/** ID */
	private static final long serialVersionUID = 1L;

	/** the component spacing */
	protected static final int COMPONENT_SPACING = 10;

	/**
	 * Search criteria; recreated on every load, so earlier criteria are dropped.
	 */
	private MdlBusquedaProveedor mdlBusquedaProveedor;

	/**
	 * Table rows; created in createProveedorSerchSection and used by createResultsSection, so load
	 * must build the search section first.
	 */
	private ListTableModel<Proveedor> tableModel;

	private SwingMetawidget searchMetawidget;

	private ProveedorDataSource proveedorDataSource;

	private String metawidgetConfigLocation;

	/**
	 * Se instancia <code>BusquedaProveedorPanel</code>
	 */
	public BusquedaProveedorPanel()
	{
		// load adds its sections with NORTH and CENTER constraints, which need this BorderLayout;
		// the other constructors take their layout from the caller instead.
		setLayout( new BorderLayout() );
		setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ), "Proveedores" ) );
	}

	/**
	 * Load de los datos
	 */
	public void load()
	{
		// Drops whatever is showing, whether an older search screen or a child panel, before
		// rebuilding.
		removeAll();

		add( createProveedorSerchSection(), BorderLayout.NORTH );
		add( createResultsSection(), BorderLayout.CENTER );

		setVisible( true );
	}

	private JComponent createProveedorSerchSection()
	{
		mdlBusquedaProveedor = new MdlBusquedaProveedor();
		tableModel = new ListTableModel<Proveedor>( Proveedor.class, null,
				new String[] { "Nombre", "Apellido", "Apodo", "Celular", "Telefono", "Direccion" } );

		this.searchMetawidget = new SwingMetawidget();
		// Reads the config location given to setMetawidgetConfigLocation; the field is still null
		// if that setter was not called first.
		this.searchMetawidget.setConfig( metawidgetConfigLocation );

		final GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		// Two columns of label and widget pairs, so the search fields sit side by side.
		layoutConf.setNumberOfColumns( 2 );
		final GridBagLayout layout = new GridBagLayout( layoutConf );
		this.searchMetawidget.setMetawidgetLayout( layout );
		this.searchMetawidget.setToInspect( mdlBusquedaProveedor );

		// Buttons

		final Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		this.searchMetawidget.add( facetButtons );

		final SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		// Inspects this panel, so buscar and agregarProveedor become buttons with agregarProveedor
		// after buscar; the setters are marked @UiHidden to keep them off the form.
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );

		return this.searchMetawidget;

	}

	/**
	 * @param layout
	 */
	public BusquedaProveedorPanel( LayoutManager layout )
	{
		super( layout );
	}

	/**
	 * @param isDoubleBuffered
	 */
	public BusquedaProveedorPanel( boolean isDoubleBuffered )
	{
		super( isDoubleBuffered );
	}

	/**
	 * @param layout
	 * @param isDoubleBuffered
	 */
	public BusquedaProveedorPanel( LayoutManager layout, boolean isDoubleBuffered )
	{
		super( layout, isDoubleBuffered );
	}

	private JComponent createResultsSection()
	{
		final JTable table = new JTable( tableModel );
		table.setAutoCreateColumnsFromModel( true );
		// Cells whose column class is Set are shown as one text built by CollectionUtils.toString
		// rather than the default rendering.
		table.setDefaultRenderer( Set.class, new DefaultTableCellRenderer()
		{
			@Override
			public void setValue( Object value )
			{
				this.setText( CollectionUtils.toString( (Set<?>) value ) );
			}
		} );
		table.setRowHeight( 35 );
		table.setShowVerticalLines( false );
		table.setCellSelectionEnabled( false );
		table.setRowSelectionAllowed( true );

		table.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( MouseEvent event )
			{
				// Single clicks only select a row; the second click of a double click opens the
				// selected supplier.
				if ( event.getClickCount() != 2 )
				{
					return;
				}

				@SuppressWarnings( "unchecked" )
				ListTableModel<Proveedor> model = (ListTableModel<Proveedor>) table.getModel();
				// Reads the Proveedor for the row selected at the time of the click.
				Proveedor proveedor = model.getValueAt( table.getSelectedRow() );
				createShowProveedorPanel( proveedor );
			}
		} );

		return new JScrollPane( table );
	}

	private void createShowProveedorPanel( Proveedor proveedor )
	{
		// Replaces the search screen with the read-only view; passing this lets the view call
		// reset to bring the search screen back.
		removeAll();
		setLayout( new BorderLayout() );
		add( new ViewProveedorPanel( proveedorDataSource, proveedor, metawidgetConfigLocation, this ), BorderLayout.CENTER );
		revalidate();
	}

	/**
	 * Ejecuta la consulta
	 */
	@UiAction
	public void buscar()
	{

		// Empty text fields become null, so nombre "" with apodo "Pepe" queries with nombre null
		// and apodo "Pepe"; eliminado is copied as it is.
		mdlBusquedaProveedor.setNombre( searchMetawidget.getValue( "nombre" ).equals( "" ) ? null : searchMetawidget
				.getValue( "nombre" ) );
		mdlBusquedaProveedor.setApodo( searchMetawidget.getValue( "apodo" ).equals( "" ) ? null : searchMetawidget.getValue( "apodo" ) );
		mdlBusquedaProveedor
				.setApellido( searchMetawidget.getValue( "apellido" ).equals( "" ) ? null : searchMetawidget.getValue( "apellido" ) );
		mdlBusquedaProveedor.setEliminado( searchMetawidget.getValue( "eliminado" ) );
		fireRefresh();

	}

	/**
	 * Repinta los datos obtenidos
	 */
	public void fireRefresh()
	{
		// Runs the query with the current model values and loads the results into the table model.
		tableModel.importCollection( proveedorDataSource.getBySerchParams( mdlBusquedaProveedor.getNombre(), mdlBusquedaProveedor.getApellido(),
				mdlBusquedaProveedor.getApodo(), mdlBusquedaProveedor.isEliminado() ) );
	}

	@UiAction
	@UiComesAfter("buscar")
	public void agregarProveedor()
	{

		removeAll();
		// The new-supplier form sits in NORTH at its preferred height, while the empty panel in
		// CENTER takes the remaining space.
		add( new NuevoProveedorPanel( proveedorDataSource, new Proveedor(), metawidgetConfigLocation, this ), BorderLayout.NORTH );
		add( new JPanel(), BorderLayout.CENTER );
		revalidate();

	}

	/**
	 * Setea la conexion para componentes del sistema con la base de datos
	 * 
	 * @param proveedorDataSource
	 *            to set
	 */
	@UiHidden
	public void setProveedorDataSource( ProveedorDataSource proveedorDataSource )
	{
		// Must be set before load, buscar or any child panel uses the data source.
		this.proveedorDataSource = proveedorDataSource;
	}

	@UiHidden
	public void setMetawidgetConfigLocation( String metawidgetConfigLocation )
	{
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	/**
	 * Refresca el estado de este panel
	 */
	public void reset()
	{
		// Called by the child panels after saving, deleting or cancelling; rebuilds the whole
		// screen with a new criteria model and table model, without running a query.
		load();
	}

}
