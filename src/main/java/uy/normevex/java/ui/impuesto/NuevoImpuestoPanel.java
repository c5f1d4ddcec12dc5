/*
 * Creates a new tax from a form that Metawidget generates for the blank Impuesto it receives, with
 * buttons for guardar and cancelar generated from this panel's action methods. guardar copies the
 * form values into that object, validates it and saves it through the data source. Success or
 * cancelar hides the panel and calls reset on the search panel, which rebuilds the list and
 * re-reads the data. Errors are logged, shown in a dialog and leave the form open.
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.ImpuestoDataSource;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.util.validators.UtilDataValidators;

/**
 * Panel que se utiliza para dar de alta un impuesto
 * 
 */

public class NuevoImpuestoPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(NuevoImpuestoPanel.class);

    private SwingMetawidget metawidget;

    private ImpuestoDataSource dataSource;

    private BusquedaImpuestoPanel busquedaImpuestosPanel;

    /**
     * Object the form binds to; the search panel passes a freshly constructed Impuesto.
     */
    private Impuesto impuesto;

    public NuevoImpuestoPanel(ImpuestoDataSource impuestoDataSource, Impuesto impuesto, String metawidgetConfigLocation,
                    final BusquedaImpuestoPanel busquedaImpuestosPanel) {
        super();
        this.dataSource = impuestoDataSource;
        this.busquedaImpuestosPanel = busquedaImpuestosPanel;
        this.impuesto = impuesto;

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
                        "Crear Impuestos"));
        this.metawidget = new SwingMetawidget();
        this.metawidget.setConfig(metawidgetConfigLocation);
        this.metawidget.setToInspect(this.impuesto);

        GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
        // Two columns lay the generated label and field pairs out two per row.
        layoutConf.setNumberOfColumns(2);
        GridBagLayout layout = new GridBagLayout(layoutConf);
        this.metawidget.setMetawidgetLayout(layout);

        Facet facetButtons = new Facet();
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);
        // The facet named "buttons" becomes the button bar of the form metawidget's layout.
        metawidget.add(facetButtons);

        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        // @UiComesAfter on cancelar places its button after the one for guardar.
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);

        // With no constraint under this BorderLayout, the form goes to the center region.
        this.add(this.metawidget);

        setVisible(true);

    }

    @UiAction
    public void guardar() {
        try {
            // Pushes the edited widget values into the tax object before validation; without this
            // step the save would receive the values the form started with.
            metawidget.getWidgetProcessor(BeansBindingProcessor.class).save(metawidget);
            Impuesto impuesto = metawidget.getToInspect();
            UtilDataValidators.validarDatosImpuesto(impuesto);
            dataSource.save(impuesto);
            JOptionPane.showMessageDialog(this, "Impuesto grabado con exito", "OK",
                            JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            logger.error(e.getLocalizedMessage());
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar.",
                            JOptionPane.ERROR_MESSAGE);
            // Leaves the form visible so the user can correct the input and try again.
            return;
        }
        setVisible(false);
        busquedaImpuestosPanel.reset();
    }

    @UiAction
    @UiComesAfter("guardar")
    public void cancelar() {
        setVisible(false);
        busquedaImpuestosPanel.reset();
    }

}
