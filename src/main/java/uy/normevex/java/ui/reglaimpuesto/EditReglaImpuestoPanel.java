/*
 * A Swing form for editing an existing ReglaImpuesto. Metawidget generates its fields in a
 * two-column grid. The form adds a combo of all taxes from the data source, an "Agregar Impuesto"
 * button and a table of the rule's taxes. Adding a tax or removing one by double-click changes the
 * rule's impuestos set directly, and fireRefresh then re-imports that set into the table. guardar
 * reads and checks the description, validates the rule and calls update. On success, guardar hides
 * this panel and calls reset on the owning search panel; cancelar does the same without saving.
 * Tax changes are applied to the rule object as they happen, and cancelar does not undo them.
 */
package uy.normevex.java.ui.reglaimpuesto;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.ReglaImpuestoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.producto.Impuesto;
import uy.normevex.java.producto.ReglaImpuesto;
import uy.normevex.java.util.validators.UtilDataValidators;

public class EditReglaImpuestoPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(EditReglaImpuestoPanel.class);
	
	private SwingMetawidget metawidget;
	
	private ReglaImpuestoDataSource dataSource;
	
	private BusquedaReglaImpuestoPanel busquedaReglaImpuestosPanel;
	
	private ReglaImpuesto reglaImpuesto;
	
	private ListTableModel<Impuesto> tableModel;

	public EditReglaImpuestoPanel(ReglaImpuestoDataSource reglaImpuestoDataSource, ReglaImpuesto reglaImpuesto, String configPath, BusquedaReglaImpuestoPanel busquedaReglaImpuestosPanel){
		super();
		dataSource = reglaImpuestoDataSource;
		this.busquedaReglaImpuestosPanel = busquedaReglaImpuestosPanel;
		this.reglaImpuesto = reglaImpuesto;
		// The model must exist before crearTablaImpuestos runs, because that method builds the
		// table on it and fills it.
		this.tableModel = new ListTableModel<Impuesto>(Impuesto.class, null, new String[]{"Descripcion", "Porcentaje"});
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Editar ReglaImpuestos"));
		metawidget = new SwingMetawidget();
		metawidget.setConfig(configPath);
		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		// Metawidget lays out the generated fields two per row.
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		metawidget.setMetawidgetLayout(layout);
		metawidget.setToInspect(reglaImpuesto);
		// The combo, the button and the table sit inside the Metawidget next to the generated
		// fields. The add action finds the combo through its name, impuestos.
		metawidget.add(getImpuestosCombo());
		metawidget.add(getImpuestosBtn());
		metawidget.add(crearTablaImpuestos());
		
		// Metawidget places the Facet named buttons as its action bar. A second Metawidget
		// inspects this panel, so guardar and cancelar become buttons there.
		Facet facetButtons = new Facet();
		facetButtons.setName( "buttons" );
		facetButtons.setOpaque( false );
		metawidget.add( facetButtons );
		
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(configPath);
        buttonsMetawidget.setToInspect( this );
        buttonsMetawidget.setMetawidgetLayout( new FlowLayout() );
        facetButtons.add( buttonsMetawidget );
		
		
		add(metawidget, BorderLayout.NORTH);
		setVisible(true);
	}
	
	private Component getImpuestosBtn() {
		// The Action is written out by hand. It is always enabled, stores no values and ignores
		// listeners, so the button's label is set separately below.
		Action action = new Action() {

			public void actionPerformed(ActionEvent e) {
				// Reads the combo's selected Impuesto through the component name. The null check
				// covers a combo with nothing selected.
				Impuesto impuesto = metawidget.getValue("impuestos");
				if(impuesto != null){
					// Duplicates are detected with compareTo, not with the set's contains. The
					// table is refreshed only when a tax was actually added.
					if (!impuestoEnLista(reglaImpuesto.getImpuestos(), impuesto) ) {
						reglaImpuesto.getImpuestos().add(impuesto);
						fireRefresh();
					}
				}
			}

			// A linear scan that stops at the first tax whose compareTo returns 0. An empty set
			// gives false.
			private boolean impuestoEnLista(Set<Impuesto> impuestos,
					Impuesto impuestoBuscado) {
				for (Iterator<Impuesto> iterator = impuestos.iterator(); iterator
						.hasNext();) {
					Impuesto impuesto = iterator.next();
					if (impuesto.compareTo(impuestoBuscado) == 0)
						return true;
				}
				return false;
			}
			public boolean isEnabled() {
				return true;
			}
			public void setEnabled(boolean b) {
			}
			public void removePropertyChangeListener(PropertyChangeListener listener) {
			}

			public void putValue(String key, Object value) {
			}

			// Returns null for every key, so the JButton gets no text from the action. setText
			// below supplies the label.
			public Object getValue(String key) {
				return null;
			}
			public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
			}
		};
		
		JButton button = new JButton(action);
		button.setText("Agregar Impuesto");
		
		return button;
	}

	private Component getImpuestosCombo() {
		// The combo is filled once, at construction, from getTodosLosImpuestos. Taxes added to the
		// data source later do not appear until a new panel is built.
		JComboBox comboBox = new JComboBox<Impuesto>();
		comboBox.setName("impuestos");
		List<Impuesto> impuestos = dataSource.getTodosLosImpuestos();
		for (Impuesto impuesto : impuestos) {
			comboBox.addItem(impuesto);
		}
		return comboBox;
	}
	
	private JComponent crearTablaImpuestos() {
		final JTable table = new JTable(tableModel);
		table.setAutoCreateColumnsFromModel(true);
		table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;
			@Override
			public void setValue(Object value) {
				setText(CollectionUtils.toString((Set<?>) value));
			}
		});
		table.setRowHeight(30);
		table.setShowVerticalLines(true);
		table.setCellSelectionEnabled(false);
		table.setRowSelectionAllowed(true);
		
		table.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("unchecked")
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 2)	return;
				ListTableModel<Impuesto> model = (ListTableModel<Impuesto>)table.getModel();
				// The double-click has already selected the row, so the selected index points at
				// the tax to remove.
				Impuesto impuesto = model.getValueAt(table.getSelectedRow());
				showOptions(impuesto);
			}
		});
		// Fills the table with the taxes the rule already has when the form opens.
		fireRefresh();
		return new JScrollPane(table);
	}
	
	private void showOptions(Impuesto impuesto) {
		final String title = "Confirmar";
		String message = "Desea eliminar el Impuesto de la lista?";
		
		// With null options, the dialog shows the standard Yes and No buttons. Closing it or
		// choosing No leaves the set unchanged.
		int dialogResult = JOptionPane.showOptionDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null);
		if(dialogResult == JOptionPane.YES_OPTION){
			// Removal relies on the set's own lookup, while adding uses the compareTo check above.
			reglaImpuesto.getImpuestos().remove(impuesto);
			fireRefresh();
		}
	}
	
	public void fireRefresh() {
		// Replaces the table rows with the current contents of the rule's set. It is called after
		// every add or remove.
		tableModel.importCollection(reglaImpuesto.getImpuestos());
	}
	
	@UiAction
	@SuppressWarnings("unused")
	public void guardar() {
		try {
			// An empty field is stored as null. A value such as "  " is not equal to "" and is
			// stored as is, then the trim check below rejects it with the same message.
			reglaImpuesto.setDescripcion((metawidget.getValue("descripcion").equals("")) ? null : metawidget.getValue("descripcion"));
			if(reglaImpuesto.getDescripcion() == null || reglaImpuesto.getDescripcion().trim().equals("")){
				throw new Exception("Debe ingresar una descripción valida");
			}
			// Rule-level checks beyond the description; any exception they throw is shown in the
			// error dialog.
			UtilDataValidators.validarDatosReglaImpuesto(reglaImpuesto);
			dataSource.update(reglaImpuesto);
			JOptionPane.showMessageDialog(this, "ReglaImpuesto actualizado con exito", "OK", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			logger.error(e.getLocalizedMessage(), e);
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after a successful update. reset rebuilds the search panel, which reloads
		// the list from the data source.
		this.setVisible(false);
		busquedaReglaImpuestosPanel.reset();
	}
	
	@UiAction
	@UiComesAfter ("guardar")
	@SuppressWarnings("unused")
	public void cancelar(){
		this.setVisible(false);
		busquedaReglaImpuestosPanel.reset();
	}

}
