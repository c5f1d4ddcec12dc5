/*
 * Shows one tax read-only, with buttons for editar, borrar and cancelar generated from this
 * panel's action methods. editar replaces this panel's content with an EditImpuestoPanel for the
 * same tax and search panel, so a later save or cancel there returns straight to the list. borrar
 * asks for confirmation and deletes the tax through the data source. Deleting, choosing cancel in
 * that dialog, or cancelar all hide this panel and call reset on the search panel, which rebuilds
 * the list from the data source.
 */
package uy.normevex.java.ui.impuesto;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;
import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.ImpuestoDataSource;
import uy.normevex.java.producto.Impuesto;

public class ViewImpuestoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(ViewImpuestoPanel.class);

    private SwingMetawidget metawidget;

    private ImpuestoDataSource dataSource;

    /**
     * Kept so the edit panel can be configured the same way as this one.
     */
    private String configLocation;

    private Impuesto impuesto;

    private BusquedaImpuestoPanel busquedaImpuestosPanel;

    public ViewImpuestoPanel(ImpuestoDataSource impuestoDataSource, Impuesto impuesto,
                    String metawidgetConfigLocation, BusquedaImpuestoPanel busquedaImpuestosPanel) {
        super();

        this.dataSource = impuestoDataSource;
        this.impuesto = impuesto;
        this.configLocation = metawidgetConfigLocation;
        this.busquedaImpuestosPanel = busquedaImpuestosPanel;
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                        "Ver Impuestos"));

        this.metawidget = new SwingMetawidget();
        this.metawidget.setConfig(metawidgetConfigLocation);
        this.metawidget.setToInspect(impuesto);
        // Read-only mode makes the generated widgets display values without accepting input.
        this.metawidget.setReadOnly(true);

        Facet facetButtons = new Facet();
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);
        metawidget.add(facetButtons);

        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        // @UiComesAfter orders the buttons as editar, then borrar, then cancelar.
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);

        this.add(this.metawidget);
        setVisible(true);

    }

    @UiAction
    public void editar() {
        removeAll();
        // Removes the "Ver Impuestos" border so the edit panel's own titled border is not framed
        // inside it.
        setBorder(null);
        setLayout(new BorderLayout());
        add(new EditImpuestoPanel(this.dataSource, this.impuesto, configLocation, busquedaImpuestosPanel),
                        BorderLayout.CENTER);
        revalidate();
    }

    @UiAction
    @UiComesAfter("borrar")
    public void cancelar() {
        setVisible(false);
        busquedaImpuestosPanel.reset();
    }

    @UiAction
    @UiComesAfter("editar")
    public void borrar() {
        // The default dialog offers yes, no and cancel; only yes deletes, cancel returns to the
        // list, and no or closing the dialog leaves the view showing.
        int opcion = JOptionPane.showConfirmDialog(this, "Esta seguro que desea eliminar el impuesto?");
        if (opcion == JOptionPane.YES_OPTION) {
            try {
                // Copies the bound values into the inspected tax, which is then passed to delete.
                metawidget.getWidgetProcessor(BeansBindingProcessor.class).save(metawidget);
                Impuesto impuesto = metawidget.getToInspect();
                dataSource.delete(impuesto);
            } catch (Exception e) {
                logger.error(e.getLocalizedMessage(), e);
                JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar",
                                JOptionPane.ERROR_MESSAGE);
                // On failure the view stays open and the list is not reset.
                return;
            }
            setVisible(false);
            busquedaImpuestosPanel.reset();
        } else if (opcion == JOptionPane.CANCEL_OPTION) {
            setVisible(false);
            busquedaImpuestosPanel.reset();
        }
    }

}
