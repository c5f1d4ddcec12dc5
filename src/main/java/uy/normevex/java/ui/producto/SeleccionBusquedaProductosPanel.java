/*
 * Search panel shown inside a dialog to pick one product. A double-click stores the product and
 * hides the dialog instead of opening a detail view. The caller then reads
 * getProductoSeleccionado. load must still be called to build the contents.
 */
package uy.normevex.java.ui.producto;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import org.metawidget.inspector.annotation.UiAction;

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.producto.Producto;

/**
 * Clase que contiene un panel de seleccion de un producto retornando el producto seleccionado
 */
public class SeleccionBusquedaProductosPanel extends
        BusquedaGenericaProductoPanel {

    private static final long serialVersionUID = 1L;
    private JDialog seleccionarProductoDialog;
    private Producto productoSeleccionado;
    private JPanel jpanel;

    /**
     * The implicit no-argument super constructor sets the BorderLayout and a titled border, which
     * is then replaced here.
     */
    public SeleccionBusquedaProductosPanel(
            JDialog theSeleccionarProductoDialog,
            String metawidgetConfigLocation,
            ProductoDataSource productoDataSource, JPanel jpanel) {
        this.seleccionarProductoDialog = theSeleccionarProductoDialog;
        this.metawidgetConfigLocation = metawidgetConfigLocation;
        this.productoDataSource = productoDataSource;
        setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED),
                "Seleccione un producto"));
        this.jpanel = jpanel;
    }

    @Override
    protected void createShowProductoPanel(Producto producto) {
        // The product is stored before the dialog hides, so the caller can read it once the dialog
        // closes. A later double-click overwrites it.
        this.productoSeleccionado = producto;
        seleccionarProductoDialog.setVisible(false);
    }

    @UiAction
    public void cancelar() {
        // The earlier selection is kept on cancel, which is null if nothing was picked. The given
        // jpanel is revalidated so its layout updates.
        setVisible(false);
        seleccionarProductoDialog.setVisible(false);
        jpanel.revalidate();
    }

    /**
     * Null until a row has been double-clicked.
     */
    public Producto getProductoSeleccionado() {
        return productoSeleccionado;
    }
}
