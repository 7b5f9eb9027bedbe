package uk.co.privevel.mwt;

import java.util.Vector;

/**
 * Exception used by LayoutManager's when a cycle of attachments is 
 * detected.
 */
class FormLayoutNodeRepeatedException extends FormCircularAttachmentException {

	static final long serialVersionUID = 4155582644443473682L;
	/**
	 * Passes the given vector unchanged to the superclass constructor.
	 */
	FormLayoutNodeRepeatedException(Vector v) {
		super(v);
	}
}
