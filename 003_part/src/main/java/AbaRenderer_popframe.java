/*
 * Builds a small Swing form with two text fields on one bordered panel, three radio buttons on a
 * second panel, and two buttons, each placed at fixed pixel positions. An AbaRendererInterface
 * creates every component and shared constant. Each constructor calls init, which creates all
 * objects first, then runs the property setters that read those constants, then adds each
 * component to its container and registers it for focus with the renderer. Only the
 * single-argument constructor creates its own JFrame; the other two render into a supplied
 * container and leave JFrame1 null. Button texts and the frame title come from the renderer's
 * current language.
 */
import ch.abacus.lib.ui.JAButton;
import ch.abacus.lib.ui.layout.AnchoringLayoutManager;
import ch.abacus.lib.ui.renderer.abaRenderer.AbaRendererInterface;
import ch.abacus.lib.ui.renderer.common.RenderingProjectInterface;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class AbaRenderer_popframe implements RenderingProjectInterface
{

	private JFrame JFrame1;

	Container contentPane;

	/**
	 * Layout manager for the content pane; init installs it there, replacing any layout a supplied
	 * container already had.
	 */
	AnchoringLayoutManager lmRenderingObject = new AnchoringLayoutManager();

	private JPanel JPanel1;

	AnchoringLayoutManager lm_JPanel1 = new AnchoringLayoutManager();

	private JTextField JTextField1;

	private JTextField JTextField2;

	private JPanel JPanel2;

	AnchoringLayoutManager lm_JPanel2 = new AnchoringLayoutManager();

	private JRadioButton JRadioButton1;

	private JRadioButton JRadioButton2;

	private JRadioButton JRadioButton3;

	private JAButton JButton1;

	private JAButton JButton2;

	/**
	 * Scratch holder for the "Left" constant, which the renderer may return either as a String or
	 * as an Integer.
	 */
	Object oTemp;

	Color clAbacusBackgroundColor;

	Color clBlack;

	Border chartPanelExtenderBorder;

	Font AbaFontStandard;

	/**
	 * Horizontal alignment code applied to both text fields; it stays 0 until init has loaded it.
	 */
	int Left;

	Color clWhite;

	/**
	 * Constructor for the AbaRenderer_popframe object.
	 */
	public AbaRenderer_popframe(AbaRendererInterface ari)
	{
		// With all_in_one set, init creates the frame and gives it 336x432, which is then treated
		// as the wanted content area rather than the outer size.
		init(ari, true);
		Dimension _dim = JFrame1.getSize();
		JFrame1.setVisible(false);
		// Showing the frame realizes it so getInsets returns the real decoration sizes; before
		// that a frame's insets are typically zero.
		JFrame1.show();
		Insets inset = JFrame1.getInsets();
		// Grows the frame by its decorations so the content area keeps the designed size; with
		// insets top 30 and left, right and bottom 4, 336x432 becomes 344x466.
		JFrame1.setSize((int) _dim.getWidth() + inset.left + inset.right,
				(int) _dim.getHeight() + inset.top + inset.bottom);
		JFrame1.setVisible(true);
	}

	/**
	 * Constructor for the AbaRenderer_popframe object.
	 */
	public AbaRenderer_popframe(AbaRendererInterface ari, JComponent contentPane)
	{
		// The container must be set before init, because init sets its layout and adds every child
		// to it; the frame is never created, so JFrame1 stays null.
		this.contentPane = contentPane;
		init(ari, false);
	}

	/**
	 * Constructor for the AbaRenderer_popframe object.
	 */
	public AbaRenderer_popframe(AbaRendererInterface ari, JFrame cFrame)
	{
		// Only the frame's content pane is kept, not the frame, so getJFrame1 and
		// getRenderingDestination return null for an object built this way.
		this.contentPane = cFrame.getContentPane();
		init(ari, false);
	}

	/**
	 * Gets the jButton1 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jButton1 value
	 */
	public JAButton getJButton1()
	{
		return JButton1;
	}

	/**
	 * Gets the jButton2 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jButton2 value
	 */
	public JAButton getJButton2()
	{
		return JButton2;
	}

	/**
	 * Gets the jFrame1 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jFrame1 value
	 */
	public JFrame getJFrame1()
	{
		return JFrame1;
	}

	/**
	 * Gets the jPanel1 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jPanel1 value
	 */
	public JPanel getJPanel1()
	{
		return JPanel1;
	}

	/**
	 * Gets the jPanel2 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jPanel2 value
	 */
	public JPanel getJPanel2()
	{
		return JPanel2;
	}

	/**
	 * Gets the jRadioButton1 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jRadioButton1 value
	 */
	public JRadioButton getJRadioButton1()
	{
		return JRadioButton1;
	}

	/**
	 * Gets the jRadioButton2 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jRadioButton2 value
	 */
	public JRadioButton getJRadioButton2()
	{
		return JRadioButton2;
	}

	/**
	 * Gets the jRadioButton3 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jRadioButton3 value
	 */
	public JRadioButton getJRadioButton3()
	{
		return JRadioButton3;
	}

	/**
	 * Gets the jTextField1 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jTextField1 value
	 */
	public JTextField getJTextField1()
	{
		return JTextField1;
	}

	/**
	 * Gets the jTextField2 attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The jTextField2 value
	 */
	public JTextField getJTextField2()
	{
		return JTextField2;
	}

	/**
	 * Gets the renderingDestination attribute of the AbaRenderer_popframe object.
	 * 
	 * @return The renderingDestination value
	 */
	public Object getRenderingDestination()
	{
		// Yields the frame only when the single-argument constructor built it, and null otherwise.
		return JFrame1;
	}

	/**
	 * Creates the components and places them in the content pane; when
	 * all_in_one is set, the frame itself is created and configured too.
	 */
	void init(AbaRendererInterface ari, boolean all_in_one)
	{
		if (all_in_one)
		{
			JFrame1 = (JFrame) ari.createInterfaceObject("JFrame1", "JFrame");
			contentPane = JFrame1.getContentPane();
			// Registers the frame with a null parent, making it the root that the later addFocus
			// calls hang from.
			ari.addFocus(null, JFrame1);
		}
		// Must run before the named add calls below, since Container.add(String, Component) passes
		// the name to the installed layout manager.
		contentPane.setLayout(lmRenderingObject);
		JPanel1 = (JPanel) ari.createInterfaceObject("JPanel1", "JPanel");
		JPanel1.setLayout(lm_JPanel1);
		JTextField1 = (JTextField) ari.createInterfaceObject("JTextField1", "JTextField");
		JTextField2 = (JTextField) ari.createInterfaceObject("JTextField2", "JTextField");
		JPanel2 = (JPanel) ari.createInterfaceObject("JPanel2", "JPanel");
		JPanel2.setLayout(lm_JPanel2);
		JRadioButton1 = (JRadioButton) ari.createInterfaceObject("JRadioButton1", "JRadioButton");
		JRadioButton2 = (JRadioButton) ari.createInterfaceObject("JRadioButton2", "JRadioButton");
		JRadioButton3 = (JRadioButton) ari.createInterfaceObject("JRadioButton3", "JRadioButton");
		JButton1 = (JAButton) ari.createInterfaceObject("JButton1", "JButton");
		JButton2 = (JAButton) ari.createInterfaceObject("JButton2", "JButton");
		clAbacusBackgroundColor = (Color) ari.createConstantObject("clAbacusBackgroundColor", "Color");
		clBlack = (Color) ari.createConstantObject("clBlack", "Color");
		chartPanelExtenderBorder = (Border) ari.createConstantObject("chartPanelExtenderBorder", "Border");
		AbaFontStandard = (Font) ari.createConstantObject("AbaFontStandard", "java.awt.Font");
		// A String result is parsed with new Integer, which throws NumberFormatException on
		// non-numeric text; any type other than String or Integer fails the cast on the next line.
		oTemp = ari.createConstantObject("Left", "Alignment_Horizontal");
		if (oTemp instanceof String)
		{
			oTemp = new Integer((String) oTemp);
		}
		Left = ((Integer) oTemp).intValue();
		clWhite = (Color) ari.createConstantObject("clWhite", "Color");
		// The setters run only after every constant above is loaded, because they read the colors,
		// font, border and Left.
		if (all_in_one)
		{
			set_JFrame1_properties(ari);
		}
		set_JPanel1_properties(ari);
		set_JTextField1_properties(ari);
		set_JTextField2_properties(ari);
		set_JPanel2_properties(ari);
		set_JRadioButton1_properties(ari);
		set_JRadioButton2_properties(ari);
		set_JRadioButton3_properties(ari);
		set_JButton1_properties(ari);
		set_JButton2_properties(ari);
		contentPane.add("JPanel1", JPanel1);
		// All four anchoring flags are false for every component in this form, so no edge is
		// anchored.
		lmRenderingObject.setAnchoring(JPanel1, false, false, false, false);
		// When rendering into a supplied container, JFrame1 is null here, so top-level components
		// are registered with a null focus parent.
		ari.addFocus(JFrame1, JPanel1);
		JPanel1.add("JTextField1", JTextField1);
		lm_JPanel1.setAnchoring(JTextField1, false, false, false, false);
		ari.addFocus(JPanel1, JTextField1);
		JPanel1.add("JTextField2", JTextField2);
		lm_JPanel1.setAnchoring(JTextField2, false, false, false, false);
		ari.addFocus(JPanel1, JTextField2);
		contentPane.add("JPanel2", JPanel2);
		lmRenderingObject.setAnchoring(JPanel2, false, false, false, false);
		ari.addFocus(JFrame1, JPanel2);
		JPanel2.add("JRadioButton1", JRadioButton1);
		lm_JPanel2.setAnchoring(JRadioButton1, false, false, false, false);
		ari.addFocus(JPanel2, JRadioButton1);
		JPanel2.add("JRadioButton2", JRadioButton2);
		lm_JPanel2.setAnchoring(JRadioButton2, false, false, false, false);
		ari.addFocus(JPanel2, JRadioButton2);
		JPanel2.add("JRadioButton3", JRadioButton3);
		lm_JPanel2.setAnchoring(JRadioButton3, false, false, false, false);
		ari.addFocus(JPanel2, JRadioButton3);
		contentPane.add("JButton1", JButton1);
		lmRenderingObject.setAnchoring(JButton1, false, false, false, false);
		ari.addFocus(JFrame1, JButton1);
		contentPane.add("JButton2", JButton2);
		lmRenderingObject.setAnchoring(JButton2, false, false, false, false);
		ari.addFocus(JFrame1, JButton2);
	}

	void set_JButton1_properties(AbaRendererInterface ari)
	{
		JButton1.setName("JButton1");
		// The array holds one text per language; the renderer picks the entry for its current
		// language, and only the first entry differs from the component name.
		JButton1.setText(ari.getCurrentLanguageValue(new String[]
		{ "Ok", "JButton1", "JButton1", "JButton1" }));
		// Coordinates are in the content pane; both buttons sit at y 376, below JPanel2, whose
		// bottom edge is 216 + 136 = 352.
		JButton1.setLocation(new Point(56, 376));
		JButton1.setSize(new Dimension(80, 40));
		JButton1.setBackground(clAbacusBackgroundColor);
		JButton1.setForeground(clBlack);
		JButton1.setFont(AbaFontStandard);
		JButton1.setMaximumSize(new Dimension(0, 0));
		JButton1.setMinimumSize(new Dimension(0, 0));
		JButton1.setAutoscrolls(false);
	}

	void set_JButton2_properties(AbaRendererInterface ari)
	{
		JButton2.setName("JButton2");
		JButton2.setText(ari.getCurrentLanguageValue(new String[]
		{ "Cancel", "JButton2", "JButton2", "JButton2" }));
		// Leaves a 24-pixel gap after JButton1, which spans x 56 to 136.
		JButton2.setLocation(new Point(160, 376));
		JButton2.setSize(new Dimension(80, 40));
		JButton2.setBackground(clAbacusBackgroundColor);
		JButton2.setForeground(clBlack);
		JButton2.setFont(AbaFontStandard);
		JButton2.setMaximumSize(new Dimension(0, 0));
		JButton2.setMinimumSize(new Dimension(0, 0));
		JButton2.setAutoscrolls(false);
	}

	void set_JFrame1_properties(AbaRendererInterface ari)
	{
		JFrame1.setName("JFrame1");
		// Screen position of the frame; the size set next excludes decorations until the
		// single-argument constructor adds the insets.
		JFrame1.setLocation(new Point(80, 152));
		JFrame1.setSize(new Dimension(336, 432));
		// The title follows the same per-language lookup as the button texts.
		JFrame1.setTitle(ari.getCurrentLanguageValue(new String[]
		{ "PopUp Frame", "New project", "New project", "New project" }));
		JFrame1.setBackground(clAbacusBackgroundColor);
		JFrame1.setForeground(clBlack);
	}

	void set_JPanel1_properties(AbaRendererInterface ari)
	{
		JPanel1.setName("JPanel1");
		// JPanel1 covers x 8 to 328 and y 56 to 200 of the 336-pixel-wide content area.
		JPanel1.setLocation(new Point(8, 56));
		JPanel1.setSize(new Dimension(320, 144));
		JPanel1.setBorder(chartPanelExtenderBorder);
		// As a focus cycle root, the panel keeps keyboard traversal cycling among its own
		// children.
		JPanel1.setFocusCycleRoot(true);
		JPanel1.setBackground(clAbacusBackgroundColor);
		JPanel1.setForeground(clBlack);
		JPanel1.setMaximumSize(new Dimension(9999, 9999));
		JPanel1.setMinimumSize(new Dimension(0, 0));
		JPanel1.setAutoscrolls(false);
	}

	void set_JPanel2_properties(AbaRendererInterface ari)
	{
		JPanel2.setName("JPanel2");
		// Starts 16 pixels below JPanel1's bottom edge at 200.
		JPanel2.setLocation(new Point(8, 216));
		JPanel2.setSize(new Dimension(320, 136));
		JPanel2.setBorder(chartPanelExtenderBorder);
		JPanel2.setFocusCycleRoot(true);
		JPanel2.setBackground(clAbacusBackgroundColor);
		JPanel2.setForeground(clBlack);
		JPanel2.setMaximumSize(new Dimension(9999, 9999));
		JPanel2.setMinimumSize(new Dimension(0, 0));
		JPanel2.setAutoscrolls(false);
	}

	void set_JRadioButton1_properties(AbaRendererInterface ari)
	{
		JRadioButton1.setName("JRadioButton1");
		// Radio button texts are fixed strings, unlike the button texts, and do not change with
		// the language.
		JRadioButton1.setText("JRadioButton1");
		// Coordinates are relative to JPanel2; the three buttons sit at y 24, 48 and 80.
		JRadioButton1.setLocation(new Point(64, 24));
		JRadioButton1.setSize(new Dimension(80, 22));
		JRadioButton1.setBackground(clAbacusBackgroundColor);
		JRadioButton1.setForeground(clBlack);
		JRadioButton1.setFont(AbaFontStandard);
		JRadioButton1.setMaximumSize(new Dimension(0, 0));
		JRadioButton1.setMinimumSize(new Dimension(0, 0));
		JRadioButton1.setAutoscrolls(false);
	}

	void set_JRadioButton2_properties(AbaRendererInterface ari)
	{
		JRadioButton2.setName("JRadioButton2");
		JRadioButton2.setText("JRadioButton2");
		JRadioButton2.setLocation(new Point(64, 48));
		JRadioButton2.setSize(new Dimension(80, 22));
		JRadioButton2.setBackground(clAbacusBackgroundColor);
		JRadioButton2.setForeground(clBlack);
		JRadioButton2.setFont(AbaFontStandard);
		JRadioButton2.setMaximumSize(new Dimension(0, 0));
		JRadioButton2.setMinimumSize(new Dimension(0, 0));
		JRadioButton2.setAutoscrolls(false);
	}

	void set_JRadioButton3_properties(AbaRendererInterface ari)
	{
		JRadioButton3.setName("JRadioButton3");
		JRadioButton3.setText("JRadioButton3");
		JRadioButton3.setLocation(new Point(64, 80));
		JRadioButton3.setSize(new Dimension(80, 22));
		JRadioButton3.setBackground(clAbacusBackgroundColor);
		JRadioButton3.setForeground(clBlack);
		JRadioButton3.setFont(AbaFontStandard);
		JRadioButton3.setMaximumSize(new Dimension(0, 0));
		JRadioButton3.setMinimumSize(new Dimension(0, 0));
		JRadioButton3.setAutoscrolls(false);
	}

	void set_JTextField1_properties(AbaRendererInterface ari)
	{
		JTextField1.setName("JTextField1");
		// Relative to JPanel1; with a height of 22, the two fields at y 40 and y 72 leave a
		// 10-pixel gap between them.
		JTextField1.setLocation(new Point(72, 40));
		JTextField1.setFont(AbaFontStandard);
		JTextField1.setSize(new Dimension(200, 22));
		JTextField1.setDragEnabled(false);
		JTextField1.setEditable(true);
		// Uses the alignment code that init converted from the "Left" constant.
		JTextField1.setHorizontalAlignment(Left);
		JTextField1.setBackground(clWhite);
		JTextField1.setForeground(clBlack);
		JTextField1.setMaximumSize(new Dimension(9999, 9999));
		JTextField1.setMinimumSize(new Dimension(0, 0));
		JTextField1.setAutoscrolls(false);
	}

	void set_JTextField2_properties(AbaRendererInterface ari)
	{
		JTextField2.setName("JTextField2");
		// Same width, font and colors as JTextField1, shifted 32 pixels lower.
		JTextField2.setLocation(new Point(72, 72));
		JTextField2.setFont(AbaFontStandard);
		JTextField2.setSize(new Dimension(200, 22));
		JTextField2.setDragEnabled(false);
		JTextField2.setEditable(true);
		JTextField2.setHorizontalAlignment(Left);
		JTextField2.setBackground(clWhite);
		JTextField2.setForeground(clBlack);
		JTextField2.setMaximumSize(new Dimension(9999, 9999));
		JTextField2.setMinimumSize(new Dimension(0, 0));
		JTextField2.setAutoscrolls(false);
	}
}
