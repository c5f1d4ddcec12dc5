/*
 * Builds the category search screen. At the top is a Metawidget form bound to an
 * MdlBusquedaCategoria search model, with buttons generated from this panel's @UiAction methods,
 * and below it is a table of results. The data source and the Metawidget config location must be
 * set before load(), because load builds both sections from them. buscar copies the name and id
 * fields into the model, and fireRefresh queries the data source and fills the table. A
 * double-click on a row replaces the panel's content with a ViewCategoriaPanel, and
 * agregarCategoria replaces it with a NuevaCategoriaPanel. That panel calls reset() to rebuild the
 * search view.
 */
package uy.normevex.java.ui.categoria;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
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

import uy.normevex.java.database.CategoriaDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaCategoria;
import uy.normevex.java.producto.Categoria;

public class BusquedaCategoriaPanel extends JPanel
{
	private static final long		 serialVersionUID		= 1L;
	protected static final int		 COMPONENT_SPACING		= 10;

	private MdlBusquedaCategoria	 mdlBusquedaCategoria;
	private ListTableModel<Categoria> tableModel;
	/**
	 * The search form; buscar reads its fields by the names "nombre" and "id".
	 */
	private SwingMetawidget			 searchMetawidget;
	private CategoriaDataSource		 categoriaDataSource;

	/**
	 * Used as the config for every Metawidget this panel creates, and passed on to the child
	 * panels.
	 */
	private String metawidgetConfigLocation;

