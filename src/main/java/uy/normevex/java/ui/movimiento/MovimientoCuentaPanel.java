/*
 * Swing panel for finding accounts and recording payments against them. A Metawidget form bound to
 * an MdlBusquedaCuenta supplies the search criteria. fireRefresh queries cuentaDataSource with
 * them and fills a table. Double-clicking a row prompts for an amount, saves a MovimientoCuenta
 * and moves an overdue account back to ACTIVA. The data sources and the Metawidget config location
 * must be set through the setters before load(), which builds both sections.
 */
package uy.normevex.java.ui.movimiento;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.hibernate.HibernateException;
import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.cliente.Cuenta;
import uy.normevex.java.cliente.EstadoCuenta;
import uy.normevex.java.cliente.MovimientoCuenta;
import uy.normevex.java.database.ClienteDataSource;
import uy.normevex.java.database.CuentaDataSource;
import uy.normevex.java.database.MovimientoCuentaDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.model.MdlBusquedaCuenta;
import uy.normevex.java.ui.ValidationDataException;
import uy.normevex.java.ui.cliente.SeleccionBusquedaClientesPanel;

public class MovimientoCuentaPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Holds the search criteria. The form writes into it on buscar(), and fireRefresh() reads it;
     * load() replaces it with an empty instance.
     */
    private MdlBusquedaCuenta mdlBusquedaCuenta;
    /**
     * Shared by the results table and fireRefresh(). It is recreated on every load(), so a refresh
     * after load() always fills the table currently shown.
     */
    private ListTableModel<Cuenta> tableModel;
    private SwingMetawidget searchMetawidget;
    private ClienteDataSource clientDataSource;
    private CuentaDataSource cuentaDataSource;
    private String metawidgetConfigLocation;
    private MovimientoCuentaDataSource movimientoCuentaDatasource;

    /**
     * Only this constructor installs the BorderLayout and titled border that load() relies on; the
     * other constructors leave layout and border to the caller.
     */
    public MovimientoCuentaPanel() {
        super();
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED), "PagosDeCuenta"));
    }

    /**
     * removeAll() lets load() be called again without stacking duplicate sections. The search
     * section is built first because it creates tableModel, which createResultsSection() then
     * wraps in the JTable.
     */
    public void load() {
        this.removeAll();
        add(createCuentaSerchSection(), BorderLayout.NORTH);
        add(createResultsSection(), BorderLayout.CENTER);
        setVisible(true);

    }

    private JComponent createCuentaSerchSection() {
        mdlBusquedaCuenta = new MdlBusquedaCuenta();
        // Cuenta rows, with column names given in display order.
        tableModel = new ListTableModel<Cuenta>(Cuenta.class, null, new String[] { "NombreCompletoCliente", "Tope", "MontoAdeudado",
                "Saldo", "DiasAtrazoMaximo", "EstadoCuenta" });
        searchMetawidget = new SwingMetawidget();
        searchMetawidget.setConfig(metawidgetConfigLocation);
        // Lays the search fields out in a two-column grid.
        GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
        layoutConf.setNumberOfColumns(2);
        GridBagLayout layout = new GridBagLayout(layoutConf);
        searchMetawidget.setMetawidgetLayout(layout);
        searchMetawidget.setToInspect(mdlBusquedaCuenta);

        // The "buttons" facet hosts a second Metawidget that inspects this panel itself, so
        // buscar() (@UiAction) appears as a button and the @UiHidden setters are left out.
        Facet facetButtons = new Facet();
        facetButtons.setName("buttons");
        facetButtons.setOpaque(false);
        searchMetawidget.add(facetButtons);

        SwingMetawidget buttonsMetawidget = new SwingMetawidget();
        buttonsMetawidget.setConfig(metawidgetConfigLocation);
        buttonsMetawidget.setToInspect(this);
        buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
        facetButtons.add(buttonsMetawidget);

        return searchMetawidget;
    }

    public MovimientoCuentaPanel(LayoutManager layout) {
        super(layout);
    }

    public MovimientoCuentaPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public MovimientoCuentaPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    private JComponent createResultsSection() {

        final JTable table = new JTable(tableModel);
        table.setAutoCreateColumnsFromModel(true);
        // Cells whose column type is Set are rendered as one text line through
        // CollectionUtils.toString instead of the default toString.
        table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
            @Override
            public void setValue(Object value) {
                setText(CollectionUtils.toString((Set<Object>) value));
            }
        });
        table.setRowHeight(35);
        table.setShowVerticalLines(false);
        table.setCellSelectionEnabled(false);
        table.setRowSelectionAllowed(true);
        table.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent event) {

                // Only a double click opens the payment prompt; single clicks just select the row.
                if (event.getClickCount() != 2) {
                    return;
                }
                ListTableModel<Cuenta> model = (ListTableModel<Cuenta>) table.getModel();
                Cuenta cuenta = model.getValueAt(table.getSelectedRow());
                createShowPayModal(cuenta);

            }

        });
        return new JScrollPane(table);
    }

    /**
     * Cancelling the dialog (null input) ends silently. Empty or invalid input shows an error and
     * calls this method again, so the prompt repeats until a valid amount is entered or the user
     * cancels.
     */
    private void createShowPayModal(Cuenta cuenta) {
        String input = JOptionPane.showInputDialog(this, "Ingrese el monto de la entrega", "Entrega de dinero",
                JOptionPane.WARNING_MESSAGE);
        if (input != null && !input.equals("")) {

            // pagoGuardado separates failures before the movement is saved from failures after it.
            // Only failures before the save re-prompt, so a stored payment is never entered twice.
            Integer monto = 0;
            boolean pagoGuardado = false;
            try {
                // For example, "150" becomes 150 and is saved as 150.0. "abc" or "1.5" throw
                // NumberFormatException, and "0" or "-5" throw ValidationDataException; all four
                // reach the generic catch with pagoGuardado false and re-prompt.
                monto = Integer.valueOf(input);
                if (monto <= 0) {
                    throw new ValidationDataException();
                }
                // Records the payment with a fixed description, the user "NO USER" and the current
                // time.
                MovimientoCuenta movimiento = new MovimientoCuenta(cuenta, monto.doubleValue(), "mov. por pago", "NO USER", new Date());
                movimientoCuentaDatasource.save(movimiento);
                pagoGuardado = true;
                // The reactivation happens only after the movement has been saved, so an account
                // is never made ACTIVA without a stored payment.
                if (cuenta.getEstadoCuenta().equals(EstadoCuenta.CON_ATRASO)) {
                    // si la cuenta esta en atraso se vuelve a estado ACTIVA cuando hizo el primer pago
                    cuenta.setEstadoCuenta(EstadoCuenta.ACTIVA);
                    cuentaDataSource.update(cuenta);
                }
                // Reloads the table so the new state and amounts of the account are shown.
                fireRefresh();
            } catch (HibernateException e) {
                JOptionPane.showMessageDialog(this, "Error al guardar. " + e.getLocalizedMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                // A Hibernate failure during the account update, after the payment was saved, only
                // shows the error and does not ask for the amount again.
                if (!pagoGuardado) {
                    this.createShowPayModal(cuenta);
                }
            } catch (Exception e) {
                // Any other failure after the save is reported as a partial success, and the
                // method returns without re-prompting.
                if (pagoGuardado) {
                    JOptionPane.showMessageDialog(this, "El pago fue guardado, pero hubo un error al actualizar la cuenta. " + e.getLocalizedMessage(), "Error",
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }
                JOptionPane.showMessageDialog(this, "La cantidad debe ser un NUMERO ENTERO POSITIVO.", "Error",
                        JOptionPane.ERROR_MESSAGE);
                this.createShowPayModal(cuenta);
            }

        } else if (input != null) {
            JOptionPane.showMessageDialog(this, "La cantidad debe ser un NUMERO ENTERO POSITIVO.", "Error", JOptionPane.ERROR_MESSAGE);
            this.createShowPayModal(cuenta);
        }

    }

    @UiAction
    public void buscar() {
        // Copies the current form values into mdlBusquedaCuenta. Without this step the query would
        // still use the previous criteria.
        searchMetawidget.getWidgetProcessor(BeansBindingProcessor.class).save(searchMetawidget);
        this.fireRefresh();

    }

    public void fireRefresh() {
        // Replaces the table contents with the accounts cuentaDataSource returns for the seven
        // criteria currently held in mdlBusquedaCuenta.
        tableModel.importCollection(cuentaDataSource.getBySerchParams(mdlBusquedaCuenta.getClienteNombre(),
                mdlBusquedaCuenta.getClienteApellido(), mdlBusquedaCuenta.getClienteApodo(), mdlBusquedaCuenta.getTope(),
                mdlBusquedaCuenta.getMontoAdeudado(), mdlBusquedaCuenta.getDiasAtrazoMaximo(), mdlBusquedaCuenta.getEstadoCuenta()));
    }

    /**
     * Because the dialog is modal, setVisible(true) blocks until the dialog closes. The returned
     * panel can therefore be read for the user's selection afterwards.
     */
    private SeleccionBusquedaClientesPanel showBusqueadaClienteModal() {
        JDialog seleccionarClienteDialog = new JDialog();
        seleccionarClienteDialog.setTitle("Seleccionar Cliente");
        SeleccionBusquedaClientesPanel busquedaClientesPanel = new SeleccionBusquedaClientesPanel(seleccionarClienteDialog,
                this.metawidgetConfigLocation, clientDataSource, this);
        seleccionarClienteDialog.setModal(true);
        seleccionarClienteDialog.add(busquedaClientesPanel);
        // The panel is loaded before the dialog is sized and shown, so its content exists when it
        // first appears.
        busquedaClientesPanel.load();
        // Sizes the dialog to the usable screen area reported by the local graphics environment.
        seleccionarClienteDialog
                .setBounds(((GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds()).getBounds()));

        seleccionarClienteDialog.setVisible(true);
        return busquedaClientesPanel;

    }

    @UiHidden
    public void setCuentaDataSource(CuentaDataSource cuentaDataSource) {
        this.cuentaDataSource = cuentaDataSource;
    }

    @UiHidden
    public void setMetawidgetConfigLocation(String metawidgetConfigLocation) {
        this.metawidgetConfigLocation = metawidgetConfigLocation;
    }

    public void setClientDataSource(ClienteDataSource clientDataSource) {
        this.clientDataSource = clientDataSource;
    }

    @UiHidden
    public void setMovimientoCuentaDatasource(MovimientoCuentaDataSource movimientoCuentaDatasource) {
        this.movimientoCuentaDatasource = movimientoCuentaDatasource;
    }

    public MovimientoCuentaDataSource getMovimientoCuentaDatasource() {
        return movimientoCuentaDatasource;
    }

}
