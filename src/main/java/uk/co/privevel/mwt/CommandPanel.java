package uk.co.privevel.mwt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A panel with a scrolling command history above a prompt and an input field. The history is kept
 * only in memory.
 */
public class CommandPanel
 extends SelBoxPanel
 implements ActionListener
{

 // ---------------------------------------------------------------------
 // Class constants:
 // ---------------------------------------------------------------------

 // Ensure consistant cross-version serialisation:
 /**
  * The serial version UID for this class
  */
 static final long serialVersionUID = -1335307605582117774L;

 // ---------------------------------------------------------------------
 // Instance variables:
 // ---------------------------------------------------------------------

 /**
  * The list of those things we've done.
  */
 private JList historyList;

 /**
  * The model for the history list box.
  */
 private javax.swing.DefaultListModel historyListModel;

 /**
  * The textual prompt for the bottom line.
  */
 private JLabel promptLabel = new JLabel(">");

 /**
  * The field where the user tyepes commands.
  */
 private JTextField commandField = new JTextField();

 /**
  * How much command-history preserve? Remember we don't attempt to
  * be persistent though.
  */
 private int maxHistoryItems = 100;

 // ---------------------------------------------------------------------
 // Constructors:
 // ---------------------------------------------------------------------

 /**
  * Builds an empty command panel.
  */
 public CommandPanel()
 {
  JScrollPane historyScroller;
  historyListModel = new DefaultListModel();
  historyList = new JList(historyListModel);
  historyScroller = new JScrollPane(historyList);
  // The children below are added in order scroller, prompt, field, and resetWorkAreaPosition
  // relies on this order.
  setWorkAreaPlacement(kWorkAreaAboveSelection);

  setLayout(myLayout);
  reallyAdd(historyScroller);
  reallyAdd(promptLabel);
  reallyAdd(commandField);

  commandField.addActionListener(this);
  myLayout.setResizingComponent(historyScroller);
 }

 // ---------------------------------------------------------------------
 // Mutator methods:
 // ---------------------------------------------------------------------

 /**
  * Sets the text in the edit field.
  */
 public void setCommand(String c)
 {
  commandField.setText(c);
 }

 /**
  * Reads the text in the edit field.
  */
 public String setCommand()
 {
  return commandField.getText();
 }

 /**
  * Limits the amount of history this command panel will make available for
  * viewing.
  */
 public void setMaxHistoryItems(int mx)
 {
  // Values of zero or less leave the limit unchanged. The purge still runs, so a lowered limit
  // drops old entries at once.
  if (mx > 0) maxHistoryItems = mx;
  purgeUnwantedHistory();
 }

 /**
  * Discovers the number of history items the panel is to maintain.
  */
 public int getMaxHistoryItems()
 {
  return maxHistoryItems;
 }

 /**
  * Sets a new string to show before the command edit field.
  */
 public void setPromptString(String prompt)
 {
  promptLabel.setText(prompt);
 }

 /**
  * Discovers the current prompt string.
  */
 public String getPromptString()
 {
  return promptLabel.getText();
 }

 // ---------------------------------------------------------------------
 // Protected methods:
 // ---------------------------------------------------------------------

 /**
  * Ensures that the history-list contains no more than a certain amount
  * of data.
  */
 protected void purgeUnwantedHistory()
 {
  // Entries are appended at the end, so removing index 0 drops the oldest first. With 103 entries
  // and a limit of 100, three are removed.
  int delta = historyListModel.getSize() - maxHistoryItems;
  if (delta > 0) {
   int n;
   for(n = 0; n < delta; n++) {
    historyListModel.removeElementAt(0);
   }
  }
 }

 // ---------------------------------------------------------------------
 // Overriden methods:
 // ---------------------------------------------------------------------

 /**
  * The command field triggers this if commands are typed.
  */
 public void actionPerformed(ActionEvent e)
 {
  if (e.getSource() == commandField) {
   // Every submission is recorded, including empty text and repeats.
   historyListModel.addElement(commandField.getText());
   purgeUnwantedHistory();
  }
 }

 /**
  * Overriden implementation swaps the layout's command panel around if necessary.
  */
 protected void resetWorkAreaPosition()
 {
  // With no work area there is nothing to move. removeWorkArea leads here.
  if (workArea == null) return;
  remove(workArea);
  int where = 0;
  // Positions count the constructor's children: 1 is after the history scroller, 3 after the
  // field, and any other placement goes in front.
  if (workAreaPlacement == kWorkAreaAboveSelection) where = 1;
  else if (workAreaPlacement == kWorkAreaBelowSelection) where = 3;
  reallyAdd(workArea, where);
  invalidate();
  // The layout is re-run so the new child order takes effect straight away.
  validate();
 }

 /**
  * Overriden implementation removes the work area permanently.
  */
 protected void removeWorkArea()
 {
  remove(workArea);
  workArea = null;
 }

}