	/**
	 * Only this constructor sets the BorderLayout and the titled border; the other three
	 * constructors only pass their arguments to JPanel.
	 */
	public BusquedaCategoriaPanel()
	{
		this.setLayout( new BorderLayout() );
		this.setBorder( BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ),
				"Categorias" ) );
	}

	public void load()
	{
		// removeAll runs first so that repeated calls through reset replace the old sections, or a
		// child panel, instead of adding to them.
		this.removeAll();
		this.add( this.createCategoriaSerchSection(), BorderLayout.NORTH );
		this.add( this.createResultsSection(), BorderLayout.CENTER );
		this.setVisible( true );
	}

	private JComponent createCategoriaSerchSection()
	{
		// A fresh search model and table model are made on every load, so reset clears earlier
		// criteria and results, and the table stays empty until buscar.
		this.mdlBusquedaCategoria = new MdlBusquedaCategoria();
		// The table model must exist before createResultsSection builds the JTable over it, which
		// is why load creates this section first.
		this.tableModel = new ListTableModel<Categoria>( Categoria.class, null, "Id", "Nombre", "Padre", "Descripcion" );
		this.searchMetawidget = new SwingMetawidget();
		this.searchMetawidget.setConfig( this.metawidgetConfigLocation );
		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		// The search fields are laid out two to a row.
		layoutConf.setNumberOfColumns( 2 );
		GridBagLayout layout = new GridBagLayout( layoutConf );
		this.searchMetawidget.setMetawidgetLayout( layout );
		this.searchMetawidget.setToInspect( this.mdlBusquedaCategoria );
		// A second Metawidget inspects this panel, so buscar and agregarCategoria become buttons
		// in the "buttons" facet, with agregarCategoria placed after buscar and the @UiHidden
		// setters left out.
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		this.searchMetawidget.add( facetButtons );
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig( this.metawidgetConfigLocation );
		buttonsMetawidget.setToInspect( this );
		buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
		facetButtons.add( buttonsMetawidget );
		return this.searchMetawidget;
	}

	public BusquedaCategoriaPanel( LayoutManager layout )
	{
		super( layout );
	}

	public BusquedaCategoriaPanel( boolean isDoubleBuffered )
	{
		super( isDoubleBuffered );
	}

	public BusquedaCategoriaPanel( LayoutManager layout, boolean isDoubleBuffered )
	{
		super( layout, isDoubleBuffered );
	}

	private JComponent createResultsSection()
	{
		final JTable table = new JTable( this.tableModel );
		table.setAutoCreateColumnsFromModel( true );
		// Set-valued cells are shown as text through CollectionUtils.toString.
		table.setDefaultRenderer( Set.class, new DefaultTableCellRenderer()
		{
			@Override
			public void setValue( Object value )
			{
				setText( CollectionUtils.toString( ( Set<?> ) value ) );
			}
		} );
		table.setRowHeight( 35 );
		table.setShowVerticalLines( false );
		table.setCellSelectionEnabled( false );
		table.setRowSelectionAllowed( true );
		// Caps the first column at 60 pixels.
		table.getColumnModel().getColumn( 0 ).setMaxWidth( 60 );
		/* Listener que permitira visualizar los datos de la categoria */
		table.addMouseListener( new MouseAdapter()
		{
			@Override
			public void mouseClicked( MouseEvent event )
			{
				// Single clicks only select a row; a double-click opens the selected category.
				if ( event.getClickCount() != 2 ) return;
				ListTableModel<Categoria> model = ( ListTableModel<Categoria> ) table.getModel();
				Categoria categoria = model.getValueAt( table.getSelectedRow() );
				BusquedaCategoriaPanel.this.createShowCategoriaPanel( categoria );
			}
		} );
		return new JScrollPane( table );
	}

	private void createShowCategoriaPanel( Categoria categoria )
	{
		// Replaces all content, sets the layout again and calls revalidate so Swing lays out the
		// new child at once.
		this.removeAll();
		this.setLayout( new BorderLayout() );
		this.add( new ViewCategoriaPanel( this.categoriaDataSource, categoria, this.metawidgetConfigLocation, this ),
				BorderLayout.CENTER );
		this.revalidate();
	}

	@UiAction
	public void buscar()
	{
		// Empty name text is stored as null rather than as an empty string.
		this.mdlBusquedaCategoria
				.setNombre( this.searchMetawidget.getValue( "nombre" ).equals( "" ) ? null : this.searchMetawidget
						.getValue( "nombre" ) );
		// Text such as "12" becomes 12L. Text such as "abc" throws, shows a warning and returns
		// before fireRefresh, so the table keeps its old rows even though the name was already
		// copied into the model.
		try
		{
			this.mdlBusquedaCategoria
					.setId( this.searchMetawidget.getValue( "id" ).equals( "" ) ? null : Long.valueOf( ( String ) this.searchMetawidget
							.getValue( "id" ) ) );
		}
		catch ( NumberFormatException e )
		{
			JOptionPane.showMessageDialog( this, "El Id debe ser numerico, Verifique", "ERROR", JOptionPane.WARNING_MESSAGE );
			return;
		}
		this.fireRefresh();
	}

	public void fireRefresh()
	{
		// Runs the query again with the criteria stored in the model and replaces the table's
		// contents with the result.
		this.tableModel.importCollection( this.categoriaDataSource.getBySerchParams(
				this.mdlBusquedaCategoria.getNombre(), this.mdlBusquedaCategoria.getId() ) );
	}

	@UiAction
	@UiComesAfter( value = "buscar" )
	public void agregarCategoria()
	{
		// A fresh Categoria goes into the new form at the top, and an empty panel fills the
		// centre.
		this.removeAll();
		this.add( new NuevaCategoriaPanel( this.categoriaDataSource, new Categoria(), this.metawidgetConfigLocation,
				this ), BorderLayout.NORTH );
		this.add( new JPanel(), BorderLayout.CENTER );
		this.revalidate();
	}

	/**
	 * @param categoriaDataSource
	 *            the categoriaDataSource to set
	 */
	@UiHidden
	public void setCategoriaDataSource( CategoriaDataSource categoriaDataSource )
	{
		this.categoriaDataSource = categoriaDataSource;
	}

	/**
	 * @param metawidgetConfigLocation
	 *            the metawidgetConfigLocation to set
	 */
	@UiHidden
	public void setMetawidgetConfigLocation( String metawidgetConfigLocation )
	{
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	/**
	 * Rebuilds the whole search view, which discards the current criteria, results and any child
	 * panel.
	 */
	public void reset()
	{
		this.load();
	}
}
