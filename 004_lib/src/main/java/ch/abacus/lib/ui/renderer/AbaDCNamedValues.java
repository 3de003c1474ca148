/*
 * Holds a fixed palette of named colors as public static constants. Code reads them directly as
 * fields, without creating an object. Each is a ColorUIResource rather than a plain Color. Swing
 * treats such values as installed by the look and feel, so a component that gets one of these as a
 * default may have it replaced when its UI is updated.
 */
package ch.abacus.lib.ui.renderer;

import javax.swing.plaf.ColorUIResource;

/**
 * Holds only static data; nothing here depends on an object.
 */
public class AbaDCNamedValues {
	
	/**
	 * The empty public constructor lets the class be created, but creating one adds nothing,
	 * because every constant is static.
	 */
	public AbaDCNamedValues(){
		
	}

	/**
	 * Each constructor call takes red, green and blue in the range 0 to 255; for example (255, 0,
	 * 0) is full red with no green or blue.
	 */
	public final static ColorUIResource clRed = new ColorUIResource( 255,   0,   0);
    public final static ColorUIResource clNavy = new ColorUIResource(   0,   0, 128); 
    public final static ColorUIResource clLime = new ColorUIResource(   0, 255,   0);
    public final static ColorUIResource clBlack = new ColorUIResource(   0,   0,   0);
    public final static ColorUIResource clBlue = new ColorUIResource(   0,   0, 255);
    public final static ColorUIResource clTeal = new ColorUIResource(   0, 128, 128);
    public final static ColorUIResource clAqua = new ColorUIResource(   0, 255, 255);
    public final static ColorUIResource clGreen = new ColorUIResource(   0, 128,   0);
    public final static ColorUIResource clOlive = new ColorUIResource( 128, 128,   0);
    public final static ColorUIResource clMaroon = new ColorUIResource( 128,   0,   0);
    public final static ColorUIResource clGray  = new ColorUIResource( 128, 128, 128);
    public final static ColorUIResource clYellow = new ColorUIResource( 255, 255,   0);
    /**
     * This holds the same RGB triple as clAbacusDelphiBackgroundColor but is a separate object, so
     * equals() reports them as equal while == does not.
     */
    public final static ColorUIResource clColor = new ColorUIResource( 224, 223, 227);
    public final static ColorUIResource clWhite = new ColorUIResource( 255, 255, 255);
    public final static ColorUIResource clPurple = new ColorUIResource( 128,   0, 128);
    public final static ColorUIResource clSilver = new ColorUIResource( 192, 192, 192);
    public final static ColorUIResource clFuchsia = new ColorUIResource( 255,   0, 255);
    /**
     * From here on the constants are custom shades, not standard named colors. Most of their
     * triples are close to equal, so they come out as light or middle grays.
     */
    public final static ColorUIResource clFillDown = new ColorUIResource( 209, 212, 214);
    public final static ColorUIResource clHighLight = new ColorUIResource( 178, 180, 191); 
    public final static ColorUIResource clBtnShadow = new ColorUIResource( 157, 157, 161); 
    public final static ColorUIResource clSelectColor = new ColorUIResource( 230, 231, 235);
    public final static ColorUIResource clFillHovered = new ColorUIResource( 246, 246, 246);
    public final static ColorUIResource clFillFocused  = new ColorUIResource( 240, 240, 242);
    public final static ColorUIResource clBorderNormal = new ColorUIResource( 164, 165, 167);
    public final static ColorUIResource clColGroupFill = new ColorUIResource( 181, 190, 215);
    public final static ColorUIResource clBorderHovered = new ColorUIResource( 194, 197, 199);
    public final static ColorUIResource clBorderFocused = new ColorUIResource( 224, 225, 229);
    public final static ColorUIResource clToolBarBGColor = new ColorUIResource( 233, 233, 235);
    public final static ColorUIResource clColGroupBorder = new ColorUIResource( 139, 146, 226);
    public final static ColorUIResource clMenuShadowColor = new ColorUIResource( 148, 149, 151);
    public final static ColorUIResource clMenuBorderColor = new ColorUIResource( 134, 135, 137);
    public final static ColorUIResource clCheckedAreaColor = new ColorUIResource( 250, 250, 251);
    public final static ColorUIResource clToolButtonBGColor = new ColorUIResource( 209, 210, 212);
    public final static ColorUIResource clButtonUpLeftCorner = new ColorUIResource( 186, 186, 189);
    public final static ColorUIResource clAbacusPnlBorderGray = new ColorUIResource( 156, 150, 140);
    public final static ColorUIResource clAbacusBackgroundColor = new ColorUIResource( 212, 208, 200);
    public final static ColorUIResource clCheckedAreaSelectColor = new ColorUIResource( 243, 243, 245);
    /**
     * Because the two constants share a value, changing this one alone makes them differ.
     */
    public final static ColorUIResource clAbacusDelphiBackgroundColor = new ColorUIResource( 224, 223, 227); // same as clColor
}
