/*
 * Swing UI delegate that builds a titled panel: a header panel holding a title label and an icon
 * label, plus one content component in the center of a BorderLayout. BasicPanelUI.installUI calls
 * installDefaults, which reads colors, font and border from UIManager, creates the child labels
 * and lays them out; a property-change listener is attached after that. Later changes to the
 * panel's title, icon, content or font reach the children only through propertyChange.
 * uninstallDefaults removes the children and the listener again.
 */
package dtv.pos.ui.plaf.component;

import dtv.pos.ui.UIServices;
import dtv.pos.ui.component.PosComponentFactory;
import dtv.pos.ui.component.PosPanel;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.pos.ui.component.PosTitledPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class PosTitledPanelUI extends BasicPanelUI implements PropertyChangeListener {

   private PosPanel titlePanel_;

   private PosPrettyLabel titleLabel_;

   private PosPrettyLabel iconLabel_;

   private JComponent currentContent_;

   /**
    * A fresh delegate is returned for each component because the delegate keeps that panel's child
    * labels and current content in its fields.
    */
   public static ComponentUI createUI(JComponent c) {
      return new PosTitledPanelUI();
   }

   public void installUI(JComponent c) {
      if (!(c instanceof PosTitledPanel)) {
         throw new Error(PosTitledPanelUI.class + " requires a component of type [" + PosTitledPanel.class + "]!");
      } //end if
      // BasicPanelUI.installUI calls installDefaults, so the children are built and laid out
      // before the listener below is added.
      super.installUI(c);
      installListeners((JPanel)c);
   }

   public void propertyChange(PropertyChangeEvent event) {
      String propertyName = event.getPropertyName();
      PosTitledPanel panel = (PosTitledPanel)event.getSource();
      // Each recognized property name updates only the matching child; names not listed here are
      // ignored.
      if (propertyName == "titleChanged") {
         titleLabel_.setText((String)event.getNewValue());
      } // end if
      else if (propertyName == "iconChanged") {
         iconLabel_.setIcon((Icon)event.getNewValue());
      } // end else if
      else if (propertyName == "contentChanged") {
         // Swaps the center component, removing the previous content before the new one is added.
         layoutContent(panel, (JComponent)event.getNewValue());
      } //end else if
      else if (propertyName == "foreground") {
         // foreground changes are not applied to the title label
      } // end else if
      else if (propertyName == "font") {
         titleLabel_.setFont(UIServices.getNonLookAndFeelFont((Font)event.getNewValue()));
      } //end else if
   }

   protected PosPrettyLabel createIconLabel() {
      return PosComponentFactory.getInstance().createPrettyLabel();
   }

   protected PosPrettyLabel createTitleLabel() {
      return PosComponentFactory.getInstance().createPrettyLabel();
   }

   protected PosPanel createTitlePanel() {
      return PosComponentFactory.getInstance().createTransparentPanel();
   }

   protected JComponent getCurrentContent() {
      return currentContent_;
   }

   protected PosPanel getTitlePanel() {
      return titlePanel_;
   }

   protected void initializeComponents(PosTitledPanel panel) {
      // Children are created only when the fields are still null, so installing again with this
      // delegate reuses the same labels and header panel.
      if (titlePanel_ == null) {
         titlePanel_ = createTitlePanel();
      }
      if (titleLabel_ == null) {
         titleLabel_ = createTitleLabel();
      }
      if (iconLabel_ == null) {
         iconLabel_ = createIconLabel();
      }
      // Reads the panel's foreground and font, so it must run after installColorsAndFont has
      // filled them in.
      titleLabel_.setForeground(UIServices.getNonLookAndFeelColor(panel.getForeground()));
      titleLabel_.setFont(UIServices.getNonLookAndFeelFont(panel.getFont()));
      titleLabel_.setText(panel.getTitle());
      iconLabel_.setIcon(panel.getIcon());
   }

   protected void installDefaults(JPanel component) {
      LookAndFeel.installColorsAndFont(component, "PosTitledPanel.background", "PosTitledPanel.title",
         "PosTitledPanel.titleFont");
      LookAndFeel.installBorder(component, "PosTitledPanel.border");
      PosTitledPanel panel = (PosTitledPanel)component;
      initializeComponents(panel);
      layoutComponents(panel);
   }

   protected void installListeners(JPanel panel) {
      panel.addPropertyChangeListener(this);
   }

   protected void layoutComponents(PosTitledPanel panel) {
      int hGap = UIManager.getInt("_posTitledInstructionPanelHGap");
      int vGap = UIManager.getInt("_posTitledInstructionPanelVGap");
      panel.setLayout(new BorderLayout(hGap, vGap));
      
      // These UIManager strings are passed as BorderLayout constraints, so each must be a valid
      // BorderLayout position; otherwise the add calls below throw IllegalArgumentException.
      String titleHeaderPosition = UIManager.getString("PosTitledPanel.titleHeaderPosition");
      String titlePosition = UIManager.getString("PosTitledPanel.titlePosition");
      String iconPosition = UIManager.getString("PosTitledPanel.iconPosition");
      
      titlePanel_.setLayout(new BorderLayout(10, 0));
      titlePanel_.add(titleLabel_, titlePosition);
      titlePanel_.add(iconLabel_, iconPosition);
      panel.add(titlePanel_, titleHeaderPosition);
      layoutContent(panel, panel.getContent());
   }

   protected void layoutContentImpl(PosTitledPanel panel, JComponent content) {
      // A null content leaves the center region empty, while the caller still records null as the
      // current content.
      if (content != null) {
         panel.add(content, BorderLayout.CENTER);
      } // end if
   }

   protected void removeCurrentContent(PosTitledPanel panel) {
      if (currentContent_ != null) {
         panel.remove(currentContent_);
      } // end if
   }

   protected void uninstallDefaults(JPanel component) {
      super.uninstallDefaults(component);
      titlePanel_.removeAll();
      component.remove(titlePanel_);
      if (currentContent_ != null) {
         component.remove(currentContent_);
      }
      // Listener removal happens here, so uninstalling the defaults also stops property updates
      // from reaching this delegate.
      uninstallListeners(component);
   }

   protected void uninstallListeners(JPanel panel) {
      panel.removePropertyChangeListener(this);
   }

   private void layoutContent(PosTitledPanel panel, JComponent content) {
      setCurrentContent(panel, content);
      layoutContentImpl(panel, content);
   }

   /**
    * The previous content is removed before the field is overwritten; reversing these steps would
    * leave the old component inside the panel.
    */
   private void setCurrentContent(PosTitledPanel panel, JComponent content) {
      removeCurrentContent(panel);
      currentContent_ = content;
   }
}
