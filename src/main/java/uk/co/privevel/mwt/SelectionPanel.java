/*
 * Builds a dialog-style panel with a labelled item list, a selection label and text field, and OK,
 * Apply, Cancel and Help buttons, some of which are shown or hidden by a dialog type. The list
 * parts sit in an inner selection box with its own layout, while this panel uses a dialog template
 * layout. Changing the type or the button setting lays the panel out again at once. A work area,
 * when present, is kept inside the selection box.
 */
package uk.co.privevel.mwt;

import java.awt.Component;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class SelectionPanel extends SelBoxPanel
{
	static final long serialVersionUID = -4274485090114138492L;
	
	/**
	 * Dialog type codes accepted by setDialogType; any other value passed there is stored as
	 * kDialogSelection.
	 */
	public static final int kDialogPrompt = 0;
	public static final int kDialogSelection = 1;
	public static final int kDialogFileSelection = 2;
	public static final int kDialogWorkArea = 3;
	
	private JPanel		selectionBox;
	private SelectionBoxLayout selectionLayout;
	private DlogTemplateLayout dialogLayout;
	private JLabel		itemsLabel;
	private JLabel		selectionLabel;
	private JScrollPane	scrollPane;
	private JList		selectionList;
	private DefaultListModel	selectionListModel;
	private JTextField	selectionField;
	private JButton		okButton;
	private JButton		applyButton;
	private JButton		cancelButton;
	private JButton		helpButton;
	private int			dialogType;
	
	public SelectionPanel()
	{
		selectionBox = new JPanel();
		selectionLayout = new SelectionBoxLayout();
		dialogLayout = new DlogTemplateLayout();
		
		itemsLabel = new JLabel("Items");
		selectionLabel = new JLabel("Selection");
		selectionField = new JTextField();
		okButton = new JButton("OK");
		applyButton = new JButton("Apply");
		cancelButton = new JButton("Cancel");
		helpButton = new JButton("Help");
		
		// Visibility is set for this type once the components are added.
		dialogType = kDialogWorkArea;
		
		selectionListModel = new DefaultListModel();
		selectionList = new JList(selectionListModel);
		scrollPane = new JScrollPane(selectionList);

		setLayout(dialogLayout);
		selectionBox.setLayout(selectionLayout);
		selectionBox.add(itemsLabel);
		selectionBox.add(scrollPane);
		selectionBox.add(selectionLabel);
		selectionBox.add(selectionField);
		selectionLayout.setResizingComponent(scrollPane);
		// These go through reallyAdd instead of add, because add would route them through the
		// addImpl override below.
		reallyAdd(okButton);
		reallyAdd(applyButton);
		reallyAdd(cancelButton);
		reallyAdd(helpButton);
		reallyAdd(selectionBox);
		// Runs only after every component exists, since it sets their visibility; with the initial
		// work-area type the Apply button starts hidden.
		setUpComponentsForType();
	}
	
	public void setOKLabelString(String str)
	{
		okButton.setText(str);
	}
	
	public String getOKLabelString()
	{
		return okButton.getText();
	}
	
	public void setApplyLabelString(String str)
	{
		applyButton.setText(str);
	}
	
	public String getApplyLabelString()
	{
		return applyButton.getText();
	}
	
	public void setCancelLabelString(String str)
	{
		cancelButton.setText(str);
	}
	
	public String getCancelLabelString()
	{
		return cancelButton.getText();
	}
	
	public void setHelpLabelString(String str)
	{
		helpButton.setText(str);
	}
	
	public String getHelpLabelString()
	{
		return helpButton.getText();
	}
	
	public void setListLabelString(String str)
	{
		itemsLabel.setText(str);
	}
	
	public String getListLabelString()
	{
		return itemsLabel.getText();
	}
	
	public void setSelectionLabelString(String str)
	{
		selectionLabel.setText(str);
	}
	
	public String getSelectionLabelString()
	{
		return selectionLabel.getText();
	}
	
	public void setSelectionFieldString(String str)
	{
		selectionField.setText(str);
	}
	
	public String getSelectionFieldString()
	{
		return selectionField.getText();
	}
	
	public void setMinimizeButtons(boolean flag)
	{
		dialogLayout.setMinimizeButtons(flag);
		// Invalidate followed by validate makes the panel lay out its children again immediately
		// with the new setting.
		invalidate();
		validate();
	}
	
	public boolean getMinimizeButtons()
	{
		return dialogLayout.getMinimizeButtons();
	}
	
	public void setDialogType(int type)
	{
		// The old type is kept so visibility is redone only on a real change; from kDialogPrompt,
		// passing 7 becomes kDialogSelection and shows the list again, while from kDialogSelection
		// it does nothing further.
		int oldType = dialogType;

		if (type == kDialogPrompt ||
			type == kDialogSelection ||
			type == kDialogFileSelection ||
			type == kDialogWorkArea)
				dialogType = type;
		else
			dialogType = kDialogSelection;

		if (dialogType != oldType)
			setUpComponentsForType();
	}
	
	public int getDialogType()
	{
		return dialogType;
	}
	
	// the work area is placed inside the selection box, not in this panel
	protected void resetWorkAreaPosition()
	{
		if (workArea == null)
			return;
			
		int	where = 0;
		
		// Removing the work area first leaves the four fixed children at indices 0 to 3, so the
		// index chosen below counts only them, and 4 is valid as the end position.
		selectionBox.remove(workArea);
		
		// kWorkAreaAboveSelection gives index 2, after the items label and scroll pane.
		// kWorkAreaBelowSelection gives index 4, after the text field. Any other placement gives
		// index 0, before the items label.
		if (workAreaPlacement == kWorkAreaAboveSelection)
			where = 2;
		else if (workAreaPlacement == kWorkAreaBelowSelection)
			where = 4;
			
		selectionBox.add(workArea, where);
		invalidate();
		validate();
	}
	
	protected void removeWorkArea()
	{
		selectionBox.remove(workArea);
		// Clearing the field makes later resetWorkAreaPosition calls return early.
		workArea = null;
	}
	
	// dialog type has changed, adjust visibility accordingly
	protected void setUpComponentsForType()
	{
		// Only the items label, scroll pane and Apply button change here; the selection label,
		// text field and other buttons keep their visibility for every type.
		if (dialogType == kDialogPrompt)
		{
			itemsLabel.setVisible(false);
			scrollPane.setVisible(false);
			applyButton.setVisible(false);
		}
		else if ((dialogType == kDialogSelection) ||
			(dialogType == kDialogFileSelection))
		{
			itemsLabel.setVisible(true);
			scrollPane.setVisible(true);
			applyButton.setVisible(true);
		}
		else if (dialogType == kDialogWorkArea)
		{
			itemsLabel.setVisible(true);
			scrollPane.setVisible(true);
			applyButton.setVisible(false);
		}

		invalidate();
		validate();
	}
	
	protected void addImpl(Component comp, Object constraints, int index)
	{
		// Components the template layout reports as not the work area go onto this panel at the
		// requested index; anything else goes to the superclass addImpl.
		if (dialogLayout.isNotWorkarea(comp))
			reallyAdd(comp, index);
		else
			super.addImpl(comp, constraints, index);
	}
}
