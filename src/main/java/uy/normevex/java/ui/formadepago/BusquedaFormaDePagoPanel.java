/*
 * Lists payment methods in a table and swaps its own contents to show or create one. Callers set
 * the data source and the Metawidget config, then call load(). load() builds a button bar from
 * this panel's @UiAction methods and a results table, then fills the table from the data source.
 * Double-clicking a row replaces the panel's contents with a ViewFormaDePagoPanel, and the add
 * button replaces them with a NuevoFormaDePagoPanel. Each child panel receives this panel and
 * calls reset() to rebuild the list when it is done.
 */
package uy.normevex.java.ui.formadepago;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

import org.metawidget.inspector.annotation.UiAction;
import org.metawidget.inspector.annotation.UiHidden;
import org.metawidget.swing.Facet;
import org.metawidget.swing.SwingMetawidget;
import org.metawidget.swing.layout.FlowLayout;
import org.metawidget.util.CollectionUtils;

import uy.normevex.java.database.FormaDePagoDataSource;
import uy.normevex.java.model.ListTableModel;
import uy.normevex.java.pago.FormaDePago;

public class BusquedaFormaDePagoPanel extends JPanel
{
   private static final long serialVersionUID = 1L;
   /**
    * Recreated by each createResultsSection call, so fireRefresh only works after load() has built
    * the table.
    */
   private ListTableModel<FormaDePago> tableModel;
   /**
    * Must be set before load(), since fireRefresh reads every row from it; it is also handed to
    * each child panel.
    */
   private FormaDePagoDataSource formaDePagoDataSource;
   /**
    * Must be set before load(), because the button bar and every child form build their
    * Metawidgets from it.
    */
   private String metawidgetConfigLocation;
   
   
   public BusquedaFormaDePagoPanel()
   {
      setLayout(new BorderLayout());
      setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "FormaDePagos"));
   }
   
   public void load()
   {
      // Clears whichever child panel was showing, so load() also serves to return from the view,
      // edit or new forms.
      removeAll();
      add(this.getButtonsComponent(), BorderLayout.NORTH);
      add(createResultsSection(), BorderLayout.CENTER);
      setVisible(true);
      // Runs after createResultsSection, which is what assigns tableModel.
      fireRefresh();
   }

   private Component getButtonsComponent() 
   {
      Facet facetButtons = new Facet();
      facetButtons.setName("buttons");
      facetButtons.setOpaque(false);
      
      SwingMetawidget buttonsMetawidget = new SwingMetawidget();
      buttonsMetawidget.setConfig(this.metawidgetConfigLocation);
      // Inspecting this panel turns its public @UiAction method into a button; the @UiHidden
      // setters are kept off the bar.
      buttonsMetawidget.setToInspect(this);
      buttonsMetawidget.setMetawidgetLayout(new FlowLayout());
      facetButtons.add(buttonsMetawidget);
      return facetButtons;
   }

   public BusquedaFormaDePagoPanel(LayoutManager layout) {
      super(layout);
   }

   public BusquedaFormaDePagoPanel(boolean isDoubleBuffered) {
      super(isDoubleBuffered);
   }

   public BusquedaFormaDePagoPanel(LayoutManager layout, boolean isDoubleBuffered) {
      super(layout, isDoubleBuffered);
   }

   private JComponent createResultsSection() 
   {
      tableModel = new ListTableModel<FormaDePago>(FormaDePago.class, null, new String[]{"Nombre", "Navegacion"});
      final JTable table = new JTable(tableModel);
      table.setAutoCreateColumnsFromModel(true);
      // Any Set-valued cell is rendered as one text string built by CollectionUtils.
      table.setDefaultRenderer(Set.class, new DefaultTableCellRenderer() 
      {
         private static final long serialVersionUID = 1L;

         @Override
         public void setValue(Object value) 
         {
            setText(CollectionUtils.toString((Set<?>) value));
         }
      });
      
      table.setRowHeight(35);
      table.setShowVerticalLines(false);
      table.setCellSelectionEnabled(false);
      table.setRowSelectionAllowed(true);
      
      table.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mouseClicked(MouseEvent event) 
         {
            // A single click only selects a row; a double click opens the selected row.
            if(event.getClickCount() != 2)
            {
               return;
            }
            @SuppressWarnings("unchecked")
            ListTableModel<FormaDePago> model = (ListTableModel<FormaDePago>)table.getModel();
            FormaDePago formaDePago = model.getValueAt(table.getSelectedRow());
            createShowFormaDePagoPanel(formaDePago);
         }
      });
      return new JScrollPane(table);
   }
   
   private void createShowFormaDePagoPanel(FormaDePago formaDePago) 
   {
      // The layout is set to BorderLayout again, and this panel is handed to the view so its
      // buttons can call reset().
      removeAll();
      setLayout(new BorderLayout());
      add(new ViewFormaDePagoPanel(this.formaDePagoDataSource, formaDePago, this.metawidgetConfigLocation, this), BorderLayout.CENTER);
      // Needed after swapping the children of a visible panel, or the new view would not be laid
      // out.
      revalidate();
   }

   @SuppressWarnings("unchecked")
   public void fireRefresh() 
   {
      // Replaces the table contents with all records the data source returns.
      tableModel.importCollection(formaDePagoDataSource.getAll());
   }
   
   @SuppressWarnings("unused")
   @UiAction
   public void agregarFormaDePago()
   {
      removeAll();
      // A new, empty FormaDePago is bound to the form. The blank panel in CENTER takes the spare
      // space, so the form keeps its preferred height at the top.
      add(new NuevoFormaDePagoPanel(this.formaDePagoDataSource, new FormaDePago(), this.metawidgetConfigLocation, this), BorderLayout.NORTH);
      add(new JPanel(), BorderLayout.CENTER);
      revalidate();
   }
   
   @UiHidden
   public void setFormaDePagoDataSource(FormaDePagoDataSource formaDePagoDataSource)
   {
      this.formaDePagoDataSource = formaDePagoDataSource;
   }
   
   @UiHidden
   public void setMetawidgetConfigLocation(String metawidgetConfigLocation)
   {
      this.metawidgetConfigLocation = metawidgetConfigLocation;
   }
   
   public void reset()
   {
      // Called by the child panels after a save, delete or cancel to rebuild the button bar and
      // reload the list.
      this.load();
   }
   
   /////////////////////////////////////////////////////////////////////////
   // Getters
   /////////////////////////////////////////////////////////////////////////
   
   public FormaDePagoDataSource getFormaDePagoDataSource()
   {
      return formaDePagoDataSource;
   }

}
