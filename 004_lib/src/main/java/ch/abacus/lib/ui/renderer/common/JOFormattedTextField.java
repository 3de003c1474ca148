/*
 * Lets one mask string choose the formatter for a Swing formatted text field. Strings that contain
 * a two-letter year become date patterns, and all other strings become fixed-width input masks.
 */
package ch.abacus.lib.ui.renderer.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class JOFormattedTextField extends JFormattedTextField
{
    private String FormatString;
    private MaskFormatter maskformatter = new MaskFormatter();
    private DateFormat dateformat;
    private char PlaceHodlerChar;

    public JOFormattedTextField()
    {

    }

    public void setMaskString(String MaskString)
    {
        FormatString = MaskString;
        // Only the year letters decide the path, so "dd.MM.yyyy" becomes a date pattern and
        // "##.##.####" becomes a mask; only the mask branch catches exceptions, so a pattern that
        // SimpleDateFormat rejects throws out of this method.
        boolean bDate = (FormatString.contains("yy") || FormatString.contains("YY"));
        
        if (bDate == true)
        {
           dateformat = new SimpleDateFormat(MaskString);
           this.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(dateformat)));
        }
        else
        {
        	try
        	{
        		// If setMask rejects the mask, the exception is printed and install is skipped.
        		maskformatter.setMask(MaskString);
        		maskformatter.install(this);
        	}catch (Exception e)
        	{
        		e.printStackTrace();
        	}            
        }
    }

    public void setPlaceholderCharacter(char cPlaceholder)
    {
        PlaceHodlerChar = cPlaceholder;
        // Goes to the shared mask formatter, so it only matters when the mask path is in use.
        maskformatter.setPlaceholderCharacter(PlaceHodlerChar);
    }

    public char getPlaceholderCharacter()
    {
        return PlaceHodlerChar;
    }

    public String getMaskString()
    {
        return FormatString;
    }
}
