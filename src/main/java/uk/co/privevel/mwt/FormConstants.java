package uk.co.privevel.mwt;

/** 
*  Interface used to hold public constants required by FormConstraints
* and by FormLayout.
*/
public interface FormConstants {

	/** Attachment */
    public static final int kAttachNone = 0;

	/** Attachment */
    public static final int kAttachForm = 1;
	/** Attachment */
    public static final int kAttachOppositeForm = 2;
	/** Attachment */	
	public static final int kAttachComponent = 3;
    /**Attachment */
    public static final int kAttachOppositeComponent = 4;
    /** Attachment */
    public static final int kAttachPosition = 5;
	/** Attachment */
	public static final int kAttachSelf = 6;

    /** Constant */
    public static final int kUnknown   = -1;

}
