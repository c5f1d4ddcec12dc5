/*
 * Provides an edit form for an existing category. A Metawidget is built over the given Categoria,
 * and a combo named "padre" listing all categories is added to it, which Metawidget uses instead
 * of its own field of that name. The Guardar and Cancelar buttons come from this panel's actions.
 * guardar copies the form values back into the same Categoria, validates it and updates it through
 * the data source. Only on success does it hide itself and reset the owning search panel. Any
 * exception is logged and shown, and the form stays open.
 */
package uy.normevex.java.ui.categoria;

import java.awt.BorderLayout;
import java.util.List;
import java.util.Objects;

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

import uy.normevex.java.database.CategoriaDataSource;
import uy.normevex.java.producto.Categoria;
import uy.normevex.java.util.validators.UtilDataValidators;

public class EditCategoriaPanel extends JPanel
{

	private static final long		 serialVersionUID	  = 1L;
	private static Logger			 logger				  = Logger.getLogger(EditCategoriaPanel.class);
	private SwingMetawidget			 metawidget;
	private CategoriaDataSource		 dataSource;
	private BusquedaCategoriaPanel	 busquedaCategoriaPanel;
	private Categoria				 categoria;

	public EditCategoriaPanel(CategoriaDataSource categoriaDataSource, Categoria categoria, String metawidgetConfigLocation,
			BusquedaCategoriaPanel busquedaCategoriaPanel)
	{

		this.dataSource = categoriaDataSource;
		this.busquedaCategoriaPanel = busquedaCategoriaPanel;
		this.categoria = categoria;
		this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED),
				"Editar Categoria"));
		this.metawidget = new SwingMetawidget();
		this.metawidget.setConfig(metawidgetConfigLocation);
		this.metawidget.setToInspect(this.categoria);
		// The combo preselects the category's current parent by id.
		this.metawidget.add(this.getComboCategorias(categoria.getPadre()));

		GridBagLayoutConfig layoutConf = new GridBagLayoutConfig();
		layoutConf.setNumberOfColumns(2);
		GridBagLayout layout = new GridBagLayout(layoutConf);
		this.metawidget.setMetawidgetLayout(layout);

		Facet facetButtons = new Facet();
		facetButtons.setName("buttons");
		facetButtons.setOpaque(false);
		this.metawidget.add(facetButtons);
		SwingMetawidget buttonsMetawidget = new SwingMetawidget();
		buttonsMetawidget.setConfig(metawidgetConfigLocation);
		buttonsMetawidget.setToInspect(this);
		buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
		facetButtons.add(buttonsMetawidget);
		this.add(this.metawidget);
		this.setVisible(true);
	}

	private JComboBox getComboCategorias(Long selectedPadreId)
	{
		JComboBox comboBox = new JComboBox();
		comboBox.setName("padre");

		List<Categoria> categorias = this.dataSource.getAll();
		comboBox.addItem(null);
		for (Categoria categoria : categorias)
		{
			comboBox.addItem(categoria);
			if (Objects.equals(selectedPadreId, categoria.getId())) comboBox.setSelectedItem(categoria);
		}
		return comboBox;
	}

	@UiAction
	public void guardar()
	{
		try
		{
			// Empty text is stored as null.
			this.categoria.setNombre(this.metawidget.getValue("nombre").equals("") ? null
					: this.metawidget.getValue("nombre"));

			this.categoria.setDescripcion(this.metawidget.getValue("descripcion").equals("") ? null
					: this.metawidget.getValue("descripcion"));

			// The combo yields a Categoria or null; only its id is stored as the parent.
			this.categoria.setPadre(this.metawidget.getValue("padre") == null ? null
					: ((Categoria) this.metawidget.getValue("padre")).getId());

			// Validation runs after the values are copied, so a rejected edit has already changed
			// this Categoria in memory, though it has not been saved.
			UtilDataValidators.validarDatosCategoria(categoria);

			this.dataSource.update(this.categoria);
			JOptionPane.showMessageDialog(this, "Categoria actualizada con exito", "OK", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e)
		{
			// Logs with the stack trace, and the return keeps the form visible for correction.
			logger.error(e.getLocalizedMessage(), e);
			JOptionPane.showMessageDialog(this, e.getLocalizedMessage(), "Error al guardar", JOptionPane.ERROR_MESSAGE);
			return;
		}
		this.setVisible(false);
		// reset reloads the search panel, which also removes this form from it.
		this.busquedaCategoriaPanel.reset();
	}

	@UiAction
	@UiComesAfter(value = "guardar")
	public void cancelar()
	{
		/* Descargamos el panel */
		this.setVisible(false);
		/* Solicitamos que refresque la tabla de categorias */
		this.busquedaCategoriaPanel.reset();
	}

}
