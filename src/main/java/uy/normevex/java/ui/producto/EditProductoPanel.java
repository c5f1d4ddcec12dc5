/*
 * Edit form for an existing product. Metawidget builds fields from the Producto bean, and the
 * shared combos are preselected to the product's current category, supplier and tax rule. guardar
 * copies the form back into the same Producto and sends it to dataSource.update. guardar on
 * success and cancelar both hide this form and call reset on the search panel. That rebuilds the
 * search panel and discards this form.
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;

import uy.normevex.java.database.ProductoDataSource;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.producto.Producto;
import uy.normevex.java.producto.Proveedor;
import uy.normevex.java.producto.ReglaImpuesto;

public class EditProductoPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(EditProductoPanel.class);
    private SwingMetawidget metawidget;
    private ProductoDataSource dataSource;
    /**
     * The panel to rebuild when the form is closed.
     */
    private BusquedaProductoPanel busquedaProductosPanel;
    /**
     * The same object that is shown is modified in place by guardar.
     */
    private Producto producto;

    /**
     * @param productoDataSource
     * @param metawidgetConfigLocation
     * @param busquedaProductosPanel
     * @param producto
     */
    public EditProductoPanel(ProductoDataSource productoDataSource, Producto producto,
            String metawidgetConfigLocation,
            BusquedaProductoPanel busquedaProductosPanel,
            final Map<String, JComboBox> combosProducto) {
        this.dataSource = productoDataSource;
        this.busquedaProductosPanel = busquedaProductosPanel;
        this.producto = producto;
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED),
                "Editar Producto"));
        metawidget = new SwingMetawidget();
        metawidget.setConfig(metawidgetConfigLocation);

        metawidget.setToInspect(producto);

        // Combos
        JComboBox comboCat = combosProducto.get("categorias");
        // Looks for the entry whose compareTo against the product's category returns 0, selects it
        // and stops. If nothing matches, the selection is left as it was.
        for (int i = 0; i < comboCat.getItemCount(); i++) {
            if (producto.getCategoria().compareTo((Categoria) comboCat.getItemAt(i)) == 0){
                comboCat.setSelectedIndex(i);
                break;
            }
        }
        // Its name "categoria" makes it replace the generated widget. Adding it here moves it out
        // of any container that held it before, since a Swing component has one parent.
        metawidget.add(comboCat);
        JComboBox comboProv = combosProducto.get("proveedores");
        // The same matching step, run for the supplier combo.
        for (int i = 0; i < comboProv.getItemCount(); i++) {
            if (producto.getProveedor().compareTo((Proveedor) comboProv.getItemAt(i)) == 0){
                comboProv.setSelectedIndex(i);
                break;
            }
        }
        metawidget.add(comboProv);
        
        // Reglas de impuesto
        JComboBox comboImp = combosProducto.get("reglasImpuesto");
        // The same matching step, run for the tax-rule combo.
        for (int i = 0; i < comboImp.getItemCount(); i++) {
            if (producto.getReglaImpuesto().compareTo((ReglaImpuesto) comboImp.getItemAt(i)) == 0){
                comboImp.setSelectedIndex(i);
                break;
            }
        }
        metawidget.add(comboImp);

        GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
        layoutConf.setNumberOfColumns(2);
        GridBagLayout layout = new GridBagLayout(layoutConf);
        metawidget.setMetawidgetLayout(layout);

        // Botonera
        Facet facetButtons = new Facet();
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);
        metawidget.add(facetButtons);
        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        // guardar and cancelar become buttons, and @UiComesAfter puts cancelar second.
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);

        add(metawidget);

        setVisible(true);

    }

    /**
     * Text fields turn an empty string into null. Combo values are passed on as they are, so the
     * null entry clears the field. An empty precio becomes null; otherwise it is parsed, so "12.5"
     * becomes 12.5. Text that is not a number throws and lands in the catch block.
     */
    @UiAction
    public void guardar() {
        try {
            producto.setCodigoProducto(metawidget
                    .getValue("codigoProducto").equals("") ? null
                    : metawidget.getValue("codigoProducto"));
            producto.setCodigoBarras(metawidget
                    .getValue("codigoBarras").equals("") ? null
                    : metawidget.getValue("codigoBarras"));
            producto.setNombre(metawidget.getValue("nombre")
                    .equals("") ? null : metawidget.getValue("nombre"));
            producto.setDescripcion(metawidget
                    .getValue("descripcion").equals("") ? null
                    : metawidget.getValue("descripcion"));
            producto.setCategoria(metawidget
                    .getValue("categoria") == null ? null
                    : metawidget.getValue("categoria"));
            producto.setReglaImpuesto(metawidget
                    .getValue("reglaImpuesto") == null ? null
                    : metawidget.getValue("reglaImpuesto"));
            producto.setPresentacion(metawidget
                    .getValue("presentacion").equals("") ? null
                    : metawidget.getValue("presentacion"));
            producto.setProveedor(metawidget
                    .getValue("proveedor") == null ? null
                    : metawidget.getValue("proveedor"));
            producto.setInformacionAdicional(metawidget
                    .getValue("informacionAdicional").equals("") ? null
                    : metawidget.getValue("informacionAdicional"));
            producto.setPrecio(metawidget
                    .getValue("precio").equals("") ? null
                    : Double.valueOf((String) metawidget.getValue("precio")));
            producto.setEliminado(metawidget.getValue("eliminado"));
            // Nothing is persisted until every field has been copied without error.
            dataSource.update(producto);
            JOptionPane.showMessageDialog(this,
                    "Producto actualizado con exito", "OK",
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            // Logs the stack trace, then shows the message. The return keeps the form open with
            // its values so the user can correct them.
            logger.error(e.getLocalizedMessage(), e);
            JOptionPane.showMessageDialog(this, e.getLocalizedMessage(),
                    "Error al guardar", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Reached only after a successful update.
        setVisible(false);
        busquedaProductosPanel.reset();
    }

    @UiAction
    @UiComesAfter("guardar")
    public void cancelar() {
        // Producto is only written in guardar, so cancelling leaves it unchanged.
        setVisible(false);
        busquedaProductosPanel.reset();
    }
}
