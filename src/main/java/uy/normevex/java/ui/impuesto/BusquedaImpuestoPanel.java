/*
 * Shows every tax returned by the data source in a table, under a button bar that Metawidget
 * generates from this panel's own action method, and swaps its whole content for a creation, view
 * or edit panel as the user acts. load builds the buttons and the table and fills them through
 * fireRefresh; a double-click replaces the content with a ViewImpuestoPanel, and agregarImpuesto
 * replaces it with a NuevoImpuestoPanel. Those child panels receive this panel and call reset when
 * they finish, which rebuilds everything through load and re-reads the data source. Both setters
 * must run before load, since the buttons and the refresh use their values.
 */
package uy.normevex.java.ui.impuesto;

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

import uy.normevex.java.database.ImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.Impuesto;

public class BusquedaImpuestoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Created anew by each createResultsSection call, so it stays null until load first runs and
     * fireRefresh cannot be called before that.
     */
    private ListTableModel<Impuesto> tableModel;

    private ImpuestoDataSource impuestoDataSource;

    private String metawidgetConfigLocation;

    public BusquedaImpuestoPanel() {
        super();
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
                        "Impuestos"));
    }

    /**
     * Clears whatever child panel is showing before adding the button bar at the top and the
     * results in the center, so calling it again restores the search view.
     */
    public void load() {
        removeAll();
        add(getButtonsComponent(), BorderLayout.NORTH);
        add(createResultsSection(), BorderLayout.CENTER);
        setVisible(true);
        fireRefresh();
    }

    private Component getButtonsComponent() {
        Facet facetButtons = new Facet();
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);

        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        // Inspecting this panel makes Metawidget turn the @UiAction method agregarImpuesto into a
        // button, while the @UiHidden setters stay out of the bar.
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);

        return facetButtons;
    }

    public BusquedaImpuestoPanel(LayoutManager layout) {
        super(layout);
    }

    public BusquedaImpuestoPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public BusquedaImpuestoPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    private JComponent createResultsSection() {
        tableModel = new ListTableModel<Impuesto>(Impuesto.class, null, new String[] {
            "Descripcion",
            "Porcentaje"
        });
        final JTable table = new JTable(tableModel);
        table.setAutoCreateColumnsFromModel(true);
        // Any column whose class is Set is shown as the text that CollectionUtils.toString builds
        // from the set.
        table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {

            private static final long serialVersionUID = 1L;

            @Override
            public void setValue( Object value ) {
                setText(CollectionUtils.toString((Set) value));
            }
        });
        table.setRowHeight(35);
        table.setShowVerticalLines(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked( MouseEvent event ) {
                // Single clicks only select a row; the second click of a double-click opens the
                // selected tax.
                if (event.getClickCount() != 2) {
                    return;
                }
                @SuppressWarnings("unchecked")
                ListTableModel<Impuesto> model = (ListTableModel<Impuesto>) table.getModel();
                // Reads the tax at the selected row from the model; the same object is later
                // passed on to the edit panel.
                Impuesto impuesto = model.getValueAt(table.getSelectedRow());
                createShowImpuestoPanel(impuesto);
            }
        });

        return new JScrollPane(table);
    }

    /**
     * Replaces the table and buttons with a read-only view; the view calls reset on this panel to
     * come back to the list.
     */
    private void createShowImpuestoPanel( Impuesto impuesto ) {
        removeAll();
        setLayout(new BorderLayout());
        add(new ViewImpuestoPanel(impuestoDataSource, impuesto, metawidgetConfigLocation, this), BorderLayout.CENTER);
        revalidate();
    }

    public void fireRefresh() {
        // Replaces the table rows with the data source's current list, so the data source must
        // have been set first.
        tableModel.importCollection(impuestoDataSource.getAll());
    }

    @UiAction
    public void agregarImpuesto() {
        removeAll();
        add(new NuevoImpuestoPanel(impuestoDataSource, new Impuesto(), metawidgetConfigLocation, this), BorderLayout.NORTH);
        // Fills the center region that removeAll left empty, while the creation form sits at the
        // top.
        add(new JPanel(), BorderLayout.CENTER);
        revalidate();

    }

    @UiHidden
    public void setImpuestoDataSource( ImpuestoDataSource impuestoDataSource ) {
        this.impuestoDataSource = impuestoDataSource;

    }

    @UiHidden
    public void setMetawidgetConfigLocation( String metawidgetConfigLocation ) {
        this.metawidgetConfigLocation = metawidgetConfigLocation;

    }

    /**
     * Called by the child panels after saving, deleting or cancelling.
     */
    public void reset() {
        load();

    }
}
