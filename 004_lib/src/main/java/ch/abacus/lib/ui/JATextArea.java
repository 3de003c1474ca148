/*
 * Subclass of JTextArea that adds no behaviour; each of its six constructors forwards its
 * arguments unchanged to the JTextArea constructor with the same parameters.
 */
package ch.abacus.lib.ui;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class JATextArea extends JTextArea
{
	public JATextArea (){
		super();
	}
	
	public JATextArea (String text){
		super(text);
	}
	
	public JATextArea (int rows, int columns){
		super(rows,columns);
	}
	
	public JATextArea (String text, int rows, int columns){
		super(text,rows,columns);
	}
	
	public JATextArea (Document doc){
		super(doc);
	}
	
	public JATextArea (Document doc, String text, int rows, int columns){
		super(doc,text,rows,columns);
	}
}
