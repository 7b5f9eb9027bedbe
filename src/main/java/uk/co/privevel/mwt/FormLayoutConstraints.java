package uk.co.privevel.mwt;

import java.awt.Component;

/**
* Constraints for a component in a form layout, given separately for the
* top, left, bottom and right edges.<BR>
* Each edge has an attachment kind, an offset, a position and an optional
* component to attach to.
* @see FormLayout 
* @see LayoutManager
*/
public class FormLayoutConstraints 
implements FormConstants
{
	/** for bottom attachment */
    public int bottomAttachment = kAttachNone;
	/** offset from attachment, or 0 */
	public int bottomOffset = 0;
	/** position in layout (not pixels) */
	public int bottomPosition = 0;	
	public Component bottomComponent = null;
	
	/** for left attachment */
    public int leftAttachment = kAttachForm;
	/** offset from attachment, or 0 */
	public int leftOffset = 0;
	/** position in layout (not pixels) */
	public int leftPosition = 0;	
	/**
	 * Left and top default to kAttachForm, while bottom and right default to kAttachNone. A fresh
	 * constraint therefore attaches only the top and left edges.
	 */
	public Component leftComponent = null;

	/** for right attachment */
    public int rightAttachment = kAttachNone;
	/** offset from attachment, or 0 */
	public int rightOffset = 0;
	/** position in layout (not pixels) */
	public int rightPosition = 0;	
	public Component rightComponent = null;

	/** for top attachment */
    public int topAttachment = kAttachForm;
	/** offset from attachment, or 0 */
	public int topOffset = 0;
	/** position in layout (not pixels) */
	public int topPosition = 0;	
	public Component topComponent = null;
	
	public boolean resizable = true;

	/**
	 * Shows only the four attachment kinds, not the offsets, positions, components or resizable
	 * flag.
	 */
	public String toString() {
		return "top="+topAttachment+" bottom = "+bottomAttachment+" left = "+leftAttachment+" right = "+rightAttachment;
	}
}
