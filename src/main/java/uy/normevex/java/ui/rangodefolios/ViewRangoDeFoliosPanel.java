/*
 * Shows one RangoDeFolios read-only and offers to edit it, mark it deleted or go back to the
 * search. The entity, data source, config location and owning search panel are kept in fields so
 * editar can pass them to an EditRangoDeFoliosPanel that replaces this panel's contents. The
 * buttons come from a second metawidget that inspects this panel, ordered editar, borrar, cancelar
 * by @UiComesAfter. borrar does a soft delete: it flags the entity and updates it instead of
 * removing it.
 */
package uy.normevex.java.ui.rangodefolios;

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

import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * The Class ViewRangoDeFoliosPanel.
 */
public class ViewRangoDeFoliosPanel extends JPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The logger. */
	private static Logger logger = Logger.getLogger(ViewRangoDeFoliosPanel.class);

	/** The metawidget. */
	private SwingMetawidget metawidget;

	/** The data source. */
	private RangoDeFoliosDataSource dataSource;

	


	/** The config location. */
	private String configLocation;

	/** The rango de folios. */
	private RangoDeFolios rangoDeFolios;

	/** The rango de folios panel. */
	private BusquedaRangoDeFoliosPanel busquedaRangoDeFoliossPanel;

	/**
	 * Instantiates a new view rango de folios panel.
	 * 
	 * @param rangoDeFoliosDataSource
	 *            the rango de folios data source
	 * @param rangoDeFolios
	 *            the rango de folios
	 * @param metawidgetConfigLocation
	 *            the metawidget config location
	 * @param busquedaRangoDeFoliossPanel 
	 */
	public ViewRangoDeFoliosPanel(
			RangoDeFoliosDataSource rangoDeFoliosDataSource,
			RangoDeFolios rangoDeFolios, String metawidgetConfigLocation, BusquedaRangoDeFoliosPanel busquedaRangoDeFoliossPanel) {
		this.dataSource = rangoDeFoliosDataSource;
		this.rangoDeFolios = rangoDeFolios;
		this.configLocation = metawidgetConfigLocation;
		// These fields are stored so editar can build the edit form from the same inputs.
		this.busquedaRangoDeFoliossPanel = busquedaRangoDeFoliossPanel;
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED), "Ver RangoDeFolios"));
		metawidget = new SwingMetawidget();
		metawidget.setConfig(metawidgetConfigLocation);
		metawidget.setToInspect(rangoDeFolios);
		// Read-only widgets display the values without letting the user change them; the panel
		// keeps JPanel's default FlowLayout until editar replaces it.
		metawidget.setReadOnly(true);

		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);
		
				//ButtonPanel
		
				SwingMetawidget buttonsMetawidget = new SwingMetawidget();
				buttonsMetawidget.setConfig(metawidgetConfigLocation);
				buttonsMetawidget.setToInspect(this);
				buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
				facetButtons.add(buttonsMetawidget);
				
		add(metawidget);
		this.setVisible(true);

	}
	
	/**
	 * Editar.
	 */
	@UiAction
	public void editar(){
		this.removeAll();
		// The titled border is dropped because the edit panel brings its own "Editar
		// RangoDeFolios" border.
		this.setBorder(null);
		// BorderLayout replaces the default FlowLayout so that the edit form fills the panel in
		// CENTER.
		this.setLayout(new BorderLayout());
		add(new EditRangoDeFoliosPanel(dataSource, rangoDeFolios, configLocation, busquedaRangoDeFoliossPanel),BorderLayout.CENTER);
		// revalidate makes Swing lay out the swapped children again.
		this.revalidate();
	}

	
	/**
	 * Cancelar.
	 */
	@UiAction
	@UiComesAfter("borrar")
	public void cancelar() {
		this.setVisible(false);
		// Returns to a rebuilt search panel without changing anything.
		this.busquedaRangoDeFoliossPanel.reset();
	}

	@UiAction
	@UiComesAfter("editar")
	public void borrar() {
		// With only a message, showConfirmDialog offers Yes, No and Cancel, and the branches below
		// treat these outcomes differently.
		int opcion = JOptionPane.showConfirmDialog(this,
				"¿Esta seguro que desea eliminar el rangoDeFolios?");

		if (opcion == JOptionPane.YES_OPTION) {
			try {
				this.metawidget
						.getWidgetProcessor(BeansBindingProcessor.class)
						.save(this.metawidget);
				// This is the same instance that was displayed.
				RangoDeFolios rangoDeFolios = this.metawidget
						.getToInspect();
				// Deletion only sets the flags and updates the record, so the range remains in the
				// data source.
				rangoDeFolios.setEliminado(true);
				rangoDeFolios.setEnUso(false);
				this.dataSource.update(rangoDeFolios);
			} catch (Exception e) {
				logger.error(e.getLocalizedMessage(), e);
				JOptionPane.showMessageDialog(ViewRangoDeFoliosPanel.this,
						e.getLocalizedMessage(), "Error al guardar",
						JOptionPane.ERROR_MESSAGE);
				// On failure the view stays open with the error shown.
				return;
			}
			this.setVisible(false);
			this.busquedaRangoDeFoliossPanel.reset();

		} else if (opcion == JOptionPane.CANCEL_OPTION) {
			// Cancel also leaves the view, while No or closing the dialog (CLOSED_OPTION) matches
			// neither branch, so the view stays open.
			this.setVisible(false);
			this.busquedaRangoDeFoliossPanel.reset();
		}
	}

}
