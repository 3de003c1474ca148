package ch.abacus.lib.ui;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class JATextField extends JTextField {

    /**
     * Creates a new <code>JATextField</code>.  A default model is
     * created, the initial string is <code>null</code>,
     * and the number of columns is set to 0.
     */
    public JATextField() {
        super();
        init();
    }

    /**
     * Creates a new <code>JATextField</code> initialized
     * with the specified text.  A default model is created and the number
     * of columns is 0.
     *
     * @param text the text to be displayed, or <code>null</code>
     */
    public JATextField(String text) {
        super(text);
	init();
    }

    /**
     * Creates a new empty <code>JATextField</code> with the specified
     * number of columns.
     * A default model is created and the initial string is set to
     * <code>null</code>.
     *
     * @param columns  the number of columns to use to calculate
     *   the preferred width; if columns is set to zero, the
     *   preferred width will be whatever naturally results from
     *   the component implementation
     */
    public JATextField(int columns) {
        super(columns);
	init();
    }

    /**
     * Creates a new <code>JATextField</code> initialized with the
     * specified text and columns.  A default model is created.
     *
     * @param text the text to be displayed, or <code>null</code>
     * @param columns  the number of columns to use to calculate
     *   the preferred width; if columns is set to zero, the
     *   preferred width will be whatever naturally results from
     *   the component implementation
     */
    public JATextField(String text, int columns) {
        super(text,columns);
	init();
    }

    /**
     * Constructs a new <code>JATextField</code> that uses the given text
     * storage model and the given number of columns.
     *
     * @param doc  the text storage to use; if this is <code>null</code>,
     *          a default will be provided by calling the
     *          <code>createDefaultModel</code> method
     *
     * @param text the initial string to display, or <code>null</code>
     * @param columns  the number of columns to use to calculate
     *   the preferred width >= 0; if <code>columns</code>
     *   is set to zero, the preferred width will be whatever
     *   naturally results from the component implementation
     *
     * @exception IllegalArgumentException     if <code>columns</code>
     *   is < 0
     */
    public JATextField(Document doc, String text, int columns) {
        super(doc,text,columns);
	init();
    }

    private void init() {
	    	
    }
}
