/*
 * Shows one Producto as a read-only Metawidget form inside a raised, titled border, with Editar,
 * Borrar and Cancelar buttons generated from this panel's own action methods. Editar swaps the
 * form for an EditProductoPanel in place, built from the values kept by the constructor. Borrar
 * asks for confirmation and deletes through the data source. Borrar and Cancelar both hide the
 * panel and call reset on the search panel that opened it.
 */
package uy.normevex.java.ui.producto;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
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

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.util.WidgetUtil;

public class ViewProductoPanel extends JPanel {

	/** ID */
	private static final long serialVersionUID = 1L;

	/** Logger */
	private static Logger logger = Logger.getLogger(ViewProductoPanel.class);

	/**
	 * Read-only form generated for the product; borrar reads the product back out of it before
	 * deleting.
	 */
	private SwingMetawidget metawidget;

	private ProductoDataSource dataSource;

	/**
	 * Kept, along with producto, dataSource and combosProducto, only so editar can build the edit
	 * panel from the same inputs.
	 */
	private String configLocation;

	private Producto producto;

	private BusquedaProductoPanel busquedaProductosPanel;
	
	private Map<String, JComboBox> combosProducto;

	/**
	 * Se instancia un panel para la vista de los productos
	 * 
	 * @param productoDataSource
	 *            a utilizar
	 * @param producto
	 *            a ver
	 * @param metawidgetConfigLocation
	 *            ubicacion de la configuracion de metawidget
	 * @param busquedaProductosPanel
	 *            panel de busqueda de productos
	 * @param combosProducto
	 *            datos para combos
	 */
	public ViewProductoPanel(ProductoDataSource productoDataSource,
			Producto producto, String metawidgetConfigLocation,
			final BusquedaProductoPanel busquedaProductosPanel,
			Map<String, JComboBox> combosProducto) {

		dataSource = productoDataSource;
		this.producto = producto;
		configLocation = metawidgetConfigLocation;
		this.busquedaProductosPanel = busquedaProductosPanel;
		this.combosProducto = combosProducto;

		setBorder(BorderFactory
				.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
						"Ver Producto"));

		metawidget = new SwingMetawidget();
		metawidget.setConfig(metawidgetConfigLocation);
		metawidget.setToInspect(producto);
		metawidget.setReadOnly(true);
		// sobreescribir categoria, proveedor y regla de impuesto con etiquetas
		metawidget.add(WidgetUtil.getLabel("categoria", producto.getCategoria()));
		metawidget.add(WidgetUtil.getLabel("proveedor", producto.getProveedor()));
		metawidget.add(WidgetUtil.getLabel("reglaImpuesto", producto.getReglaImpuesto()));
		// The layout looks up a Facet by the name "buttons" and places it after the fields.
		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);
		// A second Metawidget inspects this panel itself, so each @UiAction method becomes a
		// button in one row, ordered by @UiComesAfter: editar, then borrar, then cancelar.
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);

		add(metawidget);
		setVisible(true);
	}

	@UiAction
	public void editar() {

		// Clears the read-only form and the title border and switches to BorderLayout so the edit
		// panel fills the whole area; revalidate makes Swing lay out the new child.
		removeAll();
		setBorder(null);
		setLayout(new BorderLayout());
		add(new EditProductoPanel(dataSource, producto, configLocation,
				busquedaProductosPanel, combosProducto), BorderLayout.CENTER);
		revalidate();

	}

	@UiAction
	@UiComesAfter("borrar")
	public void cancelar() {
		// Hides the view and hands control back to the search panel through reset.
		setVisible(false);
		busquedaProductosPanel.reset();
	}

	@UiAction
	@UiComesAfter("editar")
	public void borrar() {

		// The default confirm dialog offers yes, no and cancel: yes deletes and leaves, cancel
		// leaves without deleting, and no or closing the dialog keeps this view open.
		int opcion = JOptionPane.showConfirmDialog(this,
				"Esta seguro que desea eliminar el producto?");

		if (opcion == JOptionPane.YES_OPTION) {
			try {
				// Copies the bound widget values into the inspected product before it is read back
				// and passed to delete.
				metawidget
						.getWidgetProcessor(BeansBindingProcessor.class)
						.save(metawidget);
				Producto producto = metawidget.getToInspect();
				dataSource.delete(producto);
			} catch (Exception e) {
				// On failure the error is logged with its stack trace and shown, and the early
				// return keeps the view open without resetting the search panel.
				logger.error(e.getLocalizedMessage(), e);
				JOptionPane.showMessageDialog(this,
						e.getLocalizedMessage(), "Error al guardar",
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			setVisible(false);
			busquedaProductosPanel.reset();
		} else if (opcion == JOptionPane.CANCEL_OPTION) {
			setVisible(false);
			busquedaProductosPanel.reset();
		}

	}
}
