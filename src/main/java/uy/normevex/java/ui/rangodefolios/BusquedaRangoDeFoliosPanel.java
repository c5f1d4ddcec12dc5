package uy.normevex.java.ui.rangodefolios;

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
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaRangoDeFolios;
import uy.normevex.java.util.ResultadoDeOperacion;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * The Class BusquedaRangoDeFoliosPanel.
 */
public class BusquedaRangoDeFoliosPanel extends JPanel {

	
	
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The Constant COMPONENT_SPACING. */
	protected static final int COMPONENT_SPACING = 10;

	/** The mdl busqueda rango de folios. */
	private MdlBusquedaRangoDeFolios mdlBusquedaRangoDeFolios;

	/** The table model. */
	private ListTableModel<RangoDeFolios> tableModel;

	/** The search metawidget. */
	private SwingMetawidget searchMetawidget;

	/** The rango de folios data source. */
	private RangoDeFoliosDataSource rangoDeFoliosDataSource;
	
	/** The metawidget config location. */
	private String metawidgetConfigLocation;
	
	
	
	/**
	 * Set only by chequearFolios() when an active range exists. When there is none, this field
	 * keeps whatever it held before.
	 */
	private RangoDeFolios rangoDeFoliosActivo;

	/**
	 * Instantiates a new busqueda rango de folios panel.
	 */
	public BusquedaRangoDeFoliosPanel() {

		// No child components are built here. The data source and config location must be set
		// before load() is called.
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
				"RangoDeFolios"));
	}

	/**
	 * Load.
	 */
	public void load() {
		// load() also runs through reset() after a child panel has replaced the contents. Clearing
		// first keeps the sections from stacking up.
		this.removeAll();
		add(createFoliosSerchSection(), BorderLayout.NORTH);
		add(createResultsSection(), BorderLayout.CENTER);
		setVisible(true);
	}

	/**
	 * Creates the folios serch section.
	 * 
	 * @return the j component
	 */
	private JComponent createFoliosSerchSection() {

		// A fresh search model and table model on every load, so reset() discards the previous
		// criteria and results.
		this.mdlBusquedaRangoDeFolios  = new MdlBusquedaRangoDeFolios();
		tableModel = new ListTableModel<RangoDeFolios>(RangoDeFolios.class,
				null, new String[] { "FechaDeAlta", "PrimerNumero", "UltimoNumero", "UltimoNumeroUsado",
				"EnUso","Eliminado" });

		searchMetawidget = new SwingMetawidget();
		searchMetawidget.setConfig(this.metawidgetConfigLocation);

		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		searchMetawidget.setMetawidgetLayout(layout);
		searchMetawidget.setToInspect(mdlBusquedaRangoDeFolios);

		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		searchMetawidget.add(facetButtons);

		// ButtonPanel

		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		// This metawidget inspects this panel, so its @UiAction methods become the buttons.
		// @UiHidden keeps the marked accessors from being rendered as fields.
		buttonsMetawidget.setConfig(this.metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		return searchMetawidget;
	}

	/**
	 * Instantiates a new busqueda rango de folios panel.
	 * 
	 * @param layout
	 *            the layout
	 */
	public BusquedaRangoDeFoliosPanel(LayoutManager layout) {
		// This constructor and the other two with arguments skip the border and BorderLayout
		// setup, while load() adds its sections with BorderLayout constraints.
		super(layout);
	}

	/**
	 * Instantiates a new busqueda rango de folios panel.
	 * 
	 * @param isDoubleBuffered
	 *            the is double buffered
	 */
	public BusquedaRangoDeFoliosPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * Instantiates a new busqueda rango de folios panel.
	 * 
	 * @param layout
	 *            the layout
	 * @param isDoubleBuffered
	 *            the is double buffered
	 */
	public BusquedaRangoDeFoliosPanel(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Creates the results section.
	 * 
	 * @return the j component
	 */
	private JComponent createResultsSection() {
		// Uses the tableModel created in createFoliosSerchSection(), so load() must build the
		// search section first.
		final JTable table = new JTable(tableModel);
		table.setAutoCreateColumnsFromModel(true);
		table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
			@Override
			public void setValue(Object value) {
				setText(CollectionUtils.toString((Set) value));
			}
		});

		table.setRowHeight(35);
		table.setShowVerticalLines(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {

				// Only a double click opens the detail view. The range shown is the selected row,
				// not the row under the cursor.
				if (event.getClickCount() != 2) {
					return;
				}

				@SuppressWarnings("unchecked")
				ListTableModel<RangoDeFolios> model = (ListTableModel<RangoDeFolios>) table
						.getModel();
				RangoDeFolios rangoDeFolios = model.getValueAt(table
						.getSelectedRow());
				createShowRangoDeFoliosPanel(rangoDeFolios);

			}
		});
		return new JScrollPane(table);
	}

	/**
	 * Creates the show rango de folios panel.
	 * 
	 * @param rangoDeFolios
	 *            the rango de folios
	 */
	private void createShowRangoDeFoliosPanel(RangoDeFolios rangoDeFolios) {
		// Replaces the whole search view. reset() or load() rebuilds it.
		this.removeAll();
		this.setLayout(new BorderLayout());
		add(new ViewRangoDeFoliosPanel(this.rangoDeFoliosDataSource,
				rangoDeFolios, this.metawidgetConfigLocation, this),
				BorderLayout.CENTER);
		revalidate();
	}

	/**
	 * Buscar.
	 */
	@UiAction
	public void buscar() {
		// Copies the widget values into mdlBusquedaRangoDeFolios. Without this, the query would
		// use the previous criteria.
		this.searchMetawidget
				.getWidgetProcessor(BeansBindingProcessor.class)
				.save(this.searchMetawidget);
		fireRefresh();
	}

	/**
	 * Fire refresh.
	 */
	public void fireRefresh() {
		// Replaces the table contents with the results for the criteria currently held in the
		// model. The widgets are not read here.
		tableModel.importCollection(this.rangoDeFoliosDataSource
				.getBySerchParams(mdlBusquedaRangoDeFolios.getFechaDeAlta(),
						mdlBusquedaRangoDeFolios.getPrimerNumero(),
						mdlBusquedaRangoDeFolios.getUltimoNumero(),
						mdlBusquedaRangoDeFolios.getUltimoNumeroUsado(),
						mdlBusquedaRangoDeFolios.isEnUso(),
						mdlBusquedaRangoDeFolios.isEliminado()));
	}

	/**
	 * Agregar rango de folios.
	 */
	@UiAction
	@UiComesAfter("buscar")
	public void agregarRangoDeFolios() {
		// The new form goes at the top, and an empty panel fills the remaining center area.
		this.removeAll();
		this.add(new NuevoRangoDeFoliosPanel(this.rangoDeFoliosDataSource,
				new RangoDeFolios(), this.metawidgetConfigLocation, this),
				BorderLayout.NORTH);
		this.add(new JPanel(), BorderLayout.CENTER);
		revalidate();
	}

	/**
	 * Sets the rango de folios data source.
	 * 
	 * @param rangoDeFoliosDataSource
	 *            the new rango de folios data source
	 */
	@UiHidden
	public void setRangoDeFoliosDataSource(
			RangoDeFoliosDataSource rangoDeFoliosDataSource) {
		this.rangoDeFoliosDataSource = rangoDeFoliosDataSource;
	}

	/**
	 * Sets the metawidget config location.
	 * 
	 * @param metawidgetConfigLocation
	 *            the new metawidget config location
	 */
	@UiHidden
	public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	/**
	 * Reset.
	 */
	public void reset() {
		load();
	}

	/**
	 * Gets the rango de folios data source.
	 * 
	 * @return the rango de folios data source
	 */
	public RangoDeFoliosDataSource getRangoDeFoliosDataSource() {
		return rangoDeFoliosDataSource;
	}
	
	/**
	 * Reports failure with a user message when there is no active range. On success, the range is
	 * cached for getRangoDeFoliosActivo(). Requires the data source to be set.
	 */
	public ResultadoDeOperacion chequearFolios() {
		ResultadoDeOperacion operacion= new ResultadoDeOperacion();
		RangoDeFolios rangoActivo = this.getRangoDeFoliosDataSource().getRangoActivo();
		if (rangoActivo == null) {
			operacion.setResultadoOK(false);
			operacion.setDescripcion("No hay folios activos para realizar la venta, Verifique. \r\n Debe asignar nuevos folios.");
			return operacion;
		} 
		this.rangoDeFoliosActivo=rangoActivo;
		operacion.setResultadoOK(true);
		return operacion;
	}

	@UiHidden
	public RangoDeFolios getRangoDeFoliosActivo() {
		return rangoDeFoliosActivo;
	}

	
	
}
