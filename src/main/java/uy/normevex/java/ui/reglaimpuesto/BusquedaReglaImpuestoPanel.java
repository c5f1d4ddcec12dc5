/*
 * A Swing panel that lists every ReglaImpuesto from its data source in a table and swaps its own
 * content for other panels. The setters for the data source and the Metawidget config must be
 * called before load. load uses the config to build the button bar, and fireRefresh reads the data
 * source. load clears the panel, places a Metawidget button bar generated from this object's
 * UiAction methods at the top and the results table in the center, then fills the table. A
 * double-click on a row replaces everything with a ViewReglaImpuestoPanel. agregarReglaImpuesto
 * replaces it with a NuevoReglaImpuestoPanel, which receives this instance and calls reset to
 * return to the list.
 */
package uy.normevex.java.ui.reglaimpuesto;

import java.awt.BorderLayout;
import java.awt.Component;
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
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.ReglaImpuesto;

public class BusquedaReglaImpuestoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private ListTableModel<ReglaImpuesto> tableModel;
	
	private ReglaImpuestoDataSource reglaImpuestoDataSource;
	
	private String metawidgetConfigLocation;
	
	/**
	 * Only this constructor sets the BorderLayout and the titled border. The other constructors
	 * leave them to the caller, although load and agregarReglaImpuesto add children with
	 * BorderLayout constraints.
	 */
	public BusquedaReglaImpuestoPanel() {
		super();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "ReglasImpuestos"));	
	}
	
	public void load(){
		// load is also reached through reset after a child panel has replaced the content, so the
		// old children are cleared first. Without this, the button bar and tables would pile up.
		removeAll();
		add(getButtonsComponent(), BorderLayout.NORTH);
		add(createResultsSection(), BorderLayout.CENTER);
		setVisible(true);
		// This must follow createResultsSection, because that method creates the tableModel that
		// fireRefresh fills.
		fireRefresh();
	}
	
	/**
	 * Metawidget inspects this panel, so each UiAction method becomes a button. The setters marked
	 * UiHidden are left out.
	 */
	private Component getButtonsComponent() {
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
        buttonsMetawidget.setToInspect( this );
        buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
        facetButtons.add( buttonsMetawidget );
		
        return facetButtons;
	}

	public BusquedaReglaImpuestoPanel(LayoutManager layout) {
		super(layout);
	}

	public BusquedaReglaImpuestoPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public BusquedaReglaImpuestoPanel(LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}
	
	private JComponent createResultsSection() {
		// A new model is created on every load, and the table shows only the Descripcion column.
		this.tableModel = new ListTableModel<ReglaImpuesto>(ReglaImpuesto.class, null, new String[]{"Descripcion"});
		
		final JTable table = new JTable(this.tableModel);
		table.setAutoCreateColumnsFromModel(true);
		// Cells whose column type is Set are shown as text through CollectionUtils.toString.
		table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public void setValue(Object value) {
				setText(CollectionUtils.toString((Set<?>) value));
			}
		});
		table.setRowHeight(35);
		table.setShowVerticalLines(false);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		
		table.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("unchecked")
			@Override
			public void mouseClicked(MouseEvent e) {
				// Single clicks only select a row. The first click of a double-click has already
				// set the selection that is read below.
				if (e.getClickCount() != 2)	return;
				ListTableModel<ReglaImpuesto> model = (ListTableModel<ReglaImpuesto>)table.getModel();
				ReglaImpuesto reglaImpuesto = model.getValueAt(table.getSelectedRow());
				createShowReglaImpuestoPanel(reglaImpuesto);
			}
		});
		
		
		return new JScrollPane(table);
	}

	/**
	 * Replaces the list with a read-only view of the chosen rule. revalidate makes Swing lay out
	 * the new child after removeAll.
	 */
	private void createShowReglaImpuestoPanel(ReglaImpuesto reglaImpuesto) {
		removeAll();
		setLayout(new BorderLayout());
		add(new ViewReglaImpuestoPanel(reglaImpuestoDataSource, reglaImpuesto, metawidgetConfigLocation, this), BorderLayout.CENTER);
		revalidate();
	}
	
	/**
	 * Reloads the full list from the data source on each call. tableModel exists only after load
	 * has run once.
	 */
	public void fireRefresh() {
		tableModel.importCollection(reglaImpuestoDataSource.getAll());
	}

	@UiAction
	@SuppressWarnings("unused")
	public void agregarReglaImpuesto() {
		removeAll();
		// A new, empty ReglaImpuesto is handed to the creation panel at the top. The blank JPanel
		// in the center takes up the remaining space.
		add(new NuevoReglaImpuestoPanel(reglaImpuestoDataSource, new ReglaImpuesto(), metawidgetConfigLocation, this), BorderLayout.NORTH);
		add(new JPanel(), BorderLayout.CENTER);
		revalidate();
	}
	
	@UiHidden
	public void setReglaImpuestoDataSource(ReglaImpuestoDataSource reglaImpuestoDataSource) {
		this.reglaImpuestoDataSource = reglaImpuestoDataSource;
	}

	@UiHidden
	public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
		this.metawidgetConfigLocation = metawidgetConfigLocation;
	}

	/**
	 * Rebuilds the whole list view: buttons, table and data.
	 */
	public void reset() {
		load();
	}

	public ReglaImpuestoDataSource getReglaImpuestoDataSource() {
		return reglaImpuestoDataSource;
	}

}
