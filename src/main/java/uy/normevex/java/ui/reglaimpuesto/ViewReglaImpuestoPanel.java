/*
 * Shows one tax rule read-only through a Metawidget, with a table of its taxes and a row of action
 * buttons. The constructor builds one metawidget that inspects the rule and holds the tax table.
 * It adds a "buttons" facet holding a second metawidget that inspects this panel itself, so the
 * @UiAction methods become buttons, ordered editar, borrar, cancelar by their @UiComesAfter links.
 * editar swaps the content for an edit panel; borrar and cancelar hide this panel and reset the
 * search panel passed in.
 */
package uy.normevex.java.ui.reglaimpuesto;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;
import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiComesAfter;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.ReglaImpuesto;

public class ViewReglaImpuestoPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(ViewReglaImpuestoPanel.class);
	private SwingMetawidget metawidget;
	private ReglaImpuestoDataSource dataSource;
	private String configLocation;
	private ReglaImpuesto reglaImpuesto;
	private BusquedaReglaImpuestoPanel busquedaReglaImpuestosPanel;
	private ListTableModel<Impuesto> tableModel;

	public ViewReglaImpuestoPanel(ReglaImpuestoDataSource reglaImpuestoDataSource,ReglaImpuesto reglaImpuesto,
			String metawidgetConfigLocation,BusquedaReglaImpuestoPanel busquedaReglaImpuestosPanel) {
		super();
		this.dataSource = reglaImpuestoDataSource;
		this.reglaImpuesto = reglaImpuesto;
		this.configLocation = metawidgetConfigLocation;
		this.busquedaReglaImpuestosPanel = busquedaReglaImpuestosPanel;
		// The model starts with no rows and gets them from fireRefresh, reached through
		// crearTablaImpuestos, so it must exist before metawidget.add(crearTablaImpuestos()) runs.
		tableModel = new ListTableModel<Impuesto>(Impuesto.class, null,new String[] { "Descripcion", "Porcentaje" });
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED), "Ver ReglaImpuestos"));
		this.metawidget = new SwingMetawidget();
		metawidget.setConfig(metawidgetConfigLocation);
		metawidget.setToInspect(reglaImpuesto);
		// Read-only makes the inspected rule's properties render as display widgets rather than
		// inputs.
		metawidget.setReadOnly(true);
		metawidget.add(crearTablaImpuestos());
		Facet facetButtons = new Facet();
		// The facet name is how the metawidget layout knows to place this component as its buttons
		// area.
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);

		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		// Inspecting this panel, not the rule, is what turns the @UiAction methods below into
		// buttons.
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		this.add(metawidget);
		setVisible(true);
	}

	private JComponent crearTablaImpuestos() {
		JTable table = new JTable(tableModel);
		table.setAutoCreateColumnsFromModel(true);
		// Any column whose class is Set is shown as the text CollectionUtils.toString builds from
		// its elements.
		table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {

			@Override
			public void setValue(Object value) {
				setText(CollectionUtils.toString((Set) value));
			}
		});
		table.setRowHeight(30);
		table.setShowVerticalLines(true);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(false);
		fireRefresh();
		return new JScrollPane(table);
	}

	public void fireRefresh() {
		// Replaces the table rows with the rule's current taxes; call again after those taxes
		// change.
		tableModel.importCollection(reglaImpuesto.getImpuestos());
	}

	@UiAction
	public void editar() {
		// Drops every child and the titled border, then shows an edit panel built from the same
		// data source, rule, config and search panel; revalidate makes the new layout take effect.
		removeAll();
		setBorder(null);
		setLayout(new BorderLayout());
		add(new EditReglaImpuestoPanel(dataSource,reglaImpuesto,configLocation,busquedaReglaImpuestosPanel),BorderLayout.CENTER);
		revalidate();
	}

	@UiAction
	@UiComesAfter("borrar")
	public void cancelar() {
		setVisible(false);
		busquedaReglaImpuestosPanel.reset();
	}

	@UiAction
	@UiComesAfter("editar")
	public void borrar() {
		// YES deletes; CANCEL acts like cancelar; NO or closing the dialog leaves the panel as it
		// is. A failed delete is logged and shown, and the return keeps the panel visible.
		int opcion = JOptionPane.showConfirmDialog(this,
				"Esta seguro que desea eliminar la Regla de Impuestos?");
		if (opcion == JOptionPane.YES_OPTION) {
			try {
				dataSource.delete(reglaImpuesto);
			} catch (Exception e) {
				logger.error(e.getLocalizedMessage(), e);
				JOptionPane.showMessageDialog(ViewReglaImpuestoPanel.this
						, e.getLocalizedMessage(),
						"Error al guardar", JOptionPane.ERROR_MESSAGE);
				return;
			}
			setVisible(false);
			busquedaReglaImpuestosPanel.reset();
		} else if (opcion == JOptionPane.CANCEL_OPTION) {
			setVisible(false);
			busquedaReglaImpuestosPanel.reset();
		}
	}
}
