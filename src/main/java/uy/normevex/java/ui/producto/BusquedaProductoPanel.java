/*
 * Concrete search panel that replaces its own contents. A double-click shows a ViewProductoPanel,
 * and the agregarProducto button shows a NuevoProductoPanel for a fresh Producto. Both forms
 * receive this panel so they can call reset to bring the search view back.
 */
package uy.normevex.java.ui.producto;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;

import uy.normevex.java.producto.Producto;

public class BusquedaProductoPanel extends BusquedaGenericaProductoPanel {

    private static final long serialVersionUID = 1L;

    @Override
    protected void createShowProductoPanel(final Producto producto) {
        removeAll();
        setLayout(new BorderLayout());
        add(new ViewProductoPanel(productoDataSource, producto,
                metawidgetConfigLocation, this, combosProducto), BorderLayout.CENTER);
        revalidate();

    }

    @UiAction
    @UiComesAfter("buscar")
    public void agregarProducto() {
        removeAll();
        add(new NuevoProductoPanel(productoDataSource, new Producto(), metawidgetConfigLocation, this, combosProducto), BorderLayout.NORTH);
        // The empty centre panel takes up the remaining space below the form.
        add(new JPanel(), BorderLayout.CENTER);
        revalidate();
    }
}
