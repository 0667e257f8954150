/*
 * A plain stand-in for the host application's main window, which can't be had here. It holds only
 * the named widgets that the example and the tests drive; it is not the host and does none of its
 * work.
 */
package com.ur.stubs;

import com.ur.polyscope.driver.api.MainScreen;
import com.ur.polyscope.driver.api.settings.SettingsSectionName;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class HostWindow extends JFrame {
   public static final String HEADER = "HeaderMenu";
   public static final String SETTINGS_BUTTON = "settingsButton";
   public static final String SETTINGS_PANEL = "settingsPanel";
   public static final String EXIT_SETTINGS = "exitSettings";
   public static final String SETTINGS_LABEL = "settingsLabel";
   public static final String TEXT_FIELD = "textField";
   public static final String COPY_BUTTON = "copyButton";
   public static final String COPY_LABEL = "copyLabel";
   public static final String DISABLED_BUTTON = "disabledButton";
   public static final String TOGGLE_BUTTON = "toggleButton";
   public static final String TREE = "tree";
   public static final String COMBO_BOX = "comboBox";
   public static final String OPEN_DIALOG = "openDialogButton";
   public static final String DIALOG_NAME = "standInDialog";
   public static final String DIALOG_TITLE = "Stand-in dialog";
   public static final String DIALOG_FIELD = "dialogField";
   public static final String OK_BUTTON = "okButton";
   public static final String CANCEL_BUTTON = "cancelButton";
   private static final int ITEMS_PER_SECTION = 2;

   private HostWindow() {
      setName(MainScreen.FRAME_NAME);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);

      JPanel header = named(new JPanel(new FlowLayout(FlowLayout.LEFT)), HEADER);
      add(header, BorderLayout.NORTH);

      JPanel settings = named(new JPanel(new BorderLayout()), SETTINGS_PANEL);
      JPanel sectionButtons = new JPanel(new GridLayout(0, 1));
      CardLayout cards = new CardLayout();
      JPanel sectionItems = new JPanel(cards);
      JLabel settingsLabel = named(new JLabel("No item selected"), SETTINGS_LABEL);
      for (SettingsSectionName section : SettingsSectionName.values()) {
         JPanel items = new JPanel(new GridLayout(0, 1));
         for (int item = 1; item <= ITEMS_PER_SECTION; item++) {
            String itemName = itemButtonName(section, item);
            items.add(button(itemName, itemName, () -> settingsLabel.setText("Selected " + itemName)));
         }
         sectionItems.add(items, section.name());
         sectionButtons.add(button(section.name(), sectionButtonName(section), () -> cards.show(sectionItems, section.name())));
      }
      sectionButtons.add(button("Exit", EXIT_SETTINGS, () -> settings.setVisible(false)));
      settings.add(sectionButtons, BorderLayout.WEST);
      settings.add(sectionItems, BorderLayout.CENTER);
      settings.add(settingsLabel, BorderLayout.SOUTH);
      settings.setVisible(false);
      header.add(button("Settings", SETTINGS_BUTTON, () -> settings.setVisible(true)));

      JTextField textField = named(new JTextField(12), TEXT_FIELD);
      JLabel copyLabel = named(new JLabel("nothing copied"), COPY_LABEL);
      JButton copy = button("Copy", COPY_BUTTON, () -> copyLabel.setText("Copied: " + textField.getText()));
      JButton disabled = button("Disabled", DISABLED_BUTTON, () -> { });
      disabled.setEnabled(false);
      JButton openDialog = button("Open dialog", OPEN_DIALOG, this::openDialog);

      DefaultMutableTreeNode program = new DefaultMutableTreeNode("Program");
      for (String node : new String[]{"MoveJ", "Wait", "Set output"}) {
         program.add(new DefaultMutableTreeNode(node));
      }

      JPanel main = new JPanel(new FlowLayout(FlowLayout.LEFT));
      for (JComponent component : new JComponent[]{textField, copy, copyLabel, disabled,
            named(new JToggleButton("Toggle"), TOGGLE_BUTTON), named(new JTree(program), TREE),
            named(new JComboBox<>(new String[]{"Slow", "Normal", "Fast"}), COMBO_BOX), openDialog}) {
         main.add(component);
      }
      JPanel center = new JPanel(new BorderLayout());
      center.add(main, BorderLayout.CENTER);
      center.add(settings, BorderLayout.SOUTH);
      add(center, BorderLayout.CENTER);
      setSize(900, 500);
   }

   /**
    * Shows the window, built on the event dispatch thread, and returns once it is built.
    */
   public static void start() {
      try {
         SwingUtilities.invokeAndWait(() -> new HostWindow().setVisible(true));
      } catch (InterruptedException | InvocationTargetException e) {
         throw new IllegalStateException("The stand-in host window did not start", e);
      }
   }

   public static String sectionButtonName(SettingsSectionName section) {
      return section.name().toLowerCase() + "Section";
   }

   public static String itemButtonName(SettingsSectionName section, int item) {
      return section.name().toLowerCase() + "Item" + item;
   }

   private void openDialog() {
      JDialog dialog = named(new JDialog(this, DIALOG_TITLE, true), DIALOG_NAME);
      dialog.setLayout(new FlowLayout());
      dialog.add(named(new JTextField(10), DIALOG_FIELD));
      for (String button : new String[]{OK_BUTTON, CANCEL_BUTTON}) {
         dialog.add(button(button, button, dialog::dispose));
      }
      dialog.pack();
      dialog.setLocationRelativeTo(this);
      dialog.setVisible(true);
   }

   private static JButton button(String text, String name, Runnable action) {
      JButton button = named(new JButton(text), name);
      button.addActionListener(e -> action.run());
      return button;
   }

   private static <T extends Component> T named(T component, String name) {
      component.setName(name);
      return component;
   }
}
