/*
 * Builds a two-column form over a given RangoDeFolios and lets the user store the changes or go
 * back to the search. The constructor binds one SwingMetawidget to the entity and nests a second
 * one, inside a facet, that inspects this panel, so guardar and cancelar appear as buttons in that
 * order. guardar copies the widget values into the entity, validates it and updates it through the
 * data source. Both actions end by hiding this panel and asking the owning
 * BusquedaRangoDeFoliosPanel to reset, which rebuilds its search and results sections.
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
import org.metawidget.swing.layout.GridBagLayout;
import org.metawidget.swing.layout.GridBagLayoutConfig;
import org.metawidget.swing.widgetprocessor.binding.beansbinding.BeansBindingProcessor;

import uy.normevex.java.database.RangoDeFoliosDataSource;
import uy.normevex.java.util.validators.UtilDataValidators;
import uy.normevex.java.venta.RangoDeFolios;

/**
 * The Class EditRangoDeFoliosPanel.
 */
public class EditRangoDeFoliosPanel extends JPanel {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The logger. */
	private static Logger logger = Logger.getLogger(EditRangoDeFoliosPanel.class);

	/** The metawidget. */
	private SwingMetawidget metawidget;

	/** The data source. */
	private RangoDeFoliosDataSource dataSource;

	/** The rango de folios panel. */
	private BusquedaRangoDeFoliosPanel busquedaRangoDeFoliossPanel;

	

	/**
	 * Instantiates a new edits the rango de folios panel.
	 * 
	 * @param rangoDeFoliosDataSource
	 *            the rango de folios data source
	 * @param rangoDeFolios
	 *            the rango de folios
	 * @param metawidgetConfigLocation
	 *            the metawidget config location
	 * @param busquedaRangoDeFoliossPanel 
	 */
	public EditRangoDeFoliosPanel(
			RangoDeFoliosDataSource rangoDeFoliosDataSource,
			RangoDeFolios rangoDeFolios, String metawidgetConfigLocation, BusquedaRangoDeFoliosPanel busquedaRangoDeFoliossPanel) {
		// Kept so guardar updates through the same data source the search panel uses.
		this.dataSource = rangoDeFoliosDataSource;
		this.busquedaRangoDeFoliossPanel = busquedaRangoDeFoliossPanel ;
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED), "Editar RangoDeFolios"));
		metawidget = new SwingMetawidget();
		metawidget.setConfig(metawidgetConfigLocation);
		// The entity instance itself is inspected, so saving the bindings later writes into this
		// same object, which guardar reads back with getToInspect.
		metawidget.setToInspect(rangoDeFolios);
		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		metawidget.setMetawidgetLayout(layout);
		
		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		metawidget.add(facetButtons);
		
				//ButtonPanel
		
				SwingMetawidget buttonsMetawidget = new SwingMetawidget();
				buttonsMetawidget.setConfig(metawidgetConfigLocation);
				// Inspecting this panel turns its @UiAction methods into buttons; @UiComesAfter on
				// cancelar places it after guardar.
				buttonsMetawidget.setToInspect(this);
				buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
				facetButtons.add(buttonsMetawidget);
		
		add(metawidget, BorderLayout.NORTH);
		this.setVisible(true);

	}

	/**
	 * Guardar.
	 */
	@UiAction
	public void guardar() {
		try {
			this.metawidget
					.getWidgetProcessor(BeansBindingProcessor.class)
					.save(this.metawidget);
			// This is the object passed to the constructor, now holding the edited values.
			RangoDeFolios rangoDeFolios = this.metawidget.getToInspect();
			// Validation runs after the values are copied in, so a rejected entry has already
			// changed the in-memory object, but nothing reaches the data source.
			UtilDataValidators.validarDatosRangoDeFolios(rangoDeFolios);
			this.dataSource.update(rangoDeFolios);
			JOptionPane.showMessageDialog(EditRangoDeFoliosPanel.this,
					"RangoDeFolios actualizado con exito", "OK",
					JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			// Any exception from binding, validation or the update lands here, and the return
			// keeps the form open so the user can correct it and retry.
			logger.error(e.getLocalizedMessage(), e);
			JOptionPane.showMessageDialog(EditRangoDeFoliosPanel.this,
					e.getLocalizedMessage(), "Error al guardar",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The panel is hidden before reset because reset makes the search panel remove all its
		// children, including this one, and rebuild fresh sections.
		this.setVisible(false);
		this.busquedaRangoDeFoliossPanel.reset();
	}
	
	/**
	 * Cancelar.
	 */
	@UiAction
	@UiComesAfter("guardar")
	public void cancelar() {
		// Nothing is bound or saved here; the search panel is simply rebuilt.
		this.setVisible(false);
		this.busquedaRangoDeFoliossPanel.reset();
	}

}
