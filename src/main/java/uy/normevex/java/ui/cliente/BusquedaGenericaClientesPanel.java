/*
 * Base panel for client searches. load builds a Metawidget search form over a new
 * MdlBusquedaCliente, with buttons generated from this panel's @UiAction methods, above a JTable
 * of results. buscar copies the form values into the search model, and fireRefresh reloads the
 * table from the data source. A double-click on a row passes that Cliente to the subclass hook
 * createShowClientPanel. The config location and data source must be set before load, because the
 * form reads the first and fireRefresh the second. reset simply reruns load.
 */
package uy.normevex.java.ui.cliente;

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
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.cliente.Cliente;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaCliente;

public abstract class BusquedaGenericaClientesPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	//Space between components
    protected static final int COMPONENT_SPACING = 10;
    
    /**
     * Recreated on each load, so criteria typed earlier are lost after a reset.
     */
    protected MdlBusquedaCliente mdlBusquedaCliente;
    
    //search results model
    protected ListTableModel<Cliente> tableModel;
    
    /**
     * buscar reads the field values from this form by property name.
     */
    protected SwingMetawidget searchMetawidget;
    
    protected ClienteDataSource clientDataSource;
    protected String metawidgetConfigLocation;

	/**
	 * The BorderLayout set here is what gives load's NORTH and CENTER constraints meaning.
	 */
	public BusquedaGenericaClientesPanel() {
		setLayout( new BorderLayout() );

		setBorder( BorderFactory.createTitledBorder( 
				BorderFactory.createBevelBorder(BevelBorder.LOWERED), "Clientes" ) );

	}
	
	public void load()
	{
		// Clearing first lets reset call load repeatedly without stacking duplicate sections.
		removeAll();
		add( createClientSerchSection(), BorderLayout.NORTH );
		add( createResultsSection(), BorderLayout.CENTER );
		
		setVisible( true );	
	}
	
	private JComponent createClientSerchSection()
    {
	    mdlBusquedaCliente = new MdlBusquedaCliente();
	    
	    // A new model replaces the old one on every load, so previous results are dropped.
	    tableModel = new ListTableModel<Cliente>( Cliente.class, null, new String[] {"Nombre", "Apellido", "Apodo","Tipo","Celular","Telefono", "Direccion" } );

        
        
        searchMetawidget = new SwingMetawidget();
        searchMetawidget.setConfig( metawidgetConfigLocation );
        GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
        // Search fields are laid out in two columns.
        layoutConf.setNumberOfColumns(2);
        GridBagLayout layout = new GridBagLayout( layoutConf );
        searchMetawidget.setMetawidgetLayout( layout );
        
        searchMetawidget.setToInspect( mdlBusquedaCliente );
        
        // buttons panel
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		searchMetawidget.add( facetButtons );
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( metawidgetConfigLocation );
		// Inspecting this panel exposes its @UiAction methods as buttons, including those declared
		// in subclasses, such as agregarCliente or cancelar.
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );
		//end
		
		return searchMetawidget;
    }

	/**
	 * Unlike the no-argument constructor, these set neither the BorderLayout nor the titled
	 * border.
	 */
	public BusquedaGenericaClientesPanel(LayoutManager layout) {
		super(layout);
	}

	public BusquedaGenericaClientesPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public BusquedaGenericaClientesPanel(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	private JComponent createResultsSection() {
        
        // Uses the tableModel field, so createClientSerchSection must run first; load keeps that
        // order.
        final JTable table = new JTable( tableModel );
        table.setAutoCreateColumnsFromModel( true );
        
        table.setDefaultRenderer( Set.class, new DefaultTableCellRenderer()
        {
			@Override
            public void setValue( Object value )
            {
                // The cast assumes every Set column holds strings, and the renderer joins them
                // into one text value.
                setText( CollectionUtils.toString( (Set<String>) value ) );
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
                // Only double-clicks open a client; single clicks just select the row.
                if ( event.getClickCount() != 2 )
                {
                    return;
                }

                @SuppressWarnings("unchecked")
				ListTableModel<Cliente> model = (ListTableModel<Cliente>) table.getModel();
                
                // The first click of the double-click selects the row, so the selected row is the
                // one that was clicked.
                Cliente cliente = model.getValueAt( table.getSelectedRow() );
                createShowClientPanel(cliente);
            }
        } );

        return new JScrollPane( table );
    }
	
	protected abstract void createShowClientPanel(Cliente cliente);
	
	
	@UiAction
	public void buscar()
	{
		// An empty text field is stored as null rather than as an empty string. Each field value
		// is read twice, once for the test and once for the value.
		mdlBusquedaCliente.setNombre((searchMetawidget.getValue("nombre").equals(""))?null:searchMetawidget.getValue("nombre"));
		mdlBusquedaCliente.setApodo((searchMetawidget.getValue("apodo").equals(""))?null:searchMetawidget.getValue("apodo"));
		mdlBusquedaCliente.setApellido((searchMetawidget.getValue("apellido").equals(""))?null:searchMetawidget.getValue("apellido"));
		// Tipo and eliminado are copied as-is, with no empty-to-null conversion.
		mdlBusquedaCliente.setTipoCliente(searchMetawidget.getValue("tipoCliente"));
		mdlBusquedaCliente.setEliminado(searchMetawidget.getValue("eliminado"));
		
        fireRefresh();
	}

	public void fireRefresh() {
        // The table contents are replaced with whatever the data source returns for the five
        // criteria stored by buscar.
        tableModel.importCollection( clientDataSource.getBySerchParams(mdlBusquedaCliente.getNombre(), mdlBusquedaCliente.getApellido(), mdlBusquedaCliente.getApodo(), mdlBusquedaCliente.getTipoCliente(),mdlBusquedaCliente.isEliminado() ));
    }
	
	@UiHidden
	public void setClientDataSource( ClienteDataSource clientDataSource )
	{
		this.clientDataSource = clientDataSource;
	}
	
	@UiHidden 
	public void setMetawidgetConfigLocation( String metawidgetConfigLocation )
	{
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}
	
	/**
	 * This is the callback the child view, edit and new panels use after save, delete or cancel to
	 * rebuild the search view.
	 */
	public void reset() 
	{
		load();	
	}

	public ClienteDataSource getClientDataSource() {
		return clientDataSource;
	}

}
